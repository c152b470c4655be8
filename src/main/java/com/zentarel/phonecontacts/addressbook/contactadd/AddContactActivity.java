/*
 * Lets the user create or edit a contact. onCreate binds the form views, reads an update flag and
 * an optional Gson-encoded contact from the launching intent, lists Google accounts plus a Phone
 * storage entry for selection, and fills the form when a contact was passed. Photo picking runs
 * through onActivityResult: results for request codes 1001 and 1002 go to cropImage, which
 * launches a crop intent that writes to tempImageUri and reports back as 1003. buildContact later
 * reads the form fields and the phoneNumbers and emails lists shared with the two ContactsAdapter
 * instances, and produces a Contact that keeps ids and star state when editing.
 */
package com.zentarel.phonecontacts.addressbook.contactadd;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountItem;
import app.ads.AdUtils;
import app.ads.AppPrefs;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.contacts.data.DatabaseHolder;
import app.contactadd.listeners.ActivityHolder;
import app.contactadd.listeners.ClickListener;
import app.contactadd.listeners.FocusChangeListener;
import app.util2.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.AndroidResourceSignature;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Contact;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Event;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import contacts.list.ContactsAdapter;

import java.util.Arrays;
import java.util.Collection;

import files.ImageFiles;

import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import base.BaseActivity;

public class AddContactActivity extends BaseActivity {
    /**
     * Read from the "isUpdate" intent extra; when true, the heading shows the update text and the
     * account picker is hidden.
     */
    public boolean isUpdate = false;
    /**
     * The crop source handed to cropImage, which then points it at a fresh file the crop app
     * writes to; the 1003 result loads it into the preview.
     */
    public Uri tempImageUri;
    /**
     * Starts at -1; onActivityResult sets 0 after a crop finishes, and onCreate sets 1 when the
     * edited contact has no photo.
     */
    public int photoState = -1;
    public LinearLayoutCompat bannerContainer;
    public ShimmerFrameLayout shimmerBanner;
    public AppCompatTextView headingText;
    public AppCompatImageView selectedAccountIcon;
    public MaterialCardView removePicCard;
    public MaterialCardView selectPicCard;
    public LinearLayout picCardLayout;
    public MaterialCardView photoCard;
    public LinearLayoutCompat cameraButton;
    public LinearLayoutCompat galleryButton;
    /**
     * Default until selectAccount runs, which sets it from AccountItem.accountId and sets
     * selectedAccountType from AccountItem.subtitle.
     */
    public String selectedAccountName = "Phone storage";
    public String selectedAccountType = "Phone storage";
    public AppCompatTextView selectedAccountInitial;
    public AppCompatTextView selectedAccountText;
    public DatabaseHolder settingsHelper;
    public Contact contact;
    public AppCompatImageView defaultPicIcon;
    public AppCompatImageView uploadImageButton;
    public AppCompatImageView uploadImageSecondButton;
    public AppCompatImageView nameArrowIcon;
    public LinearLayoutCompat middleNameLayout;
    public AppCompatImageView nameIcon;
    public AppCompatImageView numberIcon;
    public AppCompatEditText namePrefixEditText;
    public AppCompatEditText firstNameEditText;
    public AppCompatEditText middleNameEditText;
    public AppCompatEditText surnameEditText;
    public AppCompatEditText nameSuffixEditText;
    public AppCompatEditText phoneEditText;
    public AppCompatImageView emailIcon;
    public AppCompatEditText emailEditText;
    public RecyclerView phoneNumberList;
    public RecyclerView emailList;
    /**
     * Shared with phoneAdapter. onCreate may replace it with the edited contact's numbers before
     * setupPhoneList, so the adapter and buildContact work on the same list.
     */
    public ArrayList phoneNumbers = new ArrayList();
    /**
     * Shared with emailAdapter in the same way as phoneNumbers.
     */
    public ArrayList emails = new ArrayList();
    public MaterialCardView addContactCard;
    public MaterialCardView addEmailCard;
    public ContactsAdapter phoneAdapter;
    public ContactsAdapter emailAdapter;
    /**
     * String form of the chosen photo uri, passed to the Contact constructor; null when the edited
     * contact has no photo.
     */
    public String photoUri;
    public TextInputEditText companyEditText;
    public TextInputEditText departmentEditText;
    public TextInputEditText titleEditText;
    public TextInputEditText notesEditText;
    /**
     * Rotating position into the rainbow_text colour array used to tint Google account icons.
     */
    public int colorIndex = 0;
    /**
     * Account choices in display order; selectAccount swaps the chosen item to index 0.
     */
    public final ArrayList accountItems = new ArrayList();
    public LinearLayoutCompat selectedAccountLayout;

