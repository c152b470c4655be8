/*
 * Handles switch changes in two places. Code 0 saves the block-unknown-callers setting. Any other
 * code enables or disables the start screen's next button to match the switch.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.StartActivity;

import prefs.PrefsManager;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final AppCompatActivity target;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int action = this.action;
        AppCompatActivity holder = target;

        switch (action) {
            case 0:
                boolean boolPref = isChecked;
                // The value is written through the PrefsManager singleton on every change.
                PrefsManager.getInstance().putBoolean("block_unknown_caller", boolPref);

                break;
            default:
                // Non-zero codes require the target to be a StartActivity, or the cast throws.
                // When checked, the next button is enabled and tinted blueColor. When unchecked,
                // it is disabled and tinted gray1, so its look follows the switch.
                StartActivity activity = (StartActivity) holder;
                boolean checked = isChecked;

                int colorRes;
                View nextButton;

                if (checked) {
                    nextButton = activity.nextButton;
                    nextButton.setEnabled(true);
                    nextButton = activity.nextButton;
                    colorRes = R.color.blueColor;
                } else {
                    nextButton = activity.nextButton;
                    nextButton.setEnabled(false);
                    nextButton = activity.nextButton;
                    colorRes = R.color.gray1;
                }

                // The tint is resolved through ContextCompat against the activity.
                ColorStateList colorStateList = ContextCompat.getColorStateList(activity, colorRes);
                nextButton.setBackgroundTintList(colorStateList);
                break;
        }

    }

    public SwitchCheckedListener(
            AppCompatActivity target,
            int action) {
        this.action = action;
        this.target = target;
    }
}
