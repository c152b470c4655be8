package com.zentarel.phonecontacts.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.CallLog.Calls;
import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.SearchContactLoadBuilder;
import com.zentarel.phonecontacts.addressbook.service.block.BlockCallService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowCallScreeningService;
import org.robolectric.shadows.ShadowDialog;

import app.call.res.ViewIds;
import app.contacts.data.DatabaseHolder;
import app.contacts.data.SpeedDialModel;
import app.observer.CallLogObserver;
import prefs.PrefsManager;
import testsupport.Phone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BlockJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.instance = null;
        ContactLoaderBuilder.endContactLoad(ContactLoaderBuilder.getInstance(app, null));
        ContactLoaderBuilder.getInstance(app, null).clearContacts();
        SearchContactLoadBuilder.finishLoad(SearchContactLoadBuilder.getInstance(app, null));
        SearchContactLoadBuilder.getInstance(app, null).clearContacts();
        Phone.register();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
    }

    @Test
    public void speedDialSlotIsStoredListedOpenedAndDeleted() throws Exception {
        Phone.contact("Ann Lee").number("5551234").add();
        SpeedDialActivity speed = Robolectric.buildActivity(SpeedDialActivity.class).setup().visible().get();
        click(speed.spinLayout);
        RecyclerView slots = speed.popupWindow.getContentView().findViewById(ViewIds.rVNumbers);
        layout(slots);
        click(rowWith(slots, "3"));
        assertEquals("3", speed.spinNumberView.getText().toString());

        speed.numberEditText.setText("ann");
        await(() -> rowWith(speed.contactsRecycler, "Ann Lee") != null);
        click(rowWith(speed.contactsRecycler, "Ann Lee"));
        await(() -> rowWith(speed.dialNumbersView, "Ann Lee") != null);
        View row = rowWith(speed.dialNumbersView, "Ann Lee");
        assertEquals("3", text(row, ViewIds.tvCount));
        assertEquals("5551234", text(row, ViewIds.txtNumber));

        click(row);
        await(() -> shadowOf(speed).peekNextStartedActivity() != null);
        Intent detail = shadowOf(speed).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ann Lee", new Gson().fromJson(detail.getStringExtra("model"), ContactModel.class).getName());

        click(row.findViewById(ViewIds.ivDelete));
        await(() -> rowWith(speed.dialNumbersView, "Ann Lee") == null);
        assertNull(slot("3"));
    }

    @Test
    public void speedDialPickedContactReplacesTheSlotsContact() throws Exception {
        SpeedDialActivity speed = Robolectric.buildActivity(SpeedDialActivity.class).setup().visible().get();
        click(speed.findViewById(ViewIds.ivContact));
        Intent pick = shadowOf(speed).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("speedDial", pick.getStringExtra("flagType"));
        pickResult(speed, pick, "Ann Lee", "5551234");
        await(() -> rowWith(speed.dialNumbersView, "Ann Lee") != null);
        pickResult(speed, pick, "Bob Stone", "5559876");
        await(() -> rowWith(speed.dialNumbersView, "Bob Stone") != null);
        assertEquals(1, speed.dialNumbersView.getAdapter().getItemCount());
        assertEquals("5559876", slot("1").getNumber());
    }

    private static void pickResult(SpeedDialActivity speed, Intent pick, String name, String number) {
        ContactModel model = new ContactModel();
        model.setName(name);
        model.setDisplayNumber(number);
        shadowOf(speed).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("model", new Gson().toJson(model)));
    }

    private SpeedDialModel slot(String dialNo) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> DatabaseHolder.getDatabase(app).database.speedDialDao().findByDialNo(dialNo)).get();
    }

    private static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list row (direct child of a list, at any depth below list) showing this text. */
    private static View rowWith(View list, String text) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View row = rv.getChildAt(i);
                if (row.getVisibility() == View.VISIBLE && (has(row, text))) {
                    View inner = nested(row, text);
                    return inner != null ? inner : row;
                }
            }
            return null;
        }
        return null;
    }

    private static View nested(View row, String text) {
        if (row instanceof RecyclerView) {
            return rowWith(row, text);
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View found = nested(((ViewGroup) row).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }
}
