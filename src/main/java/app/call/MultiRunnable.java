/*
 * One Runnable whose kind selects separate jobs: circular reveal animations on the floating head
 * and the incoming popup, filling the popup with name, SIM label, number and picture, dispatching
 * an event, posting a UI task, and draining a TaskRunner queue. Kind 2 does the lookups and posts
 * kind 1 to the main looper with itself as target, so kind 1 reaches the popup through
 * target.target. payload is mutable because the drain loop swaps each next task into it.
 */
package app.call;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.common.AppUtils;
import app.task.PermissionUtils;
import app.ui.listeners.CallUiTask;
import events.Event;
import events.EventDispatcher;
import logging.LogTags;
import ownership.Owner;
import ownership.Payload;
import tasks.TaskRunner;

public final class MultiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public Object payload;


    public MultiRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        int i = 0;
        switch (this.kind) {
            // The reveal grows from the horizontal centre of revealLayout's top edge to the larger
            // of its width and height. For example, left 0, right 400, top 100 and height 600 give
            // centre (200, 100) and radius 600. The payload supplies the animator listener.
            case 0: {
                FloatingHeadView headView = ((FloatingHeadView) this.target);
                headView.logo.setVisibility(View.GONE);
                int cy = headView.revealLayout.getTop();
                int cx = (headView.revealLayout.getLeft() + headView.revealLayout.getRight()) / 2;
                int radius = Math.max(headView.revealLayout.getWidth(), headView.revealLayout.getHeight());
                Animator anim = ViewAnimationUtils.createCircularReveal(headView.revealLayout, cx, cy, 0, radius);
                anim.addListener(((AnimatorListenerAdapter) this.payload));
                headView.revealLayout.setBackgroundColor(headView.context.getResources().getColor(R.color.reveal_color));
                anim.start();
                break;
            }

            // With an image, the picture is set. Without one, the first character of durationText
            // becomes the placeholder, so "Office" gives "O". Empty text makes substring throw,
            // and the catch leaves an empty string.
            case 1: {
                if (((Bitmap) this.payload) != null) {
                    ((IncomingCallPopupView) ((MultiRunnable) this.target).target).setCallerInfo(((Bitmap) this.payload), null);
                } else {
                    IncomingCallPopupView incomingCallPopupView = (IncomingCallPopupView)((MultiRunnable)this.target).target;
                    String text = "";

                    try {
                        String temp = incomingCallPopupView.durationText.getText().toString();
                        if (temp == null) {
                            temp = incomingCallPopupView.statusText.getText().toString();
                        }

                        text = temp.substring(0, 1);
                    } catch (Exception e) {
                    }

                    incomingCallPopupView.setCallerInfo(null, text);
                }

                break;
            }

            // The lookups run on the current thread and the image goes to the main looper as kind
            // 1. A missing display name hides durationText; otherwise CallUiTask 17 is posted one
            // second later. The SIM label is shown only for a non-empty SIM.
            case 2: {
                IncomingCallPopupView popup = ((IncomingCallPopupView) this.target);
                Context context = popup.context;
                String displayName = AppUtils.resolveDisplayName(((CallModel) this.payload));
                if (displayName == null) {
                    popup.durationText.setVisibility(View.GONE);
                } else {
                    popup.durationText.setText(displayName);
                    (new Handler(Looper.getMainLooper())).postDelayed(new CallUiTask(popup, 17), 1000L);
                }

                String sim = ((CallModel) this.payload).getSim();
                if (popup.label != null) {
                    if (sim == null) {
                        popup.label.setVisibility(View.GONE);
                    } else if (sim.isEmpty()) {
                        popup.label.setVisibility(View.GONE);
                    } else {
                        popup.label.setVisibility(View.VISIBLE);
                        popup.label.setText(sim);
                    }
                }

                String callerId = AppUtils.resolvePhoneNumber((CallModel) this.payload);
                TextView caller = popup.statusText;
                caller.setText(callerId);

                Bitmap userImage = AppUtils.loadUserImage((CallModel) this.payload);
                Handler handler = new Handler(Looper.getMainLooper());
                // This runnable is the target, so kind 1 finds the popup as target.target.
                handler.post(new MultiRunnable(1, this, userImage));

                break;
            }

            // The same reveal as kind 0, done on slideView after hiding frameLayout; the whole
            // case is skipped when frameLayout is null.
            case 3: {
                IncomingCallPopupView popup = ((IncomingCallPopupView) this.target);
                if (popup.frameLayout != null) {
                    popup.frameLayout.setVisibility(View.GONE);
                    int centerY = popup.slideView.getTop();
                    int centerX = (popup.slideView.getLeft() + popup.slideView.getRight()) / 2;
                    int radius = Math.max(popup.slideView.getWidth(), popup.slideView.getHeight());
                    Animator animator = ViewAnimationUtils.createCircularReveal(popup.slideView, centerX, centerY, 0.0F, radius);
                    animator.addListener((AnimatorListenerAdapter) this.payload);
                    popup.slideView.setBackgroundColor(popup.context.getResources().getColor(R.color.reveal_color));
                    animator.start();
                }
                return;
            }

            case 5:
                ((EventDispatcher) this.target).bus.dispatch((Event) this.payload);
                break;

            case 6: {
                Payload payload = (Payload) this.payload;
                Owner owner = (Owner) this.target;
                throw null;
            }

            case 4: {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CallUiTask(this, 18));
                break;
            }

            // Drains a TaskRunner queue. It runs the payload, logs any Throwable so one failing
            // task does not stop the queue, then polls the next task. An empty queue ends the
            // loop. A saturated pool after 16 polls makes this runnable hand itself to
            // pool.reschedule and stop.
            default:
                while (true) {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        PermissionUtils.logError(LogTags.TAG, throwable);
                    }

                    TaskRunner taskRunner = (TaskRunner) this.target;
                    AtomicIntegerFieldUpdater updater = TaskRunner.runningUpdater;
                    Runnable task = ((TaskRunner) this.target).pollTask();
                    if (task == null) {
                        return;
                    }
                    this.payload = task;
                    // Counts polled tasks. For example, the first payload and 15 polled tasks have
                    // run when the 16th is polled into payload and i reaches 16. If the pool is
                    // saturated, that 16th task is left for the rescheduled run.
                    ++i;
                    if (i >= 16 && ((TaskRunner) this.target).pool.isSaturated()) {
                        taskRunner.pool.reschedule((TaskRunner) this.target, (Runnable)this);
                        break;
                    }
                }
        }

    }
}
