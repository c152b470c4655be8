/*
 * Handles long presses on dial pad keys by the event type fixed at construction. Types 0 to 8 pass
 * the digit one higher, "1" to "9", to DialerFragment.runAsync; type 9 clears the number box; any
 * other type inserts "+".
 */
package app.call.fragment;

import android.view.View;

import app.call.res.ContactUtils;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int eventType;
    public final DialerFragment fragment;

    public LongClickHandler(DialerFragment fragment, int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    /**
     * Each branch first calls requireContext, which throws if the fragment is detached, so a long
     * press on a stale view ends there. Returning true consumes the long press, so the view's
     * click listener does not also fire.
     */
    public final boolean onLongClick(View view) {
        switch (eventType) {
            // The digit string is eventType + 1; for example, type 4 sends "5".
            case 0:
                fragment.requireContext();
                int subscriptionId = ContactUtils.defaultSubId;
                DialerFragment.runAsync(fragment, "1");
                break;
            case 1:
                fragment.requireContext();
                int subscriptionId21 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "2");
                break;
            case 2:
                fragment.requireContext();
                int subscriptionId31 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "3");
                break;
            case 3:
                fragment.requireContext();
                int subscriptionId41 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "4");
                break;
            case 4:
                fragment.requireContext();
                int subscriptionId51 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "5");
                break;
            case 5:
                fragment.requireContext();
                int subscriptionId61 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "6");
                break;
            case 6:
                fragment.requireContext();
                int subscriptionId71 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "7");
                break;
            case 7:
                fragment.requireContext();
                int subscriptionId81 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "8");
                break;
            case 8:
                fragment.requireContext();
                int subscriptionId91 = ContactUtils.defaultSubId;
                fragment.requireContext();
                DialerFragment.runAsync(fragment, "9");
                break;
            // This key's long press empties the whole number instead of passing a digit.
            case 9:
                fragment.requireContext();
                int subscriptionId101 = ContactUtils.defaultSubId;
                fragment.numberBox.setText("");
                break;
            // Any type outside 0 to 9 inserts a plus sign instead of starting a task.
            default:
                fragment.requireContext();
                int plusSubscriptionId = ContactUtils.defaultSubId;
                fragment.insertDigit("+");
        }

        return true;
    }
}
