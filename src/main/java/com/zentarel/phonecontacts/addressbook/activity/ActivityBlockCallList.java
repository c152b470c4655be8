/*
 * Manages the blocked-numbers screen. onCreate wires views and listeners, starts the app bar
 * collapsed, sets the block-unknown switch from the "block_unknown_caller" preference and fills
 * the list through loadBlockedNumbers. loadBlockedNumbers runs again when a request with code 1001
 * returns. updateSelection swaps the add button for the delete button whenever it is given a
 * non-empty selection. Back press uses that delete button's visibility to leave selection before
 * leaving the screen. showUnblockAllDialog is a static helper that builds a bottom-sheet
 * confirmation for a given list.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.ItemClickListener;
import app.contacts.search.SearchTextWatcher;
import app.device.CallPermissions;
import app.store.BlockManager;
import app.ui.listeners.BlockCallAppBarOffsetListener;
import app.ui.listeners.BlockCallClickListener;
import app.ui.listeners.SwitchCheckedListener;
import app.util3.DialogActionListener;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import contacts.list.MultiListAdapter;

import java.util.ArrayList;

import base.BaseActivity;

import prefs.PrefsManager;

public class ActivityBlockCallList extends BaseActivity {

    /** Read by BoloApplication.initAppDefaults, which loads this class with it. */
    public static int defaultFlag;

    public AppBarLayout appBarLayout;
    public MaterialCardView addButton, deleteButton, addNumberButton, moreButton;
    public AppCompatTextView titleText, topText, emptyText;
    public Switch blockUnknownSwitch;
    public LinearLayoutCompat blockUnknownLayout;
    public AppCompatEditText numberEdit;
    public RecyclerView blockedList;
    /**
     * Replaced by a new list on every loadBlockedNumbers call, so each adapter gets its own list
     * of the stored numbers.
     */
    public ArrayList blockedNumbers = new ArrayList();
    /**
     * Current selection; an empty list hides the delete button.
     */
    public ArrayList selectedNumbers = new ArrayList();
    public PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block_list);


        // When CallPermissions reports missing permissions, the permission screen is opened and
        // this task's activities with the same affinity are finished.
        if (!new CallPermissions(this).checkPermissions(false)) {
            startActivity(new Intent(this, PermissionDefaultDialer.class));
            finishAffinity();
        }


        findViewById(R.id.ivBack).setOnClickListener(new BlockCallClickListener(this, 1));


        appBarLayout = findViewById(R.id.appbarLayout);

        titleText = findViewById(R.id.txtTitle);

        topText = findViewById(R.id.tvTop);
        blockUnknownSwitch = findViewById(R.id.swBlockUnknown);
        blockUnknownLayout = findViewById(R.id.linBlockUnknown);
        addNumberButton = findViewById(R.id.ivAddNumber);
        numberEdit = findViewById(R.id.edtNumber);
        moreButton = findViewById(R.id.ivMore);


        // Collapses without animation, so the screen opens with the app bar already closed.
        appBarLayout.setExpanded(false, false);

        appBarLayout.addOnOffsetChangedListener(new BlockCallAppBarOffsetListener(this));

        // Defaults to false, so the switch starts off until the preference has been written.
        boolean isUnknown = PrefsManager.getInstance().getBoolean("block_unknown_caller", false);


        blockUnknownSwitch.setChecked(isUnknown);

        blockUnknownSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, 0));


        numberEdit.addTextChangedListener(new SearchTextWatcher(this, 1));


        addNumberButton.setOnClickListener(new BlockCallClickListener(this, 2));

        blockUnknownLayout.setOnClickListener(new BlockCallClickListener(this, 3));

        addButton = findViewById(R.id.ivAdd);

        addButton.setOnClickListener(new BlockCallClickListener(this, 4));

        findViewById(R.id.ivRecent).setOnClickListener(new BlockCallClickListener(this, 5));


        deleteButton = findViewById(R.id.ivDelete);

        deleteButton.setOnClickListener(new BlockCallClickListener(this, 6));

        emptyText = findViewById(R.id.unblock_text);

        blockedList = findViewById(R.id.rvBlocked);

        // Runs after emptyText and blockedList are looked up, since loadBlockedNumbers changes
        // their visibility.
        loadBlockedNumbers();

        moreButton.setOnClickListener(new BlockCallClickListener(this, 0));

    }


    /**
     * Reads the numbers from BlockManager into a fresh list and installs a new MultiListAdapter on
     * every call, so any earlier adapter and its state are replaced. With zero numbers the empty
     * text shows and both the list and the more button are hidden; otherwise the reverse.
     */
    public void loadBlockedNumbers() {
        this.blockedNumbers = new ArrayList();
        this.blockedNumbers.addAll(BlockManager.getBlockedNumbers(this));
        if (blockedNumbers.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            blockedList.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            blockedList.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        }
        this.blockedList.setAdapter(new MultiListAdapter(this, this.blockedNumbers));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 triggers a reload; other results are ignored here.
        if (requestCode == 1001) {
            loadBlockedNumbers();
        }
    }

    @Override
    public void onBackPressed() {
        // updateSelection shows the delete button for a non-empty selection, so a visible delete
        // button here stands for selection mode.
        if (deleteButton.getVisibility() == View.VISIBLE) {
            // Clears the selection first so the buttons switch back, then reloads so the list is
            // rebuilt with a new adapter.
            updateSelection(this.selectedNumbers = new ArrayList());
            loadBlockedNumbers();
        } else {
            super.finish();
        }
    }

    /**
     * Stores the given list as the selection. With one or more entries the delete button is
     * enabled and shown while add is hidden; with zero entries add returns and delete is disabled
     * and hidden.
     */
    public void updateSelection(ArrayList numbers) {
        this.selectedNumbers = numbers;
        if (this.selectedNumbers.size() > 0) {
            this.deleteButton.setEnabled(true);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.addButton.setVisibility(View.GONE);
        } else {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setVisibility(View.GONE);
            this.addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a bottom sheet from confirm_block_view and relabels it for unblocking: the title and
     * message use the unblock-all strings, cancel is black, and the view with id block becomes a
     * red unblock button. Both listeners receive the dialog, and only the unblock listener
     * receives the list.
     */
    public static void showUnblockAllDialog(final ActivityBlockCallList activity, final ArrayList list) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(R.layout.confirm_block_view);
        ((AppCompatTextView) bottomSheetDialog.findViewById(R.id.title)).setText(activity.getString(R.string.unblock_all_numbers));
        ((AppCompatTextView) bottomSheetDialog.findViewById(R.id.message)).setText(activity.getString(R.string.unblock_all_contact));
        AppCompatTextView cancelButton = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.cancel);
        cancelButton.setTextColor(activity.getColor(R.color.black));
        cancelButton.setOnClickListener(new DialogActionListener(3, activity, bottomSheetDialog));
        AppCompatTextView unblockButton = (AppCompatTextView) bottomSheetDialog.findViewById(R.id.block);
        unblockButton.setTextColor(activity.getColor(R.color.redColor));
        unblockButton.setText(activity.getString(R.string.unblock));
        unblockButton.setOnClickListener(new ItemClickListener(activity, 1, list, bottomSheetDialog));
        bottomSheetDialog.show();
    }
}
