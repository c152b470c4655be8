/*
 * Holds one favourite contact for display: name, number, image string, id, content Uri, a Bitmap,
 * a colour code and a selection flag. The class and most accessors are final, so they cannot be
 * overridden. Selection and colour code are view state: selection starts as false and the colour
 * code as -1, and both change only through their setters.
 */
package com.zentarel.phonecontacts.addressbook.models;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

public final class ContactModel_Favorites implements Serializable {
    private String name;
    private String number;
    private String image;
    private String id;
    private Uri uri;
    private boolean isSelected=false;
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Stays -1 until setColorCode runs.
     */
    private int colorCode=-1;
    private Bitmap userImage;

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public Bitmap getUserImage() {
        return userImage;
    }

    public void setUserImage(Bitmap userImage) {
        this.userImage = userImage;
    }

    /**
     * Returns the stored Uri as given; it is null until setUri is called.
     */
    public final Uri getUri() {
        return this.uri;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }


    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }


    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }


    public final String getNumber() {
        return this.number;
    }

    public final void setNumber(String number) {
        this.number = number;
    }


    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
