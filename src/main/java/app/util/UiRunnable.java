package app.util;

import android.os.Handler;
import android.os.Looper;

import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loaders.ContactLoaderTask;

/**
 * Posted to the main thread after background work. Kind 13: a speed-dial slot was saved, so the
 * speed-dial screen clears its number field and reloads the stored slots.
 */
public final class UiRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UiRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
            default: {
                SpeedDialActivity activity = (SpeedDialActivity) target;
                activity.numberEditText.setText("");
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ContactLoaderTask(activity, 4, new ArrayList<>(), new Handler(Looper.getMainLooper())));
                executor.shutdown();
                break;
            }
        }
    }
}
