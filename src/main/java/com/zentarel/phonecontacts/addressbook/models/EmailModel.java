/*
 * Holds one email entry: the address text, an EmailType and a free-text label. There is no
 * no-argument constructor, so each instance is built with all three values, and each can be
 * replaced later through its setter.
 */
package com.zentarel.phonecontacts.addressbook.models;

import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;

import java.io.Serializable;

public class EmailModel implements Serializable {
    String emailName;
    String emailLabel;
    EmailType emailType;

    /**
     * Arguments come in the order name, type, label, which differs from the order the fields are
     * declared in.
     */
    public EmailModel(String emailName, EmailType emailType, String emailLabel) {
        this.emailName = emailName;
        this.emailType = emailType;
        this.emailLabel = emailLabel;
    }

    public String getEmailLabel() {
        return emailLabel;
    }

    public void setEmailLabel(String emailLabel) {
        this.emailLabel = emailLabel;
    }

    public String getEmailName() {
        return emailName;
    }

    public void setEmailName(String emailName) {
        this.emailName = emailName;
    }

    public EmailType getEmailType() {
        return emailType;
    }

    public void setEmailType(EmailType emailType) {
        this.emailType = emailType;
    }
}
