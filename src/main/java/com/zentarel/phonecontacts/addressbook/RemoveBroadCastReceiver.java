/*
 * On any broadcast it receives, starts ParentCallAcitvity or brings it to the front. NEW_TASK is
 * needed because a receiver's context has no activity task.
 */
package com.zentarel.phonecontacts.addressbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;

public class RemoveBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context,ParentCallAcitvity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent1);

    }
}
