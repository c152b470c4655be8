package com.zentarel.phonecontacts.addressbook.activity;

import android.content.pm.PackageManager;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Contact;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import java.util.ArrayList;
import java.util.List;

import app.contacts.data.CallLogRecord;
import app.contacts.data.DatabaseHolder;
import app.store.BlockManager;
import app.task.TaskRunnable;
import app.ui.listeners.CallDetailClickListener;
import app.ui.listeners.CallLogAppBarListener;
import app.util2.AppUtils;
import base.BaseActivity;
import callbacks.ResultObserver;
import telephony.CallHelper;

/**
 * Details of one call-log row (extra "model": the CallLogRecord as JSON) and the number behind it:
 * call, message, WhatsApp, block or unblock, the calls with that number, and, when the number
 * belongs to a contact, favourite, edit, share and open. The "more" menu clears this number's
 * history, makes a QR code and blocks. CallDetailClickListener holds every action.
 */
public class CallLogDetailActivity extends BaseActivity {
    public static int DEFAULT_INT = 0;

    public DatabaseHolder databaseHolder;
    public CallHelper callHelper;
    public CallLogRecord callLog;
    public String phoneNumber;
    public String displayName;
    public int colorCode;

    /** The contact owning the number (Contacts._ID), or null for an unknown number. */
    public String contactId;
    public ContactModel callModel;
    public boolean isFavorite;
    public boolean favoriteChanged;

