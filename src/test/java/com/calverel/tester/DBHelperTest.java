/*
 * Checks DBHelper on the Robolectric test application: filling and clearing the table, reading one
 * category in one language with row numbers from one, and reading twenty-row pages after a given
 * id. The first test asserts the table is empty before it inserts anything.
 */
package com.calverel.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Joins each row's number and text, so one list comparison checks both at once.
     */
    private static List<String> texts(List<Item_Model> rows) {
        List<String> texts = new ArrayList<>();
        for (Item_Model row : rows) {
            texts.add(row.getItemCount() + " " + row.getItemName());
        }
        return texts;
    }

    @Test
    public void bulkInsertFillsTheTableAndClearDbEmptiesIt() {
        assertTrue(db.isDbEmpty());

        // The expected return includes the trailing space.
        assertEquals("done insertion ", db.InsertSmsBulk(Arrays.asList(
                new Item_Model("one", 1, "b", 0), new Item_Model("two", 2, "e", 0))));
        assertFalse(db.isDbEmpty());

        assertTrue(db.clearDB());
        assertTrue(db.isDbEmpty());
    }

    @Test
    public void rowsByIdMatchSmsidAndLanguageNumberedFromOne() {
        db.InsertSmsBulk(Arrays.asList(new Item_Model("b1", 1, "b", 0), new Item_Model("e1", 1, "e", 0),
                new Item_Model("b2", 2, "b", 0), new Item_Model("b1 again", 1, "b", 0)));

        // The second match is numbered 2 though it was inserted fourth: numbers follow the
        // position in the result, and rows of another category or language are skipped.
        assertEquals(Arrays.asList("1 b1", "2 b1 again"), texts(db.getAllSmsById(1, "b")));
        assertEquals(Arrays.asList("1 e1"), texts(db.getAllSmsById(1, "e")));
    }

    @Test
    public void pagesHoldTwentyRowsAfterTheGivenIdInIdOrder() {
        List<Item_Model> rows = new ArrayList<>();
        // Category 1 and category 2 rows alternate, so a page must skip the category 2 rows that
        // lie between.
        for (int n = 1; n <= 25; n++) {
            rows.add(new Item_Model("sms " + n, 1, "b", 0));
            rows.add(new Item_Model("other " + n, 2, "b", 0));
        }
        db.InsertSmsBulk(rows);

        List<Item_Model> first = db.getAllSmsByRec(1, "b", 0);
        assertEquals(20, first.size());
        assertEquals("1 sms 1", texts(first).get(0));
        assertEquals("20 sms 20", texts(first).get(19));

        // Passing the last id of the first page yields the other five, numbered again from 1.
        List<Item_Model> second = db.getAllSmsByRec(1, "b", first.get(19).getId());
        assertEquals(Arrays.asList("1 sms 21", "2 sms 22", "3 sms 23", "4 sms 24", "5 sms 25"), texts(second));
    }
}
