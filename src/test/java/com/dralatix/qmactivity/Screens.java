/*
 * Helpers for activity tests. They start an activity for event1 and a given component with the
 * extras the activities read, let background work finish, and write square PNGs into event1's
 * Artifacts folder.
 */
package com.dralatix.qmactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dralatix.core.QMContext;
import com.dralatix.core.tools.file.*;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.*;

class Screens {

    static <T extends Activity> ActivityController<T> start(Class<T> type, String componentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("snapEventAppId", "event1").putExtra("component_id", componentId);
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void idle() throws InterruptedException {
        // Thirty rounds of 50 ms give background threads about 1.5 s, and each idle runs what they
        // posted to the main looper.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void writeArtifactImage(String name, int size) throws IOException {
        File file = new QMFileManagerCore(RuntimeEnvironment.getApplication()).getFile(new QMContext("event1"),
                QMFileManager.LOCAL_STORAGE_FOLDER_TYPE.Artifacts, name);
        // Creates the whole folder chain so that opening the file for writing doesn't fail.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
