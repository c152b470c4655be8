/*
 * Observes the call log LiveData built in CallHistoryFragment.loadCallLogs. Mode 0 serves the
 * unfiltered query, and any other mode serves the query filtered by call type. Each result first
 * empties the fragment's logs and pendingItems. It then acts only if the callToShow preference
 * still matches the mode, so a result from the other query's observer is ignored. A non-empty list
 * goes to showList, and a null or empty list shows an empty list through viewHelper.
 */
package app.calllog;

import androidx.lifecycle.Observer;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import java.util.ArrayList;
import java.util.List;

public final class LoadCallback implements Observer {
    public final int mode;
    public final CallHistoryFragment owner;

    // Mode 0 handles the list of all calls, any other mode the list filtered by call type.
    public final void handleResult(List list) {
        int mode = this.mode;
        CallHistoryFragment owner = this.owner;
        switch(mode) {
            case 0 -> {
                owner.logs = new ArrayList();
                owner.pendingItems = new ArrayList();
                if (BoloApplication.instance.getIntPref("callToShow") == 0) {
                    if (list != null && list.size() > 0) {
                        CallHistoryFragment.showList(owner, list);
                    } else {
                        owner.viewHelper.showData(owner.logs, owner.pendingItems);
                    }
                }
            }
            default -> {
                owner.logs = new ArrayList();
                owner.pendingItems = new ArrayList();
                if (BoloApplication.instance.getIntPref("callToShow") != 0) {
                    if (list != null && list.size() > 0) {
                        CallHistoryFragment.showList(owner, list);
                    } else {
                        owner.viewHelper.showData(new ArrayList(), owner.pendingItems);
                    }
                }

            }
        }
    }

    @Override
    public final void onChanged(Object result) {
        // Both cases make the same call; the branching by mode happens inside handleResult.
        switch(this.mode) {
            case 0 -> this.handleResult((List)result);
            default -> this.handleResult((List)result);
        }

    }

    public LoadCallback(CallHistoryFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
