/*
 * Checks that Utility's latitude and longitude read 0 while no location is known, and the
 * simulated last known fix once one exists.
 */
package com.example.sarasmela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void location_is_the_last_known_one_or_zero() {
        Activity activity = Robolectric.buildActivity(menu_selection_page.class).setup().get();
        // The grant comes before any lookup, so both cases run with fine location permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(0.0, Utility.getLat(activity), 0);
        assertEquals(0.0, Utility.getLong(activity), 0);

        Location patna = new Location(LocationManager.GPS_PROVIDER);
        patna.setLatitude(25.61);
        patna.setLongitude(85.14);
        // simulateLocation on the shadow LocationManager sets the GPS fix that the next Utility
        // calls return.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(patna);
        assertEquals(25.61, Utility.getLat(activity), 0);
        assertEquals(85.14, Utility.getLong(activity), 0);
    }
}
