/*
 * Lists the phone accounts a call can be placed from, one row per PhoneAccountHandle, for a
 * SIM-choosing activity. Each row shows the account label from the system TelecomManager and its
 * 1-based position. The SIM stored under "selected_sim" in shared preferences gets a visible timer
 * that runs a delayed action. Every row click goes to ActionClickListener with that row's account.
 */
package contacts.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SimChooseActivity;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import java.util.List;

import prefs.PrefsManager;

public final class SimChooseAdapter extends RecyclerView.Adapter {
    public final SimChooseActivity activity;
    public final List simAccounts;
    public CallModel selectedCall;
    public final TelecomManager telecomManager;

    public SimChooseAdapter(SimChooseActivity activity, List simAccounts) {
        this.activity = activity;
        this.simAccounts = simAccounts;
        // Fetched once and used at each bind to turn a handle into its PhoneAccount.
        this.telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
    }

    @Override
    public final int getItemCount() {
        return simAccounts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.row_sim_view, parent, false);
        return new SimViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SimViewHolder simViewHolder = (SimViewHolder) viewHolder;
        PhoneAccountHandle phoneAccountHandle = (PhoneAccountHandle) simAccounts.get(position);
        PhoneAccount phoneAccount = telecomManager.getPhoneAccount(phoneAccountHandle);

        simViewHolder.simName.setText(phoneAccount.getLabel());
        StringBuilder builder = new StringBuilder();
        // Position 0 shows 1 and position 1 shows 2.
        builder.append(position + 1);
        simViewHolder.simNumber.setText(builder.toString());
        SimChooseActivity simChoose = this.activity;

        // Only the first two rows get a tint here. Later rows get no color filter set by this
        // code.
        if (position == 0) {
            simViewHolder.simIcon.setColorFilter(simChoose.getColor(R.color.sim_one));
        }

        if (position == 1) {
            simViewHolder.simIcon.setColorFilter(simChoose.getColor(R.color.sim_two));
        }

        // With no stored SIM, the timer's visibility is left as the layout or an earlier bind set
        // it.
        String getSelectedSim = ((SharedPreferences) PrefsManager.getInstance().prefs).getString("selected_sim", null);

        // The previously selected SIM shows a countdown timer
        if (getSelectedSim != null) {
            // The match ignores case, so a stored "sim 1" matches the label "SIM 1".
            if (getSelectedSim.equalsIgnoreCase(phoneAccount.getLabel().toString())) {
                simViewHolder.timer.setVisibility(View.VISIBLE);

                // Each bind of the matching row starts a new timer of 6000 ms (six seconds), given
                // this adapter, the account and the holder.
                new DelayedActionTimer(this, 6000L, phoneAccount, simViewHolder, 0).start();
            } else {
                simViewHolder.timer.setVisibility(View.GONE);
            }
        }

        simViewHolder.itemView.setOnClickListener(new ActionClickListener(this, phoneAccount, 3));
    }

}
