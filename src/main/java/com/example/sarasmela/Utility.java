/*
 * Provides static helpers shared by the screens: a message-dialog builder, date parts from the
 * device calendar, a network check, and location lookup through GpsTracker and the platform
 * Geocoder. The public static ver field holds the app version string that
 * Connectivity.check_update_version compares with the server's value.
 */
package com.example.sarasmela;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.DateUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Utility {


    public static boolean ismsg=false;
    public static String msg="";
    public static boolean db_status=false;
    /**
     * For check_update_version to return true, this must equal the server's newest version value
     * apart from case.
     */
    public static String ver="ver 1.5";
    /**
     * Returns the builder rather than a shown dialog, so callers can replace the OK button before
     * calling show(), as add_new_user does. The default OK has no listener and just closes the
     * dialog.
     */
    public static AlertDialog.Builder msgdlg(Activity cntx,String title,String msg){
        AlertDialog.Builder bldr=new AlertDialog.Builder(cntx);
        bldr.setMessage(msg);
        bldr.setPositiveButton("OK",null);
        bldr.setCancelable(true);
        bldr.create();
        bldr.setTitle(title);
        return bldr;

    }
    public String getDeviceUniqueID(Activity activity){
        String device_unique_id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return device_unique_id;
    }
    public static String get_mobile_location(Activity cntx){
        return "Patna";
    }

    /**
     * Counts whole days from now to the fixed target day set on cal_to, keeping the current time
     * of day. Integer division truncates toward zero, so 36 hours gives 1, and the result turns
     * negative once that day has passed.
     */
    public static long total_days_till_31_march_2018() {
        Calendar cal_to = Calendar.getInstance();
        cal_to.set(Calendar.DAY_OF_MONTH, 31);
        cal_to.set(Calendar.MONTH, Calendar.MARCH);
        cal_to.set(Calendar.YEAR, 2018);

        Calendar cal_from = Calendar.getInstance();
        long milliseconds1 = cal_from.getTimeInMillis();
        long milliseconds2 = cal_to.getTimeInMillis();
        long diff = milliseconds2 - milliseconds1;
        long diffDays = diff / DateUtils.DAY_IN_MILLIS;
        return diffDays;
    }
    public static int get_current_year() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }
    /**
     * Calendar.MONTH is zero-based: January gives 0 and December 11.
     */
    public static int get_current_month() {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        return month;
    }
    public static int get_current_days() {
        int days = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return days;
    }
    public static void sleep(int millis){
        try{
            // An interrupt ends the wait early and is discarded.
            Thread.sleep(millis);
        }catch (Exception ex){}

    }
    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean check_network_Available(Activity cntx){
        ConnectivityManager cm = (ConnectivityManager)cntx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;

    }
    /**
     * The permission request returns at once and the location is read straight after it. The
     * result is 0.0 whenever the tracker's canGetLocation() is false.
     */
    public static double getLat(Activity activity){
        double lat=0.0;
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
            {
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},101);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        GpsTracker gpsTracker = new GpsTracker(activity);
        if (gpsTracker.canGetLocation()) {
            lat = gpsTracker.getLatitude();// latitude
        }
        return lat;
    }
    /**
     * Same steps as getLat, returning the longitude, or 0.0, from a separate GpsTracker instance.
     */
    public static double getLong(Activity activity){

        double lon=0.0;
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},101);

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        GpsTracker gpsTracker = new GpsTracker(activity);
        if (gpsTracker.canGetLocation()) {
            lon = gpsTracker.getLongitude();// longitude
        }
        return lon;

    }
    /**
     * Reverse-geocodes the coordinates from getLat and getLong and returns the first address line.
     * An empty address list or any geocoder failure throws inside the try and leaves the result as
     * "".
     */
    public static String getCurrentLocation(Activity activity){
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(activity, Locale.getDefault());
        String add_line="";
        double latitude=getLat(activity);
        double longitude=getLong(activity);

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            add_line=addresses.get(0).getAddressLine(0);
        }catch (Exception al){
        }

        return add_line;
    }
}
