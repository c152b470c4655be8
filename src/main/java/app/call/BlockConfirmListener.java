/*
 * Button handler for the block confirmation overlay. Kind 0 (cancel) only removes the overlay. Any
 * other kind responds to the call with no message, adds the caller's number to the block list and
 * then removes the overlay.
 */
package app.call;

import android.view.View;

import app.common.CallFlags;
import app.store.BlockManager;

public final class BlockConfirmListener implements View.OnClickListener {
    public final int kind;
    public final BlockConfirmView owner;

    public BlockConfirmListener(BlockConfirmView blockConfirmView, int i) {
        this.kind = i;
        this.owner = blockConfirmView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.unbind();
                return;
            default:
                CallFlags.respondToCall(this.owner.context, this.owner.call.getCall(), null);
                String phnNumber = this.owner.call.getPhnNumber();
                BlockManager.blockNumber(this.owner.context, phnNumber);
                this.owner.unbind();
                return;
        }
    }
}
