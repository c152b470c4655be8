package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import prefs.PrefsManager;

/**
 * What the Robolectric tests share beside the phone's providers: the app's preferences, the main
 * looper, waiting for a condition, and reading or finding views by their text.
 */
public final class Ui {
    private Ui() {
    }

    /** Points PrefsManager at the app's preferences file, as the app's start does. */
    public static void bindPrefs() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.prefs = app.getSharedPreferences("perfutilkey", 0);
        prefs.editor = prefs.prefs.edit();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by millis, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Until condition holds, at most tries times: idles the main looper for idleMillis (0: only
     * what is due now), then sleeps sleepMillis so the app's own threads go on. Returns the
     * condition.
     */
    public static boolean poll(BooleanSupplier condition, int tries, long idleMillis, long sleepMillis) {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            if (idleMillis == 0) {
                idle();
            } else {
                idleFor(idleMillis);
            }
            if (sleepMillis > 0) {
                try {
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return condition.getAsBoolean();
    }

    /** poll over 5 s of looper time, in steps of 50 ms with 20 ms of sleep. */
    public static boolean waitFor(BooleanSupplier condition) {
        return poll(condition, 100, 50, 20);
    }

    /** waitFor, and fails when the condition does not hold by then. */
    public static void await(BooleanSupplier condition) {
        assertTrue("condition not reached in 5 s", waitFor(condition));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView below view (view itself included) that shows text; with shownOnly, only a shown one. */
    public static View find(View view, String text, boolean shownOnly) {
        if (view instanceof TextView && (!shownOnly || view.isShown()) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Measures view at width and at most maxHeight, and lays it out at that size. */
    public static void layout(View view, int width, int maxHeight) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
