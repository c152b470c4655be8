package com.zentarel.phonecontacts.addressbook.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a phone number to a custom caller photo kept in UserImages. The image row is refreshed
 * with this one, so getUserImage().getImage() holds the bytes.
 */
@DatabaseTable(tableName = "UserPhoneTable")
public class UserPhoneTable {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "phoneNumber")
    public String phoneNumber;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "userImage")
    public UserImageTable userImage;

    public UserPhoneTable() {
    }

    public UserImageTable getUserImage() {
        return this.userImage;
    }
}
