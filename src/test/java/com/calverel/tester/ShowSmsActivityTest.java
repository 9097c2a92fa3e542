/*
 * Opens ShowSmsActivity with a smsid and title and reads back the rows the list shows, through the
 * stub RecyclerView whose first child holds one view per row. It checks the first page of twenty
 * rows and a second page loaded by scrolling to the end. It also checks switching language with
 * the bangla and banglish buttons, and hidden buttons for categories above nine.
 */
package com.calverel.tester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowSmsActivityTest {

    /**
     * Each text names its language, category and order, such as b2-3, so a shown row reveals which
     * query produced it.
     */
    private static void write(int smsid, String language, int count) {
        List<Item_Model> rows = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            rows.add(new Item_Model(language + smsid + "-" + n, smsid, language, 0));
        }
        new DBHelper(RuntimeEnvironment.getApplication()).InsertSmsBulk(rows);
    }

    private static ShowSmsActivity open(int smsid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSmsActivity.class)
                .putExtra("smsid", smsid).putExtra("titles", "title " + smsid);
        ShowSmsActivity activity = Robolectric.buildActivity(ShowSmsActivity.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper during setup before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(ShowSmsActivity activity) {
        return activity.findViewById(R.id.RecyclerView_monitoring);
    }

    /** Each row the list shows, as "number text". */
    private static List<String> shown(ShowSmsActivity activity) {
        // Child 0 is the stub's LinearLayout that holds every bound row, so all rows are read, not
        // only those on screen.
        ViewGroup rows = (ViewGroup) list(activity).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            texts.add(((TextView) row.findViewById(R.id.count)).getText() + " "
                    + ((TextView) row.findViewById(R.id.sms)).getText());
        }
        return texts;
    }

    @Test
    public void showsTheTitleAndTheFirstPageOfBanglaRowsNumberedFromOne() {
        write(2, "b", 25);
        // Rows of another category and of the other language must not appear.
        write(3, "b", 1);
        write(2, "e", 1);

        ShowSmsActivity activity = open(2);

        assertEquals("title 2", ((TextView) activity.findViewById(R.id.iname)).getText().toString());
        List<String> rows = shown(activity);
        assertEquals(20, rows.size());
        for (int n = 1; n <= 20; n++) {
            assertEquals(n + " b2-" + n, rows.get(n - 1));
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() {
        write(1, "b", 25);
        ShowSmsActivity activity = open(1);
        RecyclerView list = list(activity);

        // Scrolling by the row container's height brings its last row fully into view, which sets
        // off the next page; the second scroll must add nothing more.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollTo(0, list.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();

        List<String> rows = shown(activity);
        assertEquals(25, rows.size());
        assertEquals("20 b1-20", rows.get(19));
        // The appended page is numbered again from 1, after row 20 of the first page.
        assertEquals("1 b1-21", rows.get(20));
        assertEquals("5 b1-25", rows.get(24));
    }

    @Test
    public void languageButtonsSwitchTheRowsAndBanglishIsReadOnce() {
        write(4, "b", 2);
        write(4, "e", 1);
        ShowSmsActivity activity = open(4);

        // The banglish button shows the e rows, bangla goes back to b, and a second banglish click
        // shows the same single e row.
        activity.findViewById(R.id.banglish).performClick();
        assertEquals(List.of("1 e4-1"), shown(activity));
        activity.findViewById(R.id.bangla).performClick();
        assertEquals(List.of("1 b4-1", "2 b4-2"), shown(activity));
        activity.findViewById(R.id.banglish).performClick();
        assertEquals(List.of("1 e4-1"), shown(activity));
    }

    @Test
    public void categoriesAboveNineHideTheLanguageButtons() {
        // No rows are written for category 10; only the buttons' visibility is checked.
        ShowSmsActivity activity = open(10);

        assertEquals(View.GONE, activity.findViewById(R.id.bangla).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.banglish).getVisibility());
    }
}
