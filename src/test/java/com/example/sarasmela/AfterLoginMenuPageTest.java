/*
 * Opens the post-login menu with user_info set as a login would leave it. Checks that the user's
 * name and type are shown and that each of the four buttons starts its own screen. Also checks
 * that a crp user gets the activate and add-user buttons hidden.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AfterLoginMenuPageTest extends ScreenTest {

    /**
     * user_info is static state read by the screen, so it must be set before the activity is
     * built.
     */
    after_login_menu_page open(String utype) {
        user_info.user_nm = "Asha";
        user_info.utype = utype;
        return Robolectric.buildActivity(after_login_menu_page.class).setup().get();
    }

    @Test
    public void shows_the_user_and_opens_its_four_screens() {
        after_login_menu_page page = open("admin");
        assertEquals("Asha", ((TextView) page.findViewById(R.id.lbl_after_login_menu_page_user_nm)).getText().toString());
        assertEquals("admin", ((TextView) page.findViewById(R.id.lbl_after_login_menu_page_utype)).getText().toString());

        int[] buttons = {R.id.btn_after_login_menu_page_sell_entry, R.id.btn_after_login_menu_page_footfall_entry,
                R.id.btn_after_login_menu_page_activate_user, R.id.btn_after_login_menu_page_add_new_user};
        Class<?>[] screens = {sell_entry.class, footfall_entry.class, user_permission.class, add_new_user.class};
        // buttons and screens are paired by index, and each click is checked against the next
        // activity the page started.
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void crp_user_cannot_activate_or_add_users() {
        after_login_menu_page page = open("crp");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_after_login_menu_page_activate_user).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btn_after_login_menu_page_add_new_user).getVisibility());
    }
}
