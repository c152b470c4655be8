package app.cytalin;

import android.view.View;

/**
 * Clicks of the quick SMS page (CytaLinFragment). Kinds 0, 1 and 2 select the not-talking,
 * call-later and on-the-way reply; 3, 4 and 5 send that preset reply; 6 sends the custom message
 * typed in messageText (nothing when it is empty).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final CytaLinFragment fragment;
    public final int kind;

    public IndexedClickListener(CytaLinFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CytaLinFragment fragment = this.fragment;
        switch (kind) {
            case 0:
            case 1:
            case 2:
                fragment.selectedOption = kind;
                fragment.refreshSelection();
                return;
            case 3:
                fragment.sendSms(fragment.binding.notTalkText.getText().toString());
                return;
            case 4:
                fragment.sendSms(fragment.binding.cytaLinText.getText().toString());
                return;
            case 5:
                fragment.sendSms(fragment.binding.onWayText.getText().toString());
                return;
            default:
                String message = fragment.binding.messageText.getText().toString().trim();
                if (!message.isEmpty()) {
                    fragment.sendSms(message);
                }
        }
    }
}
