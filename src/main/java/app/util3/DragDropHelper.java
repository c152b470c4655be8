/*
 * Hands content dropped in a drag to a view's receive-content handling, after first requesting the
 * permissions the drag event carries. The text variant moves the cursor to the drop point and
 * wraps the insertion in a batch edit. The view variant only forwards the clip data. Both return
 * true, so the drop is always reported as handled.
 */
package app.util3;

import android.app.Activity;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public abstract class DragDropHelper {
    public static boolean handleTextDrop(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // Turns the drop coordinates into a character offset, so the content is inserted where it
        // was released.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit is ended on success and on failure, and the throwable is rethrown after
        // it ends.
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ContentInfoCompat.Builder clipDataWrapper = new ContentInfoCompat.Builder(dragEvent.getClipData(), 3);
            ViewCompat.performReceiveContent(textView, clipDataWrapper.build());
            textView.endBatchEdit();
            return true;
        } catch (Throwable th) {
            textView.endBatchEdit();
            throw th;
        }
    }

    public static boolean handleViewDrop(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ContentInfoCompat.Builder clipDataWrapper = new ContentInfoCompat.Builder(dragEvent.getClipData(), 3);
        ViewCompat.performReceiveContent(view, clipDataWrapper.build());
        return true;
    }
}
