/*
 * Reacts to text edits on many screens through one TextWatcher class, where kind chooses both the
 * class target is cast to and what the edit does. onTextChanged handles kinds 0, 1 and 8, and
 * treats every kind outside 0 to 8 as a DialpadViewHolder. afterTextChanged handles kinds 2
 * through 7, and each kind does nothing in the other callback. Kinds 2, 3, 5 and 7 follow one
 * pattern. Non-empty text is stored, pushed to the adapter and filtered when an adapter exists,
 * and the clear or close button is shown. Empty text resets the query, hides that button and the
 * keyboard, and clears focus.
 */
package app.contacts.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

import app.ads.AdUtils;
import app.call.fragment.ContactListFragment;
import app.call.fragment.DialerFragment;
import app.common.AppUtils;
import contacts.list.BlockContactListAdapter;
import contacts.list.CallHistoryAdapter;
import contacts.list.ContactListAdapter;
import contacts.list.ContactSectionAdapter;
import contacts.list.SectionedContactAdapter;
import dialer.keypad.DialpadViewHolder;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    /**
     * kind has to match the class of target, because each branch casts target without a check and
     * a mismatch throws ClassCastException on the first edit.
     */
    public SearchTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        boolean enabled;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 calls setQuery on every change, so each non-empty change can start a new
            // background filter in ContactSearchView once its adapter exists.
            case 0:
                ((ContactSearchView) target).setQuery(charSequence.toString());
                return;
            case 1:
                ActivityBlockCallList button = (ActivityBlockCallList) target;
                // The button stays enabled while any text remains and is dimmed and disabled when
                // the text is empty.
                if (charSequence.length() > 0) {
                    View view = button.addNumberButton;
                    view.setAlpha(1.0f);
                    enabled = true;
                } else {
                    button.addNumberButton.setAlpha(0.3f);
                    enabled = false;
                }
                button.addNumberButton.setEnabled(enabled);
                return;
            case 8:
                DialerFragment dialerFragment = (DialerFragment) target;
                dialerFragment.updateViewState();
                return;
            case 4:
            case 5:
            case 6:
            case 3:
            case 2:
            case 7:
                // These kinds act in afterTextChanged instead.
                return;
            // The backspace button shows only while there is text, so "5" shows it and "" hides
            // it.
            default:
                ((DialpadViewHolder) target).backspaceButton.setVisibility(charSequence.length() <= 0 ? View.GONE : View.VISIBLE);
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable charSequence) {
        switch (this.kind) {
            case 2:
                ActivityContactList activityContactList = (ActivityContactList) this.target;
                if (charSequence.length() > 0) {
                    String text = charSequence.toString();
                    activityContactList.searchQuery = text;
                    BlockContactListAdapter adapter = activityContactList.contactAdapter;
                    if (adapter != null) {
                        adapter.searchText = text;
                        // Filtering needs the adapter; with none yet, only searchQuery and the
                        // close button change.
                        activityContactList.filterContacts(text, activityContactList.loadedContacts);
                    }
                    activityContactList.closeButton.setVisibility(View.VISIBLE);
                } else {
                    // An empty field, for example after the close button clears it, also hides the
                    // keyboard and drops focus.
                    activityContactList.searchQuery = "";
                    if (activityContactList.contactAdapter != null) {
                        activityContactList.contactAdapter.searchText = null;
                        activityContactList.filterContacts(activityContactList.searchQuery, activityContactList.loadedContacts);
                    }
                    activityContactList.closeButton.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(activityContactList);
                    activityContactList.searchEdit.clearFocus();
                }
                return;
            case 3:
                ActivityRecentList activityRecentList = (ActivityRecentList) this.target;
                if (charSequence.length() > 0) {
                    activityRecentList.searchQuery = charSequence.toString();
                    Log.println(Log.ASSERT, "log===", activityRecentList.searchQuery);
                    CallHistoryAdapter callHistoryAdapter = activityRecentList.recentAdapter;
                    if (callHistoryAdapter != null) {
                        callHistoryAdapter.searchQuery = activityRecentList.searchQuery;
                        // prefixMatchOnly is set to true while there is text and back to false
                        // when the text empties; the matching itself happens in filterCalls.
                        callHistoryAdapter.prefixMatchOnly = true;
                        activityRecentList.filterCalls(activityRecentList.searchQuery, activityRecentList.allCalls);
                    }
                    activityRecentList.closeButton.setVisibility(View.VISIBLE);
                } else {
                    activityRecentList.searchQuery = "";
                    CallHistoryAdapter historyAdapter = activityRecentList.recentAdapter;
                    if (historyAdapter != null) {
                        historyAdapter.prefixMatchOnly = false;
                        historyAdapter.searchQuery = null;
                    }
                    // Unlike the non-empty branch, this refilters with "" even when recentAdapter
                    // is null.
                    activityRecentList.filterCalls("", activityRecentList.allCalls);
                    activityRecentList.closeButton.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(activityRecentList);
                    activityRecentList.searchEdit.clearFocus();
                }
                return;
            case 4:
                SearchActivity activity = (SearchActivity) this.target;
                if (charSequence.length() > 0) {
                    activity.searchText = charSequence.toString();
                    activity.searchLayout.setVisibility(View.GONE);
                    // Filtering starts from two characters: "a" only hides searchLayout and shows
                    // the clear button, while "ab" also filters contactList.
                    if (activity.searchText.length() > 1) {
                        ContactListAdapter contactListAdapter = activity.adapter;
                        if (contactListAdapter != null) {
                            contactListAdapter.filterQuery = activity.searchText;
                            contactListAdapter.searchByNumber = true;
                            activity.filterContacts(activity.searchText, activity.contactList);
                        }
                    }
                    activity.clearButton.setVisibility(View.VISIBLE);
                } else {
                    activity.searchText = "";
                    ContactListAdapter listAdapter = activity.adapter;
                    if (listAdapter != null) {
                        listAdapter.searchByNumber = false;
                        listAdapter.filterQuery = null;
                    }
                    // Clearing the text hides both result sections and their counts, and reloads
                    // recents instead of refiltering.
                    activity.relContactCount.setVisibility(View.GONE);
                    activity.contactsList.setVisibility(View.GONE);
                    activity.relRecentCount.setVisibility(View.GONE);
                    activity.recentsList.setVisibility(View.GONE);
                    activity.loadRecents();
                    activity.clearButton.setVisibility(View.GONE);
                }
                return;
            case 5:
                SelectContactActivity selectContactActivity = (SelectContactActivity) this.target;
                if (charSequence.length() > 0) {
                    String selectText = charSequence.toString();
                    selectContactActivity.searchText = selectText;
                    SectionedContactAdapter sectionedContactAdapter = selectContactActivity.contactAdapter;
                    if (sectionedContactAdapter != null) {
                        sectionedContactAdapter.filterText = selectText;
                        // Same pattern as kind 2, using contacts as the source and filterText on
                        // the adapter.
                        selectContactActivity.filterContacts(selectText, selectContactActivity.contacts);
                    }
                    selectContactActivity.clearButton.setVisibility(View.VISIBLE);
                } else {
                    selectContactActivity.searchText = "";
                    if (selectContactActivity.contactAdapter != null) {
                        selectContactActivity.contactAdapter.filterText = null;
                        selectContactActivity.filterContacts(selectContactActivity.searchText, selectContactActivity.contacts);
                    }
                    selectContactActivity.clearButton.setVisibility(View.GONE);
                    AppUtils.hideKeyboard(selectContactActivity);
                    selectContactActivity.searchInput.clearFocus();
                }
                return;
            case 6:
                // Non-empty text goes to filterContacts over allContacts, and any exception is
                // caught and ignored. Empty text only hides contactsLayout; no filter runs and the
                // keyboard is left as it is.
                if (charSequence.length() > 0) {
                    try {
                        String speedDialText = charSequence.toString();
                        SpeedDialActivity speedDialActivity = (SpeedDialActivity) this.target;
                        speedDialActivity.filterContacts(speedDialText, speedDialActivity.allContacts);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                } else {
                    ((SpeedDialActivity) this.target).contactsLayout.setVisibility(View.GONE);
                    return;
                }
            case 7:
                if (charSequence.length() > 0) {
                    ContactListFragment contactListFragment = (ContactListFragment) this.target;
                    contactListFragment.searchQuery = charSequence.toString();
                    Log.println(Log.ASSERT, "log===", contactListFragment.searchQuery);
                    // Kind 7 takes its adapter from the static ContactListFragment.contactsTask
                    // and its source list from AdUtils.contacts, not from the fragment instance.
                    ContactSectionAdapter contactSectionAdapter = ContactListFragment.contactsTask;
                    if (contactSectionAdapter != null) {
                        contactSectionAdapter.searchQuery = contactListFragment.searchQuery;
                        contactListFragment.filterContacts(contactSectionAdapter.searchQuery, AdUtils.contacts);
                    }
                    contactListFragment.closeButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ContactListFragment fragment = (ContactListFragment) this.target;
                    fragment.searchQuery = "";
                    ContactSectionAdapter sectionAdapter = ContactListFragment.contactsTask;
                    if (sectionAdapter != null) {
                        sectionAdapter.searchQuery = null;
                        fragment.filterContacts("", AdUtils.contacts);
                    }
                    fragment.closeButton.setVisibility(View.GONE);
                    // requireActivity() throws when the fragment is not attached, so the call is
                    // wrapped, and focus is still cleared after it.
                    try {
                        AppUtils.hideKeyboard(((ContactListFragment) this.target).requireActivity());
                    } catch (Exception ignored) {
                    }
                    fragment.searchInput.clearFocus();
                    return;
                }
            // Kinds 0, 1, 8 and all others do nothing after a change.
            default:
                return;
        }
    }
}
