/*
 * Starts one of the app's own activities under Robolectric, with the app id and component id
 * extras that its activities read. It runs the main looper for a while. It then prints the support
 * action bar's title and home-as-up state, and the text of each shown, non-empty TextView under
 * the content view, depth first.
 */
package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

// Prints what -Dactivity shows when started with -DappId and -DcomponentId; run with -Dtest=AppStart.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = null;
        // Matches manifest activities by the class-name suffix after a dot; with several matches
        // the last one wins, and with none name stays null and Class.forName fails.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + System.getProperty("activity"))) name = info.name;
        }
        Intent intent = new Intent().putExtra("snapEventAppId", System.getProperty("appId"))
                .putExtra("component_id", System.getProperty("componentId"));
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        // Twenty rounds of a 50 ms sleep and a main-looper idle give background work about one
        // second to post its results.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ActionBar bar = activity.getSupportActionBar();
        System.out.println("Action bar: " + bar.getTitle() + ", home-as-up " + ((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0 ? "on" : "off"));
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
