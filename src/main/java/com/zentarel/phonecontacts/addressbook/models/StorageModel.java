/*
 * Pairs a call number with an account type string, both given to the constructor and each
 * replaceable by its setter.
 */
package com.zentarel.phonecontacts.addressbook.models;

import java.io.Serializable;

public class StorageModel implements Serializable {
    String callNumber;
    String accountType;

    public StorageModel(String callNumber, String accountType) {
        this.callNumber = callNumber;
        this.accountType = accountType;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Writes accountType; the parameter named callType refers to no other field.
     */
    public void setAccountType(String callType) {
        this.accountType = callType;
    }
}
