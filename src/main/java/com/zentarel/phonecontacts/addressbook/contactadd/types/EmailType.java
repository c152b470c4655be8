package com.zentarel.phonecontacts.addressbook.contactadd.types;

/**
 * Email types offered by the contact editor. The save path stores ordinal() in the data2 column
 * and AppUtils.parseEmailType reads 0..4 back, so the declaration order is the stored code.
 */
public enum EmailType {
    MOBILE("Mobile"),
    WORK("Work"),
    HOME("Home"),
    MAIN("Main"),
    OTHER("Other");

    private final String emailType;

    EmailType(String emailType) {
        this.emailType = emailType;
    }

    /** The label shown in the type picker and saved as the row's label. */
    public final String getEmailType() {
        return this.emailType;
    }
}
