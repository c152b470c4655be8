package app.ui.listeners;

import android.os.Handler;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import app.util.TaskRunnable;
import lookup.ContactModelLoader;

/**
 * Kind 0 expects a SpeedDialHolder receiver, a String argument and a Handler callback. Any
 * other kind passes its fields to Uploader.upload with the types the casts name.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final int intArgument;
    public final Object callback;

    public BackgroundTaskRunnable(int intArgument, int kind, Object receiver, Object argument, Object callback) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.intArgument = intArgument;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int intArgument = this.intArgument;
        Object callback = this.callback;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                // Loads the contact off the main thread and posts the result back
                SpeedDialHolder numberCallback = (SpeedDialHolder) receiver;
                String str = (String) argument;
                Handler handler = (Handler) callback;
                // The lookup runs on whichever thread runs this runnable. The result is delivered
                // on the handler's thread.
                ContactModel contactModel = ContactModelLoader.findContact(numberCallback.activity, str);
                // For kind 0, intArgument carries the colour code.
                contactModel.setColorCode(intArgument);
                handler.post(new TaskRunnable(19, numberCallback, contactModel));
                return;
            default:
                ((Uploader) receiver).upload((TransportContext) argument, intArgument, (Runnable) callback);
                return;
        }
    }
}
