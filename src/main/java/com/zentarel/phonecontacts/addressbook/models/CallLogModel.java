/*
 * Holds one call-log entry for display: call id, type, date, duration, caller name and number, SIM
 * name, and view state such as expanded and selected. setCallType takes text and stores it as an
 * int. getDisplayName falls back to "Unknown" when no display name is set. getFirstLetter works
 * out an initial from the name once and caches it. callIDs and sameNumberCount can carry a list of
 * call ids and a count that starts at 1.
 */
package com.zentarel.phonecontacts.addressbook.models;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class CallLogModel implements Serializable {
    private String callId;
    private int callType;
    private String date;
    private String duration;
    private String name;
    private String displayName;
    private String number;
    private String simName;
    private String imgUri;
    private String firstLetter;
    private int isRead;
    /**
     * Starts at -1 and stays there until setColorCode runs; the shown code gives -1 no other
     * meaning.
     */
    private int colorCode=-1;
    private Bitmap userImage;
    /**
     * Starts at 1, not 0; only setSameNumberCount changes it.
     */
    private int sameNumberCount = 1;
    boolean isExpanded = false;
    private boolean isDrawOpen = false;


    /**
     * Starts as an empty list, so getCallIDs does not return null unless setCallIDs is given null.
     * The setter keeps the list passed in, so later changes made through that list show up here.
     */
    private ArrayList<String> callIDs = new ArrayList<>();

    public ArrayList<String> getCallIDs() {
        return callIDs;
    }

    public void setCallIDs(ArrayList<String> callIDs) {
        this.callIDs = callIDs;
    }

    public int getCallType() {
        return callType;
    }

    /**
     * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, and the
     * old value then stays. For example "2" stores 2, while "" throws.
     */
    public void setCallType(String callType) {
        this.callType = Integer.parseInt(callType);
    }

    public int getSameNumberCount() {
        return sameNumberCount;
    }

    public void setSameNumberCount(int sameNumberCount) {
        this.sameNumberCount = sameNumberCount;
    }

    public String getDisplayName() {
        // Both null and "" give "Unknown", so this getter never returns null. Whitespace such as "
        // " is returned unchanged.
        if (displayName!=null && !displayName.equals("")){
            return displayName;
        }
        return "Unknown";
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Computed on the first call and cached after that, so a later setName does not change the
     * result. For example the name "Anna" gives "A", and a null or "" name gives "#". Passing null
     * to setFirstLetter clears the cache, so the next call computes it again.
     */
    public String getFirstLetter() {
        if (firstLetter!=null){
            return firstLetter;
        }
        else {
            String ch = "#";
            if (getName()!=null && getName().length()>0) {
                ch = getName().substring(0, 1);
            }
            // Storing the result here is what makes later calls skip the computation.
            setFirstLetter(ch);

            return firstLetter; }
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }


    public String getCallId() {
        return callId;
    }
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


    public void setCallId(String callId) {
        this.callId = callId;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSimName() {
        return simName;
    }

    public void setSimName(String simName) {
        this.simName = simName;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Declared below its accessors, which Java allows; it starts as false.
     */
    private boolean isSelected = false;

}
