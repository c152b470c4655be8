/*
 * Holds one phone number for a contact as a serializable value: the number as entered, its
 * PhoneNumberType, a label and a separate normalized form. All four fields are mutable and
 * unchecked.
 */
package com.zentarel.phonecontacts.addressbook.contactadd.model;

import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType;

import java.io.Serializable;

public final class PhoneNumber implements Serializable {
    private String value;
    private PhoneNumberType type;
    private String label;
    /**
     * Kept independently of value; setValue does not recompute it, so callers that change the
     * number must also update this field if the two are to match.
     */
    private String normalizedNumber;

    public PhoneNumber(String value, PhoneNumberType type, String label, String normalizedNumber) {
        this.value = value;
        this.type = type;
        this.label = label;
        this.normalizedNumber = normalizedNumber;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getNormalizedNumber() {
        return this.normalizedNumber;
    }

    public final void setNormalizedNumber(String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    public final PhoneNumberType getType() {
        return this.type;
    }

    public final void setType(PhoneNumberType type) {
        this.type = type;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
