/*
 * Screens incoming calls before they ring. A number on the BlockManager list is disallowed,
 * rejected and kept out of the call log and notifications. Any other call is allowed, and the
 * current ringer mode, ring volume and music volume are saved to static fields. It sets
 * CallFlags.callScreened, which makes CallService skip its own blocklist test, and clears
 * CallService.instance.hasActiveCall.
 */
package com.zentarel.phonecontacts.addressbook.service.block;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.service.CallService;

import app.common.CallFlags;

import app.store.BlockManager;

import app.audio.AudioSettings;

public class BlockCallService extends CallScreeningService {

    /**
     * These start at -1 and are overwritten only when a call is allowed, so -1 means no call has
     * been allowed since the class loaded.
     */
    public static int savedVolume = -1;
    public static int savedRingerMode = -1;
    public static int savedMusicVolume = -1;
    @Override
    public void onScreenCall(Call.Details details) {

        String phoneNumber = "";
        // The number is the scheme-specific part of the handle, for a tel: URI the part after the
        // scheme; a null details or handle leaves the initial value.
        if(details!=null && details.getHandle()!=null)
            phoneNumber = details.getHandle().getSchemeSpecificPart();
        boolean match = false;
        // Set for every screened call, blocked or not, before CallService receives it.
        CallFlags.callScreened = true;
        if(CallService.instance!=null) {
            CallService.instance.hasActiveCall = false;
        }
        if(phoneNumber!=null && BlockManager.isBlocked(this,phoneNumber)){
            match = true;
        }

        CallScreeningService.CallResponse response;
        if (match){
            // Disallow and reject end the call; the two skip flags keep it out of the call log and
            // notifications.
            CallResponse.Builder builder = new CallResponse.Builder();
            builder.setDisallowCall(true);
            builder.setRejectCall(true);
            builder.setSkipCallLog(true);
            builder.setSkipNotification(true);
            response =  builder.build();

        }else {

            CallResponse.Builder builder = new CallResponse.Builder();
            builder.setDisallowCall(false);
            builder.setRejectCall(false);
            builder.setSkipCallLog(false);
            builder.setSkipNotification(false);
            response = builder.build();
            // These reads happen only on the allowed branch, before the response is sent.
            AudioManager audioManager = (AudioManager) BoloApplication.instance.getSystemService(Context.AUDIO_SERVICE);
            savedRingerMode = audioManager.getRingerMode();
            savedVolume = AudioSettings.getVolume(BoloApplication.instance);
            savedMusicVolume = AudioSettings.getStreamVolume(AudioManager.STREAM_MUSIC, BoloApplication.instance);
            AudioSettings.getStreamVolume(AudioManager.STREAM_ALARM, BoloApplication.instance);
            AudioSettings.getStreamVolume(AudioManager.STREAM_NOTIFICATION, BoloApplication.instance);

        }


        // Both branches reach this, so each screened call gets exactly one response.
        respondToCall(details, response);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);

    }

}
