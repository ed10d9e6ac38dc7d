/*
 * Logs in through the login screen against three seeded users: an active admin, an inactive crp
 * user, and an active crp user with an empty name. Checks that active users open the menu and fill
 * user_info, that inactive users and wrong passwords get a message, and that close finishes the
 * screen.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginPageTest extends ScreenTest {

    /**
     * JUnit runs ScreenTest's setup first, so these rows go into a freshly recreated, empty
     * schema.
     */
    @Before
    public void users() throws Exception {
        sql("insert into app_user_table values (?, ?, ?, ?, ?)", "9000000001", "secret", "admin", 1, "Asha");
        sql("insert into app_user_table values (?, ?, ?, ?, ?)", "9000000002", "secret", "crp", 0, "Ravi");
        sql("insert into app_user_table values (?, ?, ?, ?, ?)", "9000000003", "secret", "crp", 1, "");
    }

    login_page login(String user_id, String password) throws Exception {
        login_page page = Robolectric.buildActivity(login_page.class).setup().get();
        ((EditText) page.findViewById(R.id.txt_login_page_user_id)).setText(user_id);
        ((EditText) page.findViewById(R.id.txt_login_page_pass)).setText(password);
        page.findViewById(R.id.btn_login_page_login).performClick();
        finish_tasks();
        return page;
    }

    @Test
    public void active_user_opens_the_menu() throws Exception {
        login_page page = login("9000000001", "secret");

        assertEquals(after_login_menu_page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself after starting the menu.
        assertTrue(page.isFinishing());
        assertEquals("9000000001 admin 1 Asha", user_info.user_id + " " + user_info.utype + " " + user_info.active + " " + user_info.user_nm);

        // An empty name still lets an active user through.
        assertTrue(login("9000000003", "secret").isFinishing());
    }

    @Test
    public void inactive_user_and_wrong_password_are_told() throws Exception {
        login("9000000002", "secret");
        assertEquals("User is not active, Please Contact Super admin for activate.", latest_dialog_message());

        // A quoted password that would match every row if pasted into SQL text must still be
        // rejected.
        login("9000000001", "' or '1'='1");
        assertEquals("Invalid Username or Password.", latest_dialog_message());
    }

    @Test
    public void close_finishes() {
        login_page page = Robolectric.buildActivity(login_page.class).setup().get();
        page.findViewById(R.id.btn_login_page_close).performClick();
        assertTrue(page.isFinishing());
    }
}
