/*
 * Static helpers for phone work: listing active SIM subscriptions, checking whether text is a
 * number and opening a WhatsApp chat. Static fields hold SIM and keypad state shared across the
 * app.
 */
package app.call.res;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SubscriptionManager;
import android.widget.Toast;

import app.ads.AppPrefs;

import java.util.List;
import java.util.regex.Pattern;

public abstract class ContactUtils {

    /**
     * Allows an optional leading minus, digits and an optional decimal part; commas, hyphens and
     * parentheses never match.
     */
    public static final Pattern phoneNumberPattern = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static int activeSubId = -2;
    public static int simSlot = 0;
    public static int defaultSubId = -2;
    /** Key-press feedback setting the keypad reads before each key (0: none). */
    public static int feedbackMode = 0;

    public static List getActiveSubscriptions(Context c) {
        // The list can be null when no subscription is active.
        return SubscriptionManager.from(c).getActiveSubscriptionInfoList();
    }

    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }

        // Spaces and every plus are removed first: '+1 555 0100' becomes '15550100' and passes,
        // while '555-0100' fails and an empty string fails for lack of a digit.
        String output = str.replace(" ", "")
                .replace("+", "");

        return phoneNumberPattern.matcher(output).matches();
    }

    public static void openWhatsApp(Context context, String number, String packageName) {
        try {
            String url = "https://wa.me/" + number;

            Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
            whatsappIntent.setData(Uri.parse(url));
            whatsappIntent.setPackage(packageName);
            context.startActivity(whatsappIntent);
            // Reached only if startActivity did not throw, so the flag is set only after the
            // intent has started.
            new AppPrefs(context).setAppOn(true);
        } catch (Exception ex) {
            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
