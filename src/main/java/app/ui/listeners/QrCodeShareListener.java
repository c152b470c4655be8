/*
 * Handles the QR code screen's buttons: kind 0 goes back, kind 1 saves the activity's qrBitmap as
 * a PNG under the public pictures folder, and any other kind writes it to the app's external cache
 * and offers it through a send intent. Both file paths name the file from the current time in
 * milliseconds. Errors are printed and the method returns without a toast or share.
 */
package app.ui.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentarel.phonecontacts.addressbook.activity.CreateQrCodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.AppPrefs;

public final class QrCodeShareListener implements View.OnClickListener {
    public final int kind;
    public final CreateQrCodeActivity activity;

    public QrCodeShareListener(CreateQrCodeActivity createQrCodeActivity, int kind) {
        this.kind = kind;
        this.activity = createQrCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                // Saves the QR bitmap into the public pictures folder
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QRCode/");
                // The name has the form qr_image_<millis>.png, so separate saves get separate
                // files instead of overwriting one another.
                String str = "qr_image_" + System.currentTimeMillis() + ".png";
                // mkdirs also creates any missing parent folders of the QRCode subfolder.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, str);
                file2.getAbsolutePath();
                // try-with-resources closes the stream on both success and failure; PNG is
                // lossless, so the quality value 100 has no effect on the output.
                try (FileOutputStream saveStream = new FileOutputStream(file2)) {
                    activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, saveStream);
                    Toast.makeText(activity, "QR code Saved as a image.", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                    return;
                }
            default:
                // Writes the QR bitmap into the cache folder and shares it
                String str2 = "qr_image_" + System.currentTimeMillis() + ".png";
                // The cache folder belongs to the app, so the share copy needs no public storage
                // folder.
                File file3 = new File(activity.getExternalCacheDir(), str2);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file3);
                    activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            return;
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                            return;
                        }
                    }
                    return;
                } catch (Throwable th) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    throw th;
                }
                // On success, the stream is closed before sharing so the receiving app reads a
                // complete file.
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                new AppPrefs(activity).setAppOn(true);
                Intent intent = new Intent("android.intent.action.SEND");
                // FileProvider turns the file into a content URI; the authority must match the
                // provider declared for this package with the ".provider" suffix.
                intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file3));
                intent.setType("image/png");
                activity.startActivity(intent);
                return;
        }
    }
}
