/*
 * Seeds sales and footfall for early December 2019 and opens the dashboard. Checks its totals and
 * its fifteen-row grid of days, and that tapping a day opens that day's stall-wise sales with the
 * date and amount passed as extras.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends ScreenTest {

    /**
     * Reads the text of one labelled cell in a grid row.
     */
    static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void totals_and_the_fifteen_days_and_a_day_opens_its_sales() throws Exception {
        String sale = "insert into sale_entry values (?, ?, ?, ?, ?, localtimestamp)";
        sql(sale, "Food", 1, Date.valueOf("2019-12-01"), 100, "9000000001");
        sql(sale, "Craft", 7, Date.valueOf("2019-12-01"), 50.5, "9000000001");
        sql(sale, "Food", 2, Date.valueOf("2019-12-05"), 200, "9000000001");
        sql("insert into foot_fall_entry values (?, ?, ?, localtimestamp)", Date.valueOf("2019-12-01"), 1000, "9000000001");
        dashboard page = Robolectric.buildActivity(dashboard.class).setup().get();
        finish_tasks();

        // 350.5 is the sum of all three sales: 100 + 50.5 + 200.
        assertEquals("350.5", page.lbl_tot_sale.getText().toString());
        assertEquals("1000", page.lbl_tot_footfall.getText().toString());
        assertEquals(15, page.grd_dashboard.getCount());
        View first = page.grd_dashboard.getChildAt(0), second = page.grd_dashboard.getChildAt(1);
        // The first row is 1 December, with 100 + 50.5 = 150.5 of sales and the 1000 footfall; a
        // day without entries shows 0 for both.
        assertEquals("1-12-2019 150.5 1000", cell(first, R.id.lbl_grid_template_sale_date) + " "
                + cell(first, R.id.lbl_grid_template_sale_amt) + " " + cell(first, R.id.lbl_grid_template_footfall));
        assertEquals("2-12-2019 0 0", cell(second, R.id.lbl_grid_template_sale_date) + " "
                + cell(second, R.id.lbl_grid_template_sale_amt) + " " + cell(second, R.id.lbl_grid_template_footfall));

        // Child 4 is the fifth day, 5 December, whose only sale is 200.
        page.grd_dashboard.performItemClick(page.grd_dashboard.getChildAt(4), 4, 4);
        Intent day = shadowOf(page).getNextStartedActivity();
        assertEquals(stall_wise_sale_entry.class.getName(), day.getComponent().getClassName());
        assertEquals("5-12-2019 200", day.getStringExtra("sale_date") + " " + day.getStringExtra("sale_amt"));
    }
}
