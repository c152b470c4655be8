package files;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files for the camera and crop steps of the contact editor: a new file in the app's
 * external Pictures folder (cache as fallback) and its content Uri through the app's FileProvider
 * ("<package>.provider").
 */
public final class ImageFiles {
    private ImageFiles() {
    }

    /** A new JPEG file named after the current time (not yet written). */
    public static File createImageFile(Context context) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + stamp + "_" + System.nanoTime() + ".jpg");
    }

    /** The FileProvider content Uri of file. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** Same as getUriForFile. */
    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }
}
