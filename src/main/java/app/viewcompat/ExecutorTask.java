/*
 * Completes the foreground step of a work request. While the future is not cancelled, run posts
 * the notification carried by foregroundInfo under its notification id. In every case it then sets
 * the future to null, so whoever waits on it can go on. run never reads kind, owner or id.
 */
package app.viewcompat;

import android.content.Context;

import androidx.work.ForegroundInfo;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.UUID;

import app.util2.WorkManagerExecutor;

/**
 * Shape this code reads: kind 1 shows the work's foreground notification, then completes future.
 */
public final class ExecutorTask implements Runnable {
    public final WorkManagerExecutor owner;
    public final SettableFuture future;
    public final UUID id;
    public final ForegroundInfo foregroundInfo;
    public final Context context;
    public final int kind;

    public ExecutorTask(WorkManagerExecutor owner, SettableFuture future, UUID id, ForegroundInfo foregroundInfo, Context context, int kind) {
        this.owner = owner;
        this.future = future;
        this.id = id;
        this.foregroundInfo = foregroundInfo;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!future.isCancelled()) {
            android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(foregroundInfo.getNotificationId(), foregroundInfo.getNotification());
        }
        // This runs after the cancelled check as well, so a cancelled future still gets a set
        // call.
        future.set(null);
    }
}
