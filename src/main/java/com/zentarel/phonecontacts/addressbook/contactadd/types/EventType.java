package com.zentarel.phonecontacts.addressbook.contactadd.types;

/**
 * Event types of a contact. The save path stores ordinal() in the data2 column of the event row.
 */
public enum EventType {
    BIRTHDAY,
    ANNIVERSARY,
    OTHER
}
