/*
 * Describes one selectable language by display name, code and an int image value, all final and
 * fixed when the object is built. Only the selected flag can change.
 */
package com.zentarel.phonecontacts.addressbook.models;

import java.io.Serializable;

public class LanguageModel implements Serializable {

    public final String langName, langCode;
    public final int langImage;
    /**
     * Public and also exposed through isSelected and setSelected, so it can be changed either way;
     * it starts as false.
     */
    public boolean selected = false;

    public LanguageModel(String langName, String langCode, int langImage) {
        this.langName = langName;
        this.langCode = langCode;
        this.langImage = langImage;
    }

    public int getLangImage() {
        return langImage;
    }

    public String getLangName() {
        return langName;
    }

    public String getLangCode() {
        return langCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
