/*
 * Lists one contact's entries across accounts, in one of two layouts chosen by type at
 * construction. Type 0 rows show the contact's name and photo with each entry's number and account
 * type. Any other type shows only the account name, an icon for a few recognised account types and
 * a tap handler on the card. getItemCount, onCreateViewHolder and onBindViewHolder all switch on
 * the same field, so the holder class created always matches the one bind casts to.
 */
package contacts.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.StorageModel;

import base.BaseActivity;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import app.tasks.BackgroundTask;

import java.util.ArrayList;

public final class StorageAdapter extends RecyclerView.Adapter {
    public final ContactModel contact;
    public final Activity activity;
    public final ArrayList items;
    /**
     * All rows share one layout, so the viewType argument of onCreateViewHolder is not used.
     */
    public final int type;

    public StorageAdapter(Activity activity, ArrayList items, ContactModel contactModel,int type) {

        super();
        this.type = type;
        this.activity = activity;
        this.items = items;
        this.contact = contactModel;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the list size.
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (type) {
            case 0:
                StorageNumberViewHolder speedDialViewHolder = (StorageNumberViewHolder) viewHolder;
                // letterText gets the full name and is hidden when a photo is present.
                speedDialViewHolder.letterText.setText(contact.getName());

                if (contact.getImgUri() != null) {
                    speedDialViewHolder.letterText.setVisibility(View.GONE);
                    Glide.with(activity).load(contact.getImgUri()).into(speedDialViewHolder.userImage);
                } else {
                    // With no photo, a new thread running BackgroundTask mode 7 is started for
                    // each such bind, given this position and holder.
                    new Thread(new BackgroundTask(this, i, viewHolder, 7)).start();
                }

                // Name and photo come from the same contact on every row; only the number and
                // account type vary, each read from the row's own StorageModel.
                speedDialViewHolder.nameText.setText(contact.getName());
                speedDialViewHolder.numberText.setText(((StorageModel) items.get(i)).getCallNumber());
                speedDialViewHolder.accountText.setText(((StorageModel) items.get(i)).getAccountType());
                return;
            default:
                StorageViewHolder holderStorage = (StorageViewHolder) viewHolder;
                StorageModel model = (StorageModel) items.get(i);
                holderStorage.accountName.setText(model.getAccountType());

                // Pick the icon for known account types; other types get no icon
                RequestManager requestManager = null;
                int iconRes = 0;
                if (model.getAccountType().equalsIgnoreCase("whatsapp")) {
                    requestManager = Glide.with(activity);
                    iconRes = R.drawable.ic_whatsapp;
                } else if (model.getAccountType().equalsIgnoreCase("whatsapp business") || model.getAccountType().equalsIgnoreCase("business whatsapp")) {
                    requestManager = Glide.with(activity);
                    iconRes = R.drawable.ic_whatsapp_business;
                } else if (model.getAccountType().equalsIgnoreCase("meet")) {
                    requestManager = Glide.with(activity);
                    iconRes = R.drawable.ic_google_meet;
                }
                if (requestManager != null) {
                    // The resource id is boxed to Integer, so Glide loads it as a drawable
                    // resource.
                    Integer valueOf = iconRes;
                    RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                    requestBuilder.load(valueOf).into(holderStorage.userImage);
                }

                // The tap handler receives this row's StorageModel, with mode 5.
                holderStorage.cardRoot.setOnClickListener(
                        new ActionClickListener(this,model,5)
                );
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (type) {
            case 0:
                // Type 0 inflates item_storage and other types item_storage_other, matching the
                // holder each bind branch casts to.
                StorageNumberViewHolder speedDialViewHolder = new StorageNumberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_storage, viewGroup, false));
                return speedDialViewHolder;
            default:
                return new StorageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_storage_other, viewGroup, false));
        }
    }
}
