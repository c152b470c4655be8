/*
 * Lists the video-call apps as ticked or unticked rows. The ticked row is the one whose model id
 * equals the text of the stored app, which is loaded when the adapter is built. Each bind attaches
 * a fresh listener holding that row's model, so recycled rows report the app they currently show.
 */
package contacts.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.VideoCallSettings;
import com.zentarel.phonecontacts.addressbook.models.VideoCallSettingModel;

import java.util.List;

import adapters.VideoCallListener;
import app.task.PermissionUtils;
import dialer.keypad.CallApp;

/**
 * Rows of the video-call apps offered in VideoCallSettings. The stored choice (_v_app) is ticked;
 * a row tap stores its app (ActionClickListener, action 6) and redraws the rows.
 */
public final class VideoSettingsAdapter extends RecyclerView.Adapter<VideoSettingsAdapter.Holder> {
    public final VideoCallSettings host;
    public final List<VideoCallSettingModel> items;
    public VideoCallListener listener;
    /**
     * Read once in the constructor; a bind shows a new choice only after this field is replaced,
     * and it must be non-null whenever rows bind.
     */
    public CallApp selectedApp;

    public VideoSettingsAdapter(VideoCallSettings host, List<VideoCallSettingModel> items) {
        this.host = host;
        this.items = items;
        this.selectedApp = PermissionUtils.loadCallApp();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(host).inflate(R.layout.item_video_call_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VideoCallSettingModel model = items.get(position);
        holder.nameText.setText(model.getName());
        // The match compares selectedApp.toString() with each model id, so no row is ticked when
        // nothing matches and several are if ids repeat.
        holder.checkImage.setImageResource(selectedApp.toString().equals(model.getId()) ? R.drawable.ic_check : R.drawable.ic_uncheck);
        holder.itemView.setOnClickListener(new ActionClickListener(this, model, 6));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds both views once per inflated row; binds reuse them.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final AppCompatTextView nameText;
        public final AppCompatImageView checkImage;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.videoAppName);
            checkImage = view.findViewById(R.id.videoAppCheck);
        }
    }
}
