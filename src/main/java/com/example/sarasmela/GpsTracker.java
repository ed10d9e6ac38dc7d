/*
 * Keeps one last known location, taken once at construction from the GPS provider or else the
 * network provider. Callers should check canGetLocation before reading latitude or longitude,
 * which read the stored fix directly.
 */
package com.example.sarasmela;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GpsTracker {
    Location location;

    public GpsTracker(Context cntx) {
        LocationManager lm = (LocationManager) cntx.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Testing location == null stops the loop at the first fix, so a GPS fix is never
                // replaced by a network one.
                if (location == null && lm.isProviderEnabled(provider))
                    location = lm.getLastKnownLocation(provider);
            }
        } catch (SecurityException ex) {
            // A missing location permission leaves no fix, so canGetLocation returns false.
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
