/*
 * Runs a dial pad that types into numberBox, plays DTMF tones and searches contacts for the typed
 * text. Each key tap in onClick inserts a character at the cursor, plays the matching tone, and
 * then calls refreshSearch. refreshSearch calls loadContacts, which checks the contacts
 * permission, starts the contact loader if the cache is empty, and then calls searchContacts,
 * which runs the search on a new background thread. Loader results arrive in onContactLoaded,
 * which refills the cache and searches again. The tone generator is created lazily under toneLock
 * in onClick and released in onPause. Visibility of MainActivity's add-contact card and bottom
 * sheet follows whether numberBox is empty.
 */
package app.call.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.contacts.search.SearchTextWatcher;
import app.device.CallUtils;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;
import com.zentarel.phonecontacts.addressbook.component.contact_component.DialerLoaderContact;
import com.google.android.material.card.MaterialCardView;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import contacts.list.CallHistoryAdapter;
import contacts.list.ContactItemListener;

import telephony.CallHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listeners.SwipeActionListener;

import loaders.ContactLoaderTask;

import prefs.PrefsManager;

import receivers.ChangeReceiver;

import app.executor.ExecutorTask;

public class DialerFragment extends Fragment implements View.OnClickListener, ContactsView, ContactItemListener {

    /**
     * Holds 0; it is not read anywhere in this class.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Guards toneGenerator across onClick, playDialTone and onPause, so a tone never starts on a
     * generator that is being released.
     */
    public final Object toneLock = new Object();
    public CallHelper resultAdapter;
    public AppCompatTextView nameText;
    public AppCompatTextView viewMoreText;
    /**
     * Cached contacts from the loader; onContactLoaded refills it, and while it is empty
     * loadContacts restarts the loader.
     */
    public ArrayList contacts = new ArrayList();
    public LinearLayoutCompat dialerLayout;
    public ChangeReceiver contactsReceiver;
    public SwipeableRecyclerView contactsList;
    public CallHistoryAdapter dialerSettings;
    public DialerLoaderContact contactLoader;
    public AppCompatEditText numberBox;
    public MaterialCardView buttonOne,
            buttonTwo,
            buttonThree,
            buttonFour,
            buttonFive,
            buttonSix,
            buttonSeven,
            buttonEight,
            buttonNine,
            buttonZero,
            buttonBackRemove;
    public ToneGenerator toneGenerator;
    /**
     * Cleared at the start of every search.
     */
    public final ArrayList searchResults = new ArrayList();
    /**
     * The most recently started search thread, which is interrupted when a newer search begins.
     */
    public Thread searchThread;
    /**
     * The last trimmed, non-empty query passed through refreshSearch.
     */
    public String lastQuery;

    public DialerFragment() {
        super();
    }

    public static void runAsync(DialerFragment dialerFragment, String str) {
        dialerFragment.getClass();
        // Each call creates its own single-thread executor. shutdown still lets the submitted task
        // run to completion, after which the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A Handler on the main looper is passed along, giving the task a way to reach the UI
        // thread.
        executor.execute(new ContactLoaderTask(dialerFragment, 6, str, new Handler(Looper.getMainLooper())));
        executor.shutdown();
    }

    public final void loadContacts() {
        try {
            // Without READ_CONTACTS, the permission is requested with request code 1 and the
            // method returns, so no search runs for this call.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return;
            }
        } catch (Exception e) {
            // ignored
        }

