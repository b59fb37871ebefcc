/*
 * Reaches the process-wide DBManager from any Context through the application object; the cast
 * requires the application to be a QMApplication.
 */
package com.dralatix.core.data;

import android.content.Context;

import com.dralatix.application.QMApplication;

public class DatabaseManagerAccessor {
    private final Context mContext;

    public DatabaseManagerAccessor(Context context) {
        mContext = context;
    }

    public DBManager getDBManager() {
        return ((QMApplication) mContext.getApplicationContext()).getDBManager();
    }
}
