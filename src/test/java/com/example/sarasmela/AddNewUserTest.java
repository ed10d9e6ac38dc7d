/*
 * Drives the sign-up screen through its three text fields and its submit button against the test
 * database. Checks that a new mobile number is stored once, as an inactive crp user, and that a
 * blank field stores nothing.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddNewUserTest extends ScreenTest {

    /**
     * finish_tasks waits for the screen's background save, so the dialog and the row exist before
     * the caller checks them; ConnectivityTest reuses this helper.
     */
    static add_new_user submit(String mobile, String name, String password) throws Exception {
        add_new_user page = Robolectric.buildActivity(add_new_user.class).setup().get();
        ((EditText) page.findViewById(R.id.txt_add_new_user_mob)).setText(mobile);
        ((EditText) page.findViewById(R.id.txt_add_new_user_unm)).setText(name);
        ((EditText) page.findViewById(R.id.txt_add_new_user_pwd)).setText(password);
        page.findViewById(R.id.btn_add_new_user_submit).performClick();
        finish_tasks();
        return page;
    }

    @Test
    public void saves_an_inactive_crp_user_once() throws Exception {
        submit("9000000005", "Meera", "pass'word");
        assertEquals("Successfully Saved Data.", latest_dialog_message());
        // The quote in the password checks that it is stored unchanged.
        assertEquals("pass'word crp 0 Meera", sql("select password || ' ' || utype || ' ' || active || ' ' || name from app_user_table where user_id = ?", "9000000005"));

        // A second submit with the same mobile number is refused and shows the not-saved message.
        submit("9000000005", "Meera", "other");
        assertEquals("Data Not Saved Either already saved or Internet Problem.", latest_dialog_message());
    }

    @Test
    public void an_empty_field_saves_nothing() throws Exception {
        // A password of one space counts as empty: no alert dialog appears and the table keeps
        // zero rows.
        submit("9000000005", "Meera", " ");
        assertNull(latest_dialog_message());
        assertEquals("0", sql("select count(*) from app_user_table"));
    }
}
