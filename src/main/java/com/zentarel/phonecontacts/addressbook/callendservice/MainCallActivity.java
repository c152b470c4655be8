package com.zentarel.phonecontacts.addressbook.callendservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.contact.ContactInfo;
import app.cytalin.CytaLinFragment;
import app.cytalin.MoreOptionsFragment;
import app.cytalin.ReminderFragment;
import app.device.CallUtils;
import base.BaseActivity;
import callui.AdLoadListener;
import callui.CallActionClickListener;
import callui.KeyboardVisibilityListener;
import callui.TabIconConfigurator;
import k5.ContactLookup;

/**
 * The after-call screen, opened by PhoneStateReceiver1 when a call ends, with the extras
 * mobile_number, StartTime and EndTime (ms) and CallType ("Incoming", "Missed Call" or
 * "Outgoing"). It shows the caller and the call, a call-back button and an app button
 * (CallActionClickListener 1 and 0), four tabs (options, quick SMS, reminders, block; icons by
 * TabIconConfigurator) and a banner ad at the bottom, hidden while the keyboard is open.
 */
public class MainCallActivity extends BaseActivity implements FragmentOnAttachListener {
    /** The tab page shown last. */
    public static int state;
    public MainCallBinding binding;
    public String phoneNumber = "";
    public String callType;
    public long startTime;
    public long endTime;
    /** The contact with this number, or null. */
    public ContactInfo contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readCall(getIntent());
        // Pages get the caller when attached, also when the system restores them.
        getSupportFragmentManager().addFragmentOnAttachListener(this);
        super.onCreate(savedInstanceState);
        binding = MainCallBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        showCall();
        binding.topLayout.setOnClickListener(new CallActionClickListener(this, 0));
        binding.callBack.setOnClickListener(new CallActionClickListener(this, 1));
        binding.viewPager.setAdapter(new CallPagerAdapter(this));
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabIconConfigurator(this)).attach();
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                state = position;
            }
        });
        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        loadBanner();
    }

    /** Reads the call from the receiver's extras and looks up the caller's contact. */
    public void readCall(Intent intent) {
        String number = intent.getStringExtra("mobile_number");
        phoneNumber = number == null ? "" : number;
        startTime = intent.getLongExtra("StartTime", System.currentTimeMillis());
        endTime = intent.getLongExtra("EndTime", startTime);
        callType = intent.getStringExtra("CallType");
        contact = new ContactLookup(this).getContact(phoneNumber);
    }

    /** Name (or number), call type with its length, time and day of the call. */
    public void showCall() {
        String name;
        if (contact != null && contact.nameSuffix != null) {
            name = contact.nameSuffix;
        } else if (!phoneNumber.isEmpty()) {
            name = phoneNumber;
        } else {
            name = getString(R.string.after_unknown_number);
        }
        binding.userName.setText(name);
        String info;
        if ("Missed Call".equals(callType)) {
            info = getString(R.string.after_call_missed);
        } else {
            String length = DateUtils.formatElapsedTime(Math.max(0L, endTime - startTime) / 1000L);
            info = getString("Incoming".equals(callType) ? R.string.after_call_incoming : R.string.after_call_outgoing)
                    + "  " + length;
        }
        binding.callInfo.setText(info);
        binding.callTime.setText(new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(startTime)));
        binding.callDay.setText(CallUtils.formatDate(this, new Date(startTime)));
    }

    @Override
    public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof MoreOptionsFragment) {
            MoreOptionsFragment options = (MoreOptionsFragment) fragment;
            options.phoneNumber = phoneNumber;
            // null shows the add-contact row.
            options.contactId = contact == null ? null : String.valueOf(contact.contactId);
        } else if (fragment instanceof CytaLinFragment) {
            ((CytaLinFragment) fragment).number = phoneNumber;
        } else if (fragment instanceof ReminderFragment) {
            ((ReminderFragment) fragment).number = phoneNumber;
        } else if (fragment instanceof BlockNumberFragment) {
            ((BlockNumberFragment) fragment).number = phoneNumber;
        }
    }

    /** The banner in the bottom container, unless ads were removed. */
    public void loadBanner() {
        if (BoloApplication.instance == null || BoloApplication.instance.getBooleanPref("is_remove_ads")) {
            return;
        }
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(new AdSize(320, 50));
        adView.setAdListener(new AdLoadListener());
        binding.bottomContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
