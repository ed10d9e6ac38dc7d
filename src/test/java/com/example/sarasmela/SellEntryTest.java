/*
 * Drives the sale entry screen against seeded stalls. Categories list only active stalls, and
 * choosing a category lists its stall numbers. Choosing a stall shows its details, and picking a
 * date loads that stall's amount for the day or allows saving one. A second test checks that
 * saving is refused without a stall and an amount.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SellEntryTest extends ScreenTest {

    /**
     * Joins every spinner item with commas, the prompt row included, so a whole list is compared
     * in one assertion.
     */
    static String items(Spinner spinner) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++)
            all.append(i == 0 ? "" : ",").append(spinner.getItemAtPosition(i));
        return all.toString();
    }

    static String text(sell_entry page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void lists_the_stalls_and_saves_the_days_amount() throws Exception {
        String stall = "insert into m_stall values (?, ?, ?, ?, ?, ?, ?)";
        sql(stall, "Food", 1, "A", "Litti", "Ram", "9111", 1);
        sql(stall, "Food", 2, "B", "Chokha", "Shyam", "9222", 1);
        sql(stall, "Craft", 7, "C", "Madhubani", "Sita", "9333", 1);
        // Toys has only an inactive stall, so it is left out of the category list.
        sql(stall, "Toys", 9, "C", "Closed", "Mohan", "9444", 0);
        user_info.user_id = "9000000001";
        sell_entry page = Robolectric.buildActivity(sell_entry.class).setup().get();
        finish_tasks();
        Spinner category = page.findViewById(R.id.cmb_sell_entry_product_cat);
        // Categories follow the prompt in sorted order, and each appears once although Food has
        // two stalls.
        assertEquals("--SELECT PRODUCT CATEGORY--,Craft,Food", items(category));

        // Position 2 is Food. Each selection starts a lookup, so finish_tasks runs before the next
        // list is read.
        category.setSelection(2);
        finish_tasks();
        Spinner stall_no = page.findViewById(R.id.cmb_sell_entry_stall_no);
        assertEquals("---SELECT STALL NO.---,1,2", items(stall_no));
        stall_no.setSelection(2);
        finish_tasks();
        assertEquals("B Chokha Shyam 9222", text(page, R.id.lbl_sell_entry_stall_cat) + " " + text(page, R.id.lbl_sell_entry_product_nm)
                + " " + text(page, R.id.lbl_sell_entry_nm) + " " + text(page, R.id.lbl_sell_entry_mob));

        // The date lookup on a locked sale_entry must not hold up the click; it completes after
        // the lock is released.
        assertTrue(returns_while_locked("sale_entry", () -> choose_date(page.btn_cal, page.dt, 5)));
        finish_tasks();
        assertEquals("05-Dec-2019", text(page, R.id.lbl_sell_entry_cal));
        assertEquals("", text(page, R.id.txt_sell_entry_amt));
        assertEquals(View.VISIBLE, page.btn_save.getVisibility());
        ((EditText) page.findViewById(R.id.txt_sell_entry_amt)).setText("1500");
        page.btn_save.performClick();
        finish_tasks();
        assertEquals("Successfully Saved Data.", latest_dialog_message());
        assertEquals("1500 9000000001", sql("select amount || ' ' || entry_by from sale_entry where product_cat = ? and stall_no = ? and sale_date = ?",
                "Food", 2, Date.valueOf("2019-12-05")));

        // Switching to 6 December and back makes the screen look up 5 December again, now finding
        // 1500 and hiding save.
        pick_date(page.btn_cal, page.dt, 6);
        pick_date(page.btn_cal, page.dt, 5);
        assertEquals("1500", text(page, R.id.txt_sell_entry_amt));
        assertEquals(View.INVISIBLE, page.btn_save.getVisibility());
    }

    @Test
    public void no_save_without_a_stall_and_an_amount() throws Exception {
        sell_entry page = Robolectric.buildActivity(sell_entry.class).setup().get();
        finish_tasks();
        pick_date(page.btn_cal, page.dt, 5);
        assertEquals(View.INVISIBLE, page.btn_save.getVisibility());
        page.btn_save.performClick();
        assertEquals("Fill Amount and Date first.", latest_dialog_message());
    }
}
