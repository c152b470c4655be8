/*
 * Fragment that shows one permission card, filling an icon, a title and a description from the
 * permission type passed in its arguments. The type is read in onViewCreated, after the layout is
 * inflated, because the views it fills come from that layout.
 */
package app.call.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.zentarel.phonecontacts.addressbook.R;

import app.call.res.ViewIds;

public class PermissionFragment extends Fragment {
    public AppCompatImageView icon;
    public AppCompatTextView description;
    /**
     * One of "Contact", "Call Logs", "Storage", "Phone State" or "Dialer", taken from the "id"
     * argument.
     */
    public String permissionType;
    public AppCompatTextView title;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_permission, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The arguments must hold a string under "id". With no arguments, or no such key, this
        // call or the equals below throws NullPointerException.
        this.permissionType = getArguments().getString("id");
        this.icon = view.findViewById(ViewIds.imgIcon);
        this.title = view.findViewById(ViewIds.tvPermTitle);
        this.description = view.findViewById(ViewIds.tvPermDesc);
        // Matching is exact and case-sensitive, and any other type leaves the card as the layout
        // declares it.
        if (this.permissionType.equals("Contact")) {
            this.icon.setImageResource(R.drawable.ic_per_contact);
            this.title.setText(getString(R.string.perm_contact));
            this.description.setText(getString(R.string.perm_contact_desc));
        } else if (this.permissionType.equals("Call Logs")) {
            this.icon.setImageResource(R.drawable.ic_per_logs);
            this.title.setText(getString(R.string.perm_call_logs));
            this.description.setText(getString(R.string.perm_call_logs_desc));
        } else if (this.permissionType.equals("Storage")) {
            this.icon.setImageResource(R.drawable.ic_per_storage);
            this.title.setText(getString(R.string.title_storage));
            this.description.setText(getString(R.string.to_store_wallpapers_and_themes));
        } else if (this.permissionType.equals("Phone State")) {
            this.icon.setImageResource(R.drawable.ic_per_caller);
            this.title.setText(getString(R.string.title_phone_state));
            this.description.setText(getString(R.string.perm_phone_state_desc));
        } else if (this.permissionType.equals("Dialer")) {
            // The Dialer card uses the launcher icon from mipmap instead of a drawable.
            this.icon.setImageResource(R.mipmap.ic_launcher);
            this.title.setText(getString(R.string.set_default_app));
            this.description.setText(getString(R.string.use_bolo_instead_of_default_dialer_app));
        }
    }
}
