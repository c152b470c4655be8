package app.executor;

import android.os.Handler;
import android.os.Looper;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import java.util.ArrayList;
import java.util.List;

import app.call.fragment.ActionHandler;
import app.call.fragment.DialerFragment;
import app.ui.listeners.CallUiTask;

/**
 * Background searches, picked by kind. Kind 2 is the keypad's (dialer is the DialerFragment):
 * contacts with a number (digits only) starting with the fragment's current query come first,
 * then those whose number or name only contains it. On the main thread the matches become the
 * fragment's searchResults and CallUiTask kind 6 shows them through action (a ListenerHolder).
 * A search whose thread was replaced or interrupted stops without reporting.
 */
public final class ExecutorTask implements Runnable {
    public final Object dialer;
    public final List contacts;
    public final ArrayList startsWith;
    public final ArrayList contains;
    public final ActionHandler action;
    public final int kind;

    public ExecutorTask(Object dialer, List contacts, ArrayList startsWith, ArrayList contains, ActionHandler action, int kind) {
        this.dialer = dialer;
        this.contacts = contacts;
        this.startsWith = startsWith;
        this.contains = contains;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                DialerFragment fragment = (DialerFragment) dialer;
                String query = fragment.lastQuery == null ? "" : fragment.lastQuery.trim();
                String digits = query.replaceAll("[^0-9]", "");
                String lower = query.toLowerCase();
                if (!query.isEmpty()) {
                    for (Object item : new ArrayList(contacts)) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        ContactModel contact = (ContactModel) item;
                        int match = matchNumber(contact, digits);
                        if (match == 0 && contact.getName() != null && contact.getName().toLowerCase().contains(lower)) {
                            match = 2;
                        }
                        if (match == 1) {
                            startsWith.add(contact);
                        } else if (match == 2) {
                            contains.add(contact);
                        }
                    }
                }
                Thread thread = Thread.currentThread();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (thread.isInterrupted() || fragment.searchThread != thread) {
                        return;
                    }
                    fragment.searchResults.clear();
                    fragment.searchResults.addAll(startsWith);
                    fragment.searchResults.addAll(contains);
                    new CallUiTask(this, 6).run();
                });
                return;
            }
            default:
                return;
        }
    }

    /** 1 when a number starts with the digits, 2 when one only contains them, else 0. */
    private static int matchNumber(ContactModel contact, String digits) {
        if (digits.isEmpty()) {
            return 0;
        }
        int match = 0;
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add(contact.getDisplayNumber());
        for (PhoneModel phone : contact.getNumbers()) {
            numbers.add(phone.getCallNumber());
        }
        for (String number : numbers) {
            if (number == null) {
                continue;
            }
            String plain = number.replaceAll("[^0-9]", "");
            if (plain.startsWith(digits)) {
                return 1;
            }
            if (plain.contains(digits)) {
                match = 2;
            }
        }
        return match;
    }
}
