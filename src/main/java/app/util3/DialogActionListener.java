package app.util3;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog button actions, picked by kind. Kind 3 is the cancel button of the block screen's
 * "unblock" sheet: it closes the sheet and leaves the selection as it is.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Dialog dialog;

    public DialogActionListener(int kind, Object owner, Dialog dialog) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3:
            default:
                dialog.dismiss();
        }
    }
}
