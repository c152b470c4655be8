package contacts.list;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import app.click.AppLauncher;
import telephony.CallHelper;

/**
 * Buttons of a phone number row (MultiListAdapter mode 3, whose payload is the CallHelper):
 * 0 calls the number, 1 calls it on the other SIM, 2 writes an SMS and 3 starts a video call.
 */
public final class PhoneActionClickListener implements View.OnClickListener {
    public final MultiListAdapter adapter;
    public final PhoneModel phone;
    public final int action;

    public PhoneActionClickListener(MultiListAdapter adapter, PhoneModel phone, int action) {
        this.adapter = adapter;
        this.phone = phone;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        String number = phone.getCallNumber();
        switch (action) {
            case 0:
                ((CallHelper) adapter.payload).placeCall(number);
                return;
            case 1:
                CallHelper.dialSim(number);
                return;
            case 2:
                AppLauncher.sendMessage(adapter.context, number);
                return;
            default:
                ((CallHelper) adapter.payload).placeVideoCall(number);
        }
    }
}
