/*
 * Routes clicks on dialer controls by the event type fixed at construction: 0 slides the hidden
 * dial pad in, 1 starts a call with the typed number, and 2 copies the top search result's number
 * into the number box.
 */
package app.call.fragment;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.common.CallFlags;
import app.util2.AppUtils;

public final class ClickHandler implements View.OnClickListener {
    public final int eventType;
    public final DialerFragment fragment;

    public ClickHandler(DialerFragment fragment, int eventType) {
        this.eventType = eventType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (eventType) {

            case 0:
                // Acts only when the pad is fully GONE, and hides the activity's dial pad button
                // while the pad shows; TouchHandler shows that button again.
                if (fragment.dialerLayout.getVisibility() == View.GONE) {
                    AppUtils.slideInShow(fragment.dialerLayout);
                    MainActivity.instance.dialpadImage.setVisibility(View.GONE);
                }

                break;



            case 1:
                // Without a number box, the call is still started, with an empty string.
                if (fragment.numberBox != null) {
                CallFlags.startCall(fragment.requireActivity(), fragment.numberBox.getText().toString().trim());
                } else {
                    CallFlags.startCall(fragment.requireActivity(), "");
                }
                break;

            case 2:
                // Runs only while the name label shows text, and then expects searchResults to
                // hold a ContactModel at index 0; the cursor goes to the end of the filled number
                // before the search is refreshed.
                if (fragment.nameText.getText().toString().length() > 0) {

                    fragment.numberBox.setText(((ContactModel) fragment.searchResults.get(0)).getDisplayNumber());
                    fragment.numberBox.setSelection(fragment.numberBox.length());
                    fragment.refreshSearch();
                }

                break;

        }

    }
}
