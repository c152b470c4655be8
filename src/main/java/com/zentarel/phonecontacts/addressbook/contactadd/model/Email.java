/*
 * Holds one email address for a contact as a serializable value: the address text, its EmailType
 * and a label string. All three fields can be replaced through setters after construction, and
 * none is checked for null or format.
 */
package com.zentarel.phonecontacts.addressbook.contactadd.model;

import app.call.fragment.ContactListUiTask;

import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;

import java.io.Serializable;

public final class Email implements Serializable {
    private String value;
    private EmailType type;
    private String label;

    public Email(String value, EmailType type, String label) {
        this.value = value;
        this.type = type;
        this.label = label;
    }

    public Email(String value, EmailType type, String label, Boolean isDefaultChecked, int currentPos, ContactListUiTask moreOptionsClickListener) {
        this(value, type, label);
    }

    /**
     * The label is stored separately from the type and returned unchanged, without being derived
     * from the type.
     */
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final EmailType getType() {
        return this.type;
    }

    public final void setType(EmailType type) {
        this.type = type;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
