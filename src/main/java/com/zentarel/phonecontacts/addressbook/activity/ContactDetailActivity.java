/*
 * Shows one contact's details and lets the user act on it. The contact arrives as a JSON
 * ContactModel in the "model" extra. bindContact turns it into the header, the number list, the
 * photo and the e-mail list, and loadEmails reads that contact's e-mails from the contacts
 * provider by contactId. Button taps go to ContactDetailClickListener instances, each told apart
 * by an integer code. The edit, ringtone picker and write-settings screens report back through
 * onActivityResult, and contactChanged records a successful edit so onBackPressed can reload
 * MainActivity's lists and return the position and contact id to the caller.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.app.Activity;

import android.content.pm.PackageManager;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Contact;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.zentarel.phonecontacts.addressbook.models.EmailModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.google.gson.Gson;

import app.device.CallPermissions;
import app.device.CallUtils;
import app.ads.AppPrefs;
import app.ui.listeners.ContactDetailClickListener;
import app.util2.AppUtils;

import contacts.list.MultiListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.BaseActivity;
import receivers.ChangeReceiver;

import loaders.ContactLoaderTask;

import lookup.ContactModelLoader;

import telephony.CallHelper;

public class ContactDetailActivity extends BaseActivity {
   public static final int DEFAULT_INT;
   public CardView cardProfile;
   public ChangeReceiver changeReceiver;
   public CallHelper contactStore;
   /**
    * Set only after a successful edit result (request 1003); onBackPressed uses it to decide
    * whether to refresh other screens and return RESULT_OK.
    */
   public boolean contactChanged;
   public ContactModel contactModel;
   /**
    * bindContact derives it from the model id, or looks it up from the display number when the id
    * is missing; loadEmails, assignRingtone and the back result all read it.
    */
   public long contactId;
   /**
    * After bindContact it holds the first stored number, or the model's display number when there
    * is no number list; onCreate compares starred contacts against it.
    */
   public String phoneNumber;
   public MaterialCardView linMore;
   public MaterialCardView linEdit;
   public MaterialCardView linShare;
   public String displayName;
   public AppCompatTextView letterText;
   public boolean isFavorite;
   public AppCompatImageView userImage;
   /**
    * Kept between the picker result and the write-settings result, so the ringtone can still be
    * assigned after the user grants the permission.
    */
   public Uri ringtoneUri;
   public AppCompatTextView titleText;
   /**
    * Holds EmailModel entries and is replaced by each loadEmails call; buildContact converts it
    * into Email objects.
    */
   public ArrayList emails;
   public RelativeLayout emailLayout;
   public RecyclerView emailRecycler;
   public AppCompatTextView nameText;
   public AppCompatImageView favoriteImage;
   public AppCompatImageView moreContactButton;
   public AppCompatTextView favoriteText;
   public String imageUri;
   public AppCompatTextView numberText;
   public MaterialCardView callButton;
   public MaterialCardView messageButton;
   public PopupWindow popupWindow;
   public AppPrefs dataHelper;
   public RecyclerView contactsRecycler;
   public AppCompatTextView typeText;
   public RecyclerView storageRecycler;
   /**
    * Taken from the incoming model in onCreate and written back into a reloaded model after an
    * edit, so the placeholder avatar keeps its color.
    */
   public int colorCode;
   /**
    * Position passed in by the caller, or -1 when absent; it is returned unchanged in the back
    * result.
    */
   public int position;
   public MaterialCardView videoCallButton;

   public ContactDetailActivity() {
      this.contactChanged = false;
      this.isFavorite = false;
      this.phoneNumber = "";
      this.displayName = "";
      this.contactId = 0L;
      this.colorCode = 0;
      this.emails = new ArrayList();
      this.ringtoneUri = null;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 999 is the ringtone picker and -1 is RESULT_OK. If the app may not write system settings,
      // the user is sent to that system screen first, and the ringtone is assigned here once the
      // permission is held.
      if(requestCode == 999 && resultCode == Activity.RESULT_OK) {
         this.ringtoneUri = data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
         boolean settingsCanWrite = Settings.System.canWrite(this);
         if(!settingsCanWrite) {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            // Request code 10022 makes the settings screen's return land in the second branch
            // below, which assigns the saved ringtone once writing is allowed.
            this.startActivityForResult(intent, 10022);
         }

         if(settingsCanWrite) {
            this.assignRingtone();
         }
      } else if(requestCode == 10022 && this.ringtoneUri != null && Settings.System.canWrite(this)) {
         this.assignRingtone();
      } else if(requestCode == 1003 && resultCode == Activity.RESULT_OK) {
         this.contactChanged = true;
         // After an edit the model is reloaded from the provider by id, and the id and color are
         // set on the new model before rebinding.
         this.contactModel = ContactModelLoader.loadContact(this, String.valueOf(this.contactId));
         Gson gson = new Gson();
         gson.toJson(this.contactModel);
         this.contactModel.setId(String.valueOf(this.contactId));
         this.contactModel.setColorCode(this.colorCode);
         this.bindContact();
      }

   }

   @Override
   public final void onBackPressed() {
      if(this.contactChanged) {
         // MainActivity exposes these fragments as static fields, and they are null when not
         // created, so each refresh is skipped in that case.
         if(MainActivity.contactsFragment != null) {
            // Cached contacts are cleared first so that the reload reads the edited contact fresh.
            ContactLoaderBuilder.getInstance(this, null).clearContacts();
            MainActivity.contactsFragment.loadContacts2(BoloApplication.instance.getAccountType());
         }

         if(MainActivity.keypadFragment != null && MainActivity.keypadFragment.contactLoader != null) {
            ContactLoaderBuilder.getInstance(this, null).clearContactsData();
            MainActivity.keypadFragment.contacts = new ArrayList();
            MainActivity.keypadFragment.loadContacts();
         }

         Intent intent = new Intent();
         intent.putExtra("position", this.position);
         intent.putExtra("contactId", String.valueOf(this.contactId));
         intent.putExtra("isEdit", true);
         // Without a change the activity finishes with no result set.
         this.setResult(Activity.RESULT_OK, intent);
      }

      this.finish();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_contact_detail);
      this.position = this.getIntent().getIntExtra("position", -1);
      CallPermissions permissions = new CallPermissions(this);
      // Without the call permissions the permission screen is opened and the task is finished, but
      // finishAffinity returns normally, so the rest of onCreate still runs in this call.
      if(!permissions.checkPermissions(false)) {
         this.startActivity(new Intent(this, PermissionDefaultDialer.class));
         this.finishAffinity();
      }

      this.dataHelper = new AppPrefs(this);
      this.contactStore = new CallHelper(this);
      // The receiver is created once and listens for the local "isChangesCreated" broadcast;
      // onDestroy unregisters it.
      if(this.changeReceiver == null) {
         this.changeReceiver = new ChangeReceiver(this, 4);
      }

      LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(this.changeReceiver, new IntentFilter("isChangesCreated"));
      // The model JSON is parsed by Gson using the type from ContactModelTypeToken.
      this.contactModel = (ContactModel)(new Gson()).fromJson(this.getIntent().getStringExtra("model"), (new ContactModelTypeToken()).getType());
      this.titleText = (AppCompatTextView)this.findViewById(R.id.txtTitle);
      this.userImage = (AppCompatImageView)this.findViewById(R.id.user_img);
      this.cardProfile = (CardView)this.findViewById(R.id.cardProfile);
      this.moreContactButton = (AppCompatImageView)this.findViewById(R.id.ivMoreContact);
      this.letterText = (AppCompatTextView)this.findViewById(R.id.txtLetter);
      this.nameText = (AppCompatTextView)this.findViewById(R.id.txtName);
      this.linMore = (MaterialCardView)this.findViewById(R.id.linMore);
      this.numberText = (AppCompatTextView)this.findViewById(R.id.txtNumber);
      this.typeText = (AppCompatTextView)this.findViewById(R.id.tvType);
      this.emailLayout = (RelativeLayout)this.findViewById(R.id.relEmail);
      this.emailRecycler = (RecyclerView)this.findViewById(R.id.rvEmails);
      this.storageRecycler = (RecyclerView)this.findViewById(R.id.rvStorage);
      this.callButton = (MaterialCardView)this.findViewById(R.id.call_btn);
      this.videoCallButton = (MaterialCardView)this.findViewById(R.id.ivVideoCall);
      this.messageButton = (MaterialCardView)this.findViewById(R.id.message_btn);
      this.favoriteImage = (AppCompatImageView)this.findViewById(R.id.ivFavorite);
      this.favoriteText = (AppCompatTextView)this.findViewById(R.id.tvFavorite);
      this.contactsRecycler = (RecyclerView)this.findViewById(R.id.rvContacts);
      this.linEdit = (MaterialCardView)this.findViewById(R.id.linEdit);
      this.linShare = (MaterialCardView)this.findViewById(R.id.linShare);
      // colorCode must be set before bindContact, because bindContact uses it for the avatar when
      // there is no photo.
      this.colorCode = this.contactModel.getColorCode();
      this.bindContact();
      // Each listener gets this activity and an integer that selects its action, so the code
      // numbers here must match ContactDetailClickListener.
      this.findViewById(R.id.ivBack).setOnClickListener(new ContactDetailClickListener(this, 7));
      this.findViewById(R.id.linFavorite).setOnClickListener(new ContactDetailClickListener(this, 8));
      this.linMore.setOnClickListener(new ContactDetailClickListener(this, 9));
      this.linEdit.setOnClickListener(new ContactDetailClickListener(this, 10));
      this.findViewById(R.id.btnHistory).setOnClickListener(new ContactDetailClickListener(this, 11));
      this.findViewById(R.id.btnStorageLocation).setOnClickListener(new ContactDetailClickListener(this, 12));
      this.linShare.setOnClickListener(new ContactDetailClickListener(this, 13));
      this.videoCallButton.setOnClickListener(new ContactDetailClickListener(this, 0));
      // Without READ_CONTACTS, isFavorite stays false and the star is not filled.
      if(ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
         // The contact counts as favorite when the first number of a starred contact matches its number
         Cursor cursor = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, (String[])null, "starred=?", new String[]{"1"}, "display_name ASC");
         if(cursor == null) {
            Toast.makeText(this, "Something went wrong.Please try again", Toast.LENGTH_SHORT).show();
         } else if(cursor.getCount() > 0) {
            while(cursor.moveToNext()) {
               String contactId = cursor.getString(cursor.getColumnIndex("_id"));
               String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
               String imageURI = cursor.getString(cursor.getColumnIndex("photo_uri"));
               Cursor numbersCursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, (String[])null, "contact_id =?", new String[]{contactId}, (String)null);

               // Contacts that have no phone row are skipped.
               if(!numbersCursor.moveToNext()) {
                  numbersCursor.close();
                  continue;
               }

               // Only the first phone row's data1 is compared, as an exact string match with
               // phoneNumber.
               String contactNumber = numbersCursor.getString(numbersCursor.getColumnIndex("data1"));
               if(contactNumber.equals(this.phoneNumber)) {
                  this.isFavorite = true;
                  this.favoriteImage.setImageResource(R.drawable.ic_starfill);
                  this.favoriteText.setText(this.getString(R.string.title_unfavorites));
                  numbersCursor.close();
                  // The loop stops at the first match; because break skips the close at the end of
                  // the loop body, the cursor is closed here first.
                  break;
               }

               numbersCursor.close();
            }

            cursor.close();
         } else {
            cursor.close();
         }
      }

      this.callButton.setOnClickListener(new ContactDetailClickListener(this, 1));
      this.findViewById(R.id.email_btn).setOnClickListener(new ContactDetailClickListener(this, 2));
      this.messageButton.setOnClickListener(new ContactDetailClickListener(this, 3));
      // Orientation 1 is vertical. Dividers get 15sdp insets on both sides and none after the last
      // item.
      MaterialDividerItemDecoration itemDecoration = new MaterialDividerItemDecoration(this, 1);
      itemDecoration.setDividerInsetStart((int)this.getResources().getDimension(R.dimen._15sdp));
      itemDecoration.setDividerInsetEnd((int)this.getResources().getDimension(R.dimen._15sdp));
      itemDecoration.setDividerColor(this.getColor(R.color.viewColor));
      itemDecoration.setLastItemDecorated(false);
      this.storageRecycler.addItemDecoration(itemDecoration);
      ArrayList callLogClassifications = new ArrayList();
      // The task runs on one background thread and gets a main-looper Handler to post results
      // back; shutdown lets the queued task finish and then ends the thread.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Handler mainThredHandler = new Handler(Looper.getMainLooper());
      executor.execute(new ContactLoaderTask(this, 3, callLogClassifications, mainThredHandler));
      executor.shutdown();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();

      // Failures while unregistering are ignored.
      try {
         if(this.changeReceiver != null) {
            LocalBroadcastManager.getInstance(BoloApplication.instance).unregisterReceiver(this.changeReceiver);
         }
      } catch (Exception e) {
      }

   }

   // Fills the header, numbers, photo and e-mails from the current contact model
   public final void bindContact() {
      // A non-numeric id makes Long.parseLong throw NumberFormatException, which is caught below
      // and ends the binding silently at that point.
      try {
         if(this.contactModel.getId() != null && this.contactModel.getId().length() != 0) {
            this.contactId = Long.parseLong(this.contactModel.getId());
         } else {
            // A null or empty id falls back to a provider lookup by display number.
            this.contactId = CallUtils.getContactIdFromNumber(this.getContentResolver(), this.contactModel.getDisplayNumber());
         }

         this.displayName = this.contactModel.getName();
         this.phoneNumber = this.contactModel.getDisplayNumber();
         // When numbers exist, the first one becomes the display number and phoneNumber and its
         // type label is shown; the more-numbers icon appears only for two or more numbers.
         if(this.contactModel.getNumbers() != null && this.contactModel.getNumbers().size() > 0) {
            PhoneModel tft = (PhoneModel)this.contactModel.getNumbers().get(0);
            this.contactModel.setDisplayNumber(tft.getCallNumber());
            this.phoneNumber = this.contactModel.getDisplayNumber();
            this.typeText.setText(AppUtils.parsePhoneType(tft.getCallType()).getPhoneType());
            this.numberText.setText(tft.getCallNumber());
            if(this.contactModel.getNumbers().size() > 1) {
               this.moreContactButton.setVisibility(View.VISIBLE);
            } else {
               this.moreContactButton.setVisibility(View.GONE);
            }
         } else {
            // Without a number list the type falls back to the generic mobile title.
            this.typeText.setText(this.getString(R.string.title_mobile));
            this.numberText.setText(this.contactModel.getDisplayNumber());
         }

         // The full number list is shown only for two or more entries; a null list leaves the
         // recycler untouched.
         if(this.contactModel.getNumbers() != null) {
            if(this.contactModel.getNumbers().size() > 1) {
               this.contactsRecycler.setAdapter(new MultiListAdapter(this, this.contactModel.getNumbers()));
               this.contactsRecycler.setVisibility(View.VISIBLE);
            } else {
               this.contactsRecycler.setVisibility(View.GONE);
            }
         }

         this.imageUri = this.contactModel.getImgUri();
         // A photo URI is loaded with Glide and hides the letter avatar.
         if(this.imageUri != null) {
            com.bumptech.glide.Glide.with(this).load(this.imageUri).into(this.userImage);
            this.letterText.setVisibility(View.GONE);
         } else {
            // colorCode is first tried as a drawable resource, and if that throws it is used as
            // the card's background color.
            try {
               this.userImage.setImageResource(this.colorCode);
            } catch (Exception e) {
               this.cardProfile.setCardBackgroundColor(this.colorCode);
            }

            this.letterText.setVisibility(View.VISIBLE);
         }

         try {
            // An empty name shows "#" as the letter and the number as the name; the try block also
            // absorbs a null displayName.
            if(this.displayName.isEmpty()) {
               this.letterText.setText(String.valueOf('#'));
               this.nameText.setText(this.phoneNumber);
            } else {
               this.nameText.setText(this.displayName);
               this.letterText.setText(String.valueOf(this.displayName.trim()));
            }
         } catch (Exception e) {
         }

         // The title copies whatever text nameText received, either the name or the number.
         this.titleText.setText(this.nameText.getText().toString());
         // E-mails are loaded last because the query depends on the contactId set above.
         this.loadEmails();
         if(!this.emails.isEmpty()) {
            // The e-mail adapter is set only when at least one e-mail was found.
            this.emailRecycler.setAdapter(new MultiListAdapter(this, this.emails, this.displayName, 1));
         }
      } catch (NumberFormatException e) {
      }

   }

   /**
    * Rebuilds emails from the provider's Email rows for contactId: data1 is the address, data2 the
    * type code mapped through AppUtils.parseEmailType, and data3 the custom label.
    */
   public final void loadEmails() {
      this.emails = new ArrayList();
      if(ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
         Cursor emailCursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, (String[])null, "contact_id = ?", new String[]{String.valueOf(this.contactId)}, (String)null);

         while(emailCursor.moveToNext()) {
            String emailName = emailCursor.getString(emailCursor.getColumnIndex("data1"));
            int emailType = emailCursor.getInt(emailCursor.getColumnIndex("data2"));
            String label = emailCursor.getString(emailCursor.getColumnIndex("data3"));
            EmailModel gson = new EmailModel(emailName, AppUtils.parseEmailType(emailType), label);
            Gson gson1 = new Gson();
            gson1.toJson(gson);
            this.emails.add(gson);
            // The e-mail section is shown once any row exists and is never hidden here, so a
            // contact without e-mails keeps the layout's initial visibility.
            this.emailLayout.setVisibility(View.VISIBLE);
         }

         emailCursor.close();
      }

   }

   /**
    * Each PhoneModel becomes a PhoneNumber with its parsed type, that type's label and an empty
    * last string; each loaded EmailModel becomes an Email.
    */
   public final Contact buildContact() {
      ArrayList<PhoneNumber> call = new ArrayList<>();
      this.contactModel.getId();
      if(this.contactModel.getNumbers() != null && this.contactModel.getNumbers().size() > 0) {
         for(int r = 0; r < this.contactModel.getNumbers().size(); ++r) {
            ((PhoneModel)this.contactModel.getNumbers().get(r)).getCallType();
            call.add(new PhoneNumber(((PhoneModel)this.contactModel.getNumbers().get(r)).getCallNumber(), AppUtils.parsePhoneType(((PhoneModel)this.contactModel.getNumbers().get(r)).getCallType()), AppUtils.parsePhoneType(((PhoneModel)this.contactModel.getNumbers().get(r)).getCallType()).getPhoneType(), ""));
         }
      }

      ArrayList<Email> emailList = new ArrayList<>();
      if(this.emails != null && this.emails.size() > 0) {
         for(int imageURI = 0; imageURI < this.emails.size(); ++imageURI) {
            emailList.add(new Email(((EmailModel)this.emails.get(imageURI)).getEmailName(), ((EmailModel)this.emails.get(imageURI)).getEmailType(), ((EmailModel)this.emails.get(imageURI)).getEmailLabel()));
         }
      }

      this.contactModel.getId();
      this.contactModel.getRaw_contact_id();
      String imageURI1 = this.imageUri != null?this.imageUri:"";
      // The model id must be an int string or Integer.parseInt throws; a null image URI becomes
      // "", and the remaining text and list fields are empty.
      return new Contact(Integer.parseInt(this.contactModel.getId()), this.contactModel.getRaw_contact_id(), "", this.contactModel.getName(), "", "", "", imageURI1, this.isFavorite, call, emailList, new ArrayList(), this.contactModel.getAccountName(), new ArrayList(), "", "", "", this.contactModel.getAccountType());
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only a granted first result for request 10022 triggers the ringtone assignment.
      if(requestCode == 10022 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         this.assignRingtone();
      }

   }

   // Stores the picked ringtone as the contact's custom ringtone
   public final void assignRingtone() {
      String contactUri = ContactsContract.Contacts.CONTENT_URI.getLastPathSegment();
      // The update targets contact row contactId under Contacts.CONTENT_URI, writing the ringtone
      // URI string into custom_ringtone, so ringtoneUri must be non-null here.
      Uri uriCustom = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(this.contactId));
      ContentValues values = new ContentValues();
      values.put("raw_contact_id", contactUri);
      values.put("custom_ringtone", this.ringtoneUri.toString());
      this.getContentResolver().update(uriCustom, values, (String)null, (String[])null);
      // The toast names the contact, or shows its number when the name is empty.
      Toast.makeText(this, "Ringtone assigned to: " + (this.displayName.equals("")?this.phoneNumber:this.displayName), Toast.LENGTH_SHORT).show();
   }

   static {
      DEFAULT_INT = 0;
   }
}
