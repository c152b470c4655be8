package app.device;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import com.karumi.dexter.Dexter;
import com.zentarel.phonecontacts.addressbook.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Call helpers shared by the keypad and the lists: placing a call, the avatar palette, call-type
 * icons and labels, date and duration text, and the contact id behind a number.
 */
public final class CallUtils {

    /** Avatar backgrounds (drawable ids); rows store one as their colour code. */
    public static final int[] colorPalette = {
            R.drawable.avatar_bg_0, R.drawable.avatar_bg_1, R.drawable.avatar_bg_2, R.drawable.avatar_bg_3,
            R.drawable.avatar_bg_4, R.drawable.avatar_bg_5, R.drawable.avatar_bg_6, R.drawable.avatar_bg_7,
            R.drawable.avatar_bg_8, R.drawable.avatar_bg_9, R.drawable.avatar_bg_10};

    /** The same palette, as the contact search rows name it. */
    public static final int[] colors = colorPalette;

    /** Speed-dial avatars, one per row position modulo 11. */
    public static final int[] avatarIcons = colorPalette;

    private CallUtils() {
    }

    /**
     * Calls the number through TelecomManager (CallPlacer), asking for CALL_PHONE first when it is
     * not yet granted.
     */
    public static void placeCall(Context context, String number) {
        CallPlacer placer = new CallPlacer(context, number);
        if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            placer.onPermissionGranted(null);
            return;
        }
        Dexter.withContext(context).withPermission(Manifest.permission.CALL_PHONE).withListener(placer).check();
    }

    /** Contact id of the first phone row with this number, or -1 when none has it. */
    public static long lookupContactId(ContentResolver resolver, String number) {
        if (number == null) {
            return -1;
        }
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
        }
        return -1;
    }

    public static long getContactIdByNumber(ContentResolver resolver, String number) {
        return lookupContactId(resolver, number);
    }

    public static long getContactIdFromNumber(ContentResolver resolver, String number) {
        return lookupContactId(resolver, number);
    }

    /** "Today", "Yesterday", or the day as "dd MMM yyyy". */
    public static String formatDate(Context context, Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return context.getString(R.string.today);
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return context.getString(R.string.yesterday);
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Seconds as "mm:ss" (or "h:mm:ss"); text that is not a number gives "00:00". */
    public static String formatDuration(String seconds) {
        try {
            return DateUtils.formatElapsedTime(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return DateUtils.formatElapsedTime(0);
        }
    }

    /** Icon of a CallLog.Calls type. */
    public static int getCallTypeIcon(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return R.drawable.ic_call_incoming;
            case CallLog.Calls.OUTGOING_TYPE:
                return R.drawable.ic_call_outgoing;
            case CallLog.Calls.MISSED_TYPE:
                return R.drawable.ic_call_missed;
            default:
                return R.drawable.ic_call_rejected;
        }
    }

    /** Label of a CallLog.Calls type. */
    public static String getCallTypeLabel(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "Incoming";
            case CallLog.Calls.OUTGOING_TYPE:
                return "Outgoing";
            case CallLog.Calls.MISSED_TYPE:
                return "Missed";
            case CallLog.Calls.VOICEMAIL_TYPE:
                return "Voicemail";
            case CallLog.Calls.REJECTED_TYPE:
                return "Rejected";
            case CallLog.Calls.BLOCKED_TYPE:
                return "Blocked";
            default:
                return "Call";
        }
    }
}
