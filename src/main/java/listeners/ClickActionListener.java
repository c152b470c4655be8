package listeners;

import android.content.Intent;
import android.net.Uri;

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
public final class ClickActionListener implements SwipeLeftRightCallback.Listener {
    public final Object owner;
    public final int kind;

    public ClickActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSwipedLeft(int position) {
        switch (kind) {
            case 1: {
                DialerFragment fragment = (DialerFragment) owner;
                ContactModel contact = contactAt(fragment, position);
                if (contact == null) {
                    return;
                }
                fragment.dialerSettings.notifyItemChanged(position);
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getDisplayNumber()));
                try {
                    fragment.startActivity(intent);
                } catch (Exception e) {
                }
                return;
            }
            case 12: {
                // Kind 12 is the call history search (ContactSearchView): rows are call records.
                app.contacts.search.ContactSearchView view = (app.contacts.search.ContactSearchView) owner;
                if (view.adapter == null || position < 0 || position >= view.adapter.items.size()) {
                    return;
                }
                app.contacts.data.CallLogRecord record = (app.contacts.data.CallLogRecord) view.adapter.items.get(position);
                view.adapter.notifyItemChanged(position);
                try {
                    view.activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + record.callNumber)));
                } catch (Exception e) {
                }
                return;
            }
            case 0: {
                // Kind 0 is the search screen's result list.
                com.zentarel.phonecontacts.addressbook.activity.SearchActivity activity = (com.zentarel.phonecontacts.addressbook.activity.SearchActivity) owner;
                if (activity.adapter == null || position < 0 || position >= activity.adapter.items.size()) {
                    return;
                }
                ContactModel contact = (ContactModel) activity.adapter.items.get(position);
                activity.adapter.notifyItemChanged(position);
                try {
                    activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getDisplayNumber())));
                } catch (Exception e) {
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onSwipedRight(int position) {
        switch (kind) {
            case 1: {
                DialerFragment fragment = (DialerFragment) owner;
                ContactModel contact = contactAt(fragment, position);
                if (contact == null) {
                    return;
                }
                fragment.dialerSettings.notifyItemChanged(position);
                CallUtils.placeCall(fragment.requireContext(), contact.getDisplayNumber());
                return;
            }
            case 12: {
                app.contacts.search.ContactSearchView view = (app.contacts.search.ContactSearchView) owner;
                if (view.adapter == null || position < 0 || position >= view.adapter.items.size()) {
                    return;
                }
                app.contacts.data.CallLogRecord record = (app.contacts.data.CallLogRecord) view.adapter.items.get(position);
                view.adapter.notifyItemChanged(position);
                CallUtils.placeCall(view.activity, record.callNumber);
                return;
            }
            case 0: {
                com.zentarel.phonecontacts.addressbook.activity.SearchActivity activity = (com.zentarel.phonecontacts.addressbook.activity.SearchActivity) owner;
                if (activity.adapter == null || position < 0 || position >= activity.adapter.items.size()) {
                    return;
                }
                ContactModel contact = (ContactModel) activity.adapter.items.get(position);
                activity.adapter.notifyItemChanged(position);
                CallUtils.placeCall(activity, contact.getDisplayNumber());
                return;
            }
            default:
                return;
        }
    }

    private static ContactModel contactAt(DialerFragment fragment, int position) {
        if (fragment.dialerSettings == null || position < 0 || position >= fragment.dialerSettings.items.size()) {
            return null;
        }
        return (ContactModel) fragment.dialerSettings.items.get(position);
    }
}
