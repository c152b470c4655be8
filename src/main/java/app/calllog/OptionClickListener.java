/*
 * Shared click handler in which actionType picks one of five unrelated actions, with owner, holder
 * and dialog cast for each case. Type 0 expands or collapses a call log row's options, or toggles
 * selection while MainActivity is in history selection mode; the expanded row's position is kept
 * in the static ContactUtils.defaultSubId, with -1 meaning none. Type 1 replaces a quick response,
 * and type 2 unblocks a number and reloads the block list. Type 3 does the options toggle for
 * contact rows, tracking the open row by ContactUtils.activeSubId and its page by
 * ContactUtils.simSlot. Any other type toggles history selection or opens HistoryActivity.
 */
package app.calllog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ContactUtils;
import app.call.res.HeightOrWidthAnimListener;
import app.call.res.VisibilityEndListener;
import app.call.res.ViewIds;
import callbacks.ResultObserver;
import app.contacts.data.CallLogRecord;
import app.contacts.data.ResponseKeyStore;
import app.store.BlockManager;
import app.util2.AppUtils;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.QuickResponseActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.ContactModel_Favorites;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import contacts.list.CallLogViewHolder2;
import contacts.list.ContactListAdapter;
import contacts.list.ContactViewHolder3;
import contacts.list.HistoryAdapter;
import contacts.list.MultiListAdapter;

import java.util.ArrayList;

public final class OptionClickListener implements android.view.View.OnClickListener {
    public final int actionType;
    /**
     * dialog holds a Dialog for type 1 but the row's record for types 0, 3 and the default.
     * position is the row's adapter position, or an index into a list for types 1 and 2.
     */
    public final Object dialog;   public final Object holder;   public final Object owner;  public final int position;