    public AppBarLayout appBarLayout;
    public View collapsedHeaderView;
    public ImageView moreLayout;
    public TextView titleText;
    public TextView nameText;
    public TextView numberText;
    /** Block row of an unknown number; while it shows, the menu leaves its block entry out. */
    public View optionsAnchor;
    public TextView blockText;
    public View contactOptions;
    public ImageView favoriteImage;
    public TextView favoriteText;
    public RecyclerView historyRecycler;
    public List callLogs = new ArrayList();
    public PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_detail);
        databaseHolder = DatabaseHolder.getDatabase(this);
        callHelper = new CallHelper(this);
        callLog = new Gson().fromJson(getIntent().getStringExtra("model"), new ModelTypeToken().getType());
        phoneNumber = callLog.callNumber;
        colorCode = callLog.colorCode;

        appBarLayout = findViewById(R.id.appbarLayout);
        collapsedHeaderView = findViewById(R.id.toolBar);
        moreLayout = findViewById(R.id.ivUser);
        titleText = findViewById(R.id.tvLetter);
        nameText = findViewById(R.id.tvName);
        numberText = findViewById(R.id.tvNumber);
        optionsAnchor = findViewById(R.id.linBlock);
        blockText = findViewById(R.id.tvBlock);
        contactOptions = findViewById(R.id.linContact);
        favoriteImage = findViewById(R.id.ivFavorite);
        favoriteText = findViewById(R.id.tvFavorite);
        historyRecycler = findViewById(R.id.rvHistory);

        appBarLayout.addOnOffsetChangedListener(new CallLogAppBarListener(this));
        findViewById(R.id.ivBack).setOnClickListener(new CallDetailClickListener(this, 7));
        findViewById(R.id.ivMore).setOnClickListener(new CallDetailClickListener(this, 8));
        findViewById(R.id.linDIalor).setOnClickListener(new CallDetailClickListener(this, 0));
        findViewById(R.id.linMessage).setOnClickListener(new CallDetailClickListener(this, 1));
        findViewById(R.id.whatsapp).setOnClickListener(new CallDetailClickListener(this, 12));
        optionsAnchor.setOnClickListener(new CallDetailClickListener(this, 2));
        findViewById(R.id.linViewContact).setOnClickListener(new CallDetailClickListener(this, 3));
        findViewById(R.id.linFavorite).setOnClickListener(new CallDetailClickListener(this, 9));
        findViewById(R.id.linEdit).setOnClickListener(new CallDetailClickListener(this, 10));
        findViewById(R.id.linShare).setOnClickListener(new CallDetailClickListener(this, 11));
        findViewById(R.id.ivCall).setOnClickListener(new CallDetailClickListener(this, 13));

        showContact();
        // The calls with this number or name, newest first; they follow the local table.
        databaseHolder.database.historyDao().getCallHistory(phoneNumber, callLog.displayName).observe(this, new ResultObserver(this, 24));
        // The contact photo is read off the main thread; without one the palette colour shows.
        new Thread(new TaskRunnable(this, 22)).start();
    }

    /**
     * Looks the number up in the contacts and shows the name, the letter, the block state and,
     * for a contact, its favourite state and options; an unknown number gets the block row.
     */
    public final void showContact() {
        callModel = loadContact();
        contactId = callModel == null ? null : callModel.getId();
        if (callModel != null) {
            displayName = callModel.getName();
        } else if (callLog.displayName != null && !callLog.displayName.equals("Unknown")) {
            displayName = callLog.displayName;
        } else {
            displayName = phoneNumber;
        }
        isFavorite = callModel != null && callModel.isFavorite();
        if (callModel == null) {
            // A number without a contact: the QR code reads the number and the name as shown.
            PhoneModel number = new PhoneModel();
            number.setCallNumber(phoneNumber);
            callModel = new ContactModel();
            callModel.setName(displayName);
            callModel.setNumbers(new ArrayList<>(List.of(number)));
        }
        nameText.setText(displayName);
        ((TextView) findViewById(R.id.tvTop)).setText(displayName);
        numberText.setText(phoneNumber);
        titleText.setText(displayName == null || displayName.isEmpty() ? "#" : displayName.substring(0, 1).toUpperCase());
        moreLayout.setBackgroundColor(colorCode);
        contactOptions.setVisibility(contactId != null ? View.VISIBLE : View.GONE);
        optionsAnchor.setVisibility(contactId != null ? View.GONE : View.VISIBLE);
        blockText.setText(getString(BlockManager.isBlocked(this, phoneNumber) ? R.string.unblock : R.string.block));
        favoriteImage.setImageResource(isFavorite ? R.drawable.ic_starfill : R.drawable.ic_star);
        favoriteText.setText(getString(isFavorite ? R.string.title_unfavorites : R.string.title_favorites));
    }

    /** The contact whose numbers include phoneNumber, with all its numbers; null if none or no permission. */
    public final ContactModel loadContact() {
        if (phoneNumber == null || phoneNumber.isEmpty()
                || ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        ContactModel model = null;
        Cursor lookup = getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.PhoneLookup.STARRED},
                null, null, null);
        if (lookup == null) {
            return null;
        }
        try {
            if (lookup.moveToFirst()) {
                model = new ContactModel();
                model.setId(lookup.getString(0));
                model.setName(lookup.getString(1));
                model.setImgUri(lookup.getString(2));
                model.setFavorite(lookup.getInt(3) == 1);
                model.setDisplayNumber(phoneNumber);
            }
        } finally {
            lookup.close();
        }
        if (model == null) {
            return null;
        }
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                        ContactsContract.RawContacts.ACCOUNT_NAME, ContactsContract.RawContacts.ACCOUNT_TYPE},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{model.getId()}, null);
        ArrayList<PhoneModel> numbers = new ArrayList<>();
        if (phones != null) {
            try {
                while (phones.moveToNext()) {
                    PhoneModel number = new PhoneModel();
                    number.setCallNumber(phones.getString(0));
                    number.setCallType(phones.getString(1));
                    numbers.add(number);
                    model.setRaw_contact_id(phones.getInt(2));
                    model.setAccountName(phones.getString(3));
                    model.setAccountType(phones.getString(4));
                }
            } finally {
                phones.close();
            }
        }
        if (numbers.isEmpty()) {
            PhoneModel number = new PhoneModel();
            number.setCallNumber(phoneNumber);
            numbers.add(number);
        }
        model.setNumbers(numbers);
        return model;
    }

    /** The contact as the edit screen takes it ("selectedContact"): name, numbers with types, photo, star, account. */
    public final Contact buildContactModel() {
        ArrayList<PhoneNumber> numbers = new ArrayList<>();
        for (PhoneModel number : callModel.getNumbers()) {
            numbers.add(new PhoneNumber(number.getCallNumber(), AppUtils.parsePhoneType(number.getCallType()), AppUtils.parsePhoneType(number.getCallType()).getPhoneType(), ""));
        }
        String photo = callModel.getImgUri() != null ? callModel.getImgUri() : "";
        return new Contact(Integer.parseInt(contactId), callModel.getRaw_contact_id(), "", callModel.getName(), "", "", "", photo, isFavorite,
                numbers, new ArrayList<Email>(), new ArrayList(), callModel.getAccountName(), new ArrayList(), "", "", "", callModel.getAccountType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the contact (1004) or its edit screen (1003): the name, star or numbers may
        // have changed, or the contact may be gone.
        if (requestCode == 1003 || requestCode == 1004) {
            showContact();
        }
    }

    @Override
    public void onBackPressed() {
        // A changed star is passed on so the contact lists reload.
        if (favoriteChanged) {
            LocalBroadcastManager.getInstance(BoloApplication.instance).sendBroadcast(new Intent("isEdited"));
        }
        finish();
    }
}