    /**
     * Turns the form into a Contact. Both branches copy into new lists only the phone entries
     * whose value is non-empty and passes ContactUtils.isNumeric, and only the non-empty emails.
     * Notes become a one-element list. Without an edited contact, the ids are 0 and the star flag
     * is false; otherwise the contact's ids and star flag carry over.
     */
    public final Contact buildContact() {
        String mimeType = "";
        if (contact == null) {
            ArrayList<PhoneNumber> phone = new ArrayList<>();
            if (!phoneNumbers.isEmpty()) {
                for (int i = 0; i < phoneNumbers.size(); i++) {
                    if (!((PhoneNumber) phoneNumbers.get(i)).getValue().equals("")) {
                        // Values that fail ContactUtils.isNumeric are left out without any message
                        // to the user.
                        if (ContactUtils.isNumeric(((PhoneNumber) phoneNumbers.get(i)).getValue())) {
                            phone.add(((PhoneNumber) phoneNumbers.get(i)));
                        }
                    }
                }
            }
            ArrayList<Email> email = new ArrayList<>();
            if (!emails.isEmpty()) {
                for (int i = 0; i < emails.size(); i++) {
                    if (!((Email) emails.get(i)).getValue().equals("")) {
                        email.add(((Email) emails.get(i)));
                    }
                }
            }
            String namePrefix;
            // A field holding only spaces counts as blank and becomes an empty string; in both
            // branches, surname and middle name are trimmed while first-name text is kept as
            // typed.
            if (firstNameEditText.getText().toString().trim().isEmpty()) {
                namePrefix = "";
            } else {
                namePrefix = firstNameEditText.getText().toString();

            }

            String firstName;
            if (surnameEditText.getText().toString().trim().isEmpty()) {
                firstName = "";
            } else {
                firstName = surnameEditText.getText().toString().trim();
            }

            String middleName;
            if (middleNameEditText.getText().toString().trim().isEmpty()) {
                middleName = "";
            } else {
                middleName = middleNameEditText.getText().toString().trim();
            }

            // lastName stays empty here and is passed as both the third and the seventh
            // constructor argument.
            String lastName = mimeType;
            boolean isStar = false;
            // Carries photoUri into the constructor slot that follows the name parts.
            String acountType = photoUri;
            // Both branches pass an empty event list.
            ArrayList<Event> events = new ArrayList<>();
            String accountName = selectedAccountName;

            // The trimmed notes go into a single-element list: "  hi " becomes ["hi"], and an
            // empty field gives [""].
            Collection<String> hSet = Arrays.asList(new String[]{StringsKt.trim(String.valueOf(notesEditText.getText())).toString()});
            ArrayList<String> contactNotes = new ArrayList<>(hSet);
            String companyName = StringsKt.trim(String.valueOf(companyEditText.getText())).toString();
            String JobTitle = StringsKt.trim(String.valueOf(departmentEditText.getText())).toString();
            String JobPosition = StringsKt.trim(String.valueOf(titleEditText.getText())).toString();
            Contact newContact = new Contact(0, 0, lastName, namePrefix, middleName, firstName, lastName, acountType, isStar, phone, email, events, accountName, contactNotes, companyName, JobTitle, JobPosition, selectedAccountType);
            newContact.getAccountType();
            return newContact;
        }

        // In the edit branch, namePrefix is the empty string; it serves as the fallback for each
        // blank name field and is passed as both prefix and suffix.
        String namePrefix = "";
        // The ids come from the contact being edited, so the result carries the same contact and
        // raw contact ids.
        int contactId = contact.getContactId();
        int rawContactId = contact.getRawContactId();

        String firstName;
        if (firstNameEditText.getText().toString().trim().isEmpty()) {
            firstName = namePrefix;
        } else {
            firstName = firstNameEditText.getText().toString();
        }

        String lastName;
        if (surnameEditText.getText().toString().trim().isEmpty()) {
            lastName = namePrefix;
        } else {
            lastName = surnameEditText.getText().toString().trim();
        }

        String middleName;
        if (middleNameEditText.getText().toString().trim().isEmpty()) {
            middleName = namePrefix;
        } else {
            middleName = middleNameEditText.getText().toString().trim();
        }

        String nameSuffix = namePrefix;
        // The star flag is copied from the edited contact.
        boolean isStar = contact.getContactIsStared();

        ArrayList<PhoneNumber> phone = new ArrayList<>();
        if (!phoneNumbers.isEmpty()) {
            for (int i = 0; i < phoneNumbers.size(); i++) {
                if (!((PhoneNumber) phoneNumbers.get(i)).getValue().equals("")) {
                    if (ContactUtils.isNumeric(((PhoneNumber) phoneNumbers.get(i)).getValue())) {
                        phone.add(((PhoneNumber) phoneNumbers.get(i)));
                    }
                }
            }
        }

        ArrayList<Email> email = new ArrayList<>();
        if (!emails.isEmpty()) {
            for (int i = 0; i < emails.size(); i++) {
                if (!((Email) emails.get(i)).getValue().equals("")) {
                    email.add(((Email) emails.get(i)));
                }
            }
        }

        String acountType = photoUri;
        ArrayList<Event> events = new ArrayList<>();
        String accountName = selectedAccountName;

        Collection<String> hSet = Arrays.asList(new String[]{StringsKt.trim(String.valueOf(notesEditText.getText())).toString()});
        ArrayList<String> contactNotes = new ArrayList<>(hSet);
        String companyName = StringsKt.trim(String.valueOf(companyEditText.getText())).toString();
        String JobTitle = StringsKt.trim(String.valueOf(departmentEditText.getText())).toString();
        String JobPosition = StringsKt.trim(String.valueOf(titleEditText.getText())).toString();
        Contact newContact = new Contact(contactId, rawContactId, namePrefix, firstName, middleName, lastName, nameSuffix, acountType, isStar, phone, email, events, accountName, contactNotes, companyName, JobTitle, JobPosition, selectedAccountType);
        newContact.getAccountType();
        return newContact;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedPhotoUri = null;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                selectedPhotoUri = data.getData();
            }
            cropImage(tempImageUri, selectedPhotoUri);
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                selectedPhotoUri = data.getData();
            }
            cropImage(tempImageUri, selectedPhotoUri);
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            // Set before the null check, so the state changes even when there is no output uri.
            photoState = 0;
            if (tempImageUri != null) {
                RequestManager requestManager = Glide.with(this);
                Context context = this;
                RequestBuilder<Drawable> drawableRequest = requestManager.asDrawable();
                RequestBuilder<Drawable> requestBuilder = drawableRequest.load(tempImageUri);
                // Resource uris get the app's theme applied
                boolean isSystemResource = "android.resource".equals(tempImageUri.getScheme());
                if (isSystemResource)
                    requestBuilder = requestBuilder.theme(context.getTheme()).signature(AndroidResourceSignature.obtain(context));

                // Only the first preview view is updated here; uploadImageSecondButton keeps what
                // it showed before.
                requestBuilder.into(uploadImageButton);
                // Recording the uri here is what lets buildContact include the new photo.
                photoUri = String.valueOf(tempImageUri);
                uploadImageButton.setVisibility(View.VISIBLE);
                removePicCard.setVisibility(View.VISIBLE);
                defaultPicIcon.setVisibility(View.GONE);
            } else {
                // Without a uri, the preview falls back to the default icon and hides the remove
                // control.
                uploadImageButton.setVisibility(View.GONE);
                removePicCard.setVisibility(View.GONE);
                defaultPicIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The steps run in an order that later steps rely on. Views are looked up first, then the
        // update flag and the contact are read. Next, accounts are listed and one is selected, and
        // the form is filled from the contact. Only then are the adapters created, so they bind to
        // the contact's lists.
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_contact);
        bannerContainer = findViewById(ViewIds.banner_container);
        shimmerBanner = findViewById(ViewIds.shimmer_container_banner);
        RelativeLayout footer = findViewById(ViewIds.footer);
        AppPrefs appPrefs = new AppPrefs(this);
        AdUtils.showBanner(this, footer, bannerContainer, shimmerBanner, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        findViewById(ViewIds.btnClose).setOnClickListener(new ClickListener(this, 2));
        RelativeLayout profileLayout = findViewById(ViewIds.relProfile);
        selectedAccountLayout = findViewById(ViewIds.layoutSelectedAccount);
        removePicCard = findViewById(ViewIds.ivRemovePic);
        selectPicCard = findViewById(ViewIds.cardSelectPic);
        picCardLayout = findViewById(ViewIds.linCardPic);
        photoCard = findViewById(ViewIds.cardPhoto);
        cameraButton = findViewById(ViewIds.btnCamera);
        galleryButton = findViewById(ViewIds.btnGallery);
        headingText = findViewById(ViewIds.tvHeading);
        selectedAccountIcon = findViewById(ViewIds.ivSelectedAccount);
        selectedAccountInitial = findViewById(ViewIds.tvSelectedAccountFirstLetter);
        selectedAccountText =  findViewById(ViewIds.tvSelectedAccount);
        defaultPicIcon = findViewById(ViewIds.icDefPic);
        uploadImageButton = findViewById(ViewIds.btnUploadImage);
        uploadImageSecondButton = findViewById(ViewIds.btnUploadImage1);
        nameArrowIcon = findViewById(ViewIds.nameArrow);
        nameIcon = findViewById(ViewIds.ivName);
        numberIcon = findViewById(ViewIds.ivNumber);
        phoneEditText = findViewById(ViewIds.tvPhone);
        emailIcon = findViewById(ViewIds.ivMail);
        emailEditText = findViewById(ViewIds.tvEmail);
        addEmailCard = findViewById(ViewIds.linAddEmail);
        LinearLayoutCompat moreNameLayout = findViewById(ViewIds.linMore);
        LinearLayoutCompat namePrefixLayout = findViewById(ViewIds.inputLayoutNamePrefix);
        namePrefixEditText = findViewById(ViewIds.edtNamePrefix);
        firstNameEditText = findViewById(ViewIds.edtFirstName);
        middleNameLayout = (LinearLayoutCompat) findViewById(ViewIds.inputLayoutMiddleName);
        middleNameEditText = findViewById(ViewIds.edtMiddleName);
        surnameEditText = findViewById(ViewIds.edtSurname);
        nameSuffixEditText = findViewById(ViewIds.edtNameSuffix);
        companyEditText = findViewById(ViewIds.edtCompanyName);
        LinearLayoutCompat linMoreCompany = findViewById(ViewIds.layoutMoreCompany);
        departmentEditText = findViewById(ViewIds.edtDepartment);
        titleEditText = (TextInputEditText) findViewById(ViewIds.tvTitle);
        phoneNumberList = findViewById(ViewIds.rcvPhoneNumber);
        // One decoration instance serves both lists, with a _15sdp inset on each side;
        // setLastItemDecorated(false) leaves no divider below the final row.
        MaterialDividerItemDecoration divider = new MaterialDividerItemDecoration(this, MaterialDividerItemDecoration.VERTICAL);
        divider.setDividerInsetStart((int) getResources().getDimension(R.dimen._15sdp));
        divider.setDividerInsetEnd((int) getResources().getDimension(R.dimen._15sdp));
        divider.setDividerColor(getColor(R.color.viewColor));
        divider.setLastItemDecorated(false);
        phoneNumberList.addItemDecoration(divider);
        emailList = findViewById(ViewIds.rcvEmail);
        emailList.addItemDecoration(divider);
        RecyclerView eventList = findViewById(ViewIds.rcvEvent);
        TextInputLayout typePhoneNumberInputLayout = findViewById(ViewIds.inputTypePhoneNumber);
        notesEditText = findViewById(ViewIds.edtNotes);
        AppCompatImageView deletePhoneNumber = findViewById(ViewIds.btnDeletePhoneNumber);
        addContactCard = findViewById(ViewIds.linAddContact);
        // Reset to a fresh list; it is replaced again below when a contact is being edited.
        phoneNumbers = new ArrayList();
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            headingText.setText(R.string.update);
            selectedAccountLayout.setVisibility(View.GONE);
        }
        // The contact arrives as JSON under "selectedContact". When that extra is absent, Gson
        // returns null and the screen acts as a new-contact form.
        contact = new Gson().fromJson(getIntent().getStringExtra("selectedContact"), new ContactTypeToken().getType());
        settingsHelper = DatabaseHolder.getDatabase(this);
        // Only accounts of type com.google are offered; a single Phone storage entry is added
        // after them.
        Account[] googleAccounts = AccountManager.get(this).getAccountsByType("com.google");
        int[] textColors = getResources().getIntArray(R.array.rainbow_text);
        for (int i = 0; i < googleAccounts.length; i++) {
            Account account = googleAccounts[i];
            int nextIndex = colorIndex + 1;
            colorIndex = nextIndex;

            // Worked trace: with colorIndex starting at 0, successive accounts use textColors[1]
            // through textColors[6]. The sixth account resets colorIndex to 0, so the seventh uses
            // textColors[1] again.
            if (nextIndex >= 6) {
                colorIndex = 0;
            }
            int currentColor = textColors[nextIndex];

            accountItems.add(new AccountItem(account.name, account.name, account.type, currentColor));
            // An account whose name matches the application's stored account type is selected at
            // once. Selecting it inside the loop swaps it with index 0 while the list is still
            // growing, and later accounts are appended at the end.
            if (BoloApplication.instance.getAccountType().equals(account.name)) {
                selectAccount(i);
            }
        }

        // The Phone storage entry's colour of -1 is never applied, because selectAccount clears
        // the filter for that entry.
        accountItems.add(new AccountItem("Phone storage", "Phone storage", "Phone storage", -1));
        if (BoloApplication.instance.getAccountType().equals("Phone storage")) {
            selectAccount(accountItems.size() - 1);
        } else if (BoloApplication.instance.getAccountType().equals("all")) {
            selectAccount(0);
        }

        if (contact != null) {
            isUpdate = getIntent().getBooleanExtra("isUpdate", false);
            firstNameEditText.setText(contact.getFirstName());
            middleNameEditText.setText(contact.getMiddleName());
            surnameEditText.setText(contact.getSurName());
            namePrefixEditText.setText(contact.getNamePrefix());
            nameSuffixEditText.setText(contact.getNameSuffix());
            companyEditText.setText(contact.getCompany());
            departmentEditText.setText(contact.getJobPosition());
            titleEditText.setText(contact.getJobTitle());
            // Only the first stored note is shown and edited.
            if (contact.getContactNotes().size() > 0) {
                notesEditText.setText(contact.getContactNotes().get(0));
            }
            // Taking the contact's own lists means the adapters created later work on them
            // directly.
            phoneNumbers = contact.getContactNumber();
            if (phoneNumbers.size() > 0) {
                // A section that already has entries is expanded, and its single-entry input is
                // hidden.
                AppUtils.expandFromZero(phoneNumberList);
                AppUtils.expandFromZero(addContactCard);
                phoneEditText.setVisibility(View.GONE);
            }
            emails = contact.getContactEmail();
            if (emails.size() > 0) {
                AppUtils.expandFromZero(emailList);
                AppUtils.expandFromZero(addEmailCard);
                emailEditText.setVisibility(View.GONE);
            }
            // Both preview views get the stored photo. Without one, photoState becomes 1 and
            // photoUri is cleared, so buildContact passes null for the photo.
            if (contact.getContactPhotoUri() != null) {

                Glide.with(this).load(contact.getContactPhotoUri()).into(uploadImageButton);
                Glide.with(this).load(contact.getContactPhotoUri()).into(uploadImageSecondButton);

                uploadImageButton.setVisibility(View.VISIBLE);
                uploadImageSecondButton.setVisibility(View.VISIBLE);
                defaultPicIcon.setVisibility(View.GONE);
                removePicCard.setVisibility(View.VISIBLE);
                photoUri = contact.getContactPhotoUri();
            } else {
                photoState = 1;
                photoUri = null;
                uploadImageButton.setVisibility(View.GONE);
                uploadImageSecondButton.setVisibility(View.GONE);
                removePicCard.setVisibility(View.GONE);
                defaultPicIcon.setVisibility(View.VISIBLE);
            }
        }

        // Each focus listener gets this activity and its own code from 0 to 6, and each click
        // listener a distinct code from 0 to 9.
        firstNameEditText.setOnFocusChangeListener(new FocusChangeListener(this, 6));
        namePrefixEditText.setOnFocusChangeListener(new FocusChangeListener(this,0));
        middleNameEditText.setOnFocusChangeListener(new FocusChangeListener(this,1));
        surnameEditText.setOnFocusChangeListener(new FocusChangeListener(this,2));
        nameSuffixEditText.setOnFocusChangeListener(new FocusChangeListener(this,3));
        phoneEditText.setOnFocusChangeListener(new FocusChangeListener(this,4));
        addContactCard.setOnClickListener(new ClickListener(this, 0));
        emailEditText.setOnFocusChangeListener(new FocusChangeListener(this,5));
        addEmailCard.setOnClickListener(new ClickListener(this, 1));
        // The adapters are built only after phoneNumbers and emails are settled, so they wrap the
        // same lists that buildContact reads.
        setupPhoneList();
        setupEmailList();

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The photo card is made square at the full screen width in pixels; for example, a width
        // of 1080 gives 1080 x 1080.
        int selectedCardWidth = displayMetrics.widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(selectedCardWidth, selectedCardWidth);
        selectPicCard.setLayoutParams(layoutParams);

        cameraButton.setOnClickListener(new ClickListener(this, 3));
        galleryButton.setOnClickListener(new ClickListener(this, 4));
        removePicCard.setOnClickListener(new ClickListener(this, 5));
        photoCard.setOnClickListener(new ClickListener(this, 6));

        selectedAccountLayout.setOnClickListener(new ClickListener(this, 7));
        findViewById(ViewIds.ivDownArrow).setOnClickListener(new ClickListener(this, 8));
        findViewById(ViewIds.btnSaveContact).setOnClickListener(new ClickListener(this, 9));
    }

    /**
     * Shows the account at index in the picker and records its accountId and subtitle. Phone
     * storage gets the phone icon with the colour filter cleared and no initial letter. Any other
     * account gets the tinted background and the first letter of its displayName. The index must
     * be in range, and displayName must be non-empty for charAt(0); on an empty list the call does
     * nothing.
     */
    public final void selectAccount(int index) {
        if (!accountItems.isEmpty()) {
            selectedAccountInitial.setText(String.valueOf(((AccountItem) accountItems.get(index)).displayName.charAt(0)));
            selectedAccountText.setText(((AccountItem) accountItems.get(index)).accountId);
            selectedAccountName = ((AccountItem) accountItems.get(index)).accountId;
            if (selectedAccountName.equals("Phone storage")) {
                selectedAccountIcon.setImageResource(R.drawable.ic_phone_contact);
                selectedAccountIcon.setColorFilter(0);
                selectedAccountInitial.setVisibility(View.GONE);
            } else {
                selectedAccountIcon.setImageResource(R.drawable.contact_bg_new);
                selectedAccountIcon.setColorFilter(((AccountItem) accountItems.get(index)).color.intValue());
                selectedAccountInitial.setVisibility(View.VISIBLE);
            }

            selectedAccountType = ((AccountItem) accountItems.get(index)).subtitle;
            // The selected account moves to the front of the list
            Collections.swap(accountItems, index, 0);
        }
    }

    /**
     * Binds phoneNumbers to phoneNumberList through a ContactsAdapter that gets a holder for this
     * activity and a trailing argument of 0.
     */
    public final void setupPhoneList() {
        phoneAdapter = new ContactsAdapter(this, phoneNumbers, new ActivityHolder(this), 0);
        phoneNumberList.setAdapter(phoneAdapter);
    }

    /**
     * Binds emails the same way, using the adapter constructor without the trailing argument.
     */
    public final void setupEmailList() {
        emailAdapter = new ContactsAdapter(this, emails, new ActivityHolder(this));
        emailList.setAdapter(emailAdapter);
    }

    /**
     * Prepares a square crop. The first uri must be non-null, or a generic error toast is shown.
     * If that uri yields no bitmap, the second uri is decoded instead and saved as a quality-100
     * JPEG in a new image file, whose uri becomes the crop source. A failure at either decode
     * returns with no feedback. Then tempImageUri is pointed at another new file for the crop
     * output, and the result arrives as request code 1003.
     */
    public final void cropImage(Uri originalPhotoUri, Uri originalTempPhotoUri) {
        if (originalPhotoUri == null) {
            Toast.makeText(this, getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
            return;
        }
        Uri croppedImageUri = originalPhotoUri;
        try {
            // The decode only checks that the uri is readable; when it works, the bitmap is not
            // used, and the crop receives the uri itself.
            Bitmap sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalPhotoUri);
            if (sourceBitmap == null) {
                // Fall back to the second uri and copy its image into a new file
                try {
                    sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalTempPhotoUri);
                    if (sourceBitmap != null) {
                        File imageFile = ImageFiles.createImageFile(this);
                        try (FileOutputStream imageStream = new FileOutputStream(imageFile)) {
                            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageStream);
                        }
                        croppedImageUri = ImageFiles.getFileUri(this, imageFile);
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            File tempFile = ImageFiles.createImageFile(this);
            // Replacing tempImageUri here is what lets the 1003 branch of onActivityResult find
            // the output.
            tempImageUri = ImageFiles.getFileUri(this, tempFile);

            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(croppedImageUri, "image/*");
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
            // The output is 512 by 512 pixels with a 1:1 aspect; the "true" string extras ask the
            // crop app to crop and to scale, including scaling small images up.
            cropIntent.putExtra("outputX", 512);
            cropIntent.putExtra("outputY", 512);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("scale", "true");
            cropIntent.putExtra("scaleUpIfNeeded", "true");

            // Putting the output uri into ClipData makes the read and write grant flags cover it,
            // so the crop app may write to this app's file uri.
            ClipData clip = new ClipData("Attachment", new String[]{"text/primaryUri-list"}, new ClipData.Item(tempImageUri));
            cropIntent.setClipData(clip);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            try {
                startActivityForResult(cropIntent, 1003);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
