/*
 * Drives Home under Robolectric with the app database. On an empty table Home must show the
 * loading dialog and start InsertionService; on a filled one it must do neither. Its category
 * views, no-connection popup and back button are checked too. The import runs by calling
 * onHandleIntent straight on the test thread, and idling the main looper afterwards delivers the
 * fetchData broadcast.
 */
package com.calverel.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Lets half a second of main-looper time pass after setup, enough for Home's delayed check of
     * the table, as the test that leaves earlier shows.
     */
    private Home openHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home;
    }

    @Test
    public void firstRunImportsTheSeedMessagesAndClosesTheDialog() {
        Home home = openHome();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Login Started", ((TextView) dialog.findViewById(R.id.tt)).getText().toString());
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(InsertionService.class.getName(), started.getComponent().getClassName());
        // The extra's value is checked exactly, though InsertionService itself only tests that it
        // is present.
        assertEquals("rabby", started.getStringExtra("fetchItem"));

        // onHandleIntent is protected but reachable from this package; calling it here finishes
        // the import before the next line, with no worker thread.
        Robolectric.buildService(InsertionService.class, started).create().get().onHandleIntent(started);
        // LocalBroadcastManager delivers fetchData through the main looper, so the dialog changes
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals("--- Loading Done --- ", ((TextView) dialog.findViewById(R.id.tt)).getText().toString());
        DBHelper db = new DBHelper(home);
        int rows = 0;
        // The thirteen seed rows fill categories 1 to 9 in language b.
        for (int smsid = 1; smsid <= 9; smsid++) {
            rows += db.getAllSmsById(smsid, "b").size();
        }
        assertEquals(13, rows);
    }

    @Test
    public void anImportThatEndsWhileHomeIsStoppedClosesTheDialog() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent started = shadowOf(controller.get()).getNextStartedService();

        // The import finishes while Home is stopped; after restart and resume the dialog must
        // still be closed.
        controller.pause().stop();
        Robolectric.buildService(InsertionService.class, started).create().get().onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingBeforeTheEmptinessCheckShowsNoDialogAndStartsNoImport() {
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();

        // Leaving happens before any looper time passes, so the delayed table check must find Home
        // going away and do nothing.
        home.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedService());
    }

    @Test
    public void aTableWithRowsStartsNoImport() {
        // One row in the table before Home opens is enough to skip the import.
        new DBHelper(RuntimeEnvironment.getApplication())
                .InsertSmsBulk(Collections.singletonList(new Item_Model("sms", 1, "b", 0)));

        Home home = openHome();

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedService());
    }

    @Test
    public void categoriesOpenTheirListWithSmsidAndTitle() {
        Home home = openHome();

        home.findViewById(R.id.textView2).performClick();
        Intent love = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowSmsActivity.class.getName(), love.getComponent().getClassName());
        assertEquals(1, love.getIntExtra("smsid", 0));
        assertEquals("ভালোবাসা বার্তা", love.getStringExtra("titles"));

        home.findViewById(R.id.khona).performClick();
        Intent khona = shadowOf(home).getNextStartedActivity();
        assertEquals(11, khona.getIntExtra("smsid", 0));
        assertEquals("খনার বচন বার্তা", khona.getStringExtra("titles"));
    }

    @Test
    public void withoutConnectionACategoryShowsThePopupThatItsButtonCloses() {
        Home home = openHome();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecking.hasConnection return false.
        shadowOf(cm).setActiveNetworkInfo(null);

        home.findViewById(R.id.textView3).performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup's btn_logout is the button that closes it.
        popup.findViewById(R.id.btn_logout).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void backFinishesWhenNoInterstitialIsLoaded() {
        Home home = openHome();

        // The stub InterstitialAd never reports loaded, so back has no ad to show and finishes
        // Home.
        home.onBackPressed();

        assertTrue(home.isFinishing());
    }
}
