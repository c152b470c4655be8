package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the ads nativetemplates TemplateView (not served): the view that shows a native
 * ad in a layout. The app's copy takes the call-to-action colour with the ad. With the stand-in
 * SDK no ad ever arrives, so it stays empty.
 */
public class TemplateView extends FrameLayout {
    public NativeAd nativeAd;
    public String buttonColor;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd, String buttonColor) {
        this.nativeAd = nativeAd;
        this.buttonColor = buttonColor;
    }
}
