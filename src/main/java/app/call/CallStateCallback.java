/*
 * Telecom Call.Callback that keeps the manager's CallModel list and the call screen in step with
 * call events. A state change re-presents the call and, when the call becomes active, resolves its
 * number and runs CallMonitor's pending tasks. Destruction goes to CallManager.onCallRemoved. A
 * children change rebuilds a conference model's child list and redraws the conference panel. A
 * call that leaves its parent becomes a top-level model again; models are found with
 * callModelForCall and created with addNewCallModel when missing.
 */
package app.call;

import android.telecom.Call;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.call.fragment.BaseCallFragment;
import app.call.fragment.OutgoingCallFragment;
import app.call.res.ViewIds;
import app.common.AppUtils;
import callservice.CallMonitor;
import contacts.list.CallListAdapter;
import base.DelayedAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallStateCallback extends Call.Callback {
    public CallStateCallback(CallManager instance) {
        this.manager = instance;
    }

    @Override
    public final void onCallDestroyed(Call call) {
        super.onCallDestroyed(call);
        try {
            CallManager.instance.onCallRemoved(call);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onChildrenChanged(Call call, List<Call> children) {
        super.onChildrenChanged(call, children);
        ArrayList<CallModel> calls = this.manager.calls;
        CallModel model = CallModel.callModelForCall(calls, call);
        if (model == null) {
            model = CallModel.addNewCallModel(calls, call);
        }

        if (model.getChildCallModel().size() != children.size()) {
            // Set on any size change, including when the list is being emptied.
            model.setConfressCall(true);
            childUpdate:
            if (!model.getChildCallModel().isEmpty() && children.isEmpty()) {
                model.getChildCallModel().clear();
            } else {
                boolean found;
                Iterator<CallModel> childIterator;
                if (model.getChildCallModel().size() < children.size()) {
                    Iterator<Call> callIterator = children.iterator();

                    while (true) {
                        if (!callIterator.hasNext()) {
                            break childUpdate;
                        }

                        Call child = callIterator.next();
                        childIterator = model.getChildCallModel().iterator();

                        // Scans the child list for this call. found stays false when the iterator
                        // runs out, and the final break leaves after either a match or the end.
                        while (true) {
                            found = false;
                            if (childIterator.hasNext()) {
                                CallModel callModel = childIterator.next();
                                if (!callModel.getCall().equals(child)) {
                                    continue;
                                }

                                found = true;
                            }

                            if (!found) {
                                CallModel childModel = CallModel.callModelForCall(calls, child);
                                if (childModel != null) {
                                    model.getChildCallModel().add(childModel);
                                    // Taking the member out of calls keeps it off the top-level
                                    // list; onParentChanged adds it back once no parent lists it.
                                    calls.remove(childModel);
                                }
                            }
                            break;
                        }
                    }
                } else if (model.getChildCallModel().size() <= children.size()) {
                    break childUpdate;
                }

                // Walks by index so that a removal can step back. For example, with children [B]
                // and child list [A, B], index 0 removes A, the index drops to -1 and then to 0,
                // and B, now at index 0, stays.
                int childIndex = 0;

                while (true) {
                    if (childIndex >= model.getChildCallModel().size()) {
                        break childUpdate;
                    }

                    if (!children.contains(model.getChildCallModel().get(childIndex).getCall())) {
                        model.getChildCallModel().remove(childIndex);
                        // the next child has moved into this index
                        --childIndex;
                    }

                    ++childIndex;
                }
            }

            // The UI is refreshed only for an OutgoingCallFragment, and only after a size change.
            ParentCallAcitvity callActivity = this.manager.parentActivity;
            if (callActivity != null) {
                BaseCallFragment fragment = callActivity.fragment;
                if (fragment != null && fragment.getClass() == OutgoingCallFragment.class) {
                    OutgoingCallFragment outgoingCallFragment = (OutgoingCallFragment) callActivity.fragment;
                    if (model.getChildCallModel().size() != 0) {
                        // Two children show "With 2 people"; the controls and merge button appear
                        // from two children up and are hidden for one.
                        outgoingCallFragment.statusLabel.setText("With " + model.getChildCallModel().size() + " people");
                        outgoingCallFragment.contentLayout.setOnClickListener(new DelayedAction(outgoingCallFragment, 11));
                        if (model.getChildCallModel().size() > 1) {
                            outgoingCallFragment.controlsLayout.setVisibility(View.VISIBLE);
                            outgoingCallFragment.mergeButton.setVisibility(View.VISIBLE);
                        } else {
                            outgoingCallFragment.controlsLayout.setVisibility(View.GONE);
                            outgoingCallFragment.mergeButton.setVisibility(View.GONE);
                        }

                        // The list view and adapter are bound on first use; later the existing
                        // adapter is told its data changed.
                        if (outgoingCallFragment.contactList == null) {
                            outgoingCallFragment.contactList = (RecyclerView) outgoingCallFragment.rootView.findViewById(ViewIds.rvConference);
                            RecyclerView.Adapter callListAdapter = new CallListAdapter(outgoingCallFragment.context, model.getChildCallModel());
                            outgoingCallFragment.contactList.setAdapter(callListAdapter);
                        } else {
                            outgoingCallFragment.contactList.getAdapter().notifyDataSetChanged();
                        }

                        outgoingCallFragment.onCallStateChanged(model);
                        outgoingCallFragment.conferenceLayout.setVisibility(View.VISIBLE);
                        outgoingCallFragment.endCallCard.setVisibility(View.GONE);
                        outgoingCallFragment.conferenceFrame.setVisibility(View.GONE);
                    } else {
                        // No children are left. The conference panel is hidden and the single-call
                        // card restored. contactList is set to null so the next conference binds a
                        // new adapter, and the fragment moves to another call if there is one.
                        outgoingCallFragment.conferenceLayout.setVisibility(View.GONE);
                        outgoingCallFragment.controlsLayout.setVisibility(View.GONE);
                        outgoingCallFragment.endCallCard.setVisibility(View.VISIBLE);
                        outgoingCallFragment.callInfoLayout.setVisibility(View.VISIBLE);
                        outgoingCallFragment.contactList = null;
                        CallModel other = OutgoingCallFragment.findOtherCall(outgoingCallFragment.callModel);
                        if (other != null && !other.equals(outgoingCallFragment.callModel)) {
                            outgoingCallFragment.onCallStateChanged(other);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onConferenceableCallsChanged(Call call, List conferenceableCalls) {
        super.onConferenceableCallsChanged(call, conferenceableCalls);
    }

    @Override
    public final void onDetailsChanged(Call call, Call.Details details) {
        super.onDetailsChanged(call, details);
    }

    @Override
    public final void onParentChanged(Call call, Call call2) {
        super.onParentChanged(call, call2);
        CallManager manager = this.manager;

        if (call2 != null || call.getState() == Call.STATE_DISCONNECTED || call.getState() == Call.STATE_DISCONNECTING) return;

        ArrayList<CallModel> calls = manager.calls;

        // found turns true as soon as some parent has a child whose call is this call, and
        // then nothing is added.
        boolean found = false;
        Iterator<CallModel> parentIterator = calls.iterator();
        parentSearch:
        while (parentIterator.hasNext()) {
            CallModel parent = parentIterator.next();
            if (parent.getChildCallModel().isEmpty()) {
                continue;
            }
            Iterator<CallModel> childIterator = parent.getChildCallModel().iterator();
            do {
                if (!childIterator.hasNext()) {
                    continue parentSearch;
                }
            } while (!childIterator.next().getCall().equals(call));

            found = true;
            break;
        }

        if (found) {
            return;
        }

        CallModel model = CallModel.callModelForCall(calls, call);
        if (model == null) {
            model = CallModel.addNewCallModel(calls, call);
        }

        manager.updateCallUi(model, 2, false);
        // The call already has this callback registered, so no second one is added for it.
        if (model.getCall() == null || model.getCall() == call) {
            return;
        }

        model.getCall().registerCallback(new CallStateCallback(manager));
    }

    @Override
    public final void onPostDialWait(Call call, String remainingPostDialSequence) {
        super.onPostDialWait(call, remainingPostDialSequence);
    }

    @Override
    public final void onStateChanged(Call call, int state) {
        super.onStateChanged(call, state);
        CallManager manager = this.manager;
        CallModel model = CallModel.callModelForCall(manager.calls, call);
        if (model != null) {
            manager.presentCall(model, true);
            if (state == Call.STATE_ACTIVE) {
                // CallMonitor.instance must be set by the time a call turns active, since
                // runPendingTasks is called on it directly.
                CallMonitor callMonitor = CallMonitor.instance;
                BoloApplication application = BoloApplication.instance;
                AppUtils.resolvePhoneNumber(model);
                callMonitor.runPendingTasks();
            }
        }
    }

    public final CallManager manager;

}
