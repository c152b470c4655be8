/*
 * Builds the account list and its adapter once, in the constructor. Accounts are read only when
 * READ_PHONE_STATE is granted, and a denied permission, a SecurityException or a null result all
 * leave the list empty rather than failing. The list is filled before the adapter is made from it,
 * and the call that a pick applies to is set on the adapter only after it exists.
 */
package y5;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.activity.SimChooseActivity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import java.util.ArrayList;
import java.util.List;

import contacts.list.SimChooseAdapter;

/**
 * Lists the phone accounts (SIMs) a call can go out on, for SimChooseActivity: the adapter shows
 * TelecomManager's call-capable accounts, and a pick applies to callModel.
 */
public final class SimChooseHelper {
    public final SimChooseActivity activity;
    public final CallModel callModel;
    public final List<PhoneAccountHandle> accounts = new ArrayList<>();
    public SimChooseAdapter adapter;

    public SimChooseHelper(SimChooseActivity activity, CallModel callModel) {
        this.activity = activity;
        this.callModel = callModel;
        // Checking first keeps the account query from running without the permission; the catch
        // below still turns a SecurityException into an empty list.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
                List<PhoneAccountHandle> handles = telecomManager.getCallCapablePhoneAccounts();
                if (handles != null) {
                    accounts.addAll(handles);
                }
            } catch (SecurityException ignored) {
            }
        }
        adapter = new SimChooseAdapter(activity, accounts);
        adapter.selectedCall = callModel;
    }
}
