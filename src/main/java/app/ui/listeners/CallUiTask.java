/*
 * Runs one of many small UI actions, chosen by the integer kind, on an untyped target whose real
 * class depends on that kind. run() casts target to the class its branch expects, so pairing a
 * kind with the wrong target fails with ClassCastException. Kinds 0, 2 and 5 finish a contact
 * search in the same way: they clear the owner's search thread field, fall back to the full list
 * when both the text and the results are empty, and then pass the list to the screen. Kinds 13 and
 * 15 post a new instance with kinds 12 and 14, whose target is the scheduling instance itself, to
 * send headset-hook key events 400 ms later. The default branch and bindCallViews look up popup
 * and in-call views and attach their listeners.
 */
package app.ui.listeners;

import android.telecom.CallAudioState;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;
import com.zentarel.phonecontacts.addressbook.service.CallService;
import com.zentarel.phonecontacts.addressbook.service.block.BlockCallService;

import java.util.ArrayList;

import base.DelayedAction;
import util.ViewUtils;
import app.call.CallActionListener;
import app.call.CallActionTask;
import app.call.IncomingCallPopupView;
import app.call.MultiRunnable;
import app.call.fragment.BaseCallFragment;
import app.call.fragment.ContactListFragment;
import app.call.fragment.DialerFragment;
import app.call.fragment.ListenerHolder;
import app.call.fragment.OutgoingCallFragment;
import app.announce.CallListController;
import app.call.res.ViewIds;
import app.common.AppUtils;
import app.contacts.search.ContactFilterRunnable;
import app.coroutine.ActivityUtils;
import app.call.fragment.ActionHandler;
import app.executor.ExecutorTask;
import app.task2.TaskRunnable;
import app.indexscroll.ScrollHelper;
import app.voice.VoiceRecognizer;
import contacts.list.CallHistoryAdapter;

public final class CallUiTask implements Runnable
{
    /**
     * Picks the branch in run(). Values 0 to 17 each have their own case, and any other value,
     * including negatives, runs the incoming-call popup setup in the default branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on. Its required class differs by kind: for example a
     * TaskRunnable for 0 and 5, a SelectContactActivity for 1, an Activity for 3, and a CallUiTask
     * wrapping a MediaController for 12.
     */
    public final Object target;



    public CallUiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the deferred action selected by kind on the given target.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Completes a SelectContactActivity search. The TaskRunnable holds the activity in
                // target, the result list in extra, a String in payload and a fallback list in
                // holder. The activity's filterThread reference is cleared before the results are
                // shown.
                TaskRunnable task = (TaskRunnable) target;
                ((SelectContactActivity) task.target).filterThread = null;
                ArrayList results = (ArrayList) task.extra;
                // Holder is copied into extra only when both the result list and the text are
                // empty; a non-empty text with no matches stays empty. Example: text "" with 0
                // results and 50 entries in holder shows all 50. extra is changed in place, so the
                // following showContacts call sees the added items.
                if (results.isEmpty() && ((String) task.payload).isEmpty())
                {
                    results.addAll((ArrayList) task.holder);
                }
                ((SelectContactActivity) task.target).showContacts((ArrayList) task.extra);
                return;
            case 1:
                // Turns off the activity's index scroller view through ViewUtils.
                ViewUtils.setViewEnabled(((SelectContactActivity) target).indexScroll, false);
                return;
            case 2:
                // Same completion pattern as kind 0, for SpeedDialActivity, using the named fields
                // activity, results, query and list of ContactFilterRunnable.
                ContactFilterRunnable task1 = (app.contacts.search.ContactFilterRunnable) target;
                ((SpeedDialActivity) task1.activity).searchThread = null;
                ArrayList results1 = task1.results;
                // With query "" and no results, the whole list is appended to results before
                // updateContactList. Otherwise results is passed unchanged, even when empty.
                if (results1.isEmpty() && task1.query.isEmpty())
                {
                    results1.addAll(task1.list);
                }
                ((SpeedDialActivity) task1.activity).updateContactList(results1);
                return;
            // Closes the given Activity through ActivityUtils.
            case 3: ActivityUtils.dismissActivity((Activity) target);
            return;
            case 4:
                // Any exception from setSelected is swallowed, so a failure only leaves the view
                // unselected. A null selectedView is skipped before the call.
                try {
                    if (((BaseCallFragment) target).selectedView != null) {
                        ((BaseCallFragment) target).selectedView.setSelected(true);
                    }
                } catch (Exception ignored) {
                }
                return;
            case 5:
                // Same completion pattern as kind 0, for ContactListFragment: searchThread is
                // cleared, and then displayContacts receives extra, filled from holder when both
                // it and the text are empty.
                TaskRunnable task2 = (TaskRunnable) target;
                ((ContactListFragment) task2.target).searchThread = null;
                ArrayList results2 = (ArrayList) task2.extra;
                if (results2.isEmpty() && ((String) task2.payload).isEmpty())
                {
                    results2.addAll((ArrayList) task2.holder);
                }
                ((ContactListFragment) task2.target).displayContacts((ArrayList) task2.extra);

