/*
 * Captures List<VideoCallSettingModel> for Gson, which needs the full parameterized type because
 * Java erases generics at runtime; VideoCallSettings reads its asset JSON with it.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import com.zentarel.phonecontacts.addressbook.models.VideoCallSettingModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VideoCallSettingListToken extends TypeToken<List<VideoCallSettingModel>> {
    public VideoCallSettingListToken() {
    }
}
