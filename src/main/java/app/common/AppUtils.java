/*
 * Collects static helpers used across the app: dialer-role checks and requests, caller name,
 * number and photo lookup cached on a CallModel, phone-number normalisation, and connectivity
 * checks. It also holds path-data parsing into PathCommand arrays and Path objects,
 * baseline-profile installation, font-provider queries, and match-parent constraint resolution.
 * Most helpers take a Context or reach the application through BoloApplication.instance. Shared
 * state is limited to the public static fields, chiefly the cached network flag. The profile
 * installer reads and writes a timestamp file through writeProfileTimestamp, and the path parser
 * feeds pathFromData.
 */
package app.common;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import activity.CallerMethodStack;
import app.contacts.photo.ContactImageUtils;
import app.store.BlockManager;
import app.task.PermissionUtils;
import buffer.KeyValueArray;
import androidx.core.os.BundleCompat;
import app.constant.UncaughtThrowableStrategy;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import fonts.ByteArrayComparator;
import androidx.core.provider.FontsContractCompat.FontInfo;
import fonts.FontProviderQuery;
import androidx.core.provider.FontRequest;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.view.WindowCompat;
import java.util.concurrent.Executor;
import pathdata.PathParseState;
import profile.ProfileInstallSession;
import profile.ProfileLogger;
import profile.ProfileResultReporter;
import profile.ProfileRule;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import roles.DialerRole;
import androidx.savedstate.SavedStateRegistryOwner;
import solver.LinearSystem;
import app.symbol.Symbol;
import kotlin.text.StringsKt;
import vector.PathCommand;
import vibration.VibrationHelper;
import widgets.ConstraintAnchor;
import widgets.ConstraintWidget;
import widgets.ConstraintWidgetContainer;
import widgets.DimensionBehaviour;

public abstract class AppUtils {
    /**
     * Cached answer of isInternetAvailable; once true it is returned without querying the system
     * until a caller passes forceRefresh.
     */
    public static boolean networkAvailable;
    public static boolean enabled = true;
    public static final boolean[] flags = new boolean[3];
    public static final UncaughtThrowableStrategy FAST_POOL = new UncaughtThrowableStrategy(7);
    public static final UncaughtThrowableStrategy SLOW_POOL = new UncaughtThrowableStrategy(8);
    public static final Symbol stateNone = new Symbol("NONE", 3, 0);
    public static final Symbol statePending = new Symbol("PENDING", 3, 0);
    /**
     * Orders signature byte arrays so that the provider's signatures and each requested
     * certificate set can be sorted the same way and then compared element by element in
     * signaturesMatch.
     */
    public static final ByteArrayComparator signatureComparator = new ByteArrayComparator(0);

    /**
     * Reads the menu-key configuration through the application instance, so it needs no caller
     * Context but depends on BoloApplication.instance already being set.
     */
    public static boolean lacksPermanentMenuKey() {
        return !ViewConfiguration.get(BoloApplication.instance).hasPermanentMenuKey();
    }

