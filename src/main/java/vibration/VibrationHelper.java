package vibration;

import android.os.VibrationEffect;

/**
 * The key-press vibration from API 26: one 200 ms pulse at the default strength.
 */
public final class VibrationHelper {
    private VibrationHelper() {
    }

    public static VibrationEffect createVibrationEffect() {
        return VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
