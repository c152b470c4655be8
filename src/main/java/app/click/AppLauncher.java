package app.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens another app on a number: Google Meet (package com.google.android.apps.tachyon) or SMS.
 */
public final class AppLauncher {
    private AppLauncher() {
    }

    /** Opens the messaging app on a new SMS to the number. */
    public static void sendMessage(Context context, String number) {
        try {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
        } catch (Exception e) {
            Toast.makeText(context, "No messaging app found", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openMeet(Context context, String number) {
        try {
            Intent intent = new Intent("com.google.android.apps.tachyon.action.CALL");
            intent.setData(Uri.parse("tel:" + number));
            intent.setPackage("com.google.android.apps.tachyon");
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "Meet is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
