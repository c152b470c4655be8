package com.zentarel.phonecontacts.addressbook.models;

/**
 * One video-call app of the asset videocallsettings.json: id is a CallApp name (WHATSAPP, DUO,
 * NONE), name is shown, and aapPackage is the package that must be installed for the entry to be
 * offered.
 */
public class VideoCallSettingModel {
    public String id;
    public String name;
    public String aapPackage;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAapPackage() {
        return aapPackage;
    }
}
