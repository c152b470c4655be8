/*
 * Handles clicks that act on a list position rather than an item, picking the behaviour by the
 * mode given at construction. The modes cover a single-choice language list, a speed-dial number
 * picker, a background speed-dial task, a list whose selected index is kept on its source, and
 * quick replies to an incoming call. Each path reads its data from the adapter it was given. Paths
 * that change a selection call notifyDataSetChanged, so every row redraws with the new choice.
 */
package contacts.list;

import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.activity.LanguageActivity;
import com.zentarel.phonecontacts.addressbook.models.LanguageModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.call.fragment.IncomingCallFragment;
import app.common.CallFlags;
import callbacks.ResultObserver;
import cytalin.ReminderColors;
import app.ui.listeners.SpeedDialHolder;
import app.util.DeferredTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PositionClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    /**
     * Mode 0 expects a MultiListAdapter of LanguageModel, 1 a SpeedDialAdapter2 and 3 a
     * CallListAdapter. Every value other than 0 to 3 expects a MultiListAdapter of strings with a
     * Call payload.
     */
    public final int mode;

    public PositionClickListener(RecyclerView.Adapter adapter, int position, int defaultValue) {
        this.mode = defaultValue;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        RecyclerView.Adapter adapter = this.adapter;
        int position = this.position;
        switch (i) {
            case 0:
                MultiListAdapter multiAdapter = (MultiListAdapter) adapter;
                List items = multiAdapter.items;
                // Clearing every entry before marking one leaves exactly one language selected.
                // Example: with [A, B*, C], a click on position 2 clears B and marks C.
                Iterator it = items.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    if(!hasNext) {
                        break;
                    }
                    Object languageModel = it.next();
                    ((LanguageModel) languageModel).setSelected(false);
                }

                List items2 = multiAdapter.items;
                ((LanguageModel) items2.get(position)).setSelected(true);
                // The payload must be a ResultObserver whose host is the LanguageActivity; the
                // chosen model is stored there as selectedLanguage.
                ResultObserver consentListener = (ResultObserver) multiAdapter.payload;
                LanguageModel languageModel = (LanguageModel) items2.get(position);
                ((LanguageActivity) consentListener.host).selectedLanguage = languageModel;
                multiAdapter.notifyDataSetChanged();
                return;
            case 1:
                SpeedDialAdapter2 speedDialAdapter = (SpeedDialAdapter2) adapter;
                SpeedDialHolder speedDialHolder = speedDialAdapter.callback;
                // Positions start at 0 but speed-dial numbers start at 1, so row 0 picks number 1.
                // The same value goes to the activity's label, its selectedNumber and the
                // adapter's highlight, and then the popup closes.
                int position2 = position + 1;

                speedDialHolder.activity.spinNumberView.setText(String.valueOf(position2));
                speedDialHolder.activity.selectedNumber = String.valueOf(position2);
                speedDialHolder.activity.popupWindow.dismiss();


                speedDialAdapter.selectedPosition = position2;
                speedDialAdapter.notifyDataSetChanged();
                return;
            case 2:
                // Runs the speed dial action on a background thread, posting back to the main thread
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // Each click makes a fresh executor. Calling shutdown right after execute still
                // lets the queued task run to the end before the thread is released.
                executor.execute(new DeferredTask(this,position,new Handler(Looper.getMainLooper()),5));
                executor.shutdown();
                return;
            case 3:
                CallListAdapter callAdapter = (CallListAdapter) adapter;
                ((ReminderColors) callAdapter.source).selectedPosition = position;
                callAdapter.notifyDataSetChanged();
                return;
            default:
                // The incoming-call bottom sheet is dismissed if it is showing. Then the string at
                // this position is sent as a reply to the Call held in the adapter's payload.
                BottomSheetDialog dialogInterface2 = IncomingCallFragment.bottomSheet;
                if (dialogInterface2 != null) {
                    dialogInterface2.dismiss();
                }

                MultiListAdapter multiAdapter2 = (MultiListAdapter) adapter;
                CallFlags.sendReply(multiAdapter2.context, (Call) multiAdapter2.payload, (String) ((ArrayList) multiAdapter2.items).get(position));
                return;
        }
    }
}
