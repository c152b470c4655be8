/*
 * Holds the views of one inflated quick-message page so that callers can reach each of them
 * directly. The constructor only stores the eighteen references it is given. No reference is
 * checked for null, and because every field is final, a binding keeps pointing at the views it was
 * built with.
 */
package app.store;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * The views of the after-call quick SMS page (layout fragment_message_cdo), found once by
 * CytaLinFragment: three preset reply rows (not talking, call later, on the way), each with its
 * radio icon and send icon, and the custom message row.
 */
public final class CytaLinBinding {
    public final NestedScrollView root;
    public final LinearLayout cytaLinLayout;
    public final TextView cytaLinText;
    public final ImageView imgMessage;
    public final LinearLayout liMain;
    public final EditText messageText;
    public final LinearLayout notTalkLayout;
    public final TextView notTalkText;
    public final LinearLayout onWayLayout;
    public final TextView onWayText;
    /**
     * One selection icon for each preset row. The row each icon belongs to goes by the shared word
     * in its name (CytaLin, NotTalk, OnWay).
     */
    public final ImageView selectCytaLin;
    public final ImageView selectNotTalk;
    public final ImageView selectOnWay;
    /**
     * Send icons of the preset rows. Each one pairs with a selection icon through the same word in
     * its name.
     */
    public final ImageView sendCytaLinText;
    public final LinearLayout sendLayout;
    public final ImageView sendMesssage;
    public final ImageView sendNotTalkText;
    public final ImageView sendOnWayText;

    /**
     * After root, the arguments come in the same alphabetical order as the fields. Several of them
     * share a type, such as the ImageViews. Two swapped views of the same type would still compile
     * but would wire up the wrong icons, so callers must keep this exact order.
     */
    public CytaLinBinding(NestedScrollView root, LinearLayout cytaLinLayout, TextView cytaLinText, ImageView imgMessage,
                          LinearLayout liMain, EditText messageText, LinearLayout notTalkLayout, TextView notTalkText,
                          LinearLayout onWayLayout, TextView onWayText, ImageView selectCytaLin, ImageView selectNotTalk,
                          ImageView selectOnWay, ImageView sendCytaLinText, LinearLayout sendLayout, ImageView sendMesssage,
                          ImageView sendNotTalkText, ImageView sendOnWayText) {
        this.root = root;
        this.cytaLinLayout = cytaLinLayout;
        this.cytaLinText = cytaLinText;
        this.imgMessage = imgMessage;
        this.liMain = liMain;
        this.messageText = messageText;
        this.notTalkLayout = notTalkLayout;
        this.notTalkText = notTalkText;
        this.onWayLayout = onWayLayout;
        this.onWayText = onWayText;
        this.selectCytaLin = selectCytaLin;
        this.selectNotTalk = selectNotTalk;
        this.selectOnWay = selectOnWay;
        this.sendCytaLinText = sendCytaLinText;
        this.sendLayout = sendLayout;
        this.sendMesssage = sendMesssage;
        this.sendNotTalkText = sendNotTalkText;
        this.sendOnWayText = sendOnWayText;
    }
}
