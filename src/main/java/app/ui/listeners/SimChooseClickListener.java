/*
 * Closes the SIM-choice screen and removes its task from recents with finishAndRemoveTask,
 * whichever option the listener was given.
 */
package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.SimChooseActivity;

public final class SimChooseClickListener implements View.OnClickListener {

    public final SimChooseActivity activity;
    public final int option;
    public SimChooseClickListener(SimChooseActivity callDialogActivity, int i) {
        this.activity = callDialogActivity;
        this.option = i;
    }
    @Override
    public void onClick(View v) {
        // Option 0 and every other value reach the same call.
        switch (option){
           case 0:
               activity.finishAndRemoveTask();
                break;
            default:
                activity.finishAndRemoveTask();
                break;
        }
    }
}
