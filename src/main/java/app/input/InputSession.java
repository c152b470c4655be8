/*
 * Packs three unrelated jobs into one set of public fields, whose meaning depends on the
 * constructor used. The (int, String) constructor sets up a QR code that encode renders, with
 * content as the text and size as the side length. The EmojiNode constructor makes it a trie
 * walker: content is the root, source the current node, size the match length, and
 * processCodePoint reports progress per code point. The third constructor records whether a
 * matching speech recognizer is installed and loads ringer mode and volumes into state, color and
 * size.
 */
package app.input;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.speech.RecognitionService;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.service.block.BlockCallService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import app.announce.CallListController;

import app.audio.AudioSettings;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.emoji.EmojiNode;

import app.metadata.MetadataItem;

import app.speech.SpeechHelper;

import app.common.AppUtils;

public final class InputSession {
	public int state;
	public int size;
	public int color;

	public Object content = null;
	public Object source = null;
	public Object mode = null;
	public Object format = null;
	public boolean valid = false;

	/**
	 * Only a non-empty string is stored, so null or "" leaves valid false and encode returns null.
	 * state -1 is 0xFFFFFFFF as an ARGB int and colors set modules, while color colors unset ones.
	 */
	public InputSession(int cornerSize, String content) {
		state = -1;
		color = Color.BLACK;
		format = BarcodeFormat.QR_CODE;
		size = cornerSize;

		if (content != null && content.length() > 0) {
			this.content = content;
			source = content;
			mode = "Text";
		}

		valid = this.content != null && ((String) this.content).length() > 0;
	}

	/**
	 * Advances the walk by one code point and returns 1 when the walk is dropped and restarted at
	 * the root, 2 while a match is still growing, and 3 when a match ends, leaving the matched
	 * node in mode. state 2 means a walk is under way.
	 */
	public int processCodePoint(int codePoint) {
		SparseArray children = ((EmojiNode) source).children;
		EmojiNode nextState = children == null ? null : (EmojiNode) children.get(codePoint);
		int nextStatus;

		if (state != 2) {
			if (nextState == null) {
				reset();
				nextStatus = 1;
			} else {
				state = 2;
				source = nextState;
				size = 1;
				nextStatus = 2;
			}
		} else {
			if (nextState != null) {
				source = nextState;
				size++;
				nextStatus = 2;
			} else {
				// With no child for this code point, 65038 abandons the walk, 65039 keeps the
				// current node, and any other code point ends the walk.
				boolean isVariantSelector = codePoint == 65038;
				if (isVariantSelector) {
					reset();
					nextStatus = 1;
				} else {
					boolean invalidChar = codePoint == 65039;
					if (invalidChar) {
						nextStatus = 2;
					} else if (((EmojiNode) source).data != null) {
						// A node carrying data completes the match. A one-code-point match counts
						// only if shouldEnd accepts it, and longer ones always count, so the path
						// A, B with data on B, followed by an unmatched C, returns 3.
						if (size == 1) {
							if (shouldEnd()) {
								this.mode = (EmojiNode) source;
								reset();
								nextStatus = 3;
							} else {
								reset();
								nextStatus = 1;
							}
						} else {
							this.mode = (EmojiNode) source;
							reset();
							nextStatus = 3;
						}
					} else {
						reset();
						nextStatus = 1;
					}
				}
			}
		}

		// Stored last, so shouldEnd, when it runs during the next call, reads color as the code
		// point before the one being processed.
		this.color = codePoint;
		return nextStatus;
	}

	public void releaseSpeech(SpeechHelper manager) {
		if ((SpeechHelper) format != null) {
			TextToSpeech tts = manager.tts;

			if (tts != null) {
				try {
					tts.stop();
					manager.tts.shutdown();
					manager.tts = null;
					manager.listener = null;
				} catch (Exception e) {
				}
			}

			format = null;
		}
	}

	/**
	 * Sends the walk back to the root held in content with nothing matched, and state 1 makes the
	 * next call start a fresh walk.
	 */
	public void reset() {
		state = 1;
		source = (EmojiNode) content;
		size = 0;
	}

