/*
 * Extends the GIF-playing GifImageView from android-gif-drawable with two free strings, name and
 * theme, that the view itself never reads. Both fields are public, so the setters are not the only
 * way to change them.
 */
package com.zentarel.phonecontacts.addressbook.custom;

import android.content.Context;
import android.util.AttributeSet;

import pl.droidsonroids.gif.GifImageView;

public class GifWallpaper extends GifImageView {
    public String name, theme;

    public GifWallpaper(Context context) {
        super(context);
    }

    public GifWallpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getName() {
        return name;
    }

    public String getTheme() {
        return theme;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
