/*
 * Maps one row of the UserImages table for ORMLite: a generated integer id, a creation time and
 * the image bytes, which are stored as a BYTE_ARRAY column.
 */
package com.zentarel.phonecontacts.addressbook.database;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "UserImages")
public class UserImageTable {
    /**
     * Each new object is stamped with the current time. When ORMLite builds a row read from the
     * table, it then sets the stored value over this stamp.
     */
    public UserImageTable() {
        this.createdOn = new Date();
    }

    /**
     * ORMLite fills this in on insert. There is no setter, so the id stays 0 until the row has
     * been created.
     */
    @DatabaseField(generatedId = true, columnName = "imageId")
    private int imageId;

    @DatabaseField(columnName = "createdOn")
    public Date createdOn;

    @DatabaseField(dataType = DataType.BYTE_ARRAY, columnName = "image")
    public byte[] image;

    public Date getCreatedOn() {
        return createdOn;
    }

    public byte[] getImage(){
        return this.image;
    }

    public int getImageId(){
        return this.imageId;
    }
    public void setCreatedOn(Date createdOn){
        this.createdOn=createdOn;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