        // The loader runs only when the cache is empty. Its results come back through
        // onContactLoaded, which searches again with the full list.
        if (contacts.isEmpty()) {
            if (contactLoader == null) {
                contactLoader = DialerLoaderContact.getInstance(requireContext(), this);
            }
            contactLoader.loadContactsWithNumber();
        }
        // Searches a copy of the cache, so onContactLoaded clearing and refilling contacts does
        // not change the list the search thread is iterating.
        searchContacts(new ArrayList(contacts), new ListenerHolder(this, 0));
    }

    @Override
    public final void onClick(View view) {
        if (PrefsManager.getInstance().getBoolean("isDialPadSoundEnable", true)) {
            // The generator is created at most once between pauses, at volume 80 on the DTMF
            // stream. If creation throws, the field stays null and playDialTone skips playback.
            synchronized (this.toneLock) {
                if (this.toneGenerator == null) {
                    try {
                        this.toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
                    } catch (RuntimeException e) {
                        e.toString();
                        this.toneGenerator = null;
                    }
                }
            }
            if (PrefsManager.getInstance().getBoolean("isDialPadSoundEnable", true)) {
                synchronized (this.toneLock) {
                    ToneGenerator toneGenerator = this.toneGenerator;
                    if (toneGenerator != null) {
                        // Stops any tone still sounding from the previous key before the new key's
                        // tone starts.
                        toneGenerator.stopTone();
                    }
                }
            }
        }

        if (view.getId() == ViewIds.btnOne) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("1");
            // ToneGenerator.TONE_DTMF_0 through TONE_DTMF_9 have the values 0 through 9, so
            // passing the digit itself selects its tone; for example, key 1 plays TONE_DTMF_1.
            playDialTone(1);
        }
        else if (view.getId() == ViewIds.btnTwo) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("2");
            playDialTone(2);
        }
        else if (view.getId() == ViewIds.btnThree) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("3");
            playDialTone(3);
        }
        else if (view.getId() == ViewIds.btnFour) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("4");
            playDialTone(4);
        }
        else if (view.getId() == ViewIds.btnFive) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("5");
            playDialTone(5);
        }
        else if (view.getId() == ViewIds.btnSix) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("6");
            playDialTone(6);
        }
        else if (view.getId() == ViewIds.btnSeven) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("7");
            playDialTone(7);
        }
        else if (view.getId() == ViewIds.btnEight) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("8");
            playDialTone(8);
        }
        else if (view.getId() == ViewIds.btnNine) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("9");
            playDialTone(9);
        }
        else if (view.getId() == ViewIds.btnStar) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("*");
            // Star and hash use the named DTMF constants because there is no digit value to reuse.
            playDialTone(ToneGenerator.TONE_DTMF_S);
        }
        else if (view.getId() == ViewIds.btnZero) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("0");
            playDialTone(0);
        }
        else if (view.getId() == ViewIds.btnHash) {
            requireContext();
            int mode = ContactUtils.feedbackMode;
            insertDigit("#");
            playDialTone(ToneGenerator.TONE_DTMF_P);
        }
        else if (view.getId() == ViewIds.btnCall) {
            // With trimmed text present, the call is placed to that text; surrounding spaces are
            // dropped.
            if (numberBox.getText().toString().trim().length() > 0) {
                CallUtils.placeCall(requireContext(), numberBox.getText().toString().trim());
            }
            else {
                // No number typed: fill in the most recent number from the call log
                Cursor cursor = requireContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                        null, null, null, CallLog.Calls.DATE + " DESC");
                // Because rows are sorted by DATE descending, the first row is the most recent
                // call, and its number fills the box without dialing.
                if (cursor != null) {
                    try {
                        int colIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
                        if (cursor.moveToFirst()) {
                            String phNumber = cursor.getString(colIndex);
                            Log.println(Log.ASSERT, "phNum", phNumber);
                            numberBox.setText(phNumber);
                        }
                    } finally {
                        // The finally block closes the cursor even if reading the row throws.
                        cursor.close();
                    }
                }
            }
        }
        else if (view.getId() == ViewIds.btnBackRemove) {
            if (numberBox.getText().toString().length() > 0) {
                requireContext();
                int mode = ContactUtils.feedbackMode;
                // Deletes the character before the cursor. For example, with "12345" and the
                // cursor at 3, cursorPos is 2, the text becomes "1245" and the cursor moves to 2.
                // With the cursor at the start, cursorPos is -1 and nothing is removed.
                int cursorPos = numberBox.getSelectionStart() - 1;
                String dialedText = numberBox.getText().toString();
                if (cursorPos != -1) {
                    String updatedText = dialedText.substring(0, cursorPos) + dialedText.substring(cursorPos + 1);
                    numberBox.setText(updatedText);
                    // Any edit clears the matched contact labels until the next search fills them
                    // in again.
                    nameText.setText("");
                    viewMoreText.setText("");
                    numberBox.setSelection(cursorPos);
                }
            }
            else {
                nameText.setText("");
                viewMoreText.setText("");
            }
        }

        // The backspace button is visible only when there is text. refreshSearch then runs after
        // every click, including call and backspace.
        if (numberBox.getText().toString().length() == 0) {
            buttonBackRemove.setVisibility(View.INVISIBLE);
        }
        else {
            buttonBackRemove.setVisibility(View.VISIBLE);
        }
        refreshSearch();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister failures are ignored, so destruction still completes.
        try {
            if (contactsReceiver != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BoloApplication.instance).unregisterReceiver(contactsReceiver);
                contactsReceiver = null;
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialer, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created again on every view creation, using the current context.
        resultAdapter = new CallHelper(requireContext());

        LinearLayoutCompat lin1 = view.findViewById(ViewIds.lin1);
        LinearLayoutCompat lin2 = view.findViewById(ViewIds.lin2);
        LinearLayoutCompat lin3 = view.findViewById(ViewIds.lin3);
        LinearLayoutCompat lin4 = view.findViewById(ViewIds.lin4);
        LinearLayoutCompat lin5 = view.findViewById(ViewIds.lin5);
        LinearLayoutCompat lin6 = view.findViewById(ViewIds.lin6);
        LinearLayoutCompat lin7 = view.findViewById(ViewIds.lin7);
        LinearLayoutCompat lin8 = view.findViewById(ViewIds.lin8);
        LinearLayoutCompat lin9 = view.findViewById(ViewIds.lin9);
        LinearLayoutCompat lin0 = view.findViewById(ViewIds.lin0);
        LinearLayoutCompat linStar = view.findViewById(ViewIds.linStar);
        LinearLayoutCompat linHash = view.findViewById(ViewIds.linHash);

        AppCompatImageView backRemoveIcon = view.findViewById(ViewIds.ivBackRemove);

        contactsList = view.findViewById(ViewIds.rvContacts);
        dialerLayout = view.findViewById(ViewIds.linDIalor);

        numberBox = view.findViewById(ViewIds.number_box);
        try {
            // Prefills any number held by MainActivity and places the cursor at its end. An
            // exception here is ignored, and the box keeps whatever text it has.
            numberBox.setText(MainActivity.dialedNumber);
            numberBox.setSelection(numberBox.length());
        } catch (Exception e) {
            // ignored
        }
        numberBox.setOnTouchListener(new TouchHandler(this, 0));

        nameText = view.findViewById(ViewIds.txtNameContact);
        viewMoreText = view.findViewById(ViewIds.viewMoreTxt);

        buttonOne = view.findViewById(ViewIds.btnOne);
        buttonOne.setOnClickListener(this);

        buttonTwo = view.findViewById(ViewIds.btnTwo);
        buttonTwo.setOnClickListener(this);

        buttonThree = view.findViewById(ViewIds.btnThree);
        buttonThree.setOnClickListener(this);

        buttonFour = view.findViewById(ViewIds.btnFour);
        buttonFour.setOnClickListener(this);

        buttonFive = view.findViewById(ViewIds.btnFive);
        buttonFive.setOnClickListener(this);

        buttonSix = view.findViewById(ViewIds.btnSix);
        buttonSix.setOnClickListener(this);

        buttonSeven = view.findViewById(ViewIds.btnSeven);
        buttonSeven.setOnClickListener(this);

        buttonEight = view.findViewById(ViewIds.btnEight);
        buttonEight.setOnClickListener(this);

        buttonNine = view.findViewById(ViewIds.btnNine);
        buttonNine.setOnClickListener(this);

        MaterialCardView buttonStar = view.findViewById(ViewIds.btnStar);
        buttonStar.setOnClickListener(this);

        buttonZero = view.findViewById(ViewIds.btnZero);
        buttonZero.setOnClickListener(this);

        MaterialCardView buttonHash = view.findViewById(ViewIds.btnHash);
        buttonHash.setOnClickListener(this);

        View addContactImage = MainActivity.instance.addContactCard;
        if (addContactImage != null) {
            addContactImage.setOnClickListener(new ClickHandler(this, 1));
        }

        MaterialCardView buttonCall = view.findViewById(ViewIds.btnCall);
        buttonCall.setOnClickListener(this);

        buttonBackRemove = view.findViewById(ViewIds.btnBackRemove);
        buttonBackRemove.setOnClickListener(this);

        // Must run after numberBox, nameText, viewMoreText, contactsList and buttonBackRemove are
        // assigned, since it reads or changes all of them.
        updateViewState();

        // Added after the prefill, so the prefilled text does not reach this watcher; later edits,
        // including insertDigit, do.
        numberBox.addTextChangedListener(new SearchTextWatcher(this, 8));

        // Starts loading contacts as soon as the view exists; results arrive through
        // onContactLoaded.
        contactLoader = DialerLoaderContact.getInstance(getActivity(), this);
        contactLoader.loadContactsWithNumber();

        buttonBackRemove.setOnLongClickListener(new LongClickHandler(this, 9));

        buttonZero.setOnLongClickListener(new LongClickHandler(this, 10));

        nameText.setOnClickListener(new ClickHandler(this, 2));

        // Each digit key gets a long-click handler with its own code, 0 for one through 8 for
        // nine.
        buttonOne.setOnLongClickListener(new LongClickHandler(this, 0));
        buttonTwo.setOnLongClickListener(new LongClickHandler(this, 1));
        buttonThree.setOnLongClickListener(new LongClickHandler(this, 2));
        buttonFour.setOnLongClickListener(new LongClickHandler(this, 3));
        buttonFive.setOnLongClickListener(new LongClickHandler(this, 4));
        buttonSix.setOnLongClickListener(new LongClickHandler(this, 5));
        buttonSeven.setOnLongClickListener(new LongClickHandler(this, 6));
        buttonEight.setOnLongClickListener(new LongClickHandler(this, 7));
        buttonNine.setOnLongClickListener(new LongClickHandler(this, 8));
        contactsList.setOnTouchListener(new TouchHandler(this, 1));
        contactsList.setListener(new SwipeActionListener(this, 1));
        dialerLayout.setOnClickListener(new ClickHandler(this, 3));

        View dialpadImage = MainActivity.instance.dialpadImage;
        if (dialpadImage != null) {
            dialpadImage.setOnClickListener(new ClickHandler(this, 0));
        }
        // Created and registered once per fragment life for contact edits and deletions;
        // onDestroy unregisters and drops it, so a reused instance registers again.
        if (contactsReceiver == null) {
            contactsReceiver = new ChangeReceiver(this, 8);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(contactsReceiver, new android.content.IntentFilter("isEdited"));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(contactsReceiver, new android.content.IntentFilter("isDeleted"));
        }
    }

    public final void insertDigit(String digit) {
        // Inserts at the cursor and moves the cursor just past the new character. For example,
        // "123" with the cursor at 1 plus "9" gives "1923" with the cursor at 2.
        int cursorPos = numberBox.getSelectionStart();
        String dialedText = numberBox.getText().toString();
        String updatedText = dialedText.substring(0, cursorPos) + digit + dialedText.substring(cursorPos);
        numberBox.setText(updatedText);
        numberBox.setSelection(cursorPos + 1);
    }

    public final void updateViewState() {
        // Empty box: the add-contact card is hidden, MainActivity's bottom sheet is shown, and the
        // backspace button, labels and result list are cleared or hidden. Non-empty: the card and
        // backspace button are shown and the bottom sheet becomes INVISIBLE, keeping its layout
        // space.
        if (numberBox.getText().toString().length() == 0) {
            if (MainActivity.instance.addContactCard != null) {
                MainActivity.instance.addContactCard.setVisibility(View.GONE);
            }
            if (MainActivity.instance.bottomSheetLayout != null) {
                MainActivity.instance.bottomSheetLayout.setVisibility(View.VISIBLE);
            }

            buttonBackRemove.setVisibility(View.INVISIBLE);
            nameText.setText("");
            viewMoreText.setText("");
            contactsList.setVisibility(View.GONE);
        }
        else {
            if (MainActivity.instance.addContactCard != null) {
                MainActivity.instance.addContactCard.setVisibility(View.VISIBLE);
            }
            if (MainActivity.instance.bottomSheetLayout != null) {
                MainActivity.instance.bottomSheetLayout.setVisibility(View.INVISIBLE);
            }

            buttonBackRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onContactLoaded(List contacts1) {
        // Replaces the cache with the delivered list, so later loadContacts calls skip the loader.
        contacts.clear();
        contacts.addAll(contacts1);

        contacts1.size();
        // Searches the delivered list directly, with listener code 1 instead of the 0 used by
        // loadContacts.
        searchContacts(contacts1, new ListenerHolder(this, 1));
    }

    public final void searchContacts(List contacts, ListenerHolder listener) {
        // Results are cleared on the calling thread before the new search thread starts.
        searchResults.clear();

        ArrayList matchingStartsWith = new ArrayList();
        ArrayList matchingContains = new ArrayList();

        if (searchThread != null) {
            // interrupt only requests a stop; the older thread ends early only if its task checks
            // for interruption.
            searchThread.interrupt();
        }

        // The task receives two fresh empty lists for its partial results, plus this fragment and
        // the listener for delivering them.
        searchThread = new Thread(new ExecutorTask(this, contacts, matchingStartsWith,
                matchingContains, listener, 2));
        searchThread.start();
    }

    public final void playDialTone(int toneType) {
        // No tone plays when the pref is off, when the ringer is silent or vibrate, or when the
        // generator is null after onPause or a failed creation.
        if (!PrefsManager.getInstance().getBoolean("isDialPadSoundEnable", true)) {
            return;
        }
        AudioManager audioManager = (AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getRingerMode();

        if (mode == AudioManager.RINGER_MODE_SILENT || mode == AudioManager.RINGER_MODE_VIBRATE) {
            return;
        }

        synchronized (toneLock) {
            if (toneGenerator == null) {
                return;
            }
            // Each tone lasts 150 ms, and the next key tap stops it early.
            toneGenerator.startTone(toneType, 150);
        }
    }

    public final void refreshSearch() {
        String query = numberBox.getText().toString().trim();

        // An empty or all-space box hides the result list and skips loading entirely.
        if (query.isEmpty()) {
            contactsList.setVisibility(View.GONE);
            return;
        }

        lastQuery = query;

        loadContacts();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful result for request 197, MainActivity, if it still exists, schedules its
        // delayed task, and the returned "dispName" extra becomes the shown name.
        if (requestCode == 197 && resultCode == Activity.RESULT_OK) {
            MainActivity act = MainActivity.instance;
            if (act != null) {
                act.scheduleDelayedTask();
            }
            nameText.setText(data.getStringExtra("dispName"));
            viewMoreText.setText("");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        synchronized (this.toneLock) {
            ToneGenerator toneGenerator = this.toneGenerator;
            if (toneGenerator != null) {
                // Releases the generator's native resources and clears the field, so the next key
                // tap creates a new one.
                toneGenerator.release();
                this.toneGenerator = null;
            }
        }
    }

    @Override
    public final void onContactListLoaded(ArrayList contacts) {
    }
}
