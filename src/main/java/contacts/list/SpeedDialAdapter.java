/*
 * Shows speed-dial entries as rows with a dial number, a display name, the phone number and an
 * avatar. The avatar is a stock icon chosen by position. When the entry has a photo, Glide
 * replaces the icon with it; initials show only when there is no photo. Tapping the delete card
 * uses PositionClickListener mode 2, and tapping the row uses AsyncActionClickListener with the
 * stock icon's resource id.
 */
package contacts.list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

import app.contacts.data.SpeedDialModel;
import app.device.CallUtils;
import app.ui.listeners.SpeedDialHolder;

import java.util.ArrayList;
import java.util.Random;

public final class SpeedDialAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final ArrayList items;
    public final SpeedDialHolder callback;

    public SpeedDialAdapter(SpeedDialActivity speedDialActivity, ArrayList arrayList, SpeedDialHolder holder) {
        this.activity = speedDialActivity;
        this.items = arrayList;
        this.callback = holder;
    }

    @Override
    public int getItemCount() {

            return items.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectedContactViewHolder holder1 = (SelectedContactViewHolder) viewHolder;
        // Joining with "" produces a String, so setText never reads the dial number as a resource
        // id.
        holder1.countView.setText("" + ((SpeedDialModel) items.get(i)).getDialNo());

        // An entry whose name is null or empty shows its number in the name slot, and that string
        // also feeds the initials.
        String str = (((SpeedDialModel) items.get(i)).getName() == null || ((SpeedDialModel) items.get(i)).getName().equals(""))
                ? ((SpeedDialModel) items.get(i)).getNumber()
                : ((SpeedDialModel) items.get(i)).getName();

        holder1.nameView.setText(str);
        holder1.numberView.setText(((SpeedDialModel) items.get(i)).getNumber());

        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setShape(GradientDrawable.RECTANGLE);

        // Icons cycle every 11 rows (row 13 uses index 2), so avatarIcons needs at least 11
        // entries.
        int headRes = CallUtils.avatarIcons[i % 11];
        // Clearing any pending Glide request first stops an earlier photo load for a recycled
        // holder from replacing this row's icon.
        Glide.with(activity).clear(holder1.userImage);
        holder1.userImage.setImageResource(headRes);

        // Initials: first letters of the first two words, or of the only word
        String[] splittedStrings = str.trim().split(" ");
        String label = "";

        try {
            label= splittedStrings.length>1 ?
                    splittedStrings[0].substring(0, 1) + splittedStrings[1].substring(0, 1) :
                    splittedStrings[0].substring(0, 1) + "";
        } catch (final Exception e) {
            label=splittedStrings[0].isEmpty() ? "" : splittedStrings[0].substring(0, 1) + "";
        }

        holder1.drawableText.setText(label);

        // A photo hides the initials and loads over the stock icon.
        if (((SpeedDialModel) items.get(i)).getPhotoUri() != null) {
            holder1.drawableText.setVisibility(View.GONE);
            Glide.with(activity).load(((SpeedDialModel) items.get(i)).getPhotoUri()).into(holder1.userImage);
        } else {
            holder1.drawableText.setVisibility(View.VISIBLE);
        }

        // The row's position is passed so the delete action knows which entry to act on.
        holder1.deleteCard.setOnClickListener(new PositionClickListener(this, i, 2));


        holder1.itemView.setOnClickListener(new AsyncActionClickListener(this, i, headRes));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speed_dial, viewGroup, false));
    }
}
