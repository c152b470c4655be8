/*
 * Carries launch options as a call status int and two flags, fromWindow and withAnimation, all
 * given to the constructor. The status and fromWindow can be changed later through setters.
 */
package com.zentarel.phonecontacts.addressbook.models;

import java.io.Serializable;

public class ParentActivityLaunchModel implements Serializable {
    private boolean fromWindow, withAnimation;
    private int callStatus;

    /**
     * Parameters come in the order status, withAnimation, fromWindow, which differs from the field
     * order, so callers must pass withAnimation second.
     */
    public ParentActivityLaunchModel(int status, boolean withAnimation, boolean fromWindow) {
        this.callStatus = status;
        this.fromWindow = fromWindow;
        this.withAnimation = withAnimation;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public boolean isFromWindow() {
        return fromWindow;
    }

    public void setFromWindow(boolean fromWindow) {
        this.fromWindow = fromWindow;
    }

    public boolean isWithAnimation() {
        return withAnimation;
    }

    // Has no effect; withAnimation keeps the value given to the constructor.
    public void setWithAnimation(boolean withAnimation) {
    }
}
