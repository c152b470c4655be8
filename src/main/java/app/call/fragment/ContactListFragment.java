/*
 * Shows contacts for one chosen account as lettered groups, with a fast-scroll index bar and a
 * search box. On view creation it registers for contact edit and delete broadcasts and checks
 * contact permissions. It then builds the account list ("All Contacts", each Google account,
 * "Phone storage") and either shows the contacts cached in AdUtils.contacts or loads them for the
 * saved account. Loaded lists arrive in onContactListLoaded, are cached, and pass through
 * filterContacts, which either shows them directly or hands the query to a background search
 * thread. displayContacts puts favourites first and posts a UI task, and buildIndex derives the
 * index letters from the same grouped list.
 */
package app.call.fragment;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.accounts.AccountItem;
import app.accounts.AccountPickerDialog;
import app.ads.AdUtils;
import app.call.res.ViewIds;
import app.contacts.search.SearchTextWatcher;
import app.task2.TaskRunnable;
import app.ui.listeners.ListScrollListener;
import app.ui.listeners.MainSyncRunnable;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;
import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;
import com.google.gson.Gson;
import contacts.list.ContactSectionAdapter;
import indexer.ContactIndexer;
import receivers.ChangeReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactListFragment extends Fragment implements ContactsView {
    public AppCompatImageView closeButton;
    public AppCompatTextView noResultText, noPermissionText;
    public AppCompatEditText searchInput;
    public RelativeLayout searchLayout;
    public ProgressBar loadingView;


    public int pendingCount = 0;
    public boolean pendingFlag = false;
    /**
     * Holds one ArrayList of ContactModel per section; buildIndex reads each element as such a
     * group, with the favourites group first when present.
     */
    public ArrayList sectionedContacts = new ArrayList();
    public ArrayList filteredContacts;
    /**
     * Static, so it outlives this fragment instance; loadContacts2 sets it to null before each
     * load.
     */
    public static ContactSectionAdapter contactsTask;
    public String searchQuery = "";
    public RecyclerView contactsList;
    /**
     * The one running search, kept so that a new query can interrupt it before starting another.
     */
    public Thread searchThread;
    public SeslIndexScrollView indexScrollView;
    public final ContactListUiTask contactsHandler = new ContactListUiTask(this,0);
    /**
     * Kept as a single instance so buildIndex can remove it before adding it, and it is never
     * registered twice on the list.
     */
    public final ListScrollListener indexScrollListener = new ListScrollListener(this,2);
    /**
     * Labels for the index bar in section order, without duplicates; each buildIndex call replaces
     * it.
     */
    public ArrayList indexLetters = new ArrayList();

    public ChangeReceiver contactChangeReceiver;
    
    public ArrayList filteredSections;

    public AccountPickerDialog accountDialog;
     /**
      * Entries in dialog order: "All Contacts" is added first, Google accounts next and "Phone
      * storage" last, but selectAccount moves the chosen entry to index 0.
      */
     public final ArrayList accountItems = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }
    
    
    /**
     * Loads contacts for the entry at index and then swaps it to the front, so the chosen account
     * is listed first. For example, selectAccount(2) on [All, A, B, Phone] loads B's id and leaves
     * [B, A, All, Phone]. An empty list does nothing; an index past the end throws from get.
     */
    public final void selectAccount(int index) {
        if (!accountItems.isEmpty()) {

            // Clears the loader's current contacts before the new account's load starts, so
            // entries from the previous account are not kept.
            ContactLoaderBuilder.getInstance(requireContext(), null).clearContacts();
            
            loadContacts2(((AccountItem) accountItems.get(index)).accountId);

            Collections.swap(accountItems, index, 0);
        }
    }
    /**
     * Cycles through the rainbow colours. It is a field, so a recreated view continues from the
     * last value instead of restarting at 0.
     */
    public int colorIndex = 0;
    /**
     * Reuses the dialog when one exists and otherwise creates it on the application context. The
     * account list is passed after show, and any exception is swallowed.
     */
    public final void showAccountDialog() {
        try {
            if (accountDialog != null) {
                accountDialog.show();
            } else {
                accountDialog = new AccountPickerDialog(BoloApplication.instance);
                accountDialog.show();
            }
            accountDialog.setAccounts(accountItems);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 reloads only when both read and write permission are now held;
        // otherwise the no-permission text stays as it is.
        if (requestCode == 200) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                loadContacts2(BoloApplication.instance.getAccountType());
                noPermissionText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (contactChangeReceiver != null) {
                LocalBroadcastManager.getInstance(BoloApplication.instance).unregisterReceiver(contactChangeReceiver);
                contactChangeReceiver = null;
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (noPermissionText == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            noPermissionText.setVisibility(View.VISIBLE);
        } else {
            loadContacts2(BoloApplication.instance.getAccountType());
            noPermissionText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

         loadingView = view.findViewById(ViewIds.progressBar);
         noResultText = view.findViewById(ViewIds.tvNoFound);


        // Registers a single receiver for both the "isEdited" and "isDeleted" local broadcasts,
        // and only while the field is null; onDestroy unregisters it.
        if(contactChangeReceiver == null){
            contactChangeReceiver = new ChangeReceiver(this,7);
            LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(contactChangeReceiver, new IntentFilter("isEdited"));
            LocalBroadcastManager.getInstance(BoloApplication.instance).registerReceiver(contactChangeReceiver, new IntentFilter("isDeleted"));
        }


        searchLayout = view.findViewById(ViewIds.relSearch);
        closeButton = view.findViewById(ViewIds.ivClose);

        searchInput = view.findViewById(ViewIds.tvSearch);
        searchInput.addTextChangedListener(new SearchTextWatcher(this,7));
        closeButton.setOnClickListener(new IndexedClickListener(this,1));

        noPermissionText = view.findViewById(ViewIds.tv_no_permissiom);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        contactsList = view.findViewById(ViewIds.rVContacts);
        indexScrollView = view.findViewById(ViewIds.indexscroll_view);
        noPermissionText.setOnClickListener(new IndexedClickListener(this,2));
        String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        // Permission is requested only when both read and write are denied; with either one
        // granted, the account list is built instead. The request goes through the activity with
        // code 104.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 104);
            noPermissionText.setVisibility(View.VISIBLE);
        } else {

            AccountManager accountManager = AccountManager.get(requireContext());
            // Only accounts of type "com.google" are listed between the two fixed entries.
            final Account[] accounts = accountManager.getAccountsByType("com.google");


            // Fixed first entry with id "all"; the "all" branch below selects it by index 0.
            AccountItem accountItem = new AccountItem("All Contacts", "all", "All Contacts", ContextCompat.getColor(requireContext(), R.color.purple_200));
            accountItems.clear();
            accountItems.add(accountItem);

            // The colour uses the value from before the wrap, so indexes 1 to 6 are read and
            // rainbow_text needs at least seven entries. From colorIndex 5, nextIndex is 6,
            // color[6] is used, and colorIndex returns to 0.
            int[] color = getResources().getIntArray(R.array.rainbow_text);
            for (int i = 0; i < accounts.length; i++) {
                // the colour is taken from the advanced index before it wraps around
                int nextIndex = colorIndex + 1;
                colorIndex = nextIndex;
                if (colorIndex >= 6) {
                    colorIndex = 0;
                }

                AccountItem accountItem1 = new AccountItem(accounts[i].name, accounts[i].name, accounts[i].type, color[nextIndex]);
                accountItems.add(accountItem1);
                    // The saved account type matches this account's name. A non-empty cache in
                    // AdUtils.contacts is shown as is; a missing or empty cache triggers a load.
                    // selectAccount also swaps this entry to index 0, and later accounts still
                    // append after it.
                    if (BoloApplication.instance.getAccountType().equals(accounts[i].name)) {
                        if (AdUtils.contacts != null) {
                            if (AdUtils.contacts.size() == 0) {
                                // the "All Contacts" entry sits at index 0, so this account is at i + 1
                                selectAccount(i + 1);

                            } else {
                                displayContacts(AdUtils.contacts);
                            }
                        } else {
                            selectAccount(i + 1);

                        }

                    }


            }
            // Fixed last entry; size()-1 below points at it because it was just appended.
            AccountItem accountItem1 = new AccountItem("Phone storage", "Phone storage", "Phone storage", -1);
            accountItems.add(accountItem1);

            // Same cache-or-load rule for the two fixed entries. A saved type that matches no
            // entry leads to nothing being shown or loaded here.
            if (BoloApplication.instance.getAccountType().equals("Phone storage")) {
                if (AdUtils.contacts != null) {
                    if (AdUtils.contacts.size() == 0) {
                        selectAccount(accountItems.size()-1 );

                    } else {
                        displayContacts(AdUtils.contacts);
                    }
                } else {
                    selectAccount(accountItems.size()-1);

                }

            } else if (BoloApplication.instance.getAccountType().equals("all")) {


                if (AdUtils.contacts != null) {
                    if (AdUtils.contacts.size() == 0) {
                        selectAccount(0);
                    } else {
                        displayContacts(AdUtils.contacts);
                    }
                } else {
                    selectAccount(0);
                }
            }

            // A new dialog replaces any earlier one; its pendingCallback is set just below, and
            // showAccountDialog reuses this instance.
            accountDialog = new AccountPickerDialog(requireContext());

        

            // The activity's tab text gets a click listener only when that view exists.
            if (MainActivity.instance.spareTabText != null) {
                MainActivity.instance.spareTabText.setOnClickListener(new IndexedClickListener(this,0));
            }
            accountDialog.pendingCallback = new ContactListCallback(this);





        }
    }


    /**
     * Each non-empty group adds one cursor row with its first contact's first letter, plus one
     * index label. The label is a star for a leading favourites group, and otherwise that letter
     * upper-cased, skipped if already present. For groups [favourites], [Alice, Anna], [Bob] the
     * labels are ★, A, B. With no groups, only indexLetters is reset and the bar is left as it
     * was.
     */
    public final void buildIndex() {

        indexLetters = new ArrayList();
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"item"});

        if (sectionedContacts.size() > 0) {
            final int groupCount = sectionedContacts.size();

            for (int i = 0; i < groupCount; i++) {

                if (((ArrayList<ContactModel>) sectionedContacts.get(i)).size() > 0) {

                    if (i == 0 && ((ArrayList<ContactModel>) sectionedContacts.get(i)).get(0).isFavorite()) {
                        indexLetters.add("" + '\u2605');
                    } else {
                        String letter = String.valueOf(((ArrayList<ContactModel>) sectionedContacts.get(i)).get(0).getFirstLetter()).toUpperCase();
                        if (!indexLetters.contains(letter)) {
                            indexLetters.add(letter);
                        }
                    }
                    matrixCursor.addRow(new String[]{((ArrayList<ContactModel>) sectionedContacts.get(i)).get(0).getFirstLetter()});

                }
            }

            // Places the bar by layout direction: gravity 1 for left-to-right, 0 for
            // right-to-left.
            boolean isLtr = getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL;
            indexScrollView.setIndexBarGravity(isLtr ? 1 : 0);
            matrixCursor.moveToFirst();
            ContactIndexer cursorIndexer = new ContactIndexer(matrixCursor, (String[]) indexLetters.toArray(new String[]{}));

            indexScrollView.setIndexer(cursorIndexer);
            indexScrollView.setOnIndexBarEventListener(new ContactListCallback(this));
            indexScrollView.attachToRecyclerView(contactsList);

            // Removing first keeps repeated buildIndex calls from attaching the listener more than
            // once.
            contactsList.removeOnScrollListener(indexScrollListener);
            contactsList.addOnScrollListener(indexScrollListener);


        }
    }


    @Override
    public final void onContactListLoaded(ArrayList contactModels) {

        AdUtils.contacts = contactModels;

        String abc = new Gson().toJson(AdUtils.contacts);

        filterContacts(searchQuery, AdUtils.contacts);


    }

    @Override
    public final void onContactLoaded(List listString) {

    }

    /**
     * Starts a load for an account id such as "all", a Google account name or "Phone storage". The
     * single-thread executor runs one MainSyncRunnable and is shut down at once, which still lets
     * that task finish. The static adapter reference is cleared before the loader is asked for
     * contacts.
     */
    public final void loadContacts2(String name) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new MainSyncRunnable(1,handler));
        executor.shutdown();
        contactsTask = null;

        ContactLoaderBuilder.getInstance(getActivity(), this).loadContacts(true, name);

    }





    public final void displayContacts(ArrayList contactModels) {
        // The old list is emptied and then replaced by a fresh object; the favourites group goes
        // first only when it has members.
        sectionedContacts.clear();
        sectionedContacts = new ArrayList();
        if (AdUtils.favoriteContacts.size() > 0)
            sectionedContacts.add(AdUtils.favoriteContacts);


        // A null list leaves only the favourites group, if any.
        if (contactModels != null)
            sectionedContacts.addAll(contactModels);

        // Hands the display work to the main thread. When the fragment has no activity,
        // requireActivity throws, the exception is dropped and nothing is shown.
        try {
            requireActivity().runOnUiThread(new ContactListUiTask(this,1));
        } catch (Exception ignored) {
        }

    }

    /**
     * Lower-cases the query and resets filteredContacts and filteredSections. An empty query or
     * empty list skips the search and shows the list directly. Otherwise any running search thread
     * is interrupted and a new TaskRunnable thread searches contactModels for the query.
     */
    public final void filterContacts(String query, ArrayList contactModels) {

        query = query.toLowerCase();
        filteredContacts = new ArrayList();
        filteredSections = new ArrayList();
        ArrayList sections = new ArrayList();

        if (query.isEmpty() || contactModels.isEmpty()) {
            displayContacts(contactModels);
            return;
        }

        if (searchThread != null) {
            searchThread.interrupt();
        }

        searchThread = new Thread(new TaskRunnable(this,query,sections,contactModels,7));

        searchThread.start();
    }


}
