package com.zentarel.phonecontacts.addressbook.callendservice;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.cytalin.CytaLinFragment;
import app.cytalin.MoreOptionsFragment;
import app.cytalin.ReminderFragment;

/**
 * The four pages of the after-call screen, in the order of callui.TabIconConfigurator's icons:
 * 0 the caller options (MoreOptionsFragment), 1 quick SMS replies (CytaLinFragment), 2 reminders
 * (ReminderFragment), 3 block (BlockNumberFragment).
 */
public final class CallPagerAdapter extends FragmentStateAdapter {

    public CallPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new MoreOptionsFragment();
            case 1:
                return new CytaLinFragment();
            case 2:
                return new ReminderFragment();
            default:
                return new BlockNumberFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
