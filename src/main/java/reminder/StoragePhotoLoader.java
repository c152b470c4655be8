package reminder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.photo.ContactImageUtils;
import contacts.list.DelayedUiTask;
import contacts.list.StorageAdapter;

/**
 * Loads the photo of a StorageAdapter's contact for one row (a StorageNumberViewHolder) off the main
 * thread; DelayedUiTask then shows it, or the contact's colour and letter when there is none.
 */
public final class StoragePhotoLoader implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final StorageAdapter storage;

    public StoragePhotoLoader(RecyclerView.ViewHolder holder, StorageAdapter storage) {
        this.holder = holder;
        this.storage = storage;
    }

    @Override
    public final void run() {
        Bitmap photo = ContactImageUtils.getContactPhoto(storage.contact.getDisplayNumber());
        new Handler(Looper.getMainLooper()).post(new DelayedUiTask(2, this, photo));
    }
}
