/*
 * Serves every click on the add-contact screen from one class whose integer mode, fixed at
 * construction, picks the action. Actions add blank phone or email rows, go back, launch the
 * camera or a picker for a photo, clear or reveal photo controls, show an account popup and toggle
 * the middle-name row. Any other mode checks the name fields and phone numbers before starting a
 * save on a background thread. Every piece of state read or changed lives on the
 * AddContactActivity passed in.
 */
package app.contactadd.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;
import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType;

import files.ImageFiles;

import app.call.res.ContactUtils;

import app.accounts.AccountAdapter;
import app.accounts.AccountPopup;

import contacts.base.ClickActionListener;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.AppUtils;

import app.ads.AppPrefs;

public final class ClickListener implements View.OnClickListener {

    public final AddContactActivity activity;
    /**
     * Modes 0 to 8 select fixed actions, and any other value, negatives included, falls through to
     * the validate-and-save default.
     */
    public final int mode;

    public ClickListener(AddContactActivity addContactActivity, int mode) {
        this.mode = mode;
        this.activity = addContactActivity;
    }

    /**
     * Android calls click listeners on the UI thread, so each branch changes views directly; only
     * the default branch hands work to another thread.
     */
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The blank MOBILE entry shows up only after setupPhoneList rebuilds the list.
                this.activity.phoneNumbers.add(new PhoneNumber("", PhoneNumberType.MOBILE, PhoneNumberType.MOBILE.getPhoneType(), ""));
                this.activity.setupPhoneList();
                return;
            case 1:
                AddContactActivity addContactActivity = this.activity;
                // The new row starts as HOME with its title taken from string resources, so the
                // label follows the device language.
                addContactActivity.emails.add(new Email("", EmailType.HOME, addContactActivity.getString(R.string.title_home)));
                this.activity.setupEmailList();
                return;
            case 2:
                this.activity.onBackPressed();
                return;
            case 3:
                // Opens the camera with a fresh file as the photo target
                new AppPrefs(this.activity).setAppOn(true);
                this.activity.getClass();
                Uri cameraUri = ImageFiles.getUriForFile(this.activity, ImageFiles.createImageFile(this.activity));
                // The URI is stored on the activity before launch because the camera saves into
                // the URI given as the output extra. Request code 1001 lets the result callback
                // tell this apart from the picker's 1002.
                this.activity.tempImageUri = cameraUri;
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                cameraIntent.putExtra("output", cameraUri);
                this.activity.startActivityForResult(cameraIntent, 1001);
                return;
            case 4:
                // Opens an image picker, granting read/write access to a fresh file
                new AppPrefs(this.activity).setAppOn(true);
                this.activity.getClass();
                Uri pickUri = ImageFiles.getUriForFile(this.activity, ImageFiles.createImageFile(this.activity));
                pickUri.toString();
                this.activity.tempImageUri = pickUri;
                Intent pickIntent = new Intent("android.intent.action.PICK");
                pickIntent.setType("image/*");
                // The target URI travels as ClipData and both grant flags are set, so the
                // receiving app may read and write it.
                pickIntent.setClipData(new ClipData("Attachment", new String[]{"text/uri-list"}, new ClipData.Item(pickUri)));
                pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                pickIntent.putExtra("output", pickUri);
                pickIntent.putExtra("return-data", true);
                // Only the picker launch is guarded: if no app handles PICK the user sees a short
                // toast, and any other exception ends the click quietly.
                try {
                    this.activity.startActivityForResult(pickIntent, 1002);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 5:
                // Clears the chosen photo and the images on both upload buttons, leaving
                // photoState at 1.
                this.activity.photoState = 1;
                this.activity.photoUri = null;
                this.activity.uploadImageButton.setImageDrawable(null);
                this.activity.uploadImageSecondButton.setImageDrawable(null);
                return;
            case 6:
                this.activity.photoCard.setVisibility(View.GONE);
                // Three 300 ms animators run together, so the picture-chooser card fades in while
                // growing from zero to full size on both axes.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.activity.selectPicCard, View.ALPHA, 0.0f, 1.0f);
                fadeIn.setDuration(300);
                fadeIn.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.activity.selectPicCard, View.SCALE_X, 0.0f, 1.0f);
                scaleX.setDuration(300);
                scaleX.setInterpolator(new AccelerateInterpolator());
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.activity.selectPicCard, View.SCALE_Y, 0.0f, 1.0f);
                scaleY.setDuration(300);
                scaleY.setInterpolator(new AccelerateInterpolator());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(fadeIn, scaleX, scaleY);
                animatorSet.start();
                // photoCard was hidden above, so the two cards swap places.
                this.activity.selectPicCard.setVisibility(View.VISIBLE);
                AppUtils.expandFromZero(this.activity.picCardLayout);
                return;
            case 7:
                // Shows the account picker just above the clicked view
                AccountPopup accountPopup = new AccountPopup(this.activity);
                // The cast requires accountItems to be an ArrayList at run time, or a
                // ClassCastException is thrown. The same list object is then shared by the popup
                // and its adapter, and notifyDataSetChanged redraws the adapter from it.
                ArrayList accounts = (ArrayList) this.activity.accountItems;
                accountPopup.accounts = accounts;
                AccountAdapter accountAdapter = accountPopup.adapter;
                accountAdapter.accounts = accounts;
                accountAdapter.notifyDataSetChanged();
                accountPopup.listener = new ClickActionListener(this, 2);
                // The y offset of -130 pixels moves the popup up from its default spot below the
                // anchor's bottom edge.
                accountPopup.popupWindow.showAsDropDown(view, 0, -130);
                return;
            case 8:
                // The visibility of middleNameLayout serves as the toggle state, and the arrow is
                // set to 0 degrees on one path and -180 on the other, so it follows the branch
                // taken.
                if (this.activity.middleNameLayout.getVisibility() == View.VISIBLE) {
                    AppUtils.postRefresh(this.activity.middleNameLayout);
                    this.activity.nameArrowIcon.animate().rotation(0.0f);
                    return;
                }
                AppUtils.expandFromZero(this.activity.middleNameLayout);
                this.activity.nameArrowIcon.animate().rotation(-180.0f);
                return;
            default:
                // Each name is trimmed first, so a field holding only spaces counts as empty.
                String firstName = StringsKt.trim(String.valueOf(this.activity.firstNameEditText.getText())).toString();
                String middleName = StringsKt.trim(String.valueOf(this.activity.middleNameEditText.getText())).toString();
                String surname = StringsKt.trim(String.valueOf(this.activity.surnameEditText.getText())).toString();
                int messageRes;
                // Example: blank first and middle names with a non-empty surname pass this check;
                // all three blank gives the fields_empty toast.
                if (firstName.length() <= 0 && surname.length() <= 0 && middleName.length() <= 0) {
                    messageRes = R.string.fields_empty;
                } else {
                    // Only non-empty numbers that pass the check are kept
                    ArrayList validNumbers = new ArrayList();
                    if (!this.activity.phoneNumbers.isEmpty()) {
                        Iterator<PhoneNumber> iterator = this.activity.phoneNumbers.iterator();
                        while (iterator.hasNext()) {
                            PhoneNumber number = iterator.next();
                            // Because of the short-circuit, isNumeric never sees an empty value.
                            // With one empty row and one row isNumeric accepts, validNumbers ends
                            // with size 1 and a save starts.
                            if (!number.getValue().equals("") && ContactUtils.isNumeric(number.getValue())) {
                                validNumbers.add(number);
                            }
                        }
                    }
                    if (validNumbers.size() > 0) {
                        // The save runs on a background thread and reports back on the main looper
                        if (this.activity.isUpdate) {
                            // Taken when isUpdate is true: the task gets mode 0 here and mode 1 in
                            // the else branch. In both cases it receives this listener, not
                            // validNumbers.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new ContactSaveTask(this, new Handler(Looper.getMainLooper()), 0));
                            // shutdown still lets the queued task run, then lets the executor's
                            // only thread end, so each save leaves no idle thread behind.
                            executor.shutdown();
                            return;
                        } else {
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new ContactSaveTask(this, new Handler(Looper.getMainLooper()), 1));
                            executor.shutdown();
                            return;
                        }
                    }
                    // Reached when names are present but no phone row is both non-empty and
                    // numeric.
                    messageRes = R.string.add_phone_number;
                }
                Toast.makeText(this.activity, this.activity.getString(messageRes), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
