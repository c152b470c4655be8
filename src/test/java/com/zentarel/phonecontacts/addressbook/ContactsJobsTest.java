/*
 * Drives the contacts tab, the search screen and the back-press dialogs under Robolectric, against
 * contacts seeded through the testsupport Phone helper. Before each test, freshProcess clears the
 * app's static caches, then four contacts are added across two accounts, with one starred. Each
 * test opens the tab through contactsTab, which waits for the list to load. Views are found by
 * their visible text with click, longClick and row. Loads finish in the background, so waitFor
 * polls a condition and fails with "timed out", and settle advances the main looper after each
 * tap. texts flattens a view tree into its visible strings, so the checks compare ordered lists of
 * strings.
 */
package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Ui.find;
import static testsupport.Ui.poll;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.SearchContactLoadBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdUtils;
import app.call.fragment.ContactListFragment;
import app.call.res.ViewIds;
import app.contacts.data.DatabaseHolder;
import testsupport.Phone;

/**
 * The tall screen keeps more rows laid out at once; the scrolling test overrides it with a 640dp
 * height so that later rows fall off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ContactsJobsTest {
    /**
     * Shared by the intents and the content resolver calls below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Must run before the seeding, or lists and loaders cached in static fields by an earlier
        // test in the same sandbox would feed old data into this one.
        freshProcess();
        Phone.register();
        Phone.grantPermissions();
        // Reports the draw-over-other-apps setting as granted.
        ShadowSettings.setCanDrawOverlays(true);
        AccountManager am = AccountManager.get(app);
        // Two accounts give the account picker two entries; accountFilterNarrowsTheList picks the
        // second one.
        shadowOf(am).addAccount(new Account("ann@gmail.com", "com.google"));
        shadowOf(am).addAccount(new Account("bob@gmail.com", "com.google"));
        // Bob is inserted before Ann, so the alphabetical order asserted later comes from the
        // app's sorting, not from insertion order. Dora has no account and is starred, so she is
        // expected both under Favorites and under D.
        Phone.contact("Bob Stone").number("5551002").account("bob@gmail.com", "com.google").add();
        Phone.contact("Ann Lee").number("5551001").account("ann@gmail.com", "com.google").add();
        Phone.contact("Carl Dane").number("5551003").account("ann@gmail.com", "com.google").add();
        Phone.contact("Dora Eve").number("5551004").starred().add();
    }

    private MainActivity contactsTab() {
        // setup() takes the activity through create, start and resume. The tap on linContact then
        // opens the contacts tab, whose list fills later, hence the wait for a seeded name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(ViewIds.linContact).performClick();
        waitFor(() -> list(main).contains("Carl Dane"));
        return main;
    }

    private static List<String> list(MainActivity main) {
        // contactsFragment is a static field that stays null until the tab exists; an empty list
        // lets waitFor keep polling instead of throwing.
        return MainActivity.contactsFragment == null ? new ArrayList<>() : texts(MainActivity.contactsFragment.contactsList);
    }

    @Test
    public void contactsTabShowsSectionsWithFavouriteFirst() {
        MainActivity main = contactsTab();
        List<String> shown = list(main);
        int at = 0;
        for (String s : new String[]{"Favorites", "Dora Eve", "A", "Ann Lee", "B", "Bob Stone", "C", "Carl Dane", "D", "Dora Eve"}) {
            // Each name is searched only in the part after the previous match. With shown =
            // [Favorites, Dora Eve, A, ...], "Favorites" at index 0 gives at = 1, then "Dora Eve"
            // found at index 0 of the tail gives at = 0 + 1 + 1 = 2.
            at = shown.subList(at, shown.size()).indexOf(s) + at + 1;
            assertTrue(s + " in order in " + shown, at > 0);
        }
        // The index strip holds one symbol entry ahead of the letters A to D, one per section.
        assertEquals(List.of("\u2605", "A", "B", "C", "D"), MainActivity.contactsFragment.indexLetters);
        View ann = row(MainActivity.contactsFragment.contactsList, "Ann Lee");
        // A plain tap expands the row, which shows its option icon; ivCallDetail then starts the
        // detail screen for result 1003, with the contact serialised in the "model" extra.
        click(MainActivity.contactsFragment.contactsList, "Ann Lee");
        assertEquals(View.VISIBLE, ann.findViewById(ViewIds.optionIcon).getVisibility());
        ann.findViewById(ViewIds.ivCallDetail).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1003, started.requestCode);
        Intent detail = started.intent;
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("model").contains("5551001"));
    }

    @Test
    public void accountFilterNarrowsTheList() {
        MainActivity main = contactsTab();
        main.findViewById(ViewIds.ivMore).performClick();
        // popupWindow is the overflow menu that ivMore opens.
        main.popupWindow.getContentView().findViewById(ViewIds.btnAccountList).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's list fills in the background, so the wait is for an entry whose text is
        // exactly "Bob".
        waitFor(() -> texts(picker.getWindow().getDecorView()).contains("Bob"));
        click(picker.getWindow().getDecorView(), "Bob");
        waitFor(() -> !list(main).contains("Ann Lee"));
        assertTrue(list(main).contains("Bob Stone"));
        assertFalse(list(main).contains("Carl Dane"));
        // The choice is kept under the accountType preference, which tabSearchBoxAndSavedAccount
        // writes directly to test the restore at startup.
        assertEquals("bob@gmail.com", BoloApplication.instance.prefs.getString("accountType", null));
    }

    @Test
    public void selectedContactsAreSharedAsVcardsAndDeleted() throws Exception {
        MainActivity main = contactsTab();
        // A long press starts selection with Ann, and a plain tap adds Bob, giving "2 selected".
        longClick(MainActivity.contactsFragment.contactsList, "Ann Lee");
        click(MainActivity.contactsFragment.contactsList, "Bob Stone");
        assertEquals("2 selected", ((TextView) main.findViewById(ViewIds.txtSelect)).getText().toString());
        main.findViewById(ViewIds.cardShare).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("text/x-vcard", share.getType());
        // The streams are expected in selection order, first Ann and then Bob, each a separate
        // vCard.
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(read(uris.get(0)).contains("FN:Ann Lee"));
        assertTrue(read(uris.get(1)).contains("FN:Bob Stone"));

        // Lets the share step finish before the same two contacts are selected again for deletion.
        settle();
        longClick(MainActivity.contactsFragment.contactsList, "Ann Lee");
        click(MainActivity.contactsFragment.contactsList, "Bob Stone");
        main.findViewById(ViewIds.cardDelete).performClick();
        // block is the confirm button of the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.block).performClick();
        // names() reads the provider directly, so this checks that the rows are really gone, not
        // just hidden from the list.
        waitFor(() -> names().size() == 2);
        assertEquals(List.of("Carl Dane", "Dora Eve"), names());
        assertEquals("Contact deleted.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !list(main).contains("Ann Lee") && list(main).contains("Carl Dane"));
        assertFalse(list(main).contains("Bob Stone"));
        // The list settles with the favourite once under Favorites and once under its letter,
        // and the tab bar and main toolbar are back.
        poll(() -> false, 300, 10, 10);
        // The condition above is never true, so poll runs to its limit and pending reloads land
        // before the counts are taken.
        assertEquals(2, java.util.Collections.frequency(list(main), "Dora Eve"));
        assertEquals(View.VISIBLE, main.bottomSheetLayout.getVisibility());
        assertEquals(View.VISIBLE, main.mainToolLayout.getVisibility());
        assertEquals(View.GONE, main.selectToolLayout.getVisibility());
    }

    @Test
    public void backShowsRatingThenExitDialog() {
        MainActivity main = contactsTab();
        // With isRating unset, the first back press shows the rating dialog. btnGood opens a store
        // page for this package and sets isRating, so the next press shows the exit dialog
        // instead.
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(ViewIds.btnGood).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().contains("id=" + app.getPackageName()));
        assertTrue(BoloApplication.instance.getBooleanPref("isRating"));
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(ViewIds.tv_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchShowsMatchesAndKeepsRecentQuery() {
        MainActivity main = contactsTab();
        main.findViewById(ViewIds.ivSearch).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Builds the search screen from the exact intent that the tab started.
        SearchActivity search = search(open);
        search.searchInput.setText("an");
        // "an" matches Ann Lee by its first name and Carl Dane by its surname, and no other seeded
        // name, hence "2 found".
        waitFor(() -> "2 found".equals(search.totalContactText.getText().toString()));
        assertTrue(texts(search.contactsList).containsAll(List.of("Ann Lee", "Carl Dane")));
        // Submitting from the keyboard is what stores the query as a recent search.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search.historyRecycler).contains("an"));

        // A second instance built from the same intent still lists "an", so recents outlive the
        // first activity.
        SearchActivity again = search(open);
        waitFor(() -> texts(again.historyRecycler).contains("an"));
        click(again.historyRecycler, "an");
        assertEquals("an", again.searchInput.getText().toString());
        waitFor(() -> texts(again.contactsList).contains("Carl Dane"));
        // Tapping the photo opens the detail screen for result 100 and also records the contact in
        // recents. Its ivClose then removes only that entry and leaves "an".
        row(again.contactsList, "Carl Dane").findViewById(ViewIds.user_img).performClick();
        ShadowActivity.IntentForResult started = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        Intent detail = started.intent;
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("model").contains("Carl Dane"));
        waitFor(() -> texts(again.historyRecycler).contains("Carl Dane"));
        row(again.historyRecycler, "Carl Dane").findViewById(ViewIds.ivClose).performClick();
        waitFor(() -> !texts(again.historyRecycler).contains("Carl Dane"));
        assertTrue(texts(again.historyRecycler).contains("an"));
    }

    @Test
    public void tabSearchBoxAndSavedAccount() throws Exception {
        MainActivity main = contactsTab();
        // ivSearchSelect shows the in-tab search box. "bo" matches only Bob Stone, and closeButton
        // brings the full list back.
        main.findViewById(ViewIds.ivSearchSelect).performClick();
        MainActivity.contactsFragment.searchInput.setText("bo");
        waitFor(() -> !list(main).contains("Carl Dane"));
        assertTrue(list(main).contains("Bob Stone"));
        MainActivity.contactsFragment.closeButton.performClick();
        waitFor(() -> list(main).contains("Carl Dane"));

        // The account is written straight to the preferences, then the static state is reset, so
        // the new MainActivity reads it at startup. Ann's account holds Ann Lee and Carl Dane but
        // not Bob Stone.
        BoloApplication.instance.prefsEditor.putString("accountType", "ann@gmail.com").commit();
        freshProcess();
        MainActivity next = contactsTab();
        assertFalse(list(next).contains("Bob Stone"));
        assertTrue(list(next).contains("Ann Lee"));
    }

    @Test
    public void backLeavesSelectionFirstThenFeedbackAndExitButtons() {
        MainActivity main = contactsTab();
        longClick(MainActivity.contactsFragment.contactsList, "Ann Lee");
        // While a selection is active, back only leaves selection mode: no dialog, the select
        // toolbar is hidden and the selected items are cleared.
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.findViewById(ViewIds.selectTool).getVisibility());
        assertTrue(main.contactSelectedItems.isEmpty());

        main.onBackPressed();
        // The second press shows the rating dialog. btnNotReally opens a mailto intent whose text
        // begins with the app version, and the test then expects the exit dialog on the next
        // press.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btnNotReally).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App version - "));
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // btnNo dismisses without finishing, and the next press shows that same dialog object
        // again.
        exit.findViewById(ViewIds.btnNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(exit.isShowing());

        // Clearing isRating brings the rating dialog back; closing it with ivClose finishes the
        // activity.
        BoloApplication.instance.putBooleanPref("isRating", false);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ivClose).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchMissesByNumberAndDuplicates() {
        // Opens search directly, with no contacts tab behind it.
        SearchActivity search = search(new Intent(app, SearchActivity.class));
        // No seeded name contains "zzz", so the no-result text shows and the list is hidden.
        search.searchInput.setText("zzz");
        waitFor(() -> "No result found".equals(search.noResultText.getText().toString()));
        assertFalse(search.contactsList.isShown());
        // Only Bob has the number 5551002, so digits are matched against numbers.
        search.searchInput.setText("5551002");
        waitFor(() -> "1 found".equals(search.totalContactText.getText().toString()));
        assertTrue(texts(search.contactsList).contains("Bob Stone"));
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> texts(search.historyRecycler).contains("5551002"));
        // Holds the current adapter so that the wait can detect the reload that follows a repeated
        // submit. The count then stays 1, so the same query is not stored twice.
        Object recents = search.historyRecycler.getAdapter();
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.historyRecycler.getAdapter() != recents);
        assertEquals(1, search.historyRecycler.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchRowOpenedAfterAnOffScreenOneClosesOnItsSecondTap() {
        // Adds Zed 10 to Zed 29, numbered 5552010 to 5552029, twenty rows in all.
        for (int i = 10; i < 30; i++) {
            Phone.contact("Zed " + i).number("55520" + i).add();
        }
        SearchActivity search = search(new Intent(app, SearchActivity.class));
        search.searchInput.setText("zed");
        waitFor(() -> "20 found".equals(search.totalContactText.getText().toString()));
        // Zed 10 is expanded and then scrolled out of view, so its row can be recycled before Zed
        // 29 is opened and tapped again.
        click(search.contactsList, "Zed 10");
        search.contactsList.scrollToPosition(19);
        waitFor(() -> find(search.contactsList, "Zed 29", true) != null && find(search.contactsList, "Zed 10", true) == null);
        click(search.contactsList, "Zed 29");
        click(search.contactsList, "Zed 29");
        View options = row(search.contactsList, "Zed 29").findViewById(ViewIds.optionIcon);
        // Gives any collapse step a full second to finish before the icon is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, options.getVisibility());
    }

    /** Starts the search screen and waits until its contacts and recent searches are loaded. */
    private static SearchActivity search(Intent intent) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(() -> search.adapter != null && search.historyRecycler.getAdapter() != null);
        return search;
    }

    /** The app's static state starts over, as in a new process. */
    private static void freshProcess() throws Exception {
        AdUtils.contacts = new ArrayList();
        AdUtils.favoriteContacts = new ArrayList();
        ContactListFragment.contactsTask = null;
        DatabaseHolder.instance = null;
        // These loader singletons keep their instance in a static field that is not public, so it
        // is cleared through reflection; set(null, null) writes the static field.
        for (Class<?> c : new Class<?>[]{ContactLoaderBuilder.class, SearchContactLoadBuilder.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static List<String> names() {
        List<String> out = new ArrayList<>();
        // Sorted by display_name, this listing does not depend on the app's own ordering.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{"display_name"}, null, null, "display_name")) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private String read(Uri uri) throws Exception {
        // Reads the whole stream and decodes it as UTF-8 so vCard fields can be matched as text.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void click(View root, String text) {
        View v = find(root, text, true);
        // The matched text view usually has no listener of its own, so the walk climbs to the
        // nearest ancestor that has one, such as the row container.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static void longClick(View root, String text) {
        View v = find(root, text, true);
        // Climbs to the nearest long-clickable ancestor, which is the view that starts selection
        // mode.
        while (!v.isLongClickable()) {
            v = (View) v.getParent();
        }
        v.performLongClick();
        settle();
    }

    private static View row(View root, String text) {
        View v = find(root, text, true);
        // Climbs to the recycler's direct child, the whole row, so that row-level ids such as
        // optionIcon or ivClose can be looked up.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void waitFor(BooleanSupplier condition) {
        // Fails with "timed out" when poll returns false.
        assertTrue("timed out", poll(condition, 500, 20, 10));
    }

    private static void settle() {
        // Runs the main-looper work that is due within 20 ms, so posted callbacks from a tap have
        // run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown views with non-empty text are collected, depth first, so hidden rows are left
        // out and the order follows the view tree. contactsTabShowsSectionsWithFavouriteFirst
        // relies on that order.
        if (view != null && view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
