/*
 * Handles taps on the incoming-call action controls, picking the behavior from the action code
 * given at construction. Code 0 answers the owner's call, code 1 rejects it, and any other code
 * opens a bottom sheet of quick text responses. The listener reads and writes IncomingCallFragment
 * state: callModel, items, the shown flag and the static bottomSheet field, which each new sheet
 * replaces. Every branch ends with owner.shown set to true.
 */
package app.call.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telecom.Call;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.CallFlags;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.contacts.data.ResponseKeyStore;
import app.util3.ItemClickListener;

import app.audio.AudioSettings;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.divider.MaterialDividerItemDecoration;

import contacts.list.MultiListAdapter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 answers, 1 rejects, and every other value shows the
     * quick-response sheet.
     */
    public final int action;
    /**
     * Fragment whose call model, response list and shown flag this listener uses and updates.
     */
    public final IncomingCallFragment owner;

    public ActionClickListener(IncomingCallFragment fragment, int actionType) {
        action = actionType;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        Call call = null;

        if (action == 0) {
            AppUtils.vibrateDevice(owner.context);
            owner.requireContext();
            int mode = ContactUtils.feedbackMode;
            // Answers only when both the model and its Call exist; otherwise AudioSettings.update
            // runs with a null second argument instead.
            if (owner.callModel != null && owner.callModel.getCall() != null) {
                CallFlags.answerCall(false, owner.context,
                        owner.callModel.getCall());
            } else {
                AudioSettings.update(owner.context, null);
            }
            if (!owner.shown) {
                owner.shown = true;
            }
        } else if (action == 1) {
            AppUtils.vibrateDevice(owner.context);
            owner.requireContext();
            int mode = ContactUtils.feedbackMode;
            if (owner.callModel != null) {
                call = owner.callModel.getCall();
            }
            // call stays null when there is no callModel, and rejectCall then receives null.
            CallFlags.rejectCall(owner.context, call, null);
            if (!owner.shown) {
                owner.shown = true;
            }
        } else {
            BottomSheetDialog dialog = IncomingCallFragment.bottomSheet;
            ResponseKeyStore keyStore = new ResponseKeyStore(owner.getActivity());
            // Replaces owner.items with the saved responses. If none are saved (size 0), the four
            // default strings are added and saved, so the next load finds four items and skips
            // this seeding.
            owner.items = keyStore.loadResponseKeys();
            if (owner.items.size() <= 0) {
                owner.items.add(owner.getString(R.string.response1));
                owner.items.add(owner.getString(R.string.response2));
                owner.items.add(owner.getString(R.string.response3));
                owner.items.add(owner.getString(R.string.response4));
                keyStore.saveResponseKeys(owner.items);
            }

            try {
                // Any exception while building or wiring the sheet is printed and swallowed, so
                // owner.shown is still set below.
                BottomSheetDialog sheetDialog = new BottomSheetDialog(owner.getActivity(), R.style.dialog_style);
                sheetDialog.setContentView(R.layout.quick_response_recycler_popup_layout);
                if (owner.callModel != null) {
                    call = owner.callModel.getCall();
                }
                // The static field now points at the newest sheet, and the following lines reach
                // the dialog through it.
                IncomingCallFragment.bottomSheet = sheetDialog;
                sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                IncomingCallFragment.bottomSheet.setCancelable(true);

                // The sheet is shown before the list and write row are looked up and wired.
                IncomingCallFragment.bottomSheet.show();

                RecyclerView recyclerView = IncomingCallFragment.bottomSheet.findViewById(ViewIds.rcvMessage);
                // The adapter gets the same items list and the Call, which may be null.
                recyclerView.setAdapter(new MultiListAdapter(owner.getActivity(),
                        owner.items, call));

                LinearLayout writeResponse = IncomingCallFragment.bottomSheet.findViewById(ViewIds.linWrite);
                // The write-your-own row gets its listener with the owner and the same Call.
                writeResponse.setOnClickListener(new ItemClickListener(8, owner, call));

                // 1 is the vertical orientation constant, so the dividers are drawn between
                // stacked rows.
                MaterialDividerItemDecoration dividerDecoration = new MaterialDividerItemDecoration(owner.context, 1);
                dividerDecoration.setDividerInsetStart((int) owner.getResources().getDimension(R.dimen._10sdp));
                dividerDecoration.setDividerInsetEnd((int) owner.getResources().getDimension(R.dimen._10sdp));
                dividerDecoration.setDividerColor(owner.context.getColor(R.color.viewColor));
                // The last row also gets a divider.
                dividerDecoration.setLastItemDecorated(true);

                recyclerView.addItemDecoration(dividerDecoration);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (!owner.shown) {
                owner.shown = true;
            }
        }
    }
}
