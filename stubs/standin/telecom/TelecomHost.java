package standin.telecom;

import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.telecom.PhoneAccountHandle;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's telecom service, the host side of an InCallService (Robolectric has
 * none). It binds the app's InCallService as the phone does (onBind, setInCallAdapter, then addCall
 * and updateCall with ParcelableCalls, onCallAudioStateChanged), records every request the app
 * makes through the adapter ("answerCall", "rejectCall", "holdCall", "playDtmfTone",
 * "conference", "disconnectCall", "mute", "setAudioRoute", "phoneAccountSelected" ..., each with
 * its arguments) in requests, and answers them as the network would: the call moves to its new
 * state, and mute and route changes come back as a new audio state.
 */
public final class TelecomHost {
    /** The app's requests in order, e.g. "answerCall [1, 0]". */
    public final List<String> requests = new ArrayList<>();
    private final IInCallService service;
    private final Map<String, ParcelableCall> calls = new LinkedHashMap<>();
    private boolean muted;
    private int route = CallAudioState.ROUTE_EARPIECE;

    public TelecomHost(InCallService inCallService) {
        try {
            // Robolectric starts the service with a Phone of its own and no adapter; the phone's
            // telecom service creates it through setInCallAdapter instead.
            Field phone = InCallService.class.getDeclaredField("mPhone");
            phone.setAccessible(true);
            phone.set(inCallService, null);
            IBinder binder = inCallService.onBind(new Intent(InCallService.SERVICE_INTERFACE));
            service = IInCallService.Stub.asInterface(binder);
            service.setInCallAdapter((IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                    new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> request(method, args)));
            audio();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A call from or to number in the given Call.STATE_*, on account (may be null); returns its id. */
    public String add(String number, int state, PhoneAccountHandle account) {
        String id = String.valueOf(calls.size() + 1);
        ParcelableCall call = new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
                .setHandle(Uri.fromParts("tel", number, null)).setAccountHandle(account)
                .setCallDirection(state == Call.STATE_RINGING ? Call.Details.DIRECTION_INCOMING : Call.Details.DIRECTION_OUTGOING)
                .setSupportedAudioRoutes(CallAudioState.ROUTE_ALL).setCannedSmsResponses(new ArrayList<>())
                .setChildCallIds(new ArrayList<>()).setConferenceableCallIds(new ArrayList<>())
                .setCreationTimeMillis(System.currentTimeMillis()).createParcelableCall();
        calls.put(id, call);
        try {
            service.addCall(call);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return id;
    }

    /** The network moves call id to state (Call.STATE_*); a disconnected call is removed. */
    public void setState(String id, int state) {
        ParcelableCall.ParcelableCallBuilder b = ParcelableCall.ParcelableCallBuilder.fromParcelableCall(calls.get(id)).setState(state);
        if (state == Call.STATE_ACTIVE && calls.get(id).getConnectTimeMillis() == 0) {
            b.setConnectTimeMillis(System.currentTimeMillis());
        }
        update(id, b);
    }

    /** Calls ids may be merged with each other (their conferenceable calls). */
    public void conferenceable(String... ids) {
        for (String id : ids) {
            List<String> others = new ArrayList<>(Arrays.asList(ids));
            others.remove(id);
            update(id, ParcelableCall.ParcelableCallBuilder.fromParcelableCall(calls.get(id)).setConferenceableCallIds(others));
        }
    }

    /** The network joins children into a new active conference call; returns its id. */
    public String conference(String... children) {
        String id = add("", Call.STATE_ACTIVE, null);
        for (String child : children) {
            update(child, ParcelableCall.ParcelableCallBuilder.fromParcelableCall(calls.get(child))
                    .setParentCallId(id).setConferenceableCallIds(new ArrayList<>()));
        }
        update(id, ParcelableCall.ParcelableCallBuilder.fromParcelableCall(calls.get(id))
                .setChildCallIds(Arrays.asList(children)).setConnectTimeMillis(System.currentTimeMillis()));
        return id;
    }

    private void update(String id, ParcelableCall.ParcelableCallBuilder builder) {
        ParcelableCall call = builder.createParcelableCall();
        calls.put(id, call);
        try {
            service.updateCall(call);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sound goes to route (CallAudioState.ROUTE_*), e.g. a Bluetooth headset connected. */
    public void setRoute(int route) {
        this.route = route;
        try {
            audio();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void audio() throws Exception {
        service.onCallAudioStateChanged(new CallAudioState(muted, route, CallAudioState.ROUTE_ALL));
    }

    private Object request(Method method, Object[] args) throws Exception {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        if (name.equals("asBinder")) {
            return null;
        }
        requests.add(name + " " + Arrays.toString(args));
        String id = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
        switch (name) {
            case "answerCall":
            case "unholdCall":
                setState(id, Call.STATE_ACTIVE);
                break;
            case "rejectCall":
            case "rejectCallWithReason":
            case "disconnectCall":
                setState(id, Call.STATE_DISCONNECTED);
                break;
            case "holdCall":
                setState(id, Call.STATE_HOLDING);
                break;
            case "phoneAccountSelected":
                update(id, ParcelableCall.ParcelableCallBuilder.fromParcelableCall(calls.get(id))
                        .setAccountHandle((PhoneAccountHandle) args[1]).setState(Call.STATE_DIALING));
                break;
            case "mute":
                muted = (Boolean) args[0];
                audio();
                break;
            case "setAudioRoute":
                setRoute((Integer) args[0] == CallAudioState.ROUTE_WIRED_OR_EARPIECE ? CallAudioState.ROUTE_EARPIECE : (Integer) args[0]);
                break;
            default:
                break;
        }
        return null;
    }
}
