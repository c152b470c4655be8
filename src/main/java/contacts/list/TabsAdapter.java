/*
 * Page adapter backed by two parallel lists. addTab appends a fragment and its title at the same
 * index, the page count is the number of fragments, and getItem returns the fragment at the
 * requested index.
 */
package contacts.list;

import java.util.ArrayList;

import pager.FragmentPageAdapter;

public final class TabsAdapter extends FragmentPageAdapter {
    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();

    public TabsAdapter(androidx.fragment.app.FragmentActivity fm) {
        super(fm);
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return (androidx.fragment.app.Fragment)this.fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    public final void addTab(androidx.fragment.app.Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
