/*
 * Holds one address-book entry as a serializable value: name parts, photo reference, starred flag,
 * organisation fields, account type, and lists of phone numbers, emails, events and notes. The six
 * fields declared final are fixed at construction and have only getters, while the identifiers,
 * first name, flag, lists and job fields can be replaced through setters. The constructor and
 * setters store the given lists by reference, and the getters hand back that same list, so adding
 * to or clearing a returned list changes this contact directly. No field is checked, so any of
 * them may be null.
 */
package com.zentarel.phonecontacts.addressbook.contactadd.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * None of the fields is transient, so serialization writes each one, list contents included; the
 * three element classes Email, Event and PhoneNumber each implement Serializable.
 */
public final class Contact implements Serializable {
    private final String contactPhotoUri;
    private final String contactSource;
    private final String namePrefix;
    private final String surName;
    private final String middleName;
    private final String nameSuffix;
    /**
     * Unlike the name parts above, the identifiers can be reassigned after construction through
     * setContactId and setRawContactId.
     */
    private int contactId;
    private int rawContactId;
    private String firstName;
    private boolean contactIsStared;
    private ArrayList<PhoneNumber> contactNumber;
    private ArrayList<Email> contactEmail;
    private ArrayList<Event> contactEvent;
    private ArrayList<String> contactNotes;
    private String company;
    private String jobPosition;
    private String jobTitle;
    private String accountType;

    /**
     * Takes every field at once, with the name parts in the order prefix, first, middle, surname,
     * suffix; passing a shared list means the caller and this contact then see the same list.
     */
    public Contact(int contactId, int rawContactId, String namePrefix, String firstName, String middleName, String surName, String nameSuffix, String contactPhotoUri, boolean contactIsStared, ArrayList<PhoneNumber> contactNumber, ArrayList<Email> contactEmail, ArrayList<Event> contactEvent, String contactSource, ArrayList<String> contactNotes, String company, String jobPosition, String jobTitle, String accountType) {
        this.contactId = contactId;
        this.rawContactId = rawContactId;
        this.namePrefix = namePrefix;
        this.firstName = firstName;
        this.middleName = middleName;
        this.surName = surName;
        this.nameSuffix = nameSuffix;
        this.contactPhotoUri = contactPhotoUri;
        this.contactIsStared = contactIsStared;
        this.contactNumber = contactNumber;
        this.contactEmail = contactEmail;
        this.contactEvent = contactEvent;
        this.contactSource = contactSource;
        this.contactNotes = contactNotes;
        this.company = company;
        this.jobPosition = jobPosition;
        this.jobTitle = jobTitle;
        this.accountType = accountType;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final ArrayList<Email> getContactEmail() {
        return this.contactEmail;
    }

    public final void setContactEmail(ArrayList<Email> contactEmail) {
        this.contactEmail = contactEmail;
    }

    public final ArrayList<Event> getContactEvent() {
        return this.contactEvent;
    }

    public final void setContactEvent(ArrayList<Event> contactEvent) {
        this.contactEvent = contactEvent;
    }

    public final int getContactId() {
        return this.contactId;
    }

    public final void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public final boolean getContactIsStared() {
        return this.contactIsStared;
    }

    public final void setContactIsStared(boolean contactIsStared) {
        this.contactIsStared = contactIsStared;
    }

    public final ArrayList<String> getContactNotes() {
        return this.contactNotes;
    }

    public final void setContactNotes(ArrayList<String> contactNotes) {
        this.contactNotes = contactNotes;
    }

    public final ArrayList<PhoneNumber> getContactNumber() {
        return this.contactNumber;
    }

    public final void setContactNumber(ArrayList<PhoneNumber> contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * The photo is kept as a string form of a URI and is never parsed here, so an unusable value
     * is only noticed by whoever loads it.
     */
    public final String getContactPhotoUri() {
        return this.contactPhotoUri;
    }

    public final String getContactSource() {
        return this.contactSource;
    }

    /**
     * Among the name parts only the first name has a setter; prefix, middle name, surname and
     * suffix stay as constructed.
     */
    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getJobPosition() {
        return this.jobPosition;
    }

    public final void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public final String getJobTitle() {
        return this.jobTitle;
    }

    public final void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public final String getMiddleName() {
        return this.middleName;
    }

    public final String getNamePrefix() {
        return this.namePrefix;
    }

    public final String getNameSuffix() {
        return this.nameSuffix;
    }

    public final int getRawContactId() {
        return this.rawContactId;
    }

    public final void setRawContactId(int rawContactId) {
        this.rawContactId = rawContactId;
    }

    public final String getSurName() {
        return this.surName;
    }
}