    /**
     * Both branches cast context to Activity, so callers must pass an Activity; the outcome
     * arrives in that activity's onActivityResult with request code 320.
     */
    public static void requestDefaultDialer(Context context) {
        Intent intent;
        // On Q and later the role is requested only when it exists and is not already held, so
        // calling this when the app already holds the role does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager systemService = (RoleManager) context.getSystemService("role");
            if (DialerRole.isRoleAvailable(systemService) && !DialerRole.isRoleHeld(systemService)) {
                intent = DialerRole.createRequestRoleIntent(systemService);
                ((Activity) context).startActivityForResult(intent, 320);
            }
        } else {
            intent = new Intent("android.telecom.action.CHANGE_DEFAULT_DIALER");
            Activity activity = (Activity) context;
            intent.putExtra("android.telecom.extra.CHANGE_DEFAULT_DIALER_PACKAGE_NAME", activity.getPackageName());
            // The legacy change-default-dialer intent is started only when some activity resolves
            // it; otherwise the call is silently skipped instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, 320);
            }
        }
    }

    /**
     * Binary-searches the sorted keys for position + 1 and returns either its index or, when
     * absent, the index where it would be inserted. The search range is sized from values.length,
     * so keys must hold at least that many sorted entries. Example with keys {2, 5, 9}: position 4
     * looks for 5 and returns 1; position 5 looks for 6, ends with low = 2, index = -3, and
     * returns ~(-3) = 2.
     */
    public static final int indexOfKey(KeyValueArray array, int position) {
        int target = position + 1;
        int length = (array.values).length;
        int[] keys = array.keys;
        int low = 0;
        int high = length - 1;
        int index;
        while (true) {
            if (low <= high) {
                // Addition binds tighter than the shift, so this is (low + high) >>> 1; the
                // unsigned shift keeps the midpoint non-negative even if the sum overflows int.
                int mid = low + high >>> 1;
                int key = keys[mid];
                if (key < target) {
                    low = mid + 1;
                    continue;
                }
                if (key > target) {
                    high = mid - 1;
                    continue;
                }
                index = mid;
            } else {
                // Encodes the insertion point as a negative value so a found index (0 or more) and
                // a miss can share one variable; the return line turns it back.
                index = -low - 1;
            }
            break;
        }
        // a missing key yields its insertion point
        return index < 0 ? ~index : index;
    }

    /**
     * On R and later the choice is handed to WindowCompat; on older versions the same three bits
     * 0x700 of the decor's system UI visibility are cleared when fitsSystemWindows is true and set
     * when it is false, leaving every other bit unchanged.
     */
    public static void setSystemBarsVisible(final Window window, final boolean fitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows);
        } else {
            final View decorView = window.getDecorView();
            final int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(fitsSystemWindows ? systemUiVisibility & ~0x700 : systemUiVisibility | 0x700);
        }
    }

    /**
     * Copies the bundled baseline profile into the runtime's current-profile file for this
     * package, then records the package's lastUpdateTime so later calls can skip the work. Steps
     * run in a fixed order: skip check, device-support check, reading the profile, optional
     * metadata merge, transcoding, writing and stamping. Each failure is logged or reported
     * through the session and ends with reportResult rather than an exception, except the
     * deviceSupported guards.
     */
    public static void installBaselineProfile(Context context, Executor profileInstallRequest, ProfileLogger profileLogger, boolean forceWrite) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assets = applicationContext.getAssets();
        String name = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Without PackageInfo there is no lastUpdateTime to compare or store, so the method
            // reports and stops here.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            profileLogger.log(7, ex);
            ProfileResultReporter.reportResult(context, false);
            return;
        }
        File filesDir = context.getFilesDir();
        if (!forceWrite) {
            // skip when the profile was already written for this app update
            File file = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean upToDate = false;
            if (file.exists()) {
                try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
                    // The stamp file holds one long; any read failure, including a truncated file,
                    // counts as not up to date so the profile is rewritten.
                    upToDate = dataInputStream.readLong() == packageInfo.lastUpdateTime;
                } catch (IOException ex) {
                    upToDate = false;
                }
                if (upToDate) {
                    profileLogger.log(2, null);
                }
            }
            if (upToDate) {
                context.getPackageName();
                ProfileResultReporter.reportResult(context, false);
                return;
            }
        }
        context.getPackageName();
        final int sdkInt = Build.VERSION.SDK_INT;
        // The profile is written into this per-package directory under the primary user's
        // current-profiles folder; the ProfileInstallSession receives it as its target file.
        final File file3 = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");

        ProfileInstallSession profileInstallSession = new ProfileInstallSession(assets, profileInstallRequest, profileLogger, name, file3);
        final byte[] desiredVersion = profileInstallSession.desiredVersion;
        boolean supported;
        // A null desiredVersion means the session found no profile format for this SDK level; it
        // is reported with the SDK number and nothing is written.
        if (desiredVersion != null) {
            boolean writable;
            // An existing file must be writable; a missing one is created now, so a successful
            // create both tests permission and leaves an empty target file for the later write.
            if (file3.exists()) {
                writable = file3.canWrite();
            } else {
                try {
                    file3.createNewFile();
                    writable = true;
                } catch (IOException ex) {
                    writable = false;
                }
            }
            if (writable) {
                // deviceSupported must be set before the steps below, because each of them throws
                // IllegalStateException when it is false.
                profileInstallSession.deviceSupported = true;
                supported = true;
            } else {
                profileInstallSession.report(4, null);
                supported = false;
            }
        } else {
            profileInstallSession.report(3, sdkInt);
            supported = false;
        }

        boolean written;
        if (!supported) {
            written = false;
        } else {
            AssetManager sessionAssets = profileInstallSession.assets;
            ProfileLogger sessionLogger = profileInstallSession.logger;
            if (!profileInstallSession.deviceSupported) {
                throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
            }
            final byte[] magic = PermissionUtils.PROFILE_MAGIC;
            if (desiredVersion != null) {
                FileInputStream inputStream;
                try {
                    inputStream = profileInstallSession.openAsset(sessionAssets, "dexopt/baseline.prof");
                } catch (FileNotFoundException ex) {
                    sessionLogger.log(6, ex);
                    inputStream = null;
                } catch (IOException ex) {
                    sessionLogger.log(7, ex);
                    inputStream = null;
                }
                if (inputStream != null) {
                    ProfileRule[] rules;
                    try {
                        // The first four bytes must equal PROFILE_MAGIC and the next four are the
                        // file's version, which readProfile uses together with the APK file name
                        // to decode the rules.
                        if (!Arrays.equals(magic, BlockManager.readBytes(inputStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        rules = PermissionUtils.readProfile(inputStream, BlockManager.readBytes(inputStream, 4), profileInstallSession.apkName);
                    } catch (IOException ex) {
                        sessionLogger.log(7, ex);
                        rules = null;
                    } catch (IllegalStateException ex) {
                        sessionLogger.log(8, ex);
                        rules = null;
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            sessionLogger.log(7, ex);
                        }
                    }
                    profileInstallSession.profileData = rules;
                }
                ProfileRule[] profileData = profileInstallSession.profileData;
                if (profileData != null) {
                    boolean needsMetadata;
                    // Only these SDK levels merge the separate baseline.profm metadata into the
                    // rules; on every other level the rules from baseline.prof are used as read.
                    switch (Build.VERSION.SDK_INT) {
                        case 24:
                        case 25:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                            needsMetadata = true;
                            break;
                        default:
                            needsMetadata = false;
                            break;
                    }
                    if (needsMetadata) {
                        try (FileInputStream metadataStream = profileInstallSession.openAsset(sessionAssets, "dexopt/baseline.profm")) {
                            if (metadataStream != null) {
                                if (!Arrays.equals(PermissionUtils.METADATA_MAGIC, BlockManager.readBytes(metadataStream, 4))) {
                                    throw new IllegalStateException("Invalid magic");
                                }
                                profileInstallSession.profileData = PermissionUtils.readMetadata(metadataStream, BlockManager.readBytes(metadataStream, 4), desiredVersion, profileData);
                            }
                        } catch (FileNotFoundException ex) {
                            sessionLogger.log(9, ex);
                        } catch (IOException ex) {
                            sessionLogger.log(7, ex);
                        } catch (IllegalStateException ex) {
                            profileInstallSession.profileData = null;
                            sessionLogger.log(8, ex);
                        }
                    }
                }
            }

            ProfileLogger transcodeLogger = profileInstallSession.logger;
            ProfileRule[] rules = profileInstallSession.profileData;
            if (rules != null) {
                byte[] version = profileInstallSession.desiredVersion;
                if (version != null) {
                    if (!profileInstallSession.deviceSupported) {
                        throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                    }
                    // The output begins with the same magic and the device's desired version,
                    // followed by the rules encoded for that version; a false return from
                    // writeProfile leaves transcodedProfile null, so nothing is written.
                    try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                        outputStream.write(magic);
                        outputStream.write(version);
                        if (!PermissionUtils.writeProfile(outputStream, version, rules)) {
                            transcodeLogger.log(5, null);
                        } else {
                            profileInstallSession.transcodedProfile = outputStream.toByteArray();
                        }
                    } catch (IOException ex) {
                        transcodeLogger.log(7, ex);
                    } catch (IllegalStateException ex) {
                        transcodeLogger.log(8, ex);
                    }
                    // Rules are dropped after transcoding whatever the outcome, so the session
                    // holds at most the transcoded bytes from here on.
                    profileInstallSession.profileData = null;
                }
            }

            byte[] transcodedProfile = profileInstallSession.transcodedProfile;
            if (transcodedProfile != null) {
                if (!profileInstallSession.deviceSupported) {
                    throw new IllegalStateException("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                }
                try {
                    try (InputStream inputStream3 = new ByteArrayInputStream(transcodedProfile);
                         OutputStream outputStream = new FileOutputStream(profileInstallSession.targetFile)) {
                        // Copies the transcoded bytes into the target file in 512-byte chunks;
                        // read returns -1 at the end, which the <= 0 test ends on.
                        byte[] array = new byte[512];
                        while (true) {
                            int read = inputStream3.read(array);
                            if (read <= 0) {
                                break;
                            }
                            outputStream.write(array, 0, read);
                        }
                        profileInstallSession.report(1, null);
                    }
                    written = true;
                } catch (FileNotFoundException ex) {
                    profileInstallSession.report(6, ex);
                    written = false;
                } catch (IOException ex) {
                    profileInstallSession.report(7, ex);
                    written = false;
                } finally {
                    profileInstallSession.transcodedProfile = null;
                    profileInstallSession.profileData = null;
                }
            } else {
                written = false;
            }
            if (written) {
                // The timestamp is stored only after a successful write, so a failed attempt is
                // retried on the next unforced call.
                writeProfileTimestamp(packageInfo, filesDir);
            }
        }
        // Reports true only when a write happened and the caller forced it; an unforced successful
        // write, and every skip or failure, reports false.
        ProfileResultReporter.reportResult(context, written && forceWrite);
    }

    /**
     * Compares only the command type and the parameter count at each position, not the values, so
     * "L 0 0" and "L 5 9" count as the same. Returns false for a null array or a length mismatch.
     */
    public static boolean haveSameCommands(final PathCommand[] array, final PathCommand[] array2) {
        if (array == null || array2 == null) {
            return false;
        }
        if (array.length != array2.length) {
            return false;
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i].type != array2[i].type || array[i].params.length != array2[i].params.length) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasTachyonInstalled() {
        // Scans every installed application's package name for a case-insensitive exact match; on
        // newer Android versions the list may be limited by package-visibility rules.
        for (ApplicationInfo applicationInfo : BoloApplication.instance.getPackageManager().getInstalledApplications(0)) {
            if (applicationInfo.packageName.equalsIgnoreCase("com.google.android.apps.tachyon")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on substring, so any package whose name merely contains s counts, and an empty s
     * matches as soon as one application is listed.
     */
    public static boolean hasInstalledPackageContaining(final String s) {
        for (ApplicationInfo applicationInfo : BoloApplication.instance.getPackageManager().getInstalledApplications(0)) {
            if (applicationInfo.packageName.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each axis where the container does not wrap content and the widget matches its parent,
     * fixes the start and end anchors as constants in the linear system and sets the widget's
     * offset and size directly. Example: container width 300, left margin 16, right margin 24
     * gives left = 16, right = 300 - 24 = 276 and width 260, raised to minWidth if that is larger.
     */
    public static void resolveMatchConstraint(final ConstraintWidgetContainer constraintWidgetContainer, final LinearSystem linearSystem, final ConstraintWidget constraintWidget) {
        // Both axes start as unresolved, so an axis that fails its condition keeps -1 while a
        // handled axis is marked 2.
        constraintWidget.horizontalResolution = -1;
        constraintWidget.verticalResolution = -1;
        final DimensionBehaviour wrapContent = DimensionBehaviour.WRAP_CONTENT;
        final DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
        if (constraintWidgetContainer.dimensionBehaviors[0] != wrapContent && constraintWidget.dimensionBehaviors[0] == matchParent) {
            final ConstraintAnchor leftAnchor = constraintWidget.leftAnchor;
            final int margin = leftAnchor.margin;
            final ConstraintAnchor rightAnchor = constraintWidget.rightAnchor;
            final int n = constraintWidgetContainer.getWidth() - rightAnchor.margin;
            leftAnchor.solverVariable = linearSystem.createObjectVariable(leftAnchor);
            rightAnchor.solverVariable = linearSystem.createObjectVariable(rightAnchor);
            linearSystem.addEquality(leftAnchor.solverVariable, margin);
            linearSystem.addEquality(rightAnchor.solverVariable, n);
            constraintWidget.horizontalResolution = 2;
            constraintWidget.horizontalOffset = margin;
            final int width = constraintWidget.width = n - margin;
            final int minWidth = constraintWidget.minWidth;
            if (width < minWidth) {
                constraintWidget.width = minWidth;
            }
        }
        if (constraintWidgetContainer.dimensionBehaviors[1] != wrapContent && constraintWidget.dimensionBehaviors[1] == matchParent) {
            final ConstraintAnchor topAnchor = constraintWidget.topAnchor;
            final int margin = topAnchor.margin;
            final ConstraintAnchor bottomAnchor = constraintWidget.bottomAnchor;
            final int n = constraintWidgetContainer.getHeight() - bottomAnchor.margin;
            topAnchor.solverVariable = linearSystem.createObjectVariable(topAnchor);
            bottomAnchor.solverVariable = linearSystem.createObjectVariable(bottomAnchor);
            linearSystem.addEquality(topAnchor.solverVariable, margin);
            linearSystem.addEquality(bottomAnchor.solverVariable, n);
            // The baseline is pinned at top margin plus baselineDistance only when the widget has
            // a baseline or its visibility is 8; otherwise no baseline variable is created here.
            if (constraintWidget.baselineDistance > 0 || constraintWidget.visibility == 8) {
                final ConstraintAnchor baselineAnchor = constraintWidget.baselineAnchor;
                baselineAnchor.solverVariable = linearSystem.createObjectVariable(baselineAnchor);
                linearSystem.addEquality(baselineAnchor.solverVariable, constraintWidget.baselineDistance + margin);
            }
            constraintWidget.verticalResolution = 2;
            constraintWidget.verticalOffset = margin;
            final int height = constraintWidget.height = n - margin;
            final int minHeight = constraintWidget.minHeight;
            if (height < minHeight) {
                constraintWidget.height = minHeight;
            }
        }
    }

    /**
     * Splits SVG-style path data into one PathCommand per command letter with its numeric
     * parameters. Example "M1,2L3-4z": the first chunk "M1,2" yields M [1, 2], "L3-4" yields L [3,
     * -4] because a minus sign not at the start of a number begins a new one, and the trailing
     * single "z" is added after the loop with no parameters.
     */
    public static PathCommand[] parsePathNodes(final String str) {
        final ArrayList<PathCommand> list = new ArrayList<PathCommand>();
        int start = 0;
        // Scanning starts at index 1 so the command letter at the start of each chunk is not taken
        // as the chunk's end.
        int i = 1;
        int count = 0;
        while (i < str.length()) {
            // advance to the next command letter; 'e' and 'E' belong to exponents
            for (; i < str.length(); i++) {
                final char char1 = str.charAt(i);
                // The products test whether the character lies in 'A'..'Z' or 'a'..'z' without
                // branches; 'e' and 'E' are excluded so "1e-5" stays one number.
                if (((char1 - 'Z') * (char1 - 'A') <= 0 || (char1 - 'z') * (char1 - 'a') <= 0) && char1 != 'e' && char1 != 'E') {
                    break;
                }
            }
            final String trim = str.substring(start, i).trim();
            if (!trim.isEmpty()) {
                float[] copyFloatArray;
                if (trim.charAt(0) != 'z' && trim.charAt(0) != 'Z') {
                    try {
                        // A chunk cannot hold more numbers than characters, so its length bounds
                        // the array; the filled prefix is trimmed by copyFloatArray.
                        final float[] array = new float[trim.length()];
                        final PathParseState pathParseState = new PathParseState();
                        final int length = trim.length();
                        int n = 1;
                        boolean endOfNumber = false;
                        while (n < length) {
                            pathParseState.forceBreak = false;
                            boolean seenDot = false;
                            boolean afterExponent = false;
                            int k;
                            for (k = n; k < trim.length(); k++) {
                                final char char2 = trim.charAt(k);
                                if (char2 != ' ') {
                                    if (char2 == 'E' || char2 == 'e') {
                                        afterExponent = true;
                                    } else {
                                        switch (char2) {
                                            case ',':
                                                endOfNumber = true;
                                                break;
                                            case '-':
                                                // A minus sign right after an exponent marker, as in
                                                // "1e-5", stays inside the number; anywhere else
                                                // past the first character it ends the number
                                                // without being consumed.
                                                if (k != n && !afterExponent) {
                                                    pathParseState.forceBreak = true;
                                                    endOfNumber = true;
                                                }
                                                break;
                                            case '.':
                                                // A second decimal point starts a new number, so
                                                // "1.5.5" yields 1.5 and .5.
                                                if (!seenDot) {
                                                    seenDot = true;
                                                    break;
                                                }
                                                pathParseState.forceBreak = true;
                                                endOfNumber = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        afterExponent = false;
                                    }
                                } else {
                                    endOfNumber = true;
                                    afterExponent = false;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            if (n < k) {
                                array[count] = Float.parseFloat(trim.substring(n, k));
                                count++;
                            }
                            // A comma or space is skipped past, while a minus sign or second dot
                            // that forced the break is left for the next number.
                            if (!pathParseState.forceBreak) {
                                k++;
                            }
                            n = k;
                            endOfNumber = false;
                        }
                        copyFloatArray = copyFloatArray(array, count);
                    } catch (NumberFormatException cause) {
                        throw new RuntimeException("error in parsing \"" + trim + "\"", cause);
                    }
                } else {
                    copyFloatArray = new float[0];
                }
                list.add(new PathCommand(trim.charAt(0), copyFloatArray));
            }
            count = 0;
            // The letter that ended this chunk becomes the next chunk's start, and i moves past it
            // so the next scan does not stop on it again.
            start = i++;
        }
        // The loop never emits a final chunk of just one letter, such as a closing "z", so it is
        // added here when exactly one character is left.
        if (i - start == 1 && start < str.length()) {
            list.add(new PathCommand(str.charAt(start), new float[0]));
        }
        return list.toArray(new PathCommand[0]);
    }

    /**
     * Returns a new array with the first n values; when n exceeds the source length the extra
     * slots are zero, as Arrays.copyOfRange pads. A negative n throws IllegalArgumentException.
     */
    public static float[] copyFloatArray(float[] copy, final int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        final int length = copy.length;
        if (0 <= length) {
            final int length2 = n - 0;
            copy = Arrays.copyOfRange(copy, 0, length2 + 0);
            return copy;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Resolves the requested font provider, checks that its package and signing certificates match
     * the request, then queries it for fonts matching the request's query. Status 1 is returned
     * when no certificate set matches; otherwise status 0 with one FontInfo per returned row,
     * possibly none. A missing provider or a wrong package throws NameNotFoundException.
     */
    public static FontFamilyResult queryFontProvider(final Context context, final FontRequest fontRequest) throws PackageManager.NameNotFoundException {
        final PackageManager packageManager = context.getPackageManager();
        final Resources resources = context.getResources();
        final String authorityName = fontRequest.getProviderAuthority();
        int ttcIndex = 0;
        final ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(authorityName, 0);
        if (resolveContentProvider == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + authorityName);
        }
        final String packageName = resolveContentProvider.packageName;
        final String providerPackage = fontRequest.getProviderPackage();
        if (!packageName.equals(providerPackage)) {
            throw new PackageManager.NameNotFoundException("Found content provider " + authorityName + ", but package was not " + providerPackage);
        }
        // Every signature of the provider package is collected and sorted, so the comparison below
        // does not depend on the order the package manager returns them.
        final Signature[] signatures = packageManager.getPackageInfo(resolveContentProvider.packageName, 64).signatures;
        final ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (Signature signature : signatures) {
            list.add(signature.toByteArray());
        }
        Collections.sort(list, AppUtils.signatureComparator);
        List certificates = fontRequest.getCertificates();
        // Certificates given in the request take precedence; only when they are absent are they
        // read from the request's array resource.
        if (certificates == null) {
            certificates = FontResourcesParserCompat.readCerts(resources, fontRequest.getCertificatesArrayResId());
        }
        boolean matched = false;
        for (int e = 0; e < certificates.size(); e++) {
            // Each candidate set is copied before sorting so the request's own lists are not
            // reordered; a set matches only if it has the same number of entries and identical
            // bytes at each position.
            final ArrayList<byte[]> list2 = new ArrayList<byte[]>((Collection<byte[]>) certificates.get(e));
            Collections.sort(list2, AppUtils.signatureComparator);
            if (signaturesMatch(list, list2)) {
                matched = true;
                break;
            }
        }
        if (!matched) {
            return new FontFamilyResult(1, null);
        }
        final String authority = resolveContentProvider.authority;
        final ArrayList<FontInfo> list3 = new ArrayList<FontInfo>();
        final Uri build = new Uri.Builder().scheme("content").authority(authority).build();
        final Uri build2 = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
        final FontProviderQuery fontProviderQuery = new FontProviderQuery(context, build);
        final int clientMode = fontProviderQuery.clientMode;
        final ContentProviderClient client = fontProviderQuery.client;
        Cursor cursor = null;
        try {
            final String[] array2 = new String[] { "_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic", "result_code" };
            final String[] array3 = new String[] { fontRequest.getQuery() };
            if (client != null) {
                try {
                    cursor = client.query(build, array2, "query = ?", array3, null, null);
                } catch (RemoteException ex) {
                    // the provider is gone; treat as no results
                }
            }
            if (cursor != null && cursor.getCount() > 0) {
                final int resultCodeColumn = cursor.getColumnIndex("result_code");
                final int idColumn = cursor.getColumnIndex("_id");
                final int fileIdColumn = cursor.getColumnIndex("file_id");
                final int ttcIndexColumn = cursor.getColumnIndex("font_ttc_index");
                final int weightColumn = cursor.getColumnIndex("font_weight");
                final int italicColumn = cursor.getColumnIndex("font_italic");
                while (cursor.moveToNext()) {
                    // Columns the provider leaves out fall back to defaults: result code 0, TTC
                    // index 0, weight 400 and not italic.
                    final int resultCode = resultCodeColumn != -1 ? cursor.getInt(resultCodeColumn) : 0;
                    if (ttcIndexColumn != -1) {
                        ttcIndex = cursor.getInt(ttcIndexColumn);
                    }
                    // With a file_id column the font URI is built under the provider's "file" path
                    // from that id; otherwise it is the provider's base URI with the row's _id
                    // appended.
                    final Uri uri2 = fileIdColumn == -1
                            ? ContentUris.withAppendedId(build, cursor.getLong(idColumn))
                            : ContentUris.withAppendedId(build2, cursor.getLong(fileIdColumn));
                    final int weight = weightColumn != -1 ? cursor.getInt(weightColumn) : 400;
                    final boolean italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1;
                    list3.add(new FontInfo(uri2, ttcIndex, weight, italic, resultCode));
                    // Resets the TTC index so a row without that column does not inherit the
                    // previous row's value.
                    ttcIndex = 0;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The provider client is freed according to how FontProviderQuery obtained it: mode 0
            // uses release and any other mode uses close.
            switch (clientMode) {
                case 0:
                    if (client != null) {
                        client.release();
                    }
                    break;
                default:
                    if (client != null) {
                        client.close();
                    }
                    break;
            }
        }
        return new FontFamilyResult(0, list3.toArray(new FontInfo[0]));
    }

    /**
     * Expects both lists already sorted with the same comparator; equal sizes and byte-equal
     * entries at each index are required.
     */
    private static boolean signaturesMatch(final List<byte[]> list, final List<byte[]> list2) {
        if (list.size() != list2.size()) {
            return false;
        }
        for (int n = 0; n < list.size(); n++) {
            if (!Arrays.equals(list.get(n), list2.get(n))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the contact photo at most once per CallModel: after the first lookup the fetched flag
     * is set even if no photo was found, so later calls return the cached bitmap or null without
     * querying again.
     */
    public static Bitmap loadUserImage(final CallModel callModel) {
        if (callModel == null) {
            return null;
        }
        if (callModel.getUserImg() == null && !callModel.isUserImgFetched()) {
            // The phone number is filled from the call details when missing, and that value is
            // also cached on the model.
            if (callModel.getPhnNumber() == null) {
                callModel.setPhnNumber(getDetailsPhoneNumber(callModel.getCallDetails()));
            }
            final Bitmap bitmap = ContactImageUtils.getContactPhoto(callModel.getPhnNumber());
            callModel.setUserImgFetched(true);
            callModel.setUserImg(bitmap);
            return callModel.getUserImg();
        }
        return callModel.getUserImg();
    }

    /**
     * Picks a display name in this order: the stored name, a conference label when the call has
     * child calls, a contacts lookup, and otherwise the localised "unknown" string. The lookup
     * runs only once per model, since nameFetched is set after it.
     */
    public static String resolveDisplayName(final CallModel callModel) {
        final Context instance = BoloApplication.instance;
        final String string = instance.getString(R.string.unknown);
        if (callModel == null) {
            return string;
        }
        if (callModel.getName() != null && !callModel.getName().isEmpty()) {
            return callModel.getName();
        }
        if (callModel.getCall() != null) {
            final Call call = callModel.getCall();
            boolean conference = false;
            if (call != null) {
                try {
                    // Querying the child calls is guarded, and any exception counts as not a
                    // conference so the name resolution continues.
                    conference = call.getChildren() != null && !call.getChildren().isEmpty();
                } catch (Exception ex) {
                    conference = false;
                }
            }
            if (conference) {
                return BoloApplication.instance.getString(R.string.conference_call);
            }
        }
        if (callModel.isNameFetched()) {
            return string;
        }
        if (callModel.getPhnNumber() == null) {
            callModel.setPhnNumber(getDetailsPhoneNumber(callModel.getCallDetails()));
        }
        // Without contacts permission the method returns before setting nameFetched, so a later
        // call after the permission is granted still performs the lookup.
        if (ContextCompat.checkSelfPermission(instance, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            return string;
        }
        final String lookupContactName = app.util2.AppUtils.lookupContactName(instance, callModel.getPhnNumber());
        callModel.setNameFetched(true);
        if (lookupContactName == null || lookupContactName.isEmpty()) {
            return string;
        }
        callModel.setName(lookupContactName);
        return lookupContactName;
    }

    /**
     * Reports whether a usable connection exists, caching a true result in networkAvailable. A
     * false result is never trusted from the cache, so an offline state is rechecked on every
     * call.
     */
    public static boolean isInternetAvailable(final boolean forceRefresh) {
        if (forceRefresh) {
            AppUtils.networkAvailable = false;
        }
        if (AppUtils.networkAvailable) {
            return AppUtils.networkAvailable;
        }
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) BoloApplication.instance.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean networkAvailable;
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            // Network type 1 counts as available outright, type 0 only for the listed subtypes,
            // and any other type as unavailable.
            switch (activeNetworkInfo.getType()) {
                default: {
                    networkAvailable = false;
                    break;
                }
                case 1: {
                    networkAvailable = true;
                    break;
                }
                case 0: {
                    switch (activeNetworkInfo.getSubtype()) {
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                        case 14:
                        case 15: {
                            networkAvailable = true;
                            break;
                        }
                        default: {
                            networkAvailable = false;
                            break;
                        }
                    }
                    break;
                }
            }
        } else {
            networkAvailable = false;
        }
        AppUtils.networkAvailable = networkAvailable;
        if (networkAvailable) {
            // a weak Wi-Fi signal counts as offline
            int signalLevel;
            try {
                final NetworkInfo activeNetworkInfo2 = ((ConnectivityManager) BoloApplication.instance.getSystemService("connectivity")).getActiveNetworkInfo();
                // The signal is measured only when the active network is type 1; other networks,
                // and any exception while reading the signal, use level 4 so they pass the check
                // below.
                if (activeNetworkInfo2 != null && activeNetworkInfo2.getType() == 1 && activeNetworkInfo2.isConnected()) {
                    signalLevel = WifiManager.calculateSignalLevel(((WifiManager) BoloApplication.instance.getApplicationContext()
                            .getSystemService("wifi")).getConnectionInfo().getRssi(), 5);
                } else {
                    signalLevel = 4;
                }
            } catch (Exception ex) {
                signalLevel = 4;
            }
            // calculateSignalLevel with 5 levels yields 0 to 4, so only levels 0 and 1 turn an
            // available network into unavailable; for example an RSSI that maps to level 1 gives
            // false.
            AppUtils.networkAvailable = signalLevel > 1;
        } else {
            AppUtils.networkAvailable = false;
        }
        return AppUtils.networkAvailable;
    }

    /**
     * Stores the package's lastUpdateTime as a single long in the same file that
     * installBaselineProfile reads; write errors are ignored, which only means the profile is
     * rewritten next time.
     */
    public static void writeProfileTimestamp(final PackageInfo packageInfo, final File file) {
        final File file2 = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file2))) {
            dataOutputStream.writeLong(packageInfo.lastUpdateTime);
        } catch (IOException ex) {
        }
    }

    /**
     * Returns the part of the call handle after its scheme, so a handle "tel:12345" gives "12345";
     * null details or a null handle give an empty string, never null.
     */
    public static String getDetailsPhoneNumber(final Call.Details details) {
        String str;
        if (details != null && details.getHandle() != null) {
            str = details.getHandle().getSchemeSpecificPart();
        }
        else {
            str = "";
        }
        return str;
    }

    /**
     * Same extraction as getDetailsPhoneNumber but starting from a Call, with each step checked
     * for null.
     */
    public static String getCallPhoneNumber(final Call call) {
        String str;
        if (call != null && call.getDetails() != null && call.getDetails().getHandle() != null) {
            str = call.getDetails().getHandle().getSchemeSpecificPart();
        }
        else {
            str = "";
        }
        return str;
    }

    /**
     * Stores the owner as a view tag under the saved-state registry owner id, where lookups from
     * that view or its descendants look for it.
     */
    public static final void setSavedStateOwner(final View view, final SavedStateRegistryOwner savedStateRegistryOwner) {
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);
    }

    /**
     * Strips formatting characters and prefixes the SIM's dialing code to numbers that are not
     * already international. A leading "+" keeps only digits, dropping the plus sign too. A
     * leading "0" is removed before prefixing: "(012) 345-67" becomes "01234567" and then the
     * dialing code followed by "1234567". Any exception, such as a null input, returns s
     * unchanged.
     */
    public static String normalizePhoneNumber(final Context context, final String s) {
        try {
            final String replace = s.replace("?", "").replace("-", "").replace("(", "").replace(")", "").replace(" ", "").replace("/", "").replace(".", "");
            if (replace.startsWith("+")) {
                return replace.replaceAll("[\\D]", "");
            }
            if (replace.startsWith("0")) {
                // replace the leading trunk prefix with the SIM's dialing code
                final String replaceAll2 = replace.replaceAll("[\\D]", "").substring(1);
                return getDialingCode(context) + replaceAll2;
            }
            // In this branch characters other than the removed separators are kept as they are,
            // unlike the two branches above.
            return getDialingCode(context) + replace;
        }
        catch (Exception ex) {
            return s;
        }
    }

    /**
     * On O and later the effect comes from VibrationHelper; older versions vibrate for a fixed 200
     * milliseconds.
     */
    public static void vibrateDevice(final Context context) {
        final Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationHelper.createVibrationEffect());
        }
        else {
            vibrator.vibrate(200L);
        }
    }

    /**
     * Throws IllegalArgumentException with message s when the condition is false.
     */
    public static void checkArgument(final boolean b, final String s) {
        if (!b) {
            throw new IllegalArgumentException(s);
        }
    }

    /**
     * Throws IllegalArgumentException with no message when n is negative; zero passes.
     */
    public static void checkNonNegative(final int n) {
        if (n >= 0) {
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Throws NullPointerException with message s when o is null and otherwise returns.
     */
    public static void checkNotNull(final Object o, final String s) {
        if (o != null) {
            return;
        }
        throw new NullPointerException(s);
    }

    /**
     * Each element must be a String, otherwise the cast throws ClassCastException; toLowerCase
     * uses the default locale, and the result is a new list in the same order.
     */
    public static ArrayList toLowerCaseList(final List list) {
        final ArrayList<Object> list2 = new ArrayList<Object>();
        for (int n = 0; n < list.size(); n++) {
            list2.add(((String)list.get(n)).toLowerCase());
        }
        return list2;
    }

    /**
     * Builds a new PathCommand from each element, so the returned array holds no element objects
     * of the input; a null element in the input fails.
     */
    public static PathCommand[] copyPathCommands(final PathCommand[] array) {
        final PathCommand[] array2 = new PathCommand[array.length];
        for (int i = 0; i < array.length; ++i) {
            array2[i] = new PathCommand(array[i]);
        }
        return array2;
    }

    /**
     * Parses the string with parsePathNodes and replays the commands into a new Path; errors while
     * building the Path are rethrown with the input text added, while parse errors already carry
     * the failing chunk.
     */
    public static Path pathFromData(final String s) {
        final Path path = new Path();
        final PathCommand[] pathNodes = parsePathNodes(s);
        try {
            PathCommand.appendToPath(pathNodes, path);
            return path;
        }
        catch (RuntimeException cause) {
            throw new RuntimeException("Error in parsing ".concat(s), cause);
        }
    }

    /**
     * True only when every bit of n2 is set in n; a mask of 0 always matches.
     */
    public static final boolean hasFlag(final int n, final int n2) {
        return (n & n2) == n2;
    }

    /**
     * Returns the parcelable stored under key s only if it is a CallerMethodStack, otherwise null.
     * Before Android 14 the type is checked with isInstance; later versions ask BundleCompat for
     * the typed value.
     */
    public static Object getTypedParcelable(final Bundle bundle, final String s) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            final Parcelable parcelable = bundle.getParcelable(s);
            Parcelable parcelable2 = null;
            if (CallerMethodStack.class.isInstance(parcelable)) {
                parcelable2 = parcelable;
            }
            return parcelable2;
        }
        return BundleCompat.getParcelable(bundle, s, CallerMethodStack.class);
    }

    /**
     * Throws IllegalArgumentException naming the key when the bundle lacks it; a key stored with a
     * null value still passes.
     */
    public static void requireBundleKey(final Bundle bundle, final String str) {
        if (bundle.containsKey(str)) {
            return;
        }
        throw new IllegalArgumentException("Bundle must contain ".concat(str));
    }

    /**
     * Creates a Room builder for a named on-disk database; a null or blank name throws
     * IllegalArgumentException before Room is called.
     */
    public static final RoomDatabase.Builder buildDatabase(final Context context, final Class clazz, final String s) {
        boolean b = false;
        Label_0046: {
            if (s != null) {
                if (!StringsKt.isBlank(s)) {
                    b = false;
                    break Label_0046;
                }
            }
            b = true;
        }
        // b ^ true is the negation of b, so this branch runs only for a non-blank name.
        if (b ^ true) {
            return Room.databaseBuilder(context, clazz, s);
        }
        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString());
    }

    /**
     * Finds the dialing code for the SIM's country from the CountryCodes resource, whose entries
     * are split at a comma into the code first and the ISO country second. No match returns an
     * empty string, while any exception, such as a missing telephony service or a null ISO value,
     * returns the hard-coded default.
     */
    public static String getDialingCode(final Context context) {
        String string = "91";
        try {
            final String upperCase = ((TelephonyManager)context.getSystemService("phone")).getSimCountryIso().toUpperCase();
            final String[] stringArray = context.getResources().getStringArray(R.array.CountryCodes);
            for (int length = stringArray.length, i = 0; i < length; ++i) {
                final String[] split = stringArray[i].split(",");
                if (split[1].trim().equals(upperCase.trim())) {
                    return split[0];
                }
            }
            string = "";
            return string;
        }
        catch (Exception ex) {
            return string;
        }
    }

    /**
     * Returns the number cached on the model, filling it first from the call details or, when
     * those are absent, from the call itself. A null model gives an empty string, and extraction
     * failures also leave an empty string cached.
     */
    public static String resolvePhoneNumber(final CallModel callModel) {
        String s;
        if (callModel == null) {
            s = "";
        }
        else {
            if (callModel.getPhnNumber() == null) {
                if (callModel.getCallDetails() != null) {
                    s = getDetailsPhoneNumber(callModel.getCallDetails());
                }
                else {
                    s = getCallPhoneNumber(callModel.getCall());
                }
                callModel.setPhnNumber(s);
            }
            s = callModel.getPhnNumber();
        }
        return s;
    }

    /**
     * Both checks use substring matching, so any package whose name contains the first string
     * already satisfies the first check.
     */
    public static boolean hasWhatsApp() {
        return hasInstalledPackageContaining("com.whatsapp") || hasInstalledPackageContaining("com.whatsapp.w4b");
    }

    public static void hideKeyboard(final Activity activity) {
        // The keyboard is hidden only when a focused view with a window token exists; otherwise
        // there is nothing to hide and the call does nothing.
        if (activity != null && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            final Object systemService = activity.getSystemService("input_method");
            ((InputMethodManager)systemService).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static boolean isDefaultDialer(final Context context) {
        boolean b = false;
        try {
            if (!context.getPackageName().startsWith(context.getPackageName())) {
                return true;
            }
            // From Q on, the answer comes only from the role manager: the role must exist and be
            // held by this app.
            if (context.getPackageName().startsWith(context.getPackageName()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final RoleManager roleManager = (RoleManager)context.getSystemService("role");
                if (DialerRole.isRoleAvailable(roleManager) && DialerRole.isRoleHeld(roleManager)) {
                    b = true;
                }
                return b;
            }
            // Before Q the app's package is compared with the telecom default dialer package; any
            // exception, for example a null default package, leaves the result false.
            final Object systemService = context.getSystemService("telecom");
            if (((TelecomManager)systemService).getDefaultDialerPackage().equals(context.getPackageName())) {
                b = true;
            }
        }
        catch (Exception ex) {
        }
        return b;
    }

    /**
     * True only when every bit of n is present in the event's source flags, so combined source
     * classes must all match.
     */
    public static boolean isFromSource(final MotionEvent motionEvent, final int n) {
        return (motionEvent.getSource() & n) == n;
    }
}
