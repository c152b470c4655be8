/*
 * Two instances of this class split one row's photo load across threads. The kind-7 instance does
 * the lookup off the UI thread and passes the bitmap through the photo field of a new kind-8
 * instance, which the UI thread then runs to update the row.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.models.StorageModel;

import app.contacts.photo.ContactImageUtils;
import contacts.list.StorageNumberViewHolder;
import contacts.list.StorageAdapter;

/**
 * Photo of one storage row. Kind 7 runs off the UI thread: it looks the photo up by the row's
 * number and posts kind 8, which shows it, or the letter when there is none.
 */
public final class BackgroundTask implements Runnable {
    public final StorageAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    /**
     * Set only on the kind-8 copy before it is posted; null means no photo was found for the
     * number.
     */
    public Bitmap photo;

    public BackgroundTask(StorageAdapter adapter, int position, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The cast runs before the switch, so holder must be a StorageNumberViewHolder for kind 7
        // too.
        StorageNumberViewHolder row = (StorageNumberViewHolder) holder;
        switch (kind) {
            case 7: {
                BackgroundTask show = new BackgroundTask(adapter, position, holder, 8);
                show.photo = ContactImageUtils.getContactPhoto(((StorageModel) adapter.items.get(position)).getCallNumber());
                adapter.activity.runOnUiThread(show);
                return;
            }
            default: {
                // The holder may have been recycled for another row while the lookup ran. If it
                // was built for position 5 but now sits at 9, the photo belongs elsewhere and is
                // dropped.
                if (holder.getAdapterPosition() != position) {
                    return;
                }
                if (photo != null) {
                    row.userImage.setImageBitmap(photo);
                    row.letterText.setVisibility(View.GONE);
                } else {
                    row.userImage.setImageDrawable(null);
                    row.letterText.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
