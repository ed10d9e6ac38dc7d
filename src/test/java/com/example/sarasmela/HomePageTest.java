/*
 * Starts the screen that the manifest's launcher intent names. While the database version matches,
 * the dashboard and login buttons open their screens once the version check finishes. Another
 * version shows the update message and opens nothing.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomePageTest extends ScreenTest {

    /**
     * The launcher intent is passed so the screen starts as it would from the launcher.
     */
    home_page launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.sarasmela");
        return Robolectric.buildActivity(home_page.class, launcher).setup().get();
    }

    @Test
    public void launcher_opens_home_page_whose_version_check_opens_dashboard_and_login() throws Exception {
        home_page home = launch();

        home.findViewById(R.id.btn_home_page_dashboard).performClick();
        // The click starts the version check in the background, and finish_tasks lets it finish
        // before the started activity is read.
        finish_tasks();
        assertEquals(dashboard.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.btn_home_page_login).performClick();
        finish_tasks();
        assertEquals(login_page.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void another_version_shows_the_message_and_opens_nothing() throws Exception {
        sql("update version_table set ver = ?", "ver 1.6");
        home_page home = launch();

        home.findViewById(R.id.btn_home_page_login).performClick();
        finish_tasks();
        assertEquals("A new version of Saras Mela is out. Please update the app.", latest_dialog_message());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
