/*
 * Closes the dialog it was built with when its view is clicked; kind 0 falls out of the switch to
 * the final dismiss and every other kind dismisses in the default branch, so all kinds behave the
 * same.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                this.dialog.dismiss();
                return;
            }
            case 0:
        }
        this.dialog.dismiss();
    }
}