    public OptionClickListener(int position, int actionType, Object owner, Object holder, Object dialog) {
        this.actionType = actionType;
        this.owner = owner;
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object dialogOrItem = this.dialog;
        int position = this.position;
        Object holder = this.holder;
        Object owner = this.owner;
        switch(actionType) {
            case 0 -> {
                CallLogAdapter adapter = (CallLogAdapter)owner;
                Activity activity = adapter.activity;
                // In selection mode the tap only toggles selection, and none of the expand or
                // collapse logic runs.
                if (((MainActivity)activity).isHistorySelecting) {
                    CallLogAdapter.toggleSelection(adapter, activity, (CallLogViewHolder)holder, (CallLogRecord)dialogOrItem);
                } else {
                    CallLogViewHolder viewHolder;
                    // A second tap on the expanded row collapses it while its options are visible.
                    // If they are hidden, control falls through to the expand steps without
                    // changing defaultSubId.
                    if (ContactUtils.defaultSubId == position) {
                        viewHolder = (CallLogViewHolder)holder;
                        if (viewHolder.optionLayout.getVisibility() == View.VISIBLE) {
                            ContactUtils.defaultSubId = -1;
                            AppUtils.collapseVertically(viewHolder.optionLayout);
                            AppUtils.expandHeight(viewHolder.frameView);
                            AppUtils.showWithFade(viewHolder.simMainLayout);
                            AppUtils.hideWithFade(viewHolder.profileCard);
                            AppUtils.animateCardSize(viewHolder.cardMain, 20, 0);
                            AppUtils.animateTextScale(adapter.activity, viewHolder.nameView, 1.01F, 1.0F, true);
                            return;
                        }
                    } else {
                        // Collapse the row that was expanded before.
                        if (ContactUtils.defaultSubId != -1) {
                            try {
                                // findViewByPosition returns null for a row scrolled off screen.
                                // The NullPointerException that follows is caught, so that row
                                // keeps its state and the new row still expands.
                                View row = adapter.recyclerView.getLayoutManager().findViewByPosition(ContactUtils.defaultSubId);
                                LinearLayoutCompat optionLayout = row.findViewById(ViewIds.optionIcon);
                                LinearLayoutCompat simMainLayout = row.findViewById(ViewIds.linSimMain);
                                AppCompatTextView nameView = row.findViewById(ViewIds.name);
                                CardView profileCard = row.findViewById(ViewIds.cardProfile);

                                AppUtils.collapseVertically(optionLayout);
                                FrameLayout frameView = row.findViewById(ViewIds.frame);
                                AppUtils.expandHeight(frameView);
                                MaterialCardView materialCard = row.findViewById(ViewIds.cardMain);
                                AppUtils.showWithFade(simMainLayout);
                                AppUtils.hideWithFade(profileCard);
                                AppUtils.animateCardSize(materialCard, 20, 0);
                                AppUtils.animateTextScale(adapter.activity, nameView, 1.01F, 1.0F, true);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        // Recorded even when collapsing the previous row failed.
                        ContactUtils.defaultSubId = position;
                    }

                    viewHolder = (CallLogViewHolder)holder;
                    AppUtils.expandVertically(viewHolder.optionLayout);
                    // Shrink the frame to zero width, then hide it.
                    View frameView = viewHolder.frameView;
                    ValueAnimator animator = ValueAnimator.ofInt(frameView.getWidth(), 0);
                    animator.addUpdateListener(new HeightOrWidthAnimListener(3, frameView));
                    animator.addListener(new VisibilityEndListener(2, frameView));
                    animator.setDuration(200L);
                    animator.start();
                    // Reverses the collapse steps with start and end values swapped: the card size
                    // animates from 0 to 20 and the name scale from 1.0 to 1.01.
                    AppUtils.showWithFade(viewHolder.profileCard);
                    AppUtils.hideWithFade(viewHolder.simMainLayout);
                    AppUtils.animateCardSize(viewHolder.cardMain, 0, 20);
                    AppUtils.animateTextScale(adapter.activity, viewHolder.nameView, 1.0F, 1.01F, false);
                }
            }

            // Replaces the response at position with the edited text, unless it is empty. A position
            // outside the list throws IndexOutOfBoundsException, which is not caught.
            case 1 -> {
                QuickResponseActivity activity1 = (QuickResponseActivity)owner;
                EditText editText = (EditText)holder;
                Dialog dialog = (Dialog)dialogOrItem;

                TextInputLayout tvMessageError = dialog.findViewById(ViewIds.textInputMessage);
                String message = editText.getText().toString();

                if (message.isEmpty()) {
                    tvMessageError.setError(activity1.getString(R.string.please_enter_message));
                    editText.requestFocus();
                    return;
                }
                // Removing and then inserting at the same index keeps the edited response in
                // place. For example, editing index 2 of five responses leaves five, with the new
                // text at index 2.
                ArrayList responses = activity1.getResponses();
                if (responses != null) {
                    responses.remove(position);
                }

                ArrayList responses2 = activity1.getResponses();
                if (responses2 != null) {
                    responses2.add(position, message);
                }

                // As with adding, the store is written first with an empty list and then with the
                // full current list.
                ResponseKeyStore keyStore = activity1.responseStorage;
                if (keyStore != null) {
                    keyStore.saveResponseKeys(new ArrayList());
                }

                keyStore = activity1.responseStorage;
                if (keyStore != null) {
                    keyStore.saveResponseKeys(activity1.getResponses());
                }

                RecyclerView.Adapter responseAdapter = activity1.responseAdapter;
                if (responseAdapter != null) {
                    responseAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }

            case 2 -> {
                MultiListAdapter adapter = (MultiListAdapter)owner;
                ActivityBlockCallList blockCallList = (ActivityBlockCallList) adapter.context;
                // position must index the adapter's items, and the adapter's context must be an
                // ActivityBlockCallList, or a cast fails.
                String number = ((ContactModel_Favorites)((ArrayList) adapter.items).get(position)).getNumber();
                BlockManager.unblockNumber(blockCallList, number);
                blockCallList.loadBlockedNumbers();
            }

            case 3 -> {
                ContactListAdapter adapter3 = (ContactListAdapter)owner;
                Context context = adapter3.context;
                if (((MainActivity)context).isContactSelecting) {
                    ContactListAdapter.toggleSelection(adapter3, context, (ContactViewHolder3)holder, (ContactModel)dialogOrItem);
                } else {
                    // A row counts as the open one only if both its position and its page
                    // (adapter3.lastPosition) match the stored pair. A second tap then collapses
                    // its options when they are visible.
                    if (ContactUtils.activeSubId == position && ContactUtils.simSlot == adapter3.lastPosition) {
                        ContactViewHolder3 viewHolder = (ContactViewHolder3)holder;
                        if (viewHolder.optionsLayout.getVisibility() == View.VISIBLE) {
                            AppUtils.collapseVertically(viewHolder.optionsLayout);
                            return;
                        }
                    } else {
                        try {
                            // -2 means no contact row is open. When the open row is on this page,
                            // it is collapsed through this adapter's own list.
                            if (ContactUtils.activeSubId != -2 && ContactUtils.simSlot == adapter3.lastPosition) {
                                View row = adapter3.recyclerView.getLayoutManager().findViewByPosition(ContactUtils.activeSubId);
                                LinearLayoutCompat optionIcon = row.findViewById(ViewIds.optionIcon);
                                AppUtils.collapseVertically(optionIcon);
                            } else if (ContactUtils.simSlot != adapter3.lastPosition) {
                                try {
                                    com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView pagerList =
                                            (com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView) adapter3.listView;
                                    RecyclerView pageList = (RecyclerView) pagerList
                                            .getLayoutManager().findViewByPosition(ContactUtils.simSlot).findViewById(ViewIds.rVContacts);
                                    View row = pageList.getLayoutManager().findViewByPosition(ContactUtils.activeSubId);
                                    LinearLayoutCompat optionIcon = row.findViewById(ViewIds.optionIcon);
                                    AppUtils.collapseVertically(optionIcon);
                                } catch (Exception e) {}
                            }

                        } catch (Exception e) {}
                        // The new pair is stored even when the old row could not be collapsed, so
                        // the next tap treats this row as the open one.
                        ContactUtils.simSlot = adapter3.lastPosition;
                        ContactUtils.activeSubId = position;
                    }

                    AppUtils.expandVertically(((ContactViewHolder3)holder).optionsLayout);
                }
            }

            default -> {
                // While selectionMode is on, selection is toggled only if the HistoryActivity host
                // is searching; otherwise the tap does nothing.
                HistoryAdapter adapter2 = (HistoryAdapter)owner;
                if (adapter2.selectionMode) {
                    Context context = adapter2.context;
                    if (((HistoryActivity)context).isSearching) {
                        HistoryAdapter.toggleSelection(adapter2, context, (CallLogViewHolder2)holder, (CallLogRecord)dialogOrItem);
                    }
                } else {
                    // The adapter's listener must be a ResultObserver. Only type 23, whose target
                    // is another ResultObserver wrapping a CallLogDetailActivity, does anything:
                    // it opens HistoryActivity with that activity's phoneNumber and displayName.
                    ResultObserver listener = (ResultObserver) adapter2.listener;
                    switch (listener.type) {
                        case 23 -> {
                            ResultObserver inner = (ResultObserver) listener.target;
                            CallLogDetailActivity detailActivity = (CallLogDetailActivity) inner.target;
                            detailActivity.startActivity(new Intent(detailActivity, HistoryActivity.class)
                                    .putExtra("phoneNumber", detailActivity.phoneNumber)
                                    .putExtra("displayName", detailActivity.displayName));
                        }
                        default -> {
                        }
                    }
                }
            }
        }
    }
}
