/*
 * Handles taps on rows of several list adapters with one listener class. The constructor fixes an
 * action id, the adapter that built the row and that row's item, and onClick casts both to the
 * types the id expects before running the action. The actions reach into screens held by the
 * adapters, such as the dialer fragment, the speed dial activity and the SIM chooser activity, or
 * into shared singletons like CallManager and PrefsManager. A target or payload of the wrong type
 * for its id fails with ClassCastException when the row is tapped, not when the listener is built.
 */
package contacts.list;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telecom.PhoneAccount;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.call.CallManager;
import app.call.fragment.DialerFragment;
import app.call.res.ContactUtils;
import app.click.AppLauncher;
import app.common.AppUtils;
import prefs.PrefsManager;
import app.task.PermissionUtils;
import app.ui.listeners.SpeedDialHolder;
import app.util.TaskRunnable;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.models.StorageModel;
import com.zentarel.phonecontacts.addressbook.models.VideoCallSettingModel;

import contacts.base.ClickActionListener;
import dialer.keypad.CallApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The adapter chooses this when it binds the row; ids 0 to 5 each have their own branch, and
     * any other value falls to the video settings branch.
     */
    public final int actionId;
    public final RecyclerView.Adapter target;
    public final Object payload;

    public ActionClickListener(RecyclerView.Adapter target, Object payload, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void onClick(View v) {
        // Pairs by actionId: 0 ContactsAdapter/ContactModel, 1 CallListAdapter/CallModel, 2
        // CallHistoryAdapter (keypad suggestions)/ContactModel, 3 SimChooseAdapter/PhoneAccount, 4
        // adapters.ContactAdapter/ContactModel, 5 StorageAdapter/StorageModel. Any other id expects
        // VideoSettingsAdapter/VideoCallSettingModel.
        switch (actionId) {
            case 0: {
                ((ClickActionListener) ((ContactsAdapter) target).callback).onItemClick((ContactModel) payload);
                break;
            }
            case 1: {
                ((CallModel) payload).getCall().disconnect();
                AppUtils.vibrateDevice(((CallListAdapter) target).context);
                break;
            }
            case 2: {
                // The history adapter keeps its hosting dialer fragment in a field named
                // recyclerView, so that field is cast here.
                DialerFragment dialerFragment = (DialerFragment) ((CallHistoryAdapter) target).recyclerView;
                ContactModel contactModel = (ContactModel) payload;

                // If the keypad is hidden, it slides into view and the main activity's dialpad
                // image is hidden, so the chosen number lands in a visible keypad.
                if (dialerFragment.dialerLayout.getVisibility() == View.GONE) {
                    app.util2.AppUtils.slideInShow(dialerFragment.dialerLayout);
                    if (MainActivity.instance.dialpadImage != null)
                        MainActivity.instance.dialpadImage.setVisibility(View.GONE);
                }

                dialerFragment.numberBox.setText(contactModel.getDisplayNumber());
                // Moves the cursor to the end of the new text, then reruns the search so the
                // suggestions follow the chosen number.
                dialerFragment.numberBox.setSelection(dialerFragment.numberBox.getText().toString().length());
                dialerFragment.refreshSearch();
                break;
            }


            case 3: {
                CallManager callManager = CallManager.instance;
                // With no live CallManager, the tap does nothing and the chooser stays open.
                if (callManager != null) {
                    callManager.selectPhoneAccount(((PhoneAccount) payload).getAccountHandle(), ((SimChooseAdapter) target).selectedCall);
                    // Once the account is chosen, the chooser activity is finished and removed
                    // from recent tasks, if the adapter still holds it.
                    if (((SimChooseAdapter) target).activity != null)
                        ((SimChooseAdapter) target).activity.finishAndRemoveTask();
                }
                break;
            }
            case 4: {
                SpeedDialHolder speedDialHolder = (SpeedDialHolder) ((adapters.ContactAdapter) target).holder;
                ContactModel contactModel = (ContactModel) payload;
                SpeedDialActivity activity = speedDialHolder.activity;
                // Records the chosen contact on the activity, clears any typed number and hides
                // the contact list before loading starts.
                activity.selectedContact = contactModel;
                activity.numberEditText.setText("");
                activity.contactsLayout.setVisibility(View.GONE);
                if (activity.selectedContact != null) {
                    // Load the chosen contact in the background and report back on the main thread
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new TaskRunnable(17, activity, handler));
                    // shutdown lets the one queued task finish and then lets the thread end, so
                    // each tap uses one short-lived thread.
                    executor.shutdown();
                }
                break;
            }
            case 5: {
                StorageModel storageModel = (StorageModel) payload;

                // Account types are compared ignoring case, and two spellings map to the business
                // package; a type that matches none of the three names does nothing.
                if (storageModel.getAccountType().equalsIgnoreCase("whatsapp")) {
                    ContactUtils.openWhatsApp(((StorageAdapter) target).activity, storageModel.getCallNumber(), "com.whatsapp");
                } else if (storageModel.getAccountType().equalsIgnoreCase("whatsapp business") ||
                        storageModel.getAccountType().equalsIgnoreCase("business whatsapp")) {
                    ContactUtils.openWhatsApp(((StorageAdapter) target).activity, storageModel.getCallNumber(), "com.whatsapp.w4b");
                } else if (storageModel.getAccountType().equalsIgnoreCase("meet")) {
                    AppLauncher.openMeet(((StorageAdapter) target).activity, storageModel.getCallNumber());
                }

                break;
            }
            default: {
                VideoSettingsAdapter videoSettingsAdapter = (VideoSettingsAdapter) target;
                // Without a host, the tap is ignored and nothing is stored.
                if (videoSettingsAdapter.host != null) {
                    // valueOf throws IllegalArgumentException when the model id matches no CallApp
                    // constant.
                    CallApp callApp = CallApp.valueOf(((VideoCallSettingModel) payload).getId());
                    // Persist the chosen video call app
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    ((SharedPreferences.Editor) prefsManager.editor).putString("_v_app", callApp.toString());
                    ((SharedPreferences.Editor) prefsManager.editor).commit();
                    // selectedApp is reloaded through PermissionUtils rather than set directly
                    // from callApp, and notifyDataSetChanged then rebinds every row against it.
                    videoSettingsAdapter.selectedApp = PermissionUtils.loadCallApp();
                    videoSettingsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
