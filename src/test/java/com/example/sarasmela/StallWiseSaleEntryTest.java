/*
 * Opens the day's sales screen the way the dashboard does, with sale_date and sale_amt extras.
 * Checks that the header echoes them and that the list holds that day's sales, ordered by category
 * then stall, with other days left out.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StallWiseSaleEntryTest extends ScreenTest {

    /**
     * The date is passed as day-month-year without zero padding, as the dashboard sends it, and
     * finish_tasks waits for the list to load.
     */
    static stall_wise_sale_entry open(String sale_date, String sale_amt) throws Exception {
        Intent day = new Intent(RuntimeEnvironment.getApplication(), stall_wise_sale_entry.class)
                .putExtra("sale_date", sale_date).putExtra("sale_amt", sale_amt);
        stall_wise_sale_entry page = Robolectric.buildActivity(stall_wise_sale_entry.class, day).setup().get();
        finish_tasks();
        return page;
    }

    @Test
    public void lists_the_days_sales_by_category_and_stall() throws Exception {
        String sale = "insert into sale_entry values (?, ?, ?, ?, ?, localtimestamp)";
        sql(sale, "Food", 2, Date.valueOf("2019-12-05"), 200, "9000000001");
        sql(sale, "Craft", 7, Date.valueOf("2019-12-05"), 70, "9000000001");
        sql(sale, "Food", 1, Date.valueOf("2019-12-05"), 100, "9000000001");
        // The 6 December row checks that only the chosen date is listed.
        sql(sale, "Food", 1, Date.valueOf("2019-12-06"), 900, "9000000001");
        stall_wise_sale_entry page = open("5-12-2019", "370");

        assertEquals("5-12-2019 370", page.lbl_sale_date.getText() + " " + page.lbl_sale_amt.getText());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < page.lst_view.getChildCount(); i++) {
            View row = page.lst_view.getChildAt(i);
            for (int id : new int[]{R.id.lbl_template_stall_wise_sale_stall_no, R.id.lbl_template_stall_wise_sale_product_type, R.id.lbl_template_stall_wise_sale_amt})
                shown.append(((TextView) row.findViewById(id)).getText()).append(' ');
            shown.append(';');
        }
        // Craft sorts before Food, and Food's stalls come out as 1 then 2, although stall 2 was
        // inserted first.
        assertEquals("7 Craft 70 ;1 Food 100 ;2 Food 200 ;", shown.toString());
    }

    @Test
    public void a_day_without_sales_lists_nothing() throws Exception {
        // With no sales the list gets no adapter at all, rather than an empty one.
        assertNull(open("9-12-2019", "0").lst_view.getAdapter());
    }
}
