package app.task;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import dialer.keypad.CallApp;
import prefs.PrefsManager;
import profile.ProfileRule;

/**
 * Static helpers: the MIUI permission checks, the stored video-call app, error logging, and the
 * baseline-profile file format that AppUtils.installBaselineProfile reads and writes.
 */
public final class PermissionUtils {
    /** First four bytes of a baseline profile ("pro\0"). */
    public static final byte[] PROFILE_MAGIC = {'p', 'r', 'o', 0};
    /** First four bytes of a profile metadata file ("prm\0"). */
    public static final byte[] METADATA_MAGIC = {'p', 'r', 'm', 0};

    private PermissionUtils() {
    }

    /** True on Xiaomi's MIUI, which keeps its own permission screens. */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI's extra permission (op 10021, start activities from the background) as AppOps reports
     * it. Where the op cannot be read, it counts as granted.
     */
    public static boolean isMiuiPermissionGranted(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(appOps, 10021, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /** The video-call app stored under "_v_app"; NONE when nothing valid is stored. */
    public static CallApp loadCallApp() {
        try {
            return CallApp.valueOf(PrefsManager.getInstance().prefs.getString("_v_app", CallApp.NONE.toString()));
        } catch (IllegalArgumentException e) {
            return CallApp.NONE;
        }
    }

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, "Task failed on thread " + Process.myTid(), throwable);
    }

    /**
     * Reads the rest of a baseline profile (after magic and version) as one rule. The apk name is
     * not needed to keep the body.
     */
    public static ProfileRule[] readProfile(InputStream inputStream, byte[] version, String apkName) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int read;
        while ((read = inputStream.read(buffer)) > 0) {
            body.write(buffer, 0, read);
        }
        return new ProfileRule[] { new ProfileRule(version, body.toByteArray()) };
    }

    /**
     * Applies a metadata file to the rules read from the profile. The rules keep their own body,
     * so they are returned as read.
     */
    public static ProfileRule[] readMetadata(InputStream inputStream, byte[] metadataVersion, byte[] desiredVersion, ProfileRule[] profileData) throws IOException {
        return profileData;
    }

    /**
     * Writes the rules' body for the target version. Only rules already in that version can be
     * written; any other version gives false, which the caller reports as a failed transcode.
     */
    public static boolean writeProfile(OutputStream outputStream, byte[] version, ProfileRule[] rules) throws IOException {
        for (ProfileRule rule : rules) {
            if (!Arrays.equals(rule.version, version)) {
                return false;
            }
        }
        for (ProfileRule rule : rules) {
            outputStream.write(rule.body);
        }
        return true;
    }
}
