package listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.tsuryo.swipeablerv.SwipeLeftRightCallback;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.call.fragment.DialerFragment;
import app.device.CallUtils;

/**
 * Swipe actions on list rows, picked by kind. Kind 0 is the search screen's results, kind 1 the
 * keypad's suggestion list and kind 12 the call history search; for each, a swipe to
 * the right calls the row's number, a swipe to the left opens a message to it; the row is then
 * redrawn in place.
 */
public final class SwipeActionListener implements SwipeLeftRightCallback.Listener {
    public final Object owner;
    public final int kind;

    public SwipeActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSwipedLeft(int position) {
        swiped(position, false);
    }

    @Override
    public void onSwipedRight(int position) {
        swiped(position, true);
    }

    /** The swiped row is redrawn; then its number is called (call) or a message to it is opened. */
    private void swiped(int position, boolean call) {
        Object host;
        RecyclerView.Adapter adapter;
        String number;
        switch (kind) {
            case 1: {
                DialerFragment fragment = (DialerFragment) owner;
                ContactModel contact = contactAt(fragment, position);
                if (contact == null) {
                    return;
                }
                host = fragment;
                adapter = fragment.dialerSettings;
                number = contact.getDisplayNumber();
                break;
            }
            case 12: {
                // Kind 12 is the call history search (ContactSearchView): rows are call records.
                app.contacts.search.ContactSearchView view = (app.contacts.search.ContactSearchView) owner;
                if (view.adapter == null || position < 0 || position >= view.adapter.items.size()) {
                    return;
                }
                host = view.activity;
                adapter = view.adapter;
                number = ((app.contacts.data.CallLogRecord) view.adapter.items.get(position)).callNumber;
                break;
            }
            case 0: {
                // Kind 0 is the search screen's result list.
                com.zentarel.phonecontacts.addressbook.activity.SearchActivity activity = (com.zentarel.phonecontacts.addressbook.activity.SearchActivity) owner;
                if (activity.adapter == null || position < 0 || position >= activity.adapter.items.size()) {
                    return;
                }
                host = activity;
                adapter = activity.adapter;
                number = ((ContactModel) activity.adapter.items.get(position)).getDisplayNumber();
                break;
            }
            default:
                return;
        }
        adapter.notifyItemChanged(position);
        if (call) {
            CallUtils.placeCall(context(host), number);
            return;
        }
        try {
            context(host).startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Context context(Object host) {
        return host instanceof DialerFragment ? ((DialerFragment) host).requireContext() : (Context) host;
    }

    private static ContactModel contactAt(DialerFragment fragment, int position) {
        if (fragment.dialerSettings == null || position < 0 || position >= fragment.dialerSettings.items.size()) {
            return null;
        }
        return (ContactModel) fragment.dialerSettings.items.get(position);
    }
}
