package app.call.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Clicks of the contacts tab. kind 0 opens the account filter, 1 closes the search box, and 2
 * (the "no permission" text) opens the app's settings page; request 200 reloads on return.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final ContactListFragment fragment;

    public IndexedClickListener(ContactListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ContactListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.showAccountDialog();
                return;
            case 1:
                // The search watcher restores the full list when the text empties.
                fragment.searchInput.setText("");
                fragment.searchLayout.setVisibility(View.GONE);
                return;
            default:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                fragment.startActivityForResult(intent, 200);
        }
    }
}