	public Bitmap encode() {
		if (!valid) {
			return null;
		}

		try {
			String encoding = null;

			String data = (String) this.content;

			// The UTF-8 hint is added only if some char is above 255, so "abc" is encoded with a
			// null hints map.
			for (int i = 0; i < data.length(); i++) {
				if (data.charAt(i) > 255) {
					encoding = "UTF-8";
					break;
				}
			}

			Map<EncodeHintType, Object> hintMap = null;
			if (encoding != null) {
				hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
				hintMap.put(EncodeHintType.CHARACTER_SET, encoding);
			}

			MultiFormatWriter writer = new MultiFormatWriter();
			BitMatrix result = writer.encode((String) this.content, (BarcodeFormat) this.format, this.size, this.size, hintMap);

			int width = result.getWidth();
			int height = result.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = result.get(x, y) ? state : color;
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Accepts a one-code-point match if the metadata field in slot 6 is non-zero, or the previous
	 * code point was 65039, or, when valid is true, format is null or lacks the node's first code
	 * point. binarySearch needs format sorted ascending.
	 */
	public boolean shouldEnd() {
		MetadataItem symbol = ((EmojiNode) source).data.getItem();
		int offset = symbol.offset(6);
		if (offset != 0 && symbol.buffer.get(offset + symbol.position) != 0) {
			return true;
		}

		if (color == 65039) {
			return true;
		}

		if (valid) {
			if ((int[]) format == null) {
				return true;
			}

			int modifier = ((EmojiNode) source).data.getCodepointAt(0);

			if (Arrays.binarySearch((int[]) format, modifier) < 0) {
				return true;
			}
		}

		return false;
	}

	public InputSession(CallListController processor,
	                    CallListController sink,
	                    Context context) {
		this.content = processor;
		this.source = sink;

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> voices = pm.queryIntentServices(new Intent(RecognitionService.SERVICE_INTERFACE), 0);
		String str = "";
		if (voices.size() == 0) {
			str = "no_service";
		} else if (voices.size() == 1) {
			if (voices.get(0).toString().indexOf("google") != -1) {
				str = voices.get(0).serviceInfo.packageName + '/'
						+ voices.get(0).serviceInfo.name;
			} else {
				str = "no_google_service";
			}
		} else {
			// When there are several services, str stops at the fixed component if it is found.
			// Otherwise it keeps the last candidate containing the substring, and an empty str
			// becomes "no_google_service".
			for (ResolveInfo ri : voices) {
				if (ri.toString().indexOf("google") != -1 && (str = ri.serviceInfo.packageName + '/' + ri.serviceInfo.name).equals("com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService")) {
					str = "com.google.android.googlequicksearchbox/com.google.android.voicesearch.serviceapi.GoogleRecognitionService";
					break;
				}
			}
			if (str.equals("")) {
				str = "no_google_service";
			}
		}
		if (!(str.equals("no_google_service") || str.equals("no_service"))) {
			AppUtils.enabled = true;
		} else {
			AppUtils.enabled = false;
		}

		// Here the fields still hold Java defaults, so the block runs. A saved BlockCallService
		// value of -1 or lower counts as missing.
		if (!valid && state <= 0 && color <= 0 && size <= 0) {
			state = BlockCallService.savedRingerMode;
			if (state <= -1) {
				state =
						((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
			}
			color = BlockCallService.savedVolume;
			if (color <= -1) {
				color = AudioSettings.getCurrentVolume(context);
			}
			size = BlockCallService.savedMusicVolume;
			if (size <= -1) {
				size = AudioSettings.getStreamVolume(AudioManager.STREAM_MUSIC, context);
			}
			// Ends with state, color and size holding the saved (else current) ringer mode, ring
			// volume and music-stream volume, and then applies that ring volume.
			AudioSettings.applyVolume(color, BoloApplication.instance);
		}
	}

	public InputSession(EmojiNode root) {
		state = 1;
		content = root;
		source = root;
		valid = false;
		format = null;
	}
}
