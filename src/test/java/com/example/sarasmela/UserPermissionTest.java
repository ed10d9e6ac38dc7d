/*
 * Exercises the user activation screen, which lists users other than the logged-in one with an
 * active checkbox on each row. On save it writes every row's checkbox state and reports in a toast
 * how many rows were updated. A second test checks that ticks on rows scrolled out of sight are
 * kept and saved.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserPermissionTest extends ScreenTest {

    @Test
    public void lists_the_other_users_and_saves_their_activation() throws Exception {
        String user = "insert into app_user_table values (?, ?, ?, ?, ?)";
        sql(user, "9000000001", "secret", "admin", 1, "Asha");
        sql(user, "9000000002", "secret", "crp", 0, "Ravi");
        sql(user, "9000000003", "secret", "crp", 1, "Sita");
        user_info.user_id = "9000000001";
        user_permission page = Robolectric.buildActivity(user_permission.class).setup().get();
        finish_tasks();

        assertEquals(2, page.lstview.getChildCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            // Each list row is a TableLayout whose first TableRow holds name, mobile, type and the
            // active checkbox, in that order.
            TableRow row = (TableRow) ((TableLayout) page.lstview.getChildAt(i)).getChildAt(0);
            for (int j = 0; j < 3; j++)
                shown.append(((TextView) row.getChildAt(j)).getText()).append(' ');
            CheckBox active = (CheckBox) row.getChildAt(3);
            shown.append(active.isChecked()).append(';');
            // Each box is flipped, so Ravi becomes active and Sita inactive.
            active.setChecked(!active.isChecked());
        }
        assertEquals("Ravi 9000000002 crp false;Sita 9000000003 crp true;", shown.toString());

        page.btn_save.performClick();
        finish_tasks();
        assertEquals("Successfully Updated. ", ShadowToast.getTextOfLatestToast());
        // Active flags in user_id order: the admin stays 1, Ravi goes from 0 to 1 and Sita from 1
        // to 0.
        assertEquals("1 1 0", sql("select string_agg(active::text, ' ' order by user_id) from app_user_table"));

        service.stop();
        page.btn_save.performClick();
        finish_tasks();
        // With the service stopped, both updates fail and the toast counts 0 of 2.
        assertEquals("Only 0 of 2 Users Updated, Internet Problem.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gets the checkbox from the child view at that position among the rows currently on screen.
     */
    static CheckBox active(ListView list, int child) {
        return (CheckBox) ((TableRow) ((TableLayout) list.getChildAt(child)).getChildAt(0)).getChildAt(3);
    }

    @Test
    public void keeps_and_saves_the_changes_of_users_scrolled_out_of_sight() throws Exception {
        // Adds ten inactive crp users, 9000000010 to 9000000019, more than the list shows at once.
        sql("insert into app_user_table select '90000000' || i, 'secret', 'crp', 0, 'User ' || i from generate_series(10, 19) i");
        user_permission page = Robolectric.buildActivity(user_permission.class).setup().get();
        finish_tasks();
        ListView list = page.lstview;
        assertTrue(list.getChildCount() < 10);

        active(list, 0).setChecked(true);
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling to the tenth user, the last visible row is 9000000019.
        active(list, list.getChildCount() - 1).setChecked(true);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The first row's tick survives being scrolled out of sight and back.
        assertTrue(active(list, 0).isChecked());

        page.btn_save.performClick();
        finish_tasks();
        assertEquals("9000000010 9000000019", sql("select string_agg(user_id, ' ' order by user_id) from app_user_table where active = 1"));
    }
}
