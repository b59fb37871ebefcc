/*
 * Logs the message at debug level under this class's simple name and, only for a debuggable app
 * build, also shows it as a long toast.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

public class ActivityUtility {

    public static void showDebugMessage(Context context, String message) {
        Log.d(ActivityUtility.class.getSimpleName(), message);
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
