/*
 * Sends an email when a row is clicked. It reads that row's EmailModel from the owning adapter's
 * items at click time and passes its email name to MultiListAdapter.sendEmail.
 */
package contacts.list;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.models.EmailModel;

public final class EmailNameClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;

    public final MultiListAdapter owner;

    public EmailNameClickListener(MultiListAdapter multiListAdapter, int i, int mode) {
        this.mode = mode;
        this.owner = multiListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode make the same call.
        switch (mode) {
            case 0:
                MultiListAdapter.sendEmail(owner, ((EmailModel) owner.items.get(position)).getEmailName());
                break;

            default:
                MultiListAdapter.sendEmail(owner, ((EmailModel) owner.items.get(position)).getEmailName());
                break;
        }
    }
}
