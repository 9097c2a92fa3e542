package com.calverel.tester;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, for the README's start command (not a test: the plain test run leaves it out).
 * Robolectric stands in for Android: this starts the launcher activity that the manifest names,
 * lets device time pass on the main looper, starts each activity and service that the app asks
 * for, and prints the texts of the screen on top and of an open dialog whenever they change.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * The loop runs tenths 0 to 50 inclusive, idling 100 ms after each, so 51 passes cover 5.1 s
     * of device time.
     */
    private static final int SECONDS = 5;

    private ActivityController<? extends Activity> top;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Starts empty, so the first screen is printed unless it has no visible text at all.
        String shown = "";
        for (int tenths = 0; tenths <= SECONDS * 10; tenths++) {
            Intent next;
            // Drains the queue each pass, so an activity started during another's setup is handled
            // in the same tenth. Activities go before services.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                startService(next);
            }
            String screen = screen();
            if (!screen.equals(shown)) {
                // tenths / 10.0 gives seconds, e.g. tenth 25 prints 2.5 s.
                System.out.println("--- at " + tenths / 10.0 + " s: " + top.get().getClass().getSimpleName() + screen);
                shown = screen;
            }
            // Runs main-looper tasks that fall due within the next 100 ms, such as delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The old top is paused and stopped but destroyed only if it finished, as on a back stack.
     */
    private void start(Intent intent) throws ClassNotFoundException {
        if (top != null) {
            top.pause().stop();
            if (top.get().isFinishing()) {
                top.destroy();
            }
        }
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        top = Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the service's start as the system would and waits, up to ten seconds, until it stops itself. */
    private void startService(Intent intent) throws Exception {
        Class<? extends Service> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        // For an IntentService the start only queues the intent to its worker thread, so the call
        // returns before the work is done. Hence the wait below.
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // 1000 waits of 10 ms give up to ten seconds; after that the run goes on without error.
        for (int waits = 0; waits < 1000 && !shadowOf(service).isStoppedBySelf(); waits++) {
            Thread.sleep(10);
        }
    }

    private String screen() {
        StringBuilder texts = new StringBuilder();
        collect(top.get().getWindow().getDecorView(), texts);
        // Only the most recently created dialog is checked; an older one still showing is not
        // printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  [dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
