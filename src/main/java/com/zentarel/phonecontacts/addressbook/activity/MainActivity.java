/*
 * Runs the dialer's main screen: onCreate sets up the system bars, checks permissions, loads
 * contacts and builds a three-page pager (keypad, call history, contacts) that the custom tab
 * cards switch between. The static instance and static fragment fields let other classes reach
 * this activity and its pages. The selection flags, counts and lists are read by
 * updateContactActions and updateHistoryActions, which swap the normal toolbar and bottom sheet
 * for the selection toolbar; exitSelectionMode swaps them back, and onBackPressed calls it first.
 * onStart applies the saved language and starts an app update check, and every view field is null
 * until onCreate has run.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.content.pm.PackageManager;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.zentarel.phonecontacts.addressbook.service.CallReceiver;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.common.AppUtils;
import app.compat.DispatchCallback;
import app.platform.compat.PlatformCompat;
import app.call.fragment.ContactListFragment;
import app.call.fragment.DialerFragment;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.calllog.CallHistoryFragment;
import app.contacts.data.DatabaseHolder;
import app.device.CallPermissions;
import app.task.TaskRunnable;
import app.ui.listeners.BillingListener;
import app.ui.listeners.FeedbackDialogClickListener;
import app.ui.listeners.InstallStateListener;
import app.ui.listeners.MainActivityClickListener;
import app.ui.listeners.MainAppBarOffsetListener;
import app.ui.listeners.MainSyncRunnable;
import app.ui.listeners.UpdateClickListener;
import app.ads.AdUtils;
import app.ads.AppPrefs;

import callservice.CallMonitor;

import contacts.list.TabsAdapter;

import app.billing.BillingClientImpl;

import fonts.FontLoader;

import pager.PagerCallback;

import prefs.PrefsManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.BaseActivity;

import l0.ColorCompat;

public class MainActivity extends BaseActivity {

    public Dialog exitDialog;
    public DatabaseHolder activityHelper;
    public AppBarLayout appBarLayout;
    public ViewPager2 viewPager;
    public TabsAdapter pagerAdapter;
    /**
     * These three fragment fields are static and are replaced with new fragments on each onCreate,
     * so they refer to the pages of the most recently created activity.
     */
    public static ContactListFragment contactsFragment;
    public static CallHistoryFragment historyFragment;
    public static DialerFragment keypadFragment;
    /**
     * Set in onCreate before the permission check, so it holds an activity even when that activity
     * then finishes to show the permission screen.
     */
    public static MainActivity instance;
    /**
     * Static, so it is cleared to "" at the start of every onCreate and then filled only from a
     * tel: URI; when it is not empty, onCreate opens the keypad page.
     */
    public static String dialedNumber = "";
    public AppPrefs adManager;
    public AppUpdateManager appUpdateManager;
    public LinearLayoutCompat bottomSheetLayout;
    public LinearLayoutCompat bottomSelectLayout;
    public AppCompatTextView selectCountText;
    public LinearLayoutCompat bannerContainer;
    public ShimmerFrameLayout bannerShimmer;
    public RelativeLayout selectToolLayout;
    public RelativeLayout mainToolLayout;
    public MaterialCardView defaultCard;
    public LinearLayoutCompat mShareCard;
    public MaterialCardView purchaseCard;
    public MaterialCardView shareCard;
    public MaterialCardView deleteCard;
    public MaterialCardView addContactCard;
    public MaterialCardView recentCard;
    public MaterialCardView contactCard;
    public MaterialCardView filterCard;
    public AppCompatTextView topText;
    public AppCompatTextView titleLagText;
    public View keypadDot;
    public View recentDot;
    public View contactDot;
    public AppCompatTextView spareTabText;
    public AppCompatTextView keypadTabText;
    public MaterialCardView keypadCard;
    public AppCompatTextView recentTabText;
    public AppCompatTextView contactTabText;
    public Typeface tabTypeface = null;
    public Typeface tabTypefaceBold = null;
    public AppCompatImageView dialpadImage;
    /**
     * Read from the launch intent and true when the extra is missing; only when it is true does
     * onCreate start the background sync and contact load and open the history page.
     */
    public boolean isOpenScreen = false;
    public int spareCount = 0;
    public AppCompatImageView selectImage;
    public PopupWindow popupWindow;
    public LinearLayoutCompat selectAllLayout;

    /**
     * History selection state; exitSelectionMode clears the flag, count and list together.
     */
    public boolean isHistorySelecting = false;
    public int selectedHistoryCount = 0;
    public ArrayList historySelectedItems = new ArrayList<>();

    /**
     * Contact selection state; in exitSelectionMode the contact branch is checked before the
     * history branch.
     */
    public boolean isContactSelecting = false;
    public int selectedContactCount = 0;
    public int selectedKeypadCount = 0;
    public ArrayList contactSelectedItems = new ArrayList<>();

    /**
     * Count shown in the selection toolbar as "N selected"; exitSelectionMode copies the cleared
     * count of the active mode into it, giving "0 selected".
     */
    public int selectedCount = 0;

    public AppCompatTextView totalContactsText;

    /**
     * resetCheckIcons needs all four of these to be set before it is called.
     */
    public AppCompatImageView checkIconOne, checkIconTwo, checkIconThree, checkIconFour;

    /**
     * Created with this activity and registered with the update manager in each onStart.
     */
    public final InstallStateListener appUpdateListener = new InstallStateListener(this);

    public BillingClientImpl localStore;

    /**
     * Back first leaves selection mode when the selection toolbar is visible; otherwise a rating
     * dialog is shown until the "isRating" preference is true, and after that an exit dialog.
     */
    @Override
    public final void onBackPressed() {
        if (selectToolLayout.getVisibility() == View.VISIBLE) {
            exitSelectionMode();
        } else {
            if (!BoloApplication.instance.getBooleanPref("isRating")) {
                // A new rating dialog is built on every back press, so nothing is kept between
                // presses.
                Dialog dialog = new Dialog(this, R.style.dialog_style);
                dialog.setContentView(R.layout.dialog_rating);
                // One listener class handles all three buttons, telling them apart by the code: 0
                // for close, 1 for good, 2 for not really.
                dialog.findViewById(ViewIds.ivClose).setOnClickListener(new FeedbackDialogClickListener(this, dialog, 0));
                dialog.findViewById(ViewIds.btnGood).setOnClickListener(new FeedbackDialogClickListener(this, dialog, 1));
                dialog.findViewById(ViewIds.btnNotReally).setOnClickListener(new FeedbackDialogClickListener(this, dialog, 2));
                // A dialog built just above is not yet showing, so this check always passes here.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if (!(this.exitDialog == null || this.exitDialog.isShowing())) {
                this.exitDialog.show();
            } else {
                // Reached when no exit dialog exists yet or the stored one is already showing; the
                // new dialog replaces the stored one.
                Dialog dialog2 = new Dialog(this, R.style.dialog_style);
                this.exitDialog = dialog2;
                dialog2.setContentView(R.layout.exitdialog_new);
                ((AppCompatTextView) this.exitDialog.findViewById(ViewIds.tv_exit)).setOnClickListener(new MainActivityClickListener(this, 10));
                ((AppCompatTextView) this.exitDialog.findViewById(ViewIds.btnNo)).setOnClickListener(new MainActivityClickListener(this, 12));
                if (!this.exitDialog.isShowing()) {
                    this.exitDialog.show();
                }
            }
        }
    }

    // Leaves contact or call history selection and restores the main toolbar
    public final void exitSelectionMode() {
        // Only one mode is cleared per call; if neither flag is set, only the toolbar and bottom
        // bars below change.
        if (isContactSelecting) {
            selectedContactCount = 0;
            selectedCount = selectedContactCount;
            selectCountText.setText(selectedCount + " selected");
            selectImage.setImageResource(R.drawable.ic_uncheck);
            isContactSelecting = false;
            contactSelectedItems = new ArrayList<>();
            // Runs after the list is emptied, so it takes its empty branch and slides the share
            // and delete cards out.
            updateContactActions(contactSelectedItems);
            int sizep = contactSelectedItems.size();
            if (contactsFragment != null) {
                if (contactsFragment.searchLayout != null) {
                    contactsFragment.searchLayout.setVisibility(View.GONE);
                }

                // Static task on the contacts fragment is reset so its list leaves selection
                // display as well.
                if (ContactListFragment.contactsTask != null) {
                    ContactListFragment.contactsTask.reset();
                }
            }
        } else if (isHistorySelecting) {
            // History mode clears the keypad count too, since both count selections outside the
            // contacts page.
            selectedKeypadCount = 0;
            selectedHistoryCount = 0;
            selectedCount = selectedHistoryCount;
            selectCountText.setText(selectedCount + " selected");
            selectImage.setImageResource(R.drawable.ic_uncheck);
            isHistorySelecting = false;
            historySelectedItems = new ArrayList<>();
            if (historyFragment != null) {
                if (historyFragment.viewHelper != null) {
                    if (historyFragment.viewHelper.searchLayout != null) {
                        historyFragment.viewHelper.searchLayout.setVisibility(View.GONE);
                    }
                }
            }
            if (historyFragment != null) {
                if (historyFragment.viewHelper != null) {
                    if (historyFragment.viewHelper.adapter != null) {
                        // defaultSubId is put back to -1 before the adapter redraws, so the rows
                        // are rebuilt with that value.
                        ContactUtils.defaultSubId = -1;
                        historyFragment.viewHelper.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Whatever branch ran, the main toolbar and bottom sheet come back and both selection bars
        // are hidden, matching the state before updateContactActions or updateHistoryActions
        // switched them.
        mainToolLayout.setVisibility(View.VISIBLE);
        bottomSheetLayout.setVisibility(View.VISIBLE);
        selectToolLayout.setVisibility(View.GONE);
        bottomSelectLayout.setVisibility(View.GONE);

    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request 320 with RESULT_OK (-1) hides the default-dialer card only if AppUtils confirms
        // the app now holds that role, so the card stays when the user accepted but the role was
        // not granted.
        if (i == 320 && i2 == -1) {
            if (AppUtils.isDefaultDialer(this)) {
                defaultCard.setVisibility(View.GONE);
            }
        } else if (i == 1003) {
            if (i2 == -1) {
                // A successful result for request 1003 is passed on as a local "isEdited"
                // broadcast.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BoloApplication.instance).sendBroadcast(new Intent("isEdited"));
            }
        } else if (i == 197 && keypadFragment != null) {
            // The keypad's add-contact screen is started by this activity; its result goes on to
            // the keypad, with the saved contact's name.
            keypadFragment.onActivityResult(i, i2, app.common.CallFlags.savedContactResult(this, intent));
        }
    }

    /**
     * Sets all four check icons back to the unchecked image.
     */
    public final void resetCheckIcons() {
        checkIconOne.setImageResource(R.drawable.ic_uncheck);
        checkIconTwo.setImageResource(R.drawable.ic_uncheck);
        checkIconThree.setImageResource(R.drawable.ic_uncheck);
        checkIconFour.setImageResource(R.drawable.ic_uncheck);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String path;
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        int subId = ContactUtils.defaultSubId;
        View decorView = getWindow().getDecorView();
        // API 30 and later hide the navigation bar through WindowInsetsController; older versions
        // use the system UI visibility flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                PlatformCompat.setBarsBehavior(insetsController);
            }
        } else {
            // Hide the navigation bar; dark status bar icons only outside night mode
            int flags = getResources().getConfiguration().uiMode & 48;
            // uiMode & 48 keeps the night-mode bits; for example uiMode 0x21 gives 32, night mode,
            // so the light status bar flag is cleared while immersive sticky and hide navigation
            // are kept; any other value sets the light status bar flag instead.
            decorView.setSystemUiVisibility((flags == 1 || flags == 32) ? (decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        adManager = new AppPrefs(this);

        // Reset before reading the intent so a number from an earlier launch is not reused.
        dialedNumber = "";
        isOpenScreen = getIntent().getBooleanExtra("isOpenScreen", true);
        DatabaseHolder database = DatabaseHolder.getDatabase(this);
        activityHelper = database;

        try {
            Uri data = getIntent().getData();
            // Only a tel: URI fills dialedNumber, its unescaped number. Any exception
            // while reading it leaves dialedNumber empty.
            if (!(data == null || data.toString().isEmpty())) {
                if (data.toString().contains("tel:")) {
                    dialedNumber = data.getSchemeSpecificPart();
                    path = data.toString();
                }
            }
        } catch (Exception unused) {
        }
        BoloApplication.instance.initAppDefaults();
        // The "callToShow" preference is set to 0 on every creation.
        BoloApplication.instance.putIntPref(0, "callToShow");
        CallReceiver callReceiver = new CallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(callReceiver, intentFilter);
        // Published here, after the receiver is registered and before the permission check below
        // can finish the activity.
        instance = this;
        this.bannerContainer = (LinearLayoutCompat) findViewById(ViewIds.banner_container);

        bannerShimmer = findViewById(ViewIds.shimmer_container_banner);
        RelativeLayout bannerbottom = findViewById(ViewIds.footer);
        // The footer, banner container and shimmer views are handed to AdUtils, which loads the
        // banner into them.
        AdUtils.loadBanner(this, bannerbottom, bannerContainer, bannerShimmer, "ca-app-pub-0000000000000000/0000000000");
        PrefsManager.getInstance().putBoolean("voice_recog", false);
        // Cached contacts are cleared first so that the load started later in onCreate begins from
        // an empty list.
        ContactLoaderBuilder.getInstance(this, null).clearContacts();
        CallPermissions localPermissions = new CallPermissions(this);
        // When permissions are missing, this activity is finished after the permission screen
        // starts, and nothing below runs.
        if (!localPermissions.checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
            return;
        } else {
            // On API 33 and later the notification permission is requested with code 200, and only
            // when it is not yet granted; the rest of setup goes on without waiting for the
            // answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ColorCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
                }
            }
        }

        appBarLayout = (AppBarLayout) findViewById(ViewIds.appbarLayout);
        addContactCard = (MaterialCardView) findViewById(ViewIds.ivAddContact);
        dialpadImage = (AppCompatImageView) findViewById(ViewIds.ivDialpad);

        // The listener gets this activity so it can adjust the activity's views as the app bar
        // scrolls.
        appBarLayout.addOnOffsetChangedListener(new MainAppBarOffsetListener(this));
        selectAllLayout = (LinearLayoutCompat) findViewById(ViewIds.linSelectAll);
        filterCard = (MaterialCardView) findViewById(ViewIds.ivFilter);
        defaultCard = (MaterialCardView) findViewById(ViewIds.ivDefault);
        selectImage = (AppCompatImageView) findViewById(ViewIds.rdSelect);
        // MainActivityClickListener dispatches on its int code, so each clickable view here gets
        // its own code and a new view needs an unused code.
        selectAllLayout.setOnClickListener(new MainActivityClickListener(this, 11));
        bottomSheetLayout = (LinearLayoutCompat) findViewById(ViewIds.linBottomSheet);
        bottomSelectLayout = (LinearLayoutCompat) findViewById(ViewIds.linBottomSelect);
        this.mShareCard = (LinearLayoutCompat) findViewById(ViewIds.linShare);
        this.shareCard = (MaterialCardView) findViewById(ViewIds.cardShare);
        this.shareCard.setOnClickListener(new MainActivityClickListener(this, 13));
        LinearLayoutCompat deleteLayout = (LinearLayoutCompat) findViewById(ViewIds.linDelete);
        this.deleteCard = (MaterialCardView) findViewById(ViewIds.cardDelete);
        this.deleteCard.setOnClickListener(new MainActivityClickListener(this, 14));
        keypadCard = (MaterialCardView) findViewById(ViewIds.linKeypad);
        keypadTabText = (AppCompatTextView) findViewById(ViewIds.tvKeypad);
        keypadDot = (View) findViewById(ViewIds.dotedKeypad);
        recentCard = (MaterialCardView) findViewById(ViewIds.linRecent);
        recentTabText = (AppCompatTextView) findViewById(ViewIds.tvRecent);
        recentDot = (View) findViewById(ViewIds.dotedRecent);
        contactCard = (MaterialCardView) findViewById(ViewIds.linContact);
        contactTabText = (AppCompatTextView) findViewById(ViewIds.tvContact);
        contactDot = (View) findViewById(ViewIds.dotedContact);
        // Call monitoring starts only after the permission check, since a missing permission
        // returns from onCreate above.
        CallMonitor.instance.startListening(this);
        titleLagText = (AppCompatTextView) findViewById(ViewIds.tv_title_lag);
        topText = (AppCompatTextView) findViewById(ViewIds.tvTop);
        totalContactsText = (AppCompatTextView) findViewById(ViewIds.tvTotalContacts);
        selectCountText = (AppCompatTextView) findViewById(ViewIds.txtSelect);
        mainToolLayout = findViewById(ViewIds.mainTool);
        selectToolLayout = findViewById(ViewIds.selectTool);
        findViewById(ViewIds.ivBack).setOnClickListener(new MainActivityClickListener(this, 15));
        findViewById(ViewIds.ivSearchSelect).setOnClickListener(new MainActivityClickListener(this, 16));
        findViewById(ViewIds.ivSearch).setOnClickListener(new MainActivityClickListener(this, 17));

        purchaseCard = (MaterialCardView) findViewById(ViewIds.ivPurchase);
        // The purchase card is hidden once ads have been removed, but it still receives its click
        // listener below.
        if(BoloApplication.instance.getBooleanPref("is_remove_ads")){
            purchaseCard.setVisibility(View.GONE);
        }

        purchaseCard.setOnClickListener(new MainActivityClickListener(this, 18));
        findViewById(ViewIds.ivMore).setOnClickListener(new MainActivityClickListener(this, 19));
        this.filterCard.setOnClickListener(new MainActivityClickListener(this, 0));
        this.defaultCard.setOnClickListener(new MainActivityClickListener(this, 1));
        this.viewPager = (ViewPager2) findViewById(ViewIds.viewpager);
        // Tab order fixes the page indexes used by setCurrentItem: 0 keypad, 1 history, 2
        // contacts.
        this.pagerAdapter = new TabsAdapter(this);
        keypadFragment = new DialerFragment();
        historyFragment = new CallHistoryFragment();
        contactsFragment = new ContactListFragment();
        this.pagerAdapter.addTab(keypadFragment, getString(R.string.title_keypad));
        this.pagerAdapter.addTab(historyFragment, getString(R.string.title_history));
        this.pagerAdapter.addTab(contactsFragment, getString(R.string.title_contacts));
        this.viewPager.setAdapter(this.pagerAdapter);
        // Swiping is off, so pages change only through setCurrentItem, as the tab cards and the
        // calls below do.
        this.viewPager.setUserInputEnabled(false);
        // Fonts load only on API 26 and later; before that both typefaces stay null and
        // resetTabColors leaves the tab fonts alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.tabTypeface = FontLoader.getRegularFont(getResources());
            this.tabTypefaceBold = FontLoader.getBoldFont(getResources());
        }
        this.addContactCard.setOnClickListener(new MainActivityClickListener(this, 2));
        ViewPager2 viewPager22 = this.viewPager;
        // PagerCallback receives this activity and code 2 and is told of every page change.
        PagerCallback c2 = new PagerCallback(this, 2);
        viewPager22.registerOnPageChangeCallback(c2);
        if (this.isOpenScreen) {
            // The sync runs on its own single thread and reports through a main-looper handler;
            // shutdown lets the submitted task finish but accepts no more work.
            ExecutorService syncExecutor = Executors.newSingleThreadExecutor();
            syncExecutor.execute(new MainSyncRunnable(0, new Handler(Looper.getMainLooper())));
            syncExecutor.shutdown();
            // Contacts load for the account type from BoloApplication, with a BillingListener
            // bound to this activity as the callback.
            ContactLoaderBuilder.getInstance(this, new BillingListener(this)).loadContacts(true, BoloApplication.instance.getAccountType());
            this.viewPager.setCurrentItem(1, false);
        }
        // Opened with a tel: link, so start on the keypad
        if (!dialedNumber.isEmpty()) {
            // Runs after the history page is chosen, so a tel: launch wins: with isOpenScreen true
            // and a number present the pager moves to page 1 and then to page 0.
            this.viewPager.setCurrentItem(0, false);
        }

        // Tab cards use codes 3, 4 and 5 for keypad, recent and contacts.
        keypadCard.setOnClickListener(new MainActivityClickListener(this, 3));
        recentCard.setOnClickListener(new MainActivityClickListener(this, 4));
        contactCard.setOnClickListener(new MainActivityClickListener(this, 5));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The saved language is applied on every start by setting both the default Locale and the
        // resources configuration, so the activity's later string lookups use it.
        Locale locale = new Locale(BoloApplication.instance.prefs.getString("pref_selected_language", ""));
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        createConfigurationContext(configuration);
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // A new update manager is created on each start and this activity's install listener is
        // registered with it; DispatchCallback code 4 receives the update info when the request
        // succeeds.
        AppUpdateManager create = AppUpdateManagerFactory.create(this);
        this.appUpdateManager = create;
        create.registerListener(this.appUpdateListener);
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new DispatchCallback(this, 4));
    }

    /**
     * With at least one history item selected the selection bars replace the normal ones and the
     * share area is hidden; when the list is empty only the delete card slides out and the bars
     * stay as they are until exitSelectionMode.
     */
    public final void updateHistoryActions() {
        if (historySelectedItems.size() > 0) {
            mainToolLayout.setVisibility(View.GONE);
            bottomSheetLayout.setVisibility(View.GONE);
            mShareCard.setVisibility(View.GONE);
            selectToolLayout.setVisibility(View.VISIBLE);
            bottomSelectLayout.setVisibility(View.VISIBLE);
            // The visibility checks keep the slide animation from replaying on a card that is
            // already in the wanted state.
            if (deleteCard.getVisibility() == View.GONE) {
                app.util2.AppUtils.slideInShow(deleteCard);
            }

        } else {
            if (deleteCard.getVisibility() == View.VISIBLE) {
                app.util2.AppUtils.slideOutHide(deleteCard);
            }
        }
    }

    /**
     * Decides from the contactSelectedItems field; unlike history mode, contact selection also
     * shows the share area and share card.
     */
    public final void updateContactActions(ArrayList list) {
        if (contactSelectedItems.size() > 0) {
            mainToolLayout.setVisibility(View.GONE);
            bottomSheetLayout.setVisibility(View.GONE);
            selectToolLayout.setVisibility(View.VISIBLE);
            mShareCard.setVisibility(View.VISIBLE);
            bottomSelectLayout.setVisibility(View.VISIBLE);
            if (shareCard.getVisibility() == View.GONE) {
                app.util2.AppUtils.slideInShow(shareCard);
            }
            if (deleteCard.getVisibility() == View.GONE) {
                app.util2.AppUtils.slideInShow(deleteCard);
            }
        } else {
            if (shareCard.getVisibility() == View.VISIBLE) {
                app.util2.AppUtils.slideOutHide(shareCard);
            }
            if (deleteCard.getVisibility() == View.VISIBLE) {
                app.util2.AppUtils.slideOutHide(deleteCard);
            }
        }
    }

    /**
     * Puts all three tabs in the unselected look: title color, hidden dot and, when fonts were
     * loaded, the regular typeface.
     */
    public static void resetTabColors(MainActivity activity) {
        activity.keypadTabText.setTextColor(activity.getColor(R.color.titleColor));
        activity.keypadDot.setVisibility(View.INVISIBLE);
        activity.recentTabText.setTextColor(activity.getColor(R.color.titleColor));
        activity.recentDot.setVisibility(View.INVISIBLE);
        activity.contactTabText.setTextColor(activity.getColor(R.color.titleColor));
        activity.contactDot.setVisibility(View.INVISIBLE);
        if (activity.tabTypeface != null) {
            activity.keypadTabText.setTypeface(activity.tabTypeface);
            activity.recentTabText.setTypeface(activity.tabTypeface);
            activity.contactTabText.setTypeface(activity.tabTypeface);
        }
    }

    public final void showUpdateSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or its action is
        // used; the Install action goes to UpdateClickListener with code 0.
        Snackbar make = Snackbar.make(findViewById(ViewIds.contentMain), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        make.setAction("Install", new UpdateClickListener(this, 0));
        make.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        make.show();
    }

    public final void scheduleDelayedTask() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // with a looper; TaskRunnable with code 26 runs on that thread after 100 ms.
        new Handler().postDelayed(new TaskRunnable(this, 26), 100);
    }
}
