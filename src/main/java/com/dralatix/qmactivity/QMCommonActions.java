/*
 * Declares the operations an activity helper supplies: setting up an activity with a screen-state
 * broadcast receiver and a multi-event manager, building a component and quick event from saved
 * state, opening a search view, setting backgrounds, initialising and resetting application
 * status, and handling start and destroy with a string-keyed table of cursors.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMLayout;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;

import java.util.Hashtable;

public interface QMCommonActions {
    void initActivity(Bundle savedInstanceState, Activity activity, BroadcastReceiver screenStateBroadCastReceiver, QMMultiEventManager qmMultiEventManager);

    QMComponent initQMComponent(Bundle savedInstanceState, QMMultiEventManager quickEventManager);

    QMQuickEvent initQMQuickEvent(Context context, Bundle savedInstanceState, QMMultiEventManager quickEventManager);

    void launchSearchView(Context context, QMQuickEvent event);

    /**
     * Every background overload declares a checked Exception, so callers must catch or rethrow it.
     */
    void setBackground(Context context, String componentName, QMLayout layout, QMQuickEvent event) throws Exception;

    void setBackground(Context context, Drawable background) throws Exception;

    void setBackground(Context context, String componentName, QMQuickEvent event) throws Exception;

    void setBackground(Context context, int background, QMStyleSheet styleSheet) throws Exception;

    void setBackgroundColor(Context context, int color) throws Exception;

    /**
     * The repository is a Hashtable, which accepts no null keys or values.
     */
    void clearCursorRepo(Hashtable<String, Cursor> cursorRepo);

    void resetApplicationStatus(Context context, QMQuickEvent eventToUse);

    void initApplicationStatus(Context context, QMQuickEvent eventToUse);

    void onStart(Activity activity, Bundle savedInstanceState, QMMultiEventManager qmMultiEventManager);

    /**
     * Takes the same receiver type as initActivity and the same cursor table type as
     * clearCursorRepo.
     */
    void onDestroy(Context context, BroadcastReceiver screenStateBroadCastReceiver, Hashtable<String, Cursor> cursorRepo);
}
