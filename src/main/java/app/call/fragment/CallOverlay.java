package app.call.fragment;

import android.telecom.Call;
import android.view.View;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.call.res.ViewIds;
import app.common.AppUtils;

/**
 * The bar of the second call on the active call screen (a held, ringing or dialled call while
 * another is shown). It works inside the host's root view (newCallView) and is not attached as a
 * fragment of its own. A tap swaps the calls: the shown call is held and this one resumed; the
 * state changes then move each call to its place (CallManager.updateCallUi).
 */
public class CallOverlay extends BaseCallFragment {
    public View overlayView;
    public TextView infoText;
    public TextView stateText;
    public View swapButton;
    public boolean active = false;

    @Override
    public void startBackgroundTask() {
        if (rootView == null) {
            return;
        }
        overlayView = rootView.findViewById(ViewIds.newCallView);
        infoText = rootView.findViewById(ViewIds.txt_calli_info);
        stateText = rootView.findViewById(ViewIds.hold_tv);
        swapButton = rootView.findViewById(ViewIds.swap_icn);
        if (overlayView != null) {
            overlayView.setOnClickListener(v -> swapCalls());
        }
        if (swapButton != null) {
            swapButton.setOnClickListener(v -> swapCalls());
        }
        showCall(callModel);
    }

    /** Holds every other active call and resumes (or answers) this one. */
    public void swapCalls() {
        if (callModel == null || callModel.getCall() == null) {
            return;
        }
        Call call = callModel.getCall();
        if (app.call.CallManager.instance != null) {
            for (CallModel other : app.call.CallManager.instance.calls) {
                if (!other.equals(callModel) && other.getCall() != null && other.getCall().getState() == Call.STATE_ACTIVE) {
                    other.getCall().hold();
                }
            }
        }
        if (call.getState() == Call.STATE_HOLDING) {
            call.unhold();
        } else if (call.getState() == Call.STATE_RINGING) {
            call.answer(android.telecom.VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    /** Shows or hides the bar. */
    public void setOverlayActive(boolean on) {
        active = on;
        if (overlayView != null) {
            overlayView.setVisibility(on ? View.VISIBLE : View.GONE);
        }
    }

    public void setActive(boolean on) {
        setOverlayActive(on);
    }

    /** Puts model in the bar: its caller and its state. */
    public void showCall(CallModel model) {
        if (model == null) {
            return;
        }
        callModel = model;
        if (infoText != null) {
            String name = AppUtils.resolveDisplayName(model);
            String number = AppUtils.resolvePhoneNumber(model);
            boolean unknown = name == null || name.isEmpty() || name.equals(BoloApplication.instance.getString(R.string.unknown));
            infoText.setText(unknown ? number : name);
        }
        if (stateText != null) {
            Call call = model.getCall();
            stateText.setText(stateLabel(call == null ? Call.STATE_NEW : call.getState()));
        }
    }

    @Override
    public void onCallUpdated(CallModel model) {
        if (model != null && model.equals(callModel)) {
            showCall(model);
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (overlayView != null) {
            overlayView.setOnClickListener(null);
            overlayView.setVisibility(View.GONE);
        }
        if (swapButton != null) {
            swapButton.setOnClickListener(null);
        }
    }
}