                return;
            case 6:
                // The ExecutorTask's action is cast through ActionHandler to ListenerHolder, so
                // any other action type throws here before the dialer is touched.
                ExecutorTask task3 = (app.executor.ExecutorTask) target;
                ListenerHolder holder = (ListenerHolder) (ActionHandler) task3.action;
                // Only eventType 0 updates the dialer views; other types do nothing here. In all
                // cases searchThread on task3.dialer is cleared afterwards, once the views are
                // updated.
                switch (holder.eventType) {
                    case 0:
                        DialerFragment fragment = holder.fragment;

                        // With no matches, the name and "more" texts are emptied and the list is
                        // hidden, so stale results from an earlier query are not left on screen.
                        if (fragment.searchResults.size() == 0) {

                            fragment.nameText.setText("");
                            fragment.viewMoreText.setText("");
                            fragment.contactsList.setVisibility(View.GONE);
                        } else {
                            fragment.contactsList.setVisibility(View.VISIBLE);

                            ArrayList<ContactModel> list = fragment.searchResults;
                            // A new adapter is built for each result set and stored in
                            // dialerSettings. It gets the fragment as its callback, the last query
                            // and prefix-only matching before being attached to the list.
                            CallHistoryAdapter adapter = new CallHistoryAdapter(fragment.requireContext(), list);
                            fragment.dialerSettings = adapter;

                            adapter.recyclerView = fragment;
                            adapter.searchQuery = fragment.lastQuery;
                            adapter.prefixMatchOnly = true;

                            fragment.contactsList.setAdapter(adapter);
                            // The first match's name is shown. The else branch guarantees at least
                            // one entry, so get(0) cannot go out of range.
                            fragment.nameText.setText(((ContactModel) list.get(0)).getName());

                            // The counter shows how many matches follow the first one. Example: 4
                            // matches give "+3 more", while exactly 1 match clears the text.
                            if (list.size() > 1) {
                                StringBuilder sb = new StringBuilder("+");
                                sb.append(list.size() - 1);
                                sb.append(" more");
                                fragment.viewMoreText.setText(sb);
                            } else {
                                fragment.viewMoreText.setText("");
                            }
                        }
                        break;
                    default:
                }
                ((DialerFragment) task3.dialer).searchThread = null;
                return;
            case 7:
                // Binds the in-call screen; see bindCallViews below.
                bindCallViews();
                return;
            case 8:
                // If the helper has pending work, flush() runs and pending is reset, so running
                // this kind again does not flush twice. A null helper ends the case.
                ScrollHelper indicator = ((SeslIndexScrollView) target).scrollHelper;
                if (indicator != null) {
                    int offset = (int) indicator.topOffset;
                    if (indicator.pending) {
                        indicator.flush();
                        indicator.pending = false;
                    }
                }
                return;
            case 9:
                // Sets the helper's alpha to 0 through its static method.
                ScrollHelper.setAlpha((ScrollHelper) target, 0);
                return;
            case 10:
                // Kind 10 has no action and returns at once.
                return;
            case 11:
                // prepare() runs first. startListening, with the recognizer's own intent, is then
                // called only if the recognizer field is non-null after prepare; otherwise the
                // case ends silently.
                VoiceRecognizer recognizer = (app.voice.VoiceRecognizer) target;
                recognizer.prepare();
                SpeechRecognizer speechRecognizer = recognizer.recognizer;
                if (speechRecognizer != null) {
                    speechRecognizer.startListening(recognizer.intent);
                }
                return;
            // Here target is the kind-13 CallUiTask that scheduled this one, and its own target
            // must be a MediaController. Only the key-up event is dispatched.
            case 12: {
                // Headset hook release sent through the media session
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                ((MediaController) ((app.ui.listeners.CallUiTask) target).target).dispatchMediaButtonEvent(keyUp);
            }
            return;
            case 13:
                // Posts a kind-12 task whose target is this instance, to run 400 ms later. The
                // no-argument Handler binds to the current thread's Looper, so this kind must run
                // on a thread that has one.
                new Handler().postDelayed(new app.ui.listeners.CallUiTask(this, 12), 400);
                return;
            // Here target is the kind-15 CallUiTask that scheduled this one, and its target must
            // be an AudioManager. The down event is sent before the up event, which forms one
            // complete press.
            case 14: {
                // Full headset hook press (down and up) sent through the audio manager
                KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                app.ui.listeners.CallUiTask task5;
                task5 = (app.ui.listeners.CallUiTask) target;
                ((AudioManager) task5.target).dispatchMediaKeyEvent(keyDown);
                ((AudioManager) task5.target).dispatchMediaKeyEvent(keyUp);
            }
            return;
            case 15:
                // Same delay pattern as kind 13: a kind-14 task wrapping this instance runs after
                // 400 ms on the current thread's Looper.
                new Handler().postDelayed(new app.ui.listeners.CallUiTask(this, 14), 400);
                return;
            case 16:
                // Pushes a new call model into the manager's CallListController. Nothing happens
                // if either the controller or the model is null.
                CallActionTask task6 = (app.call.CallActionTask) target;
                CallListController controller = task6.manager.timerHelper;
                if (controller != null)
                {
                    CallModel updatedCall = task6.model;
                    if (updatedCall != null)
                    {
                        AppUtils.isInternetAvailable(true);
                        // The model is assigned before refresh(), so refresh works on the updated
                        // call rather than the previous one.
                        controller.callModel = updatedCall;
                        controller.refresh();
                    }
                }
                return;
            case 17:
                // Same guarded selection as kind 4, applied to the popup's durationText.
                // Exceptions are swallowed.
                try {
                    if (((IncomingCallPopupView) target).durationText != null) {
                        ((IncomingCallPopupView) target).durationText.setSelected(true);
                    }
                } catch (Exception ignored) {
                }
                return;
            default: {
                // Builds the incoming-call popup. multi.target is the IncomingCallPopupView and
                // multi.payload is the root View that every findViewById searches. Each view is
                // looked up just before it is used, so a missing id causes a NullPointerException
                // at its first call, and the steps after it are skipped.
                MultiRunnable multi = (MultiRunnable) target;
                ((IncomingCallPopupView) multi.target).rippleView = ((View) multi.payload).findViewById(ViewIds.content);
                ((IncomingCallPopupView) multi.target).rippleView.startRipple();
                ((IncomingCallPopupView) multi.target).slideView = ((View) multi.payload).findViewById(ViewIds.pop_test);
                ((IncomingCallPopupView) multi.target).frameLayout = ((View) multi.payload).findViewById(ViewIds.pop_rootLayout);
                ((IncomingCallPopupView) multi.target).durationText = ((View) multi.payload).findViewById(ViewIds.pop_name);
                ((IncomingCallPopupView) multi.target).messageButton = ((View) multi.payload).findViewById(ViewIds.mute_area);
                ((IncomingCallPopupView) multi.target).durationText.setTypeface(Typeface.createFromAsset((((IncomingCallPopupView) multi.target).context != null ? ((IncomingCallPopupView) multi.target).context : BoloApplication.instance).getAssets(), "roboto_medium.ttf"));
                ((IncomingCallPopupView) multi.target).statusText = ((View) multi.payload).findViewById(ViewIds.pop_number);

                ((IncomingCallPopupView) multi.target).statusText.setTypeface(Typeface.createFromAsset((((IncomingCallPopupView) multi.target).context != null ? ((IncomingCallPopupView) multi.target).context : BoloApplication.instance).getAssets(), "fonts/roboto_regular.ttf"));
                ((IncomingCallPopupView) multi.target).label = ((View) multi.payload).findViewById(ViewIds.pop_sim_name);
                ((IncomingCallPopupView) multi.target).photoIcon = ((View) multi.payload).findViewById(ViewIds.pop_tap);
                ((IncomingCallPopupView) multi.target).photoIcon.setOnClickListener(((IncomingCallPopupView) multi.target));
                ((IncomingCallPopupView) multi.target).popLayout = ((View) multi.payload).findViewById(ViewIds.pop_btn_pannel);
                ((IncomingCallPopupView) multi.target).muteButton = ((View) multi.payload).findViewById(ViewIds.pop_silent_btn);
                ((IncomingCallPopupView) multi.target).muteButton.setOnClickListener(((IncomingCallPopupView) multi.target));
                ((IncomingCallPopupView) multi.target).avatar = ((View) multi.payload).findViewById(ViewIds.pop_user_img);

                IncomingCallPopupView.startPulse(10, ((IncomingCallPopupView) multi.target).avatar);
                ((IncomingCallPopupView) multi.target).callerName = ((View) multi.payload).findViewById(ViewIds.pop_textView);
                ((IncomingCallPopupView) multi.target).topLayout = ((View) multi.payload).findViewById(ViewIds.pop_smsBtn);
                ((IncomingCallPopupView) multi.target).actionsLayout = ((View) multi.payload).findViewById(ViewIds.pop_blockBtn);
                ((IncomingCallPopupView) multi.target).bottomLayout = ((View) multi.payload).findViewById(ViewIds.pop_speakerBtn);
                ((IncomingCallPopupView) multi.target).whatsappButton = ((View) multi.payload).findViewById(ViewIds.pop_whatsappBtn);
                ((IncomingCallPopupView) multi.target).whatsappButton.setOnClickListener(((IncomingCallPopupView) multi.target));
                // The button is VISIBLE when AppUtils' check returns true and GONE otherwise, so
                // it takes no layout space when hidden.
                if (AppUtils.hasWhatsApp())
                {
                    ((IncomingCallPopupView) multi.target).whatsappButton.setVisibility(View.VISIBLE);
                } else {
                    ((IncomingCallPopupView) multi.target).whatsappButton.setVisibility(View.GONE);
                }
                ((IncomingCallPopupView) multi.target).expandButton = ((View) multi.payload).findViewById(ViewIds.pop_accept);
                ((IncomingCallPopupView) multi.target).expandButton.setOnClickListener(((IncomingCallPopupView) multi.target));
                ((IncomingCallPopupView) multi.target).callButton = ((View) multi.payload).findViewById(ViewIds.pop_decline);
                ((IncomingCallPopupView) multi.target).callButton.setOnClickListener(((IncomingCallPopupView) multi.target));
                ((IncomingCallPopupView) multi.target).timer = ((View) multi.payload).findViewById(ViewIds.call_info);
                ((IncomingCallPopupView) multi.target).timer.setText((CharSequence) BoloApplication.instance.getResources().getString(R.string.mute));
                ((IncomingCallPopupView) multi.target).messageButton.setOnClickListener(((IncomingCallPopupView) multi.target));

                IncomingCallPopupView popupView = (IncomingCallPopupView) multi.target;

                // Three container views each get their own CallActionListener over the same popup.
                // They differ only in the code (2, 3, 0) that selects the action inside that
                // listener.
                CallActionListener smsListener = new CallActionListener(popupView, 2);
                ((IncomingCallPopupView) multi.target).topLayout.setOnClickListener(smsListener);

                CallActionListener blockListener = new CallActionListener(popupView, 3);
                ((IncomingCallPopupView) multi.target).actionsLayout.setOnClickListener(blockListener);

                CallActionListener speakerListener = new CallActionListener(popupView, 0);
                ((IncomingCallPopupView) multi.target).bottomLayout.setOnClickListener(speakerListener);

                IncomingCallPopupView popupView2 = (IncomingCallPopupView) multi.target;
                // Work for an existing call starts on a separate thread running MultiRunnable kind
                // 2, and only after durationText has been looked up. A null call or a missing
                // durationText starts no thread.
                if (popupView2.call != null) {
                    CallModel call = popupView2.call;
                    popupView2.call = call;
                    if (popupView2.durationText != null) {
                        Thread listenerHolder = new Thread(new MultiRunnable(2, popupView2, call));
                        listenerHolder.start();
                    }
                }

                IncomingCallPopupView popupView3 = (IncomingCallPopupView) multi.target;
                // Registers the popup's callCallback for the local in-process action
                // "PhoneInMuteBroadcast". A failed registration is swallowed, which leaves the
                // popup without that receiver.
                IntentFilter filter = new IntentFilter("PhoneInMuteBroadcast");
                try {
                    LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(popupView3.callCallback, filter);
                } catch (Exception ignored) {
                }

            }
        }
    }

    // Looks up the in-call views, wires their listeners and applies the current call state.
    private void bindCallViews() {
        // Any exception, such as a null view, a failed cast or a null CallService instance, stops
        // binding at that point. Views bound earlier keep their values, and only the stack trace
        // is printed.
        try {
            // Target is app.call.fragment.DelayedAction, which is not the imported
            // base.DelayedAction used as a click listener further down.
            app.call.fragment.DelayedAction screenHolder = (app.call.fragment.DelayedAction) target;

            // When the host has no root view yet, nothing is bound and the method returns quietly.
            if (screenHolder.host.rootView != null) {

                OutgoingCallFragment.setConferenceFrame(screenHolder.host,  screenHolder.host.rootView.findViewById(ViewIds.progress));

                screenHolder.host.callTimer = screenHolder.host.rootView.findViewById(ViewIds.chronometer);

                screenHolder.host.logoFrame = screenHolder.host.rootView.findViewById(ViewIds.frmLogo);
                screenHolder.host.simName = screenHolder.host.rootView.findViewById(ViewIds.sim_name);
                screenHolder.host.simIcon = screenHolder.host.rootView.findViewById(ViewIds.ivSim);
                screenHolder.host.simLayout = screenHolder.host.rootView.findViewById(ViewIds.relSim);
                screenHolder.host.userName = screenHolder.host.rootView.findViewById(ViewIds.tvUserName);
                screenHolder.host.phoneNumber = screenHolder.host.rootView.findViewById(ViewIds.tvPhoneNo);

                screenHolder.host.userImage = screenHolder.host.rootView.findViewById(ViewIds.user_img);
                screenHolder.host.letterName = screenHolder.host.rootView.findViewById(ViewIds.tvLetterName);
                OutgoingCallFragment.setEndCallCard(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.decline));

                OutgoingCallFragment.setCallInfoLayout(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.full_scrren_view));
                OutgoingCallFragment.setControlsLayout(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.frmConf));
                OutgoingCallFragment.setPipView(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.pip_liner_layout));
                OutgoingCallFragment.setDropDownIcon(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.drop_down));

                screenHolder.host.pipChronometer = screenHolder.host.rootView.findViewById(ViewIds.pip_chronometer);

                screenHolder.host.pipUserImage = screenHolder.host.rootView.findViewById(ViewIds.pipUserImg);
                screenHolder.host.pipName = screenHolder.host.rootView.findViewById(ViewIds.pip_name);
                screenHolder.host.pipNumber = screenHolder.host.rootView.findViewById(ViewIds.pip_number);
                OutgoingCallFragment.setRecordButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.block_lay));
                OutgoingCallFragment.setConferenceLayout(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linConfLay));
                // dialpadContainer is a static field, so each binding overwrites the value seen by
                // every OutgoingCallFragment.
                OutgoingCallFragment.dialpadContainer = screenHolder.host.rootView.findViewById(ViewIds.linUpper);

                screenHolder.host.statusLabel = screenHolder.host.rootView.findViewById(ViewIds.txtTotalConf);
                screenHolder.host.contentLayout = screenHolder.host.rootView.findViewById(ViewIds.relConference);
                screenHolder.host.avatarView = screenHolder.host.rootView.findViewById(ViewIds.ivArrowDonw);
                screenHolder.host.addNewIcon = screenHolder.host.rootView.findViewById(ViewIds.ivAddNew);

                screenHolder.host.bgImage = screenHolder.host.rootView.findViewById(ViewIds.ivBgImage);
                // Preference values 0, 1 and 2 select ic_bg1, ic_bg2 and ic_bg3. Any other value
                // leaves the image view as the layout defined it.
                if (BoloApplication.getInstance().getIntPref("bgcounter") == 0)
                {
                    screenHolder.host.bgImage.setImageResource(R.drawable.ic_bg1);
                } else if (BoloApplication.getInstance().getIntPref("bgcounter") == 1)
                {
                    screenHolder.host.bgImage.setImageResource(R.drawable.ic_bg2);
                } else if (BoloApplication.getInstance().getIntPref("bgcounter") == 2)
                {
                    screenHolder.host.bgImage.setImageResource(R.drawable.ic_bg3);
                }

                screenHolder.host.confIcon = screenHolder.host.rootView.findViewById(ViewIds.ivConfCall);

                screenHolder.host.confLabel = screenHolder.host.rootView.findViewById(ViewIds.conf_tv);
                screenHolder.host.addCallLabel = screenHolder.host.rootView.findViewById(ViewIds.add_call_tv);

                screenHolder.host.speakerIcon = screenHolder.host.rootView.findViewById(ViewIds.ivSpeakerCall);
                screenHolder.host.muteIcon = screenHolder.host.rootView.findViewById(ViewIds.ivMuteCall);
                screenHolder.host.holdIcon = screenHolder.host.rootView.findViewById(ViewIds.ivHold);
                screenHolder.host.headsetIcon = screenHolder.host.rootView.findViewById(ViewIds.ivHeadsetCall);
                screenHolder.host.bluetoothIcon = screenHolder.host.rootView.findViewById(ViewIds.ivBluetoothCall);

                OutgoingCallFragment.setHeadsetContainer(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.speaker_circle_opt));
                OutgoingCallFragment.setRouteContainer(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.bluetooth_circle_opt));
                OutgoingCallFragment.setSpeakerContainer(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.headset_circle_opt));
                OutgoingCallFragment.setHoldButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linearLayout));
                OutgoingCallFragment.setSpeakerButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linSpeaker));
                OutgoingCallFragment.setMuteButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linearLayout3));

                OutgoingCallFragment.setDialpadButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linDialPad));
                OutgoingCallFragment.setAddCallButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linAddCall));
                OutgoingCallFragment.setMergeButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linMergeCall));

                OutgoingCallFragment.setHideButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.linearLayout9));
                OutgoingCallFragment.setBluetoothButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.bluetooth_layout));
                OutgoingCallFragment.setHeadsetButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.headset_layout));
                OutgoingCallFragment.setBottomControls(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.speakerOptView));

                // This one view is handled by a base.DelayedAction that wraps this task with code
                // 12. Most other controls below use the host itself as their listener.
                OutgoingCallFragment.getBottomControls(screenHolder.host).setOnClickListener(new DelayedAction(this, 12));
                OutgoingCallFragment.setSpeakerOptionButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.speaker_opt));
                OutgoingCallFragment.setBluetoothOptionButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.bluetooth_opt));
                OutgoingCallFragment.setSecondaryButton(screenHolder.host, screenHolder.host.rootView.findViewById(ViewIds.headset_opt));
                // Each getter returns the view stored by the matching setter above, so the setters
                // must run first. A view missing from the layout yields null here, and the catch
                // below ends binding.
                OutgoingCallFragment.getSpeakerOptionButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getBluetoothOptionButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getSecondaryButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getRecordButton(screenHolder.host).setOnClickListener(screenHolder.host);

                OutgoingCallFragment.getEndCallCard(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getHoldButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getSpeakerButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getMuteButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getDialpadButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getAddCallButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getMergeButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getHideButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getBluetoothButton(screenHolder.host).setOnClickListener(screenHolder.host);
                OutgoingCallFragment.getHeadsetButton(screenHolder.host).setOnClickListener(screenHolder.host);

                // Call-state steps run in sequence: apply the state, force the wired or earpiece
                // route, reset the speaker and audio state, update the call, refresh the controls,
                // listen for "CallAudioRouteChanged", then apply any pending speaker request. An
                // exception at one step skips all later ones.
                screenHolder.host.onCallStateChanged(screenHolder.host.callModel);
                CallService.instance.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
                OutgoingCallFragment.resetSpeakerRoute(screenHolder.host);
                BaseCallFragment.resetAudioState();
                screenHolder.host.onCallUpdated(screenHolder.host.callModel);
                screenHolder.host.refreshCallControls();
                screenHolder.host.registerRouteReceiver(new IntentFilter("CallAudioRouteChanged"));
                screenHolder.host.applyPendingSpeaker();

                // The bottom padding view is hidden whenever lacksPermanentMenuKey() returns
                // false.
                if (!app.common.AppUtils.lacksPermanentMenuKey()) {
                    screenHolder.host.rootView.findViewById(ViewIds.virtualButtonPaddingView).setVisibility(View.GONE);
                }
                // The three static saved values in BlockCallService are set to -1 for the whole
                // process. This happens only after every earlier binding step has succeeded.
                BlockCallService.savedRingerMode = -1;
                BlockCallService.savedMusicVolume = -1;
                BlockCallService.savedVolume = -1;

            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
