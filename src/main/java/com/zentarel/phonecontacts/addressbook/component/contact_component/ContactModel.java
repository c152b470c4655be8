/*
 * Holds one contact as plain mutable state: ids, name, shown number, photo URI, section letter,
 * phone numbers, search digits, colour, flags and account. Every field is set and read only
 * through its own accessor, with no checks or derived values; hasNumber, userImage and
 * userImagePresentChecked have setters only.
 */
package com.zentarel.phonecontacts.addressbook.component.contact_component;

import android.graphics.Bitmap;

import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One contact as the lists, the detail screen and the pickers use it. It travels between screens
 * as Gson JSON in the "model" extra, so the photo bitmap is transient and never written there.
 */
public class ContactModel implements Serializable {
    /** Contacts._ID as text. */
    private String id;
    /**
     * Stays 0 until set.
     */
    private int raw_contact_id;
    private String name;
    /**
     * Starts empty rather than null.
     */
    private String displayNumber = "";
    private String imgUri;
    /** Section letter of the sectioned lists; favourites carry the favourites title. */
    private String firstLetter;
    /**
     * Starts as an empty list, so getNumbers returns a list until setNumbers passes null.
     */
    private ArrayList<PhoneModel> numbers = new ArrayList<>();
    /** Digits of every number, comma-joined, for number search. */
    private String searchAblePhoneNumbers = "";
    /** -1 until a palette colour (or a drawable id) is given. */
    private int colorCode = -1;
    private boolean favorite;
    private boolean hasNumber;
    private boolean selected;
    /**
     * ContactLoaderBuilder.loadContacts takes an account_name to filter on, or "all".
     */
    private String accountName;
    private String accountType;
    /**
     * Gson and Java serialization both skip transient fields, so a copy read back from the "model"
     * extra has this as null.
     */
    private transient Bitmap userImage;
    /**
     * Not transient, so a copy read back from the extra can have this flag set while userImage is
     * null.
     */
    private boolean userImagePresentChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRaw_contact_id() {
        return raw_contact_id;
    }

    public void setRaw_contact_id(int raw_contact_id) {
        this.raw_contact_id = raw_contact_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this model.
     */
    public ArrayList<PhoneModel> getNumbers() {
        return numbers;
    }

    public void setNumbers(ArrayList<PhoneModel> numbers) {
        this.numbers = numbers;
    }

    public String getSearchAblePhoneNumbers() {
        return searchAblePhoneNumbers;
    }

    /**
     * Replaces the whole joined string; a caller that adds one number must pass the old text plus
     * the new entry.
     */
    public void setSearchAblePhoneNumbers(String searchAblePhoneNumbers) {
        this.searchAblePhoneNumbers = searchAblePhoneNumbers;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setHasNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setUserImage(Bitmap userImage) {
        this.userImage = userImage;
    }

    public void setUserImagePresentChecked(boolean userImagePresentChecked) {
        this.userImagePresentChecked = userImagePresentChecked;
    }
}
