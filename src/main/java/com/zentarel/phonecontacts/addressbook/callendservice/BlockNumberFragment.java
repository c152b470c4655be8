package com.zentarel.phonecontacts.addressbook.callendservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentarel.phonecontacts.addressbook.R;

import app.common.AppUtils;
import app.store.BlockManager;

/**
 * The block page of the after-call screen: blocks or unblocks the caller's number in the system's
 * block list (app.store.BlockManager). That list needs the default-dialer role, so without it the
 * button asks for the role first. The host sets number.
 */
public final class BlockNumberFragment extends Fragment {
    public String number = "";
    public TextView numberText;
    public TextView blockButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_block, container, false);
        numberText = view.findViewById(R.id.blockNumberText);
        blockButton = view.findViewById(R.id.blockNumberButton);
        blockButton.setOnClickListener(v -> toggleBlock());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Blocks an unblocked number and unblocks a blocked one. */
    public void toggleBlock() {
        if (number == null || number.isEmpty()) {
            return;
        }
        if (!AppUtils.isDefaultDialer(requireContext())) {
            AppUtils.requestDefaultDialer(requireActivity());
            return;
        }
        if (BlockManager.isBlocked(requireContext(), number)) {
            BlockManager.unblockNumber(requireContext(), number);
        } else {
            BlockManager.blockNumber(requireContext(), number);
        }
        refresh();
    }

    /** Shows the number and whether it is blocked. */
    public void refresh() {
        if (numberText == null) {
            return;
        }
        boolean known = number != null && !number.isEmpty();
        numberText.setText(known ? number : getString(R.string.after_unknown_number));
        blockButton.setEnabled(known);
        blockButton.setText(known && BlockManager.isBlocked(requireContext(), number) ? R.string.after_unblock_number : R.string.after_block_number);
    }
}
