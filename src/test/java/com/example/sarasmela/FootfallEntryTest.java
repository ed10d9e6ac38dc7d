/*
 * Drives the footfall entry screen. Picking a date loads that day's footfall, and an empty day
 * allows one save; a saved day shows its value again with submit hidden. Submitting with no
 * footfall is refused.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.sql.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FootfallEntryTest extends ScreenTest {

    @Test
    public void saves_the_days_footfall_and_shows_it_again() throws Exception {
        user_info.user_id = "9000000001";
        footfall_entry page = Robolectric.buildActivity(footfall_entry.class).setup().get();

        // With foot_fall_entry locked, choosing 3 December must still return, which holds only if
        // the lookup runs off the main thread; finish_tasks then lets it complete.
        assertTrue(returns_while_locked("foot_fall_entry", () -> choose_date(page.btn_cal, page.dt, 3)));
        finish_tasks();
        assertEquals("03-Dec-2019", page.lbl_cal.getText().toString());
        assertEquals("", page.txt_tot_footfall.getText().toString());
        assertEquals(View.VISIBLE, page.btn_submit.getVisibility());
        page.txt_tot_footfall.setText("2500");
        page.btn_submit.performClick();
        finish_tasks();
        assertEquals("Successfully Saved Data.", latest_dialog_message());
        assertEquals("2500", sql("select total_footfall from foot_fall_entry where foot_fall_date = ?", Date.valueOf("2019-12-03")));

        // Moving to 4 December and back forces a fresh lookup of 3 December, which now finds 2500.
        pick_date(page.btn_cal, page.dt, 4);
        pick_date(page.btn_cal, page.dt, 3);
        assertEquals("2500", page.txt_tot_footfall.getText().toString());
        assertEquals(View.INVISIBLE, page.btn_submit.getVisibility());
    }

    @Test
    public void an_empty_footfall_is_refused() {
        footfall_entry page = Robolectric.buildActivity(footfall_entry.class).setup().get();
        page.btn_submit.performClick();
        // No finish_tasks is needed here, because the refusal is shown on the click itself.
        assertEquals("Fill Amount first.", latest_dialog_message());
    }
}
