package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * ViewPager2 adapter whose pages come from getItem, the way the older pager adapters named it.
 */
public abstract class FragmentPageAdapter extends FragmentStateAdapter {

    public FragmentPageAdapter(FragmentActivity activity) {
        super(activity);
    }

    /** The page at this position. */
    public abstract Fragment getItem(int position);

    @Override
    public Fragment createFragment(int position) {
        return getItem(position);
    }
}
