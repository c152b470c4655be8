/*
 * Runnable for main-thread row updates, with target and data cast differently per kind. Kind 0
 * marks a call row's number text selected; kind 1 shows a loaded contact photo or a color fallback
 * on a contact row; any other kind does the same for a storage row. CallListAdapter posts kind 0
 * and ContactAvatarLoader posts kind 1.
 */
package contacts.list;

import android.view.View;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import reminder.StoragePhotoLoader;

public final class DelayedUiTask implements Runnable {

    /**
     * 0 and 1 pick their own branches; every other value takes the storage-row branch.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public DelayedUiTask(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        // 8 is View.GONE: the letter stays hidden when a photo is shown and becomes 0,
        // View.VISIBLE, only for the fallback.
        int visibility = 8;
        switch (this.kind) {
            case 0:
                try {
                    // Target is not read here; any exception is swallowed, so a failed update
                    // leaves the row as it was.
                    if (((CallViewHolder) data) != null && ((CallViewHolder) data).numberView != null) {
                        ((CallViewHolder) data).numberView.setSelected(true);
                    }
                } catch (Exception e) {
                }
                return;
            case 1:
                Bitmap contactPhoto = (Bitmap) data;
                AppCompatImageView appCompatImageView = ((ContactAvatarLoader) target).holder.photoView;
                ContactViewHolder3 contactViewHolder3 = ((ContactAvatarLoader) target).holder;
                // getAdapterPosition returns RecyclerView.NO_POSITION for an unbound holder, so a
                // recycled or detached row fails this check and is left alone, e.g. a loader made
                // for position 5 whose holder now shows position 9.
                if (contactViewHolder3.getAdapterPosition() != ((ContactAvatarLoader) target).position) {
                    return;
                }
                if (contactPhoto != null) {
                    appCompatImageView.setImageBitmap(contactPhoto);
                } else {
                    // No photo: show the contact's color and its letter
                    appCompatImageView.setImageResource(((ContactAvatarLoader) target).contact.getColorCode());
                    visibility = 0;
                }
                contactViewHolder3.letterView.setVisibility(visibility);
                return;
            default:
                // The default kind expects target to be a StoragePhotoLoader whose holder is a
                // StorageNumberViewHolder and whose storage is a StorageAdapter.
                Bitmap contactPhoto2 = (Bitmap) data;
                if (contactPhoto2 != null) {
                    ((StorageNumberViewHolder) ((StoragePhotoLoader)target).holder).userImage.setImageBitmap(contactPhoto2);
                    ((StorageNumberViewHolder) ((StoragePhotoLoader)target).holder).letterText.setVisibility(View.GONE);

                    StorageNumberViewHolder home = ((StorageNumberViewHolder) ((StoragePhotoLoader)target).holder);
                    home.userImage.setVisibility(View.VISIBLE);
                } else {
                    // The same getColorCode value is tried first as a drawable resource id and, if
                    // that throws, as the card's background color.
                    try {
                        ((StorageNumberViewHolder) ((StoragePhotoLoader)target).holder).userImage.setImageResource(((StorageAdapter) ((StoragePhotoLoader)target).storage).contact.getColorCode());
                    } catch (Exception e2) {
                        ((StorageNumberViewHolder) ((StoragePhotoLoader)target).holder).cardProfile
                                .setCardBackgroundColor(((StorageAdapter)((StoragePhotoLoader)target).storage).contact.getColorCode());
                    }
                    ((StorageNumberViewHolder) ((StoragePhotoLoader)target).holder).letterText.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
