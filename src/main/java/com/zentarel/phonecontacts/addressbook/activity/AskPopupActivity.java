/*
 * Shows a popup for the phone number passed in the "number" intent extra, with the contact's name
 * or photo, an optional native ad, a call summary, a list of quick responses and action buttons
 * for adding a contact, blocking, calling, texting and WhatsApp. onCreate binds the views,
 * resolves the contact, starts observing the summary from the database and loads or seeds the
 * stored responses. onClick runs the chosen action and then closes the popup. The activity
 * registers itself in ForegroundTracker while created and clears that in onStop, where it also
 * finishes itself.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.view.WindowManager;

import android.content.pm.PackageManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.card.MaterialCardView;

import app.store.BlockManager;

import app.call.res.ViewIds;

import app.contact.ContactInfo;
import k5.ContactLookup;

import app.device.CallUtils;

import m5.ActivityClickListener;
import m5.SummaryObserver;

import m6.ForegroundTracker;

import n5.ResponseAdapter;

import app.ads.AppPrefs;
import o5.AdManager;

import base.BaseActivity;

import app.call.res.ContactUtils;
import app.click.AppLauncher;

import app.contacts.data.DatabaseHolder;
import app.contacts.data.ResponseKeyStore;

import fonts.FontLoader;

import java.util.ArrayList;

public class AskPopupActivity extends BaseActivity implements View.OnClickListener {
    public AppCompatTextView txtName;
    /**
     * Read from the intent extra in onCreate and passed unchanged to every action in onClick; it
     * can be null when the extra is absent.
     */
    public String number;
    public LinearLayout whatsapp_btn;
    public RelativeLayout linAddContact;
    public AppCompatImageView userImg;
    public AppCompatImageView ivType;
    public AppCompatTextView txtLetter;
    public AppCompatTextView tvTime;
    public AppCompatTextView typeName;
    public AppCompatTextView tvDuration;
    public LinearLayoutCompat linSummary;
    public LinearLayoutCompat linMessage;
    public LinearLayoutCompat linSummaryMain;
    public View dotedMessage;
    public View dotedSummary;
    public AppCompatTextView tvSummary;
    public AppCompatTextView tvMessage;
    public AppCompatTextView tvTotalSummary;
    public RelativeLayout relSummary;
    public RelativeLayout relCallSummary;
    public RecyclerView rcvMessage;
    public DatabaseHolder callRecordStore;
    /**
     * Quick response strings from ResponseKeyStore; onCreate replaces the initial list with the
     * loaded one and seeds four defaults if it comes back empty.
     */
    public ArrayList arrayList;
    /**
     * Stays null unless the contact lookup supplies a photo URI; its nullness decides between the
     * image and the letter avatar.
     */
    public String photoUrl = null;
    /**
     * Starts empty so the summary query in onCreate has a name even for unknown numbers; the
     * contact lookup may overwrite it with null.
     */
    public String name = "";
    /**
     * Bold face loaded only on API 26 and above, so it stays null on older devices.
     */
    public Typeface selectedTypeface = null;

    /**
     * Puts both the summary and message tab labels back to the unselected look: regular font,
     * title color and hidden indicator dots.
     */
    public static void styleSummaryViews(AskPopupActivity askPopupActivity) {
        // The font is only swapped on API 26 and above; older devices keep the current typeface
        // and only get the color reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface typefaceDefault = FontLoader.getRegularTypeface(askPopupActivity.getResources());
            askPopupActivity.tvSummary.setTypeface(typefaceDefault);
            askPopupActivity.tvMessage.setTypeface(typefaceDefault);
        }
        askPopupActivity.tvSummary.setTextColor(askPopupActivity.getColor(R.color.titleColor));
        // INVISIBLE, so the dot keeps its layout space and the tab row does not shift.
        askPopupActivity.dotedSummary.setVisibility(View.INVISIBLE);
        askPopupActivity.tvMessage.setTextColor(askPopupActivity.getColor(R.color.titleColor));
        askPopupActivity.dotedMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Each of the five action buttons runs its action and then falls through to finish(); any
     * other id, and a block attempt without the required permissions, return early and leave the
     * popup open.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.addcontact_btn) {
            Context context = BoloApplication.instance;
            String str = this.number;
            // Any failure to start the contacts screen is swallowed, and the popup still finishes
            // afterwards.
            try {
                Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:" + str));
                if (str != null) {
                    // The number itself goes into the "name" extra, and only when it is non-null,
                    // so the contact form is prefilled with the number.
                    intent.putExtra("name", str);
                }
                // FLAG_ACTIVITY_NEW_TASK is required because the intent is
                // started from the application context rather than this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                context.startActivity(intent);
            } catch (Exception unused) {
            }
        } else if (view.getId() == ViewIds.blockBtn) {
            // Without the required access and contacts permissions, ask for them and keep the popup open
            if (!AppUtils.isDefaultDialer(this) || ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                // The default-dialer request is made even when only a contacts permission is
                // missing; returning here skips finish() so the user can retry after granting.
                AppUtils.requestDefaultDialer(this);
                return;
            }
            BlockManager.blockNumber(this, this.number);
        } else if (view.getId() == ViewIds.callBtn) {
            CallUtils.placeCall(this, this.number);
        } else if (view.getId() == ViewIds.smsBtn) {
            AppLauncher.sendMessage(this, this.number);
        } else if (view.getId() == ViewIds.whatsappBtn) {
            ContactUtils.openWhatsApp(this, this.number, null);
        } else {
            return;
        }
        // Reached only after one of the handled buttons has run its action.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ask_popup_new);
        // The shimmer placeholder is started but then hidden in both branches below, so it never
        // stays on screen.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findViewById(ViewIds.shimmer_view_container);
        shimmerFrameLayout.startShimmer();
        TemplateView templateView = (TemplateView) findViewById(ViewIds.my_template);
        new AppPrefs(this);
        ArrayList adList = AdManager.adList;
        // The ad is shown only when ads have not been removed and a native ad is already loaded;
        // nativeAdShown is set so the shared ad is recorded as used.
        if (!BoloApplication.instance.getBooleanPref("is_remove_ads") && AdManager.nativeAd != null) {
            templateView.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);
            // The button color comes from preferences under "addButtonColor", with a fixed hex
            // default when nothing is stored.
            templateView.setNativeAd(AdManager.nativeAd, new AppPrefs(this).preferences.getString("addButtonColor", "#2F9E33"));
            AdManager.nativeAdShown = true;
        } else {
            templateView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }
        // Must be set before the contact lookup, the summary query and the action buttons, all of
        // which read this.number.
        this.number = getIntent().getStringExtra("number");
        this.callRecordStore = DatabaseHolder.getInstance(this);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.ivClose);
        // Each ActivityClickListener gets this activity and a distinct integer code, from 0 for
        // the close icon to 6.
        appCompatImageView.setOnClickListener(new ActivityClickListener(this, 0));
        this.rcvMessage = (RecyclerView) findViewById(ViewIds.rcvMessage);
        this.linSummaryMain = (LinearLayoutCompat) findViewById(ViewIds.linSummaryMain);
        this.relCallSummary = (RelativeLayout) findViewById(ViewIds.relCallSummary);
        this.ivType = (AppCompatImageView) findViewById(ViewIds.ivtype);
        this.tvTime = (AppCompatTextView) findViewById(ViewIds.tvTime);
        this.typeName = (AppCompatTextView) findViewById(ViewIds.type_name);
        this.tvDuration = (AppCompatTextView) findViewById(ViewIds.tvDuration);
        this.linSummary = (LinearLayoutCompat) findViewById(ViewIds.linSummary);
        this.tvSummary = (AppCompatTextView) findViewById(ViewIds.tvSummary);
        this.dotedSummary = findViewById(ViewIds.dotedSummary);
        this.relSummary = (RelativeLayout) findViewById(ViewIds.relSummary);
        this.tvTotalSummary = (AppCompatTextView) findViewById(ViewIds.tvTotalSummary);
        this.linMessage = (LinearLayoutCompat) findViewById(ViewIds.linMessage);
        this.tvMessage = (AppCompatTextView) findViewById(ViewIds.tvMessage);
        this.dotedMessage = findViewById(ViewIds.dotedMessage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.selectedTypeface = FontLoader.getBoldTypeface(getResources());
        }
        this.relCallSummary.setOnClickListener(new ActivityClickListener(this, 1));
        this.relSummary.setOnClickListener(new ActivityClickListener(this, 2));
        this.linSummary.setOnClickListener(new ActivityClickListener(this, 3));
        this.linMessage.setOnClickListener(new ActivityClickListener(this, 4));
        ((LinearLayout) findViewById(ViewIds.parent)).setOnClickListener(new ActivityClickListener(this, 5));
        this.linAddContact = (RelativeLayout) findViewById(ViewIds.linAddContact);
        this.userImg = (AppCompatImageView) findViewById(ViewIds.user_img);
        this.txtLetter = (AppCompatTextView) findViewById(ViewIds.txtLetter);
        this.txtName = (AppCompatTextView) findViewById(ViewIds.txtName);
        // A null result keeps the defaults, an empty name and a null photo, so the letter avatar
        // and the add-contact row stay visible.
        ContactInfo contactInfo = new ContactLookup(this).getContact(this.number);
        if (contactInfo != null) {
            this.name = contactInfo.nameSuffix;
            this.photoUrl = contactInfo.contactPhotoUri;
        }
        if (this.photoUrl != null) {
            Glide.with(this).load(this.photoUrl).into(this.userImg);
            this.userImg.setVisibility(View.VISIBLE);
            this.txtLetter.setVisibility(View.GONE);
        } else {
            this.userImg.setVisibility(View.GONE);
            this.txtLetter.setVisibility(View.VISIBLE);
        }
        String str = this.name;
        // For a known name starting with "M", the name is shown, the add-contact row is hidden and
        // the letter avatar reads "M"; otherwise the letter keeps its layout text.
        if (str != null && (!str.isEmpty())) {
            this.txtName.setText(this.name);
            this.linAddContact.setVisibility(View.GONE);
            this.txtLetter.setText(this.name.substring(0, 1));
        }
        // The query runs with the number and either the contact name or the empty default;
        // observing with this activity as owner ties the updates to its lifecycle.
        this.callRecordStore.database.summaryDao().getSummary(this.number, this.name).observe(this, new SummaryObserver(this));
        this.arrayList = new ArrayList();
        ResponseKeyStore responseStorage = new ResponseKeyStore(this);
        this.arrayList = responseStorage.loadResponseKeys();
        // When nothing is stored yet, the four default responses are added and saved, so later
        // launches load them from storage instead.
        if (this.arrayList.size() <= 0) {
            this.arrayList.add(getString(R.string.response1));
            this.arrayList.add(getString(R.string.response2));
            this.arrayList.add(getString(R.string.response3));
            this.arrayList.add(getString(R.string.response4));
            responseStorage.saveResponseKeys(this.arrayList);
        }
        // If building the adapter throws, the error is only printed and the response list stays
        // empty.
        try {
            this.rcvMessage.setAdapter(new ResponseAdapter(this, this.arrayList, new SummaryObserver(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On API 27 and above the activity-level setters let it show over the lock screen and
            // wake the display; any exception here is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            }
            // FLAG_SHOW_WHEN_LOCKED is added on every API level, including 27+,
            // where the setters above already cover it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } catch (Exception unused) {
        }
        // A view holds a single click listener, so this one with code 6 replaces the code 5
        // listener set on the same parent view earlier.
        findViewById(ViewIds.parent).setOnClickListener(new ActivityClickListener(this, 6));
        ((MaterialCardView) findViewById(ViewIds.blockBtn)).setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(ViewIds.whatsappBtn);
        this.whatsapp_btn = linearLayout;
        linearLayout.setOnClickListener(this);
        ((MaterialCardView) findViewById(ViewIds.smsBtn)).setOnClickListener(this);
        ((MaterialCardView) findViewById(ViewIds.callBtn)).setOnClickListener(this);
        ((MaterialCardView) findViewById(ViewIds.addcontact_btn)).setOnClickListener(this);
        TextView textView = (AppCompatTextView) findViewById(ViewIds.number_tv);
        String str2 = this.number;
        // With no number extra, the text view keeps whatever text the layout gives it.
        if (str2 != null) {
            textView.setText(str2);
        }
        // The WhatsApp button is hidden only when neither the consumer nor the business package
        // name is found among installed packages.
        if (!AppUtils.hasInstalledPackageContaining("com.whatsapp") && !AppUtils.hasInstalledPackageContaining("com.whatsapp.w4b")) {
            this.whatsapp_btn.setVisibility(View.GONE);
        }
        // Set last, once all views are bound, and cleared again in onStop.
        ForegroundTracker.currentActivity = this;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the reference and finishing here means the popup closes as soon as it is no
        // longer visible rather than staying in the back stack.
        ForegroundTracker.currentActivity = null;
        finish();
    }
}
