package com.zentarel.phonecontacts.addressbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.karumi.dexter.DexterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import app.call.res.ViewIds;
import testsupport.Phone;

/**
 * Starts the app as a new user: `mvn -q test -Dtest=LaunchApp`. The phone's providers are
 * registered; the launcher activity starts on a fresh install and lands on the language screen;
 * Done leads to the default-dialer screen; there Skip asks for the permissions, which the user
 * grants (the overlay is allowed too), and MainActivity opens. Each screen reached is printed and
 * written to target/screenshots/NAME.png; the last one also to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Phone.register();
        Activity activity = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        activity.findViewById(R.id.ivDone).performClick();
        activity = follow(activity);
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(ViewIds.linSkipBottom).performClick();
        Activity ask = Robolectric.buildActivity(DexterActivity.class, next()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        System.out.println("asked for " + String.join(", ", request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        activity = follow(activity);
        write(activity, "start");
    }

    /** Waits for the app's next screen, opens it as the system would, prints and draws it. */
    private static Activity follow(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = next();
        System.out.println("routed to " + next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        write(activity, activity.getClass().getSimpleName());
        return activity;
    }

    /** The next activity the app started (system screens without a component are passed over). */
    private static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        if (next == null) {
            throw new AssertionError("the app started no further screen");
        }
        return next;
    }

    private static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A layout pass first, so a text restyled during the last one is drawn at its new size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + out.getAbsolutePath());
    }
}
