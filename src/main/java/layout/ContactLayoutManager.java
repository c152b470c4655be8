package layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical layout of the block screen's contact picker list.
 */
public final class ContactLayoutManager extends LinearLayoutManager {

    public ContactLayoutManager(Context context) {
        super(context);
    }
}
