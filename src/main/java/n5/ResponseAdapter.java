/*
 * Each row is inflated from the call-screen reply layout and shows one reply text. A tap calls the
 * listener with the text that was bound to that row, and the adapter keeps no selection or other
 * state of its own.
 */
package n5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import java.util.List;

import quickresponse.QuickResponseViewHolder;

/**
 * The quick replies of the after-call popup (AskPopupActivity), one text per row; a tap hands the
 * reply to the listener.
 */
public final class ResponseAdapter extends RecyclerView.Adapter<QuickResponseViewHolder> {

    /** Told which reply was tapped. */
    public interface ResponseListener {
        void onResponseClick(String response);
    }

    public final Context context;
    public final List items;
    public final ResponseListener listener;

    public ResponseAdapter(Context context, List items, ResponseListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public QuickResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickResponseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_quick_response_list_call_screen, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickResponseViewHolder holder, int position) {
        // String.valueOf accepts an item of any type, and a null item becomes the text "null"
        // rather than throwing.
        String response = String.valueOf(items.get(position));
        holder.textView.setText(response);
        // The click lambda captures this bind's text, so a recycled holder gets a fresh listener
        // each time it is bound and never reports an older row's reply.
        holder.itemView.setOnClickListener(view -> listener.onResponseClick(response));
    }

    @Override
    public int getItemCount() {
        // This reads the list as it is now, so any change to items has to be announced to the
        // adapter before the next layout pass.
        return items.size();
    }
}
