/*
 * Shows video-call settings entries read from the bundled asset videocallsettings.json, filtered
 * by an installed-package check. onCreate reads the whole asset as UTF-8 and parses it with Gson
 * into settingsList. It copies the matching entries into filteredSettings and binds them to a
 * VideoSettingsAdapter whose listener is this activity.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.VideoCallSettingModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.call.res.ViewIds;
import app.common.AppUtils;

import contacts.list.VideoSettingsAdapter;
import adapters.VideoCallListener;

import base.DelayedAction;

import base.ThemedActivity;

public class VideoCallSettings extends ThemedActivity implements VideoCallListener {
    public List<VideoCallSettingModel> settingsList;
    public final ArrayList<VideoCallSettingModel> filteredSettings = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_video_call);

        ((AppCompatImageView) findViewById(ViewIds.ivBack)).setOnClickListener(new DelayedAction(this, 10));
        Gson gson = new Gson();
        String str = null;
        try {
            InputStream inputStream = getAssets().open("videocallsettings.json");
            // The asset bytes are read into one array and decoded as UTF-8; on IOException the
            // stack trace is printed and str stays null.
            byte[] bArr = new byte[inputStream.available()];
            inputStream.read(bArr);
            inputStream.close();
            str = new String(bArr, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        settingsList = gson.fromJson(str, new VideoCallSettingListToken().getType());
        // Keep only the entries whose app is installed
        for (int i = 0; i < this.settingsList.size(); i++) {
            // An entry is kept when AppUtils.hasInstalledPackageContaining returns true for its
            // getAapPackage() value, and the JSON order is preserved.
            if (AppUtils.hasInstalledPackageContaining(this.settingsList.get(i).getAapPackage())) {
                this.filteredSettings.add(this.settingsList.get(i));
            }
        }
        RecyclerView rVVideoList = findViewById(ViewIds.rvVideoList);
        rVVideoList.setLayoutManager(new LinearLayoutManager(this));
        VideoSettingsAdapter adapter = new VideoSettingsAdapter(this, this.filteredSettings);
        adapter.listener = this;
        rVVideoList.setAdapter(adapter);
    }

    /**
     * Passes 0 to the ThemedActivity constructor.
     */
    public VideoCallSettings() {
        super(0);
    }
}
