package com.example.sarasmela;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.webservice.WebService;

/**
 * The start (stubs/start), not a test: starts the web service's stand-in on 127.0.0.1, opens the activity
 * that the manifest's launcher intent names with Connectivity.URL pointed at the stand-in, and prints what
 * that screen shows. Surefire runs it only when it is named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebService service = WebService.start(0);
        Connectivity.URL = service.url();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.sarasmela");
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("Web service stand-in: " + Connectivity.URL);
        System.out.println("Screen " + screen.getSimpleName() + " (" + activity.getTitle() + "):");
        print(activity.findViewById(android.R.id.content));
        service.stop();
    }

    static void print(View view) {
        if (view instanceof TextView)
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
