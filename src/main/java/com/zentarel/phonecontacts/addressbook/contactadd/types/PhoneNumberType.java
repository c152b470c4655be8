package com.zentarel.phonecontacts.addressbook.contactadd.types;

/**
 * Phone number types offered by the contact editor. The save path stores ordinal() in the data2
 * column and AppUtils.parsePhoneType reads "0".."7" back, so the declaration order is the stored
 * code and must not change.
 */
public enum PhoneNumberType {
    MOBILE("Mobile"),
    WORK("Work"),
    HOME("Home"),
    MAIN("Main"),
    WORK_FAX("Work Fax"),
    HOME_FOX("Home Fax"),
    PAGER("Pager"),
    OTHER("Other");

    private final String phoneType;

    PhoneNumberType(String phoneType) {
        this.phoneType = phoneType;
    }

    /** The label shown in the type picker and saved as the row's label. */
    public final String getPhoneType() {
        return this.phoneType;
    }
}
