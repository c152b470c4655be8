package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.google.android.material.appbar.AppBarLayout;

public final class CallLogAppBarListener implements AppBarLayout.OnOffsetChangedListener {

    public final CallLogDetailActivity activity;

    public CallLogAppBarListener(CallLogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Calculate if AppBar is fully collapsed (1 when expanded, 0 when collapsed)
        if (1.0f + (appBarLayout.getY() / appBarLayout.getTotalScrollRange()) == 0.0f) {
            // AppBar is fully collapsed
            activity.collapsedHeaderView.setVisibility(View.VISIBLE);
        } else {
            // AppBar is not fully collapsed
            activity.collapsedHeaderView.setVisibility(View.GONE);
        }
    }
}
