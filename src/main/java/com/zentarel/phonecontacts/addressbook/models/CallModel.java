package com.zentarel.phonecontacts.addressbook.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One telecom call as the call screens see it: the platform Call, the caller's resolved name,
 * number and photo, its direction ("CallIn" or "CallOut"), and the child models of a conference.
 * The Call and the photo are transient, so a list of models can travel as JSON (ShowAllConference).
 */
public class CallModel {
    private transient Call call;
    private transient Bitmap userImg;
    private String name;
    private String phnNumber;
    private String callType = "CallOut";
    private String sim;
    private boolean nameFetched;
    private boolean userImgFetched;
    private boolean confressCall;
    private boolean partOfConfressCall;
    private long baseTime;
    private final ArrayList<CallModel> childCallModel = new ArrayList<>();

    public CallModel() {
    }

    public CallModel(Call call) {
        this.call = call;
    }

    /** Adds a model for call to list and returns it; an existing model for that call is reused. */
    public static CallModel addNewCallModel(ArrayList<CallModel> list, Call call) {
        CallModel existing = callModelForCall(list, call);
        if (existing != null) {
            return existing;
        }
        CallModel model = new CallModel(call);
        list.add(model);
        return model;
    }

    /** Drops the model of call from list, also from the children of a conference model. */
    public static void removeNewCallModel(ArrayList<CallModel> list, Call call) {
        for (int i = list.size() - 1; i >= 0; i--) {
            CallModel model = list.get(i);
            if (model.call != null && model.call.equals(call)) {
                list.remove(i);
            } else {
                model.childCallModel.removeIf(child -> child.call != null && child.call.equals(call));
            }
        }
    }

    /** The model in list that wraps call, or null. */
    public static CallModel callModelForCall(List<CallModel> list, Call call) {
        if (list == null || call == null) {
            return null;
        }
        for (CallModel model : list) {
            if (model != null && call.equals(model.call)) {
                return model;
            }
        }
        return null;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Call.Details getCallDetails() {
        return call == null ? null : call.getDetails();
    }

    public ArrayList<CallModel> getChildCallModel() {
        return childCallModel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhnNumber() {
        return phnNumber;
    }

    public void setPhnNumber(String phnNumber) {
        this.phnNumber = phnNumber;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public Bitmap getUserImg() {
        return userImg;
    }

    public void setUserImg(Bitmap userImg) {
        this.userImg = userImg;
    }

    public boolean isUserImgFetched() {
        return userImgFetched;
    }

    public void setUserImgFetched(boolean userImgFetched) {
        this.userImgFetched = userImgFetched;
    }

    public boolean isNameFetched() {
        return nameFetched;
    }

    public void setNameFetched(boolean nameFetched) {
        this.nameFetched = nameFetched;
    }

    public boolean isConfressCall() {
        return confressCall;
    }

    public void setConfressCall(boolean confressCall) {
        this.confressCall = confressCall;
    }

    public boolean isPartOfConfressCall() {
        return partOfConfressCall;
    }

    public void setPartOfConfressCall(boolean partOfConfressCall) {
        this.partOfConfressCall = partOfConfressCall;
    }

    /**
     * The label of the phone account (SIM) the call uses, read once from TelecomManager; null when
     * the call has no account or the label cannot be read.
     */
    public String getSim() {
        if (sim == null && getCallDetails() != null) {
            PhoneAccountHandle handle = getCallDetails().getAccountHandle();
            if (handle != null) {
                try {
                    TelecomManager telecomManager = (TelecomManager) BoloApplication.instance.getSystemService(Context.TELECOM_SERVICE);
                    PhoneAccount account = telecomManager.getPhoneAccount(handle);
                    if (account != null && account.getLabel() != null) {
                        sim = account.getLabel().toString();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    /**
     * Chronometer base (SystemClock.elapsedRealtime clock) for the time since the call connected;
     * a call not yet connected counts from now.
     */
    public long getBaseTime() {
        Call.Details details = getCallDetails();
        if (details != null && details.getConnectTimeMillis() > 0) {
            return SystemClock.elapsedRealtime() - (System.currentTimeMillis() - details.getConnectTimeMillis());
        }
        if (baseTime == 0) {
            baseTime = SystemClock.elapsedRealtime();
        }
        return baseTime;
    }
}
