/*
 * Static wrappers, each making one framework call: ImageDecoder, PrecomputedText, DisplayCutout,
 * TelecomManager and WindowInsetsController are all reached through this single class.
 */
package app.platform.compat;

import android.graphics.ImageDecoder;
import android.telecom.TelecomManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;

/**
 * Wrappers around platform API calls.
 */
public abstract class PlatformCompat {

  /**
   * Throws ClassCastException when source is not an ImageDecoder.Source.
   */
  public static void castImageSource(Object source) {
    ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
  }

  public static void getSafeBottomInset(DisplayCutout cutout) {
    cutout.getSafeInsetBottom();
  }

  public static void buildParams(PrecomputedText.Params.Builder builder) {
    builder.build();
  }

  public static void noOp() {}

  /**
   * The platform requires the ANSWER_PHONE_CALLS permission for endCall.
   */
  public static void endCall(TelecomManager manager) {
    manager.endCall();
  }

  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }

  /**
   * Software allocation gives bitmaps whose pixels can be read and changed directly.
   */
  public static void setSoftwareAllocator(ImageDecoder decoder) {
    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
  }

  /**
   * Hardware allocation gives immutable bitmaps kept in graphics memory.
   */
  public static void setHardwareAllocator(ImageDecoder decoder) {
    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
  }

  /**
   * Lets the decoder lower quality to use less memory.
   */
  public static void setLowRamMemoryPolicy(ImageDecoder decoder) {
    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
  }

  /**
   * Hidden system bars come back as transient bars on a swipe (API 30+).
   */
  public static void setBarsBehavior(android.view.WindowInsetsController controller) {
    controller.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
  }
}
