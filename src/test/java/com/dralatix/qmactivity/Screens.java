package com.dralatix.qmactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

class Screens {

    static <T extends Activity> ActivityController<T> start(Class<T> type, String componentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("snapEventAppId", "event1").putExtra("component_id", componentId);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets background work, such as a loader or a filter, finish and post its result. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
