/*
 * Checks that the menu screen's login and sign-up images each start their screen, reading the
 * intents Robolectric records instead of launching them.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuSelectionPageTest extends ScreenTest {

    @Test
    public void login_and_sign_up_images_open_their_screens() {
        menu_selection_page page = Robolectric.buildActivity(menu_selection_page.class).setup().get();

        page.findViewById(R.id.img_menu_page_login).performClick();
        // getNextStartedActivity consumes the recorded intent, so the next assertion sees only
        // what the sign-up click started.
        assertEquals(login_page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.img_menu_page_signup).performClick();
        assertEquals(add_new_user.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
