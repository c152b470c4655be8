/*
 * Robolectric tests checking that rows seeded through testsupport.Phone come back through the
 * ordinary content resolver calls: a contact's phone row, a call-log entry and a blocked number.
 * Each test reads only the first row, so it assumes its tables hold nothing but what it seeded.
 */
package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneStandInTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test. All three tests query URIs that rely on this registration.
     */
    @Before
    public void setUp() {
        testsupport.Phone.register();
    }

    @Test
    public void seededContactComesBackAsPhoneRow() {
        testsupport.Phone.contact("Ann Lee").number("555-1234", Phone.TYPE_HOME).starred().add();
        // The projection's order fixes the column indexes 0 to 3 read below.
        try (Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.STARRED}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Ann Lee", c.getString(0));
            assertEquals("555-1234", c.getString(1));
            assertEquals(Phone.TYPE_HOME, c.getInt(2));
            // STARRED is stored as an integer, so starred() reads back as 1.
            assertEquals(1, c.getInt(3));
        }
    }

    @Test
    public void seededCallComesBackFromCallLog() {
        testsupport.Phone.call("5559876", CallLog.Calls.MISSED_TYPE, 1000L, 0, "Bob");
        // A null projection returns every column in no fixed order, so columns are found by name.
        try (Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("5559876", c.getString(c.getColumnIndexOrThrow(CallLog.Calls.NUMBER)));
            assertEquals(CallLog.Calls.MISSED_TYPE, c.getInt(c.getColumnIndexOrThrow(CallLog.Calls.TYPE)));
            assertEquals("Bob", c.getString(c.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
        }
    }

    @Test
    public void blockedNumberIsBlocked() {
        // Checked first so that the later true can come only from block.
        assertFalse(BlockedNumberContract.isBlocked(context, "5550000"));
        testsupport.Phone.block("5550000");
        assertTrue(BlockedNumberContract.isBlocked(context, "5550000"));
    }
}
