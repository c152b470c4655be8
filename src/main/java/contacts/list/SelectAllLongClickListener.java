package contacts.list;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.models.ContactModel_Favorites;

import java.util.ArrayList;

/**
 * Long press on a row of the blocked-numbers list (MultiListAdapter mode 0, kind 0): selects every
 * blocked number, so the delete button can unblock them all.
 */
public final class SelectAllLongClickListener implements View.OnLongClickListener {
    public final MultiListAdapter adapter;
    public final int kind;

    public SelectAllLongClickListener(MultiListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                ArrayList selected = new ArrayList();
                for (Object item : adapter.items) {
                    ((ContactModel_Favorites) item).setSelected(true);
                    selected.add(item);
                }
                ((ActivityBlockCallList) adapter.context).updateSelection(selected);
                adapter.notifyDataSetChanged();
                return true;
            }
            default:
                return false;
        }
    }
}
