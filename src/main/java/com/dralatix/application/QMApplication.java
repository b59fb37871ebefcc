/*
 * Holds one DBManager for the whole process and builds the Dagger component in onCreate, which
 * activities then use to inject themselves. A static count of started activities tells whether any
 * of them is visible.
 */
package com.dralatix.application;

import android.app.Application;

import com.dralatix.core.data.DBManager;

public class QMApplication extends Application {
    private static int sStartedActivities;
    private final DBManager mDBManager = new DBManager(this);
    private QMApplicationComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sStartedActivities = 0;
        mComponent = DaggerQMApplicationComponent.create();
    }

    public QMApplicationComponent getComponent() {
        return mComponent;
    }

    public DBManager getDBManager() {
        return mDBManager;
    }

    public static void setActivityStarted(boolean started) {
        // Each QMToolbarFragmentActivity adds one in onStart and subtracts one in onStop, so zero
        // means none of them is started.
        sStartedActivities += started ? 1 : -1;
    }

    public static boolean isApplicationBroughtToBackground() {
        return sStartedActivities == 0;
    }
}
