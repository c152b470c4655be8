/*
 * Serves two different lists from one adapter: the constructor that is called fixes mode, and
 * creation and binding both branch on it. Mode 2 hands both steps to ReminderFragment's static
 * helpers. Mode 1 inflates plain text rows whose tap opens an edit popup. The popup's Add button
 * receives listener, the row position and the edit field, so listener must be set before rows are
 * tapped.
 */
package contacts.list;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.QuickResponseActivity;

import java.util.List;

import app.call.res.ViewIds;
import app.calllog.OptionClickListener;
import app.ui.listeners.DialogDismissListener;
import res.ResponseClickListener;

/**
 * List adapter of the settings screens, one row kind per mode. Mode 1: the quick responses of
 * QuickResponseActivity (items are Strings); a row tap opens the response popup filled with the
 * text, and its Add button writes the edit back to the listener (OptionClickListener action 1).
 */
public final class ResponseReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final Activity activity;
    public final List items;
    /**
     * Neither constructor sets this; editResponse reads it each time a popup opens, so a later
     * assignment affects only popups opened after it.
     */
    public ResponseClickListener listener;

    public ResponseReminderAdapter(QuickResponseActivity activity, List<String> items) {
        this.mode = 1;
        this.activity = activity;
        this.items = items;
    }

    /** Mode 2: the after-call reminders of StartupState (items are CallRecords). */
    public ResponseReminderAdapter(app.cytalin.ReminderFragment owner, java.util.ArrayList<app.contact.CallRecord> items) {
        this.mode = 2;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // adapter must be built while it is.
        this.activity = owner.requireActivity();
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because each mode has a single row kind.
        if (mode == 2) return app.cytalin.ReminderFragment.createRecordHolder(parent);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_quick_response, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the text view
        // is looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mode == 2) { app.cytalin.ReminderFragment.bindRecord(holder, (app.contact.CallRecord) items.get(position)); return; }
        AppCompatTextView text = holder.itemView.findViewById(R.id.quickResponseText);
        text.setText((String) items.get(position));
        // The position is read at tap time rather than captured at bind, so a row that moved since
        // binding edits its current item; a row being removed reports NO_POSITION.
        holder.itemView.setOnClickListener(view -> editResponse(holder.getAdapterPosition()));
    }

    /** Opens the response popup for the row at position, filled with its text. */
    public void editResponse(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.AlertDialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // Colour 0 is fully transparent, so only the popup layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setContentView(R.layout.add_quick_response_popup_layout);
        // Back presses and touches outside the popup do not close it.
        dialog.setCancelable(false);
        dialog.show();
        EditText editText = dialog.findViewById(ViewIds.edtMessage);
        editText.setText((String) items.get(position));
        // Puts the cursor after the existing text so typing appends to it.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        TextView ok = dialog.findViewById(ViewIds.txtAdd);
        ok.setOnClickListener(new OptionClickListener(position, 1, listener, editText, dialog));
        TextView cancel = dialog.findViewById(ViewIds.txtCancel);
        cancel.setOnClickListener(new DialogDismissListener(dialog, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
