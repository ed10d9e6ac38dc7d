package com.example.sarasmela;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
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
            TableRow row = (TableRow) ((TableLayout) page.lstview.getChildAt(i)).getChildAt(0);
            for (int j = 0; j < 3; j++)
                shown.append(((TextView) row.getChildAt(j)).getText()).append(' ');
            CheckBox active = (CheckBox) row.getChildAt(3);
            shown.append(active.isChecked()).append(';');
            active.setChecked(!active.isChecked());
        }
        assertEquals("Ravi 9000000002 crp false;Sita 9000000003 crp true;", shown.toString());

        page.btn_save.performClick();
        finish_tasks();
        assertEquals("Successfully Updated. ", ShadowToast.getTextOfLatestToast());
        assertEquals("1 1 0", sql("select string_agg(active::text, ' ' order by user_id) from app_user_table"));
    }
}
