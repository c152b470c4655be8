/*
 * Pairs a call number with a type label, both as strings. With no constructor, both stay null
 * until their setters run.
 */
package com.zentarel.phonecontacts.addressbook.models;

import java.io.Serializable;

public class PhoneModel implements Serializable {
    /**
     * Stored as plain text, so nothing checks its form.
     */
    String callType;
    String callNumber;

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
