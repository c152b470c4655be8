package com.zentarel.phonecontacts.addressbook.callendservice;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zentarel.phonecontacts.addressbook.R;

import app.call.res.ViewIds;

/**
 * The views of the after-call screen (layout activity_main_call): the app bar that opens the app,
 * the caller's name and call details with the call-back button, the tabs with their pager, and the
 * bottom container that holds the banner ad.
 */
public final class MainCallBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout topLayout;
    public final TextView userName;
    public final TextView callInfo;
    public final TextView callTime;
    public final TextView callDay;
    public final ImageView callBack;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final FrameLayout bottomContainer;

    public MainCallBinding(View root) {
        this.rootLayout = (LinearLayout) root;
        this.topLayout = root.findViewById(ViewIds.cl_top_layout);
        this.userName = root.findViewById(ViewIds.txt_user_pro_name);
        this.callInfo = root.findViewById(ViewIds.txt_calli_info);
        this.callTime = root.findViewById(ViewIds.txt_time);
        this.callDay = root.findViewById(ViewIds.txt_day);
        this.callBack = root.findViewById(ViewIds.img_calli_call);
        this.tabLayout = root.findViewById(ViewIds.tabLayout);
        this.viewPager = root.findViewById(ViewIds.viewPager);
        this.bottomContainer = root.findViewById(R.id.bottomContainer);
    }

    public static MainCallBinding inflate(LayoutInflater inflater) {
        return new MainCallBinding(inflater.inflate(R.layout.activity_main_call, null, false));
    }
}
