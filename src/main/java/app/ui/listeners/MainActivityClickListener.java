/*
 * Handles every click on the main screen through one listener type, choosing its behaviour from an
 * integer action code fixed at construction. The code covers the call-filter bottom sheet, tab
 * switching, the default-dialer request, exit-dialog buttons, selection toggling, vCard sharing,
 * delete confirmation, search, the consent request and the per-tab overflow menus. Nearly all
 * state lives on the host activity: the listener reads and writes its public fields (check icons,
 * pending counters, dialogs, popup, view pager) rather than keeping its own. Some branches create
 * further instances of this class or of the dialog and menu listeners, passing the activity or
 * this listener, so those listeners can reach the same state.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.call.fragment.ContactListFragment;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.calllog.CallHistoryFragment;
import app.common.AppUtils;
import app.common.CallFlags;
import consent.ConsentParams;
import consent.ConsentRequestBuilder;
import app.contacts.search.ContactSearchView;
import app.device.CallUtils;
import contacts.list.ContactSectionAdapter;

import java.util.ArrayList;

/**
 * Immutable apart from the shared activity; the same class serves many views, so a view's
 * behaviour depends only on the action code it was built with.
 */
public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 18 have dedicated cases and any other value opens
     * the overflow menu for the current tab.
     */
    public final int action;
    /**
     * Host screen whose public fields and methods every branch reads or mutates; the listener
     * holds no other state.
     */
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        // Each case returns on its own, so no case falls through into the next.
        switch (action) {
            // Bottom sheet for choosing which calls to show
            case 0: {
                // Check icons are stored on the activity rather than locally so that the row
                // listeners created below (codes 6 to 9) and resetCheckIcons can update them after
                // this method returns.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                bottomSheetDialog.setContentView(R.layout.dialog_calltoshow);
                LinearLayoutCompat linAllCalls = (LinearLayoutCompat) bottomSheetDialog.findViewById(ViewIds.linAllCalls);
                activity.checkIconOne = (AppCompatImageView) bottomSheetDialog.findViewById(ViewIds.ivAllCalls);
                LinearLayoutCompat linMissedCall = (LinearLayoutCompat) bottomSheetDialog.findViewById(ViewIds.linMissedCall);
                activity.checkIconTwo = (AppCompatImageView) bottomSheetDialog.findViewById(ViewIds.ivMissedCall);
                LinearLayoutCompat linOutgoing = (LinearLayoutCompat) bottomSheetDialog.findViewById(ViewIds.linOutgoing);
                activity.checkIconThree = (AppCompatImageView) bottomSheetDialog.findViewById(ViewIds.ivOutgoing);
                LinearLayoutCompat linIncoming = (LinearLayoutCompat) bottomSheetDialog.findViewById(ViewIds.linIncoming);
                activity.checkIconFour = (AppCompatImageView) bottomSheetDialog.findViewById(ViewIds.ivIncoming);
                View txtCancel = bottomSheetDialog.findViewById(ViewIds.tvCancel);
                txtCancel.setOnClickListener(new ConfirmDialogClickListener(activity, bottomSheetDialog, 0));
                View txtOk = bottomSheetDialog.findViewById(ViewIds.tvOK);
                txtOk.setOnClickListener(new ConfirmDialogClickListener(activity, bottomSheetDialog, 1));
                // The saved filter maps 0 to all calls, 1 to incoming, 2 to outgoing and 3 to
                // missed. It is copied into spareCount so the sheet starts from the saved choice,
                // and the row clicks change only spareCount until OK or Cancel is handled.
                int callToShow = BoloApplication.instance.getIntPref("callToShow");
                activity.spareCount = callToShow;
                // Any saved value outside 0 to 3 leaves every icon as it was, so no row appears
                // checked.
                if (callToShow == 0) {
                    activity.resetCheckIcons();
                    activity.checkIconOne.setImageResource(R.drawable.ic_check_filter);
                } else if (callToShow == 1) {
                    activity.resetCheckIcons();
                    activity.checkIconFour.setImageResource(R.drawable.ic_check_filter);
                } else if (callToShow == 2) {
                    activity.resetCheckIcons();
                    activity.checkIconThree.setImageResource(R.drawable.ic_check_filter);
                } else if (callToShow == 3) {
                    activity.resetCheckIcons();
                    activity.checkIconTwo.setImageResource(R.drawable.ic_check_filter);
                }
                // Row codes follow the same numbering as the preference: 6 gives spareCount 0, 7
                // gives 1, 8 gives 2 and 9 gives 3.
                linAllCalls.setOnClickListener(new MainActivityClickListener(activity, 6));
                linIncoming.setOnClickListener(new MainActivityClickListener(activity, 7));
                linOutgoing.setOnClickListener(new MainActivityClickListener(activity, 8));
                linMissedCall.setOnClickListener(new MainActivityClickListener(activity, 9));
                bottomSheetDialog.show();
                return;
            }
            case 1: {
                // Requests the default-dialer role only when the app does not already hold it;
                // otherwise the click does nothing.
                if (!AppUtils.isDefaultDialer(activity)) {
                    AppUtils.requestDefaultDialer(activity);
                    return;
                }
                return;
            }
            case 2: {
                // Opens the dialer with an empty number.
                CallFlags.launchDialer(activity, "");
                return;
            }
            case 3: {
                // Codes 3, 4 and 5 select pages 0, 1 and 2; elsewhere page 0 is the dialer, 1 the
                // call history and 2 the contacts.
                activity.viewPager.setCurrentItem(0);
                return;
            }
            case 4: {
                activity.viewPager.setCurrentItem(1);
                return;
            }
            case 5: {
                activity.viewPager.setCurrentItem(2);
                return;
            }
            case 6: {
                // Clearing all icons first keeps exactly one row checked; for example, tapping
                // incoming after all calls leaves only icon four checked and spareCount at 1.
                activity.resetCheckIcons();
                activity.checkIconOne.setImageResource(R.drawable.ic_check_filter);
                activity.spareCount = 0;
                return;
            }
            case 7: {
                activity.resetCheckIcons();
                activity.checkIconFour.setImageResource(R.drawable.ic_check_filter);
                activity.spareCount = 1;
                return;
            }
            case 8: {
                activity.resetCheckIcons();
                activity.checkIconThree.setImageResource(R.drawable.ic_check_filter);
                activity.spareCount = 2;
                return;
            }
            case 9: {
                activity.resetCheckIcons();
                activity.checkIconTwo.setImageResource(R.drawable.ic_check_filter);
                activity.spareCount = 3;
                return;
            }
            case 10: {
                // Dismissing before finishAffinity closes the exit dialog while its window still
                // exists; finishAffinity then finishes this activity and those below it in the
                // same task.
                activity.exitDialog.dismiss();
                activity.finishAffinity();
                return;
            }
            // Toggle the selection state of the current tab's list
            case 11: {
                // selectedKeypadCount and selectedContactCount flip between 1 (check icon shown)
                // and 2 (uncheck icon shown); a value other than 1 is treated like 2 and becomes
                // 1. On the dialer page nothing happens.
                if (activity.viewPager.getCurrentItem() == 1) {
                    if (activity.selectedKeypadCount == 1) {
                        activity.selectedKeypadCount = 2;
                        activity.selectImage.setImageResource(R.drawable.ic_uncheck);
                    } else {
                        activity.selectedKeypadCount = 1;
                        activity.selectImage.setImageResource(R.drawable.ic_check_filter);
                    }
                    // Each link in the chain fragment, view helper, adapter may be null before the
                    // page is created; the icon and counter still toggle, but the list is not
                    // redrawn.
                    CallHistoryFragment callHistoryFragment = MainActivity.historyFragment;
                    if (callHistoryFragment != null) {
                        ContactSearchView contactSearchView = callHistoryFragment.viewHelper;
                        if (contactSearchView != null) {
                            RecyclerView.Adapter historyTask = contactSearchView.adapter;
                            if (historyTask != null) {
                                // defaultSubId is reset to -1 before the adapter redraws, so every
                                // rebound row sees that value.
                                ContactUtils.defaultSubId = -1;
                                historyTask.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } else if (activity.viewPager.getCurrentItem() == 2) {
                    if (activity.selectedContactCount == 1) {
                        activity.selectedContactCount = 2;
                        activity.selectImage.setImageResource(R.drawable.ic_uncheck);
                    } else {
                        activity.selectedContactCount = 1;
                        activity.selectImage.setImageResource(R.drawable.ic_check_filter);
                    }
                    ContactListFragment contactListFragment = MainActivity.contactsFragment;
                    if (contactListFragment != null) {
                        ContactSectionAdapter contactsTask = ContactListFragment.contactsTask;
                        if (contactsTask != null) {
                            // The adapter's sections are reassigned from the fragment before
                            // refresh, and the index is rebuilt afterwards so it matches the
                            // refreshed list.
                            contactsTask.sections = contactListFragment.sectionedContacts;
                            contactsTask.refresh();
                            contactListFragment.buildIndex();
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 12: {
                // Code 12 closes the exit dialog and keeps the activity running, unlike code 10.
                activity.exitDialog.dismiss();
                return;
            }
            // Share the selected contacts as vCards
            case 13: {
                // Builds one vCard URI per selected contact and sends them all in a single share
                // intent.
                ArrayList<Uri> uris = new ArrayList<>();
                activity.contactSelectedItems.size();
                for (int i = 0; i < activity.contactSelectedItems.size(); i++) {
                    // Each contact is resolved in two steps: CallUtils finds a contact ID from the
                    // model's display number, then this query reads that contact's lookup key,
                    // which is what the vCard URI is built from.
                    Cursor idCursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                                                                          new String[]{ContactsContract.Contacts.LOOKUP_KEY},
                                                                          ContactsContract.Contacts._ID + " = " + CallUtils.lookupContactId(activity.getContentResolver(), ((ContactModel) activity.contactSelectedItems.get(i)).getDisplayNumber()),
                                                                          null, null);
                    String id = "";
                    // If no row matches, id stays empty and a URI with that empty key is still
                    // added to the list.
                    if (idCursor.moveToFirst()) {
                        id = idCursor.getString(0);
                    }
                    idCursor.close();
                    Uri vCardFileUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, id);
                    uris.add(vCardFileUri);
                    // The intent is built on the last pass so it carries every URI; with two
                    // selected items, pass 0 adds the first URI and pass 1 adds the second and
                    // sends both. With no selected items the loop never runs, so no intent is sent
                    // and selection mode stays on.
                    if (i == activity.contactSelectedItems.size() - 1) {
                        // The ad manager flag is set before the share screen opens, and selection
                        // mode ends right after the activity starts.
                        activity.adManager.setAppOn(true);
                        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        emailIntent.setType("text/x-vcard");
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Contact");
                        activity.startActivity(emailIntent);
                        activity.exitSelectionMode();
                    }
                }
                return;
            }
            // Confirm deleting the selected contacts or clearing the selected history
            case 14: {
                // Selected contacts take precedence: the history dialog appears only when no
                // contact is selected, and when both lists are empty nothing is shown.
                if (activity.contactSelectedItems.size() > 0) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    bottomSheetDialog.setContentView(R.layout.confirm_block_view);
                    AppCompatTextView title = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.title);
                    title.setText(activity.getString(R.string.title_delete_contact));
                    AppCompatTextView message = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.message);
                    message.setText(activity.getString(R.string.contact_deleted));
                    AppCompatTextView cancel = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.cancel);
                    // The dialog listeners receive this listener, not the activity, and use codes
                    // 0 and 1 for the contact dialog and 2 and 3 for the history dialog, so one
                    // listener type can tell the two dialogs and their buttons apart.
                    cancel.setOnClickListener(new DeleteDialogClickListener(this, bottomSheetDialog, 0));
                    AppCompatTextView block = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.block);
                    block.setText(activity.getString(R.string.delete));
                    block.setOnClickListener(new DeleteDialogClickListener(this, bottomSheetDialog, 1));
                    bottomSheetDialog.show();
                    return;
                } else if (activity.historySelectedItems.size() > 0) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    bottomSheetDialog.setContentView(R.layout.confirm_block_view);
                    // Uses the same confirm layout as the contact branch, with only the title,
                    // message and button text changed.
                    TextView title = (TextView) bottomSheetDialog.findViewById(ViewIds.title);
                    title.setText(activity.getString(R.string.title_clear_history));
                    TextView message = (TextView) bottomSheetDialog.findViewById(ViewIds.message);
                    message.setText(activity.getString(R.string.clear_history_1));
                    TextView cancel = (TextView) bottomSheetDialog.findViewById(ViewIds.cancel);
                    cancel.setOnClickListener(new DeleteDialogClickListener(this, bottomSheetDialog, 2));
                    TextView block = (TextView) bottomSheetDialog.findViewById(ViewIds.block);
                    block.setText(activity.getString(R.string.clear));
                    block.setOnClickListener(new DeleteDialogClickListener(this, bottomSheetDialog, 3));
                    bottomSheetDialog.show();
                    return;
                } else {
                    return;
                }
            }
            case 15: {
                // Routes the click through the activity's normal back handling, so any back logic
                // defined there applies.
                activity.onBackPressed();
                return;
            }
            // Show the search field of the current tab
            case 16: {
                // The app bar collapses at once, without animation, before the search field is
                // shown.
                activity.appBarLayout.setExpanded(false, false);
                // On the contacts page, a missing fragment returns early, but a missing search
                // layout or input is only skipped, and the keyboard mode below is still set.
                if (activity.viewPager.getCurrentItem() == 2) {
                    ContactListFragment contactListFragment = MainActivity.contactsFragment;
                    if (contactListFragment == null) {
                        return;
                    }
                    if (contactListFragment.searchLayout != null) {
                        contactListFragment.searchLayout.setVisibility(View.VISIBLE);
                    }
                    if (MainActivity.contactsFragment.searchInput != null) {
                        MainActivity.contactsFragment.searchInput.requestFocus();
                    }
                } else if (activity.viewPager.getCurrentItem() == 1) {
                    CallHistoryFragment callHistoryFragment = MainActivity.historyFragment;
                    if (callHistoryFragment == null) {
                        return;
                    }
                    ContactSearchView contactSearchView = callHistoryFragment.viewHelper;
                    // On the history page, a missing fragment, helper or search layout returns
                    // before the keyboard mode is set; the input is focused only when the layout
                    // exists.
                    if (contactSearchView == null) {
                        return;
                    }
                    if (contactSearchView.searchLayout != null) {
                        MainActivity.historyFragment.viewHelper.searchLayout.setVisibility(View.VISIBLE);
                        MainActivity.historyFragment.viewHelper.searchInput.requestFocus();
                    } else {
                        return;
                    }
                } else {
                    // On the dialer page the app bar is still collapsed, but no search field is
                    // shown and the keyboard mode is unchanged.
                    return;
                }
                // Requests the soft keyboard for the window after focus has moved to the search
                // input.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                return;
            }
            case 17: {
                // Opens the separate search screen, unlike code 16, which searches within the
                // current tab.
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
            }
            case 18: {
                // The built request is stored on the activity as localStore and shown at once; the
                // builder and the show call each get their own BillingListener instance.
                ConsentRequestBuilder builder = new ConsentRequestBuilder(activity);
                ConsentParams consentParams = new ConsentParams();
                consentParams.enabled = true;
                builder.params = new ConsentParams(consentParams.accepted);
                builder.listener = new BillingListener(activity);
                activity.localStore = builder.build();
                activity.localStore.show(new BillingListener(activity));
                return;
            }
            // Overflow menu for the current tab
            default: {
                // Runs for any action code not matched above. Each tab gets its own menu layout,
                // and the menu listeners get this listener with codes 0 and 1 on the dialer, 2 and
                // 3 on history, and 4 and 5 on contacts.
                if (activity.viewPager.getCurrentItem() == 0) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.menu_dialer, null);
                    AppCompatTextView speedDial = (AppCompatTextView) customView.findViewById(ViewIds.txtSpeedDial);
                    speedDial.setOnClickListener(new MainMenuClickListener(this, 0));
                    AppCompatTextView settings = (AppCompatTextView) customView.findViewById(ViewIds.tvSetting);
                    settings.setOnClickListener(new MainMenuClickListener(this, 1));
                    // The final true makes the popup focusable, so it takes input and can be
                    // dismissed by a touch outside it.
                    activity.popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                } else if (activity.viewPager.getCurrentItem() == 1) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.menu_clear, null);
                    AppCompatTextView speedDial = (AppCompatTextView) customView.findViewById(ViewIds.txtClearHistory);
                    speedDial.setOnClickListener(new MainMenuClickListener(this, 2));
                    AppCompatTextView settings = (AppCompatTextView) customView.findViewById(ViewIds.tvSetting);
                    settings.setOnClickListener(new MainMenuClickListener(this, 3));
                    activity.popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                } else {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customView = inflater.inflate(R.layout.menu_main, null);
                    // On the contacts page the account-list entry is kept on the activity as
                    // spareTabText so other code can reach it while the menu is open.
                    activity.spareTabText = (AppCompatTextView) customView.findViewById(ViewIds.btnAccountList);
                    activity.spareTabText.setOnClickListener(new MainMenuClickListener(this, 4));
                    AppCompatTextView settings = (AppCompatTextView) customView.findViewById(ViewIds.tvSetting);
                    settings.setOnClickListener(new MainMenuClickListener(this, 5));
                    activity.popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                }
                // Anchors the popup to the clicked view, shifted 130 pixels up from its default
                // position below that view.
                activity.popupWindow.showAsDropDown(v, 0, -130);
            }
        }
    }
}
