/*
 * Gives activities a set of shared steps. On create and start, it makes sure the quick events for
 * the saved app id are loaded, parses the database, and seeds a global time zone preference. It
 * also restores the current event and component from saved state, paints backgrounds on the view
 * with id layout, and switches beacon background mode when the app leaves or returns. initActivity
 * registers a screen on and off receiver, which onDestroy later unregisters, so both must get the
 * same receiver instance. All state lives in QMMultiEventManager and shared preferences, and this
 * class keeps none of its own.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nei.events.R;
import com.dralatix.application.QMApplication;
import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.search.QMSearchComponent;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.conference.start.QMStartComponent;
import com.dralatix.core.data.DatabaseManagerAccessor;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.tools.file.QMFileManager;
import com.dralatix.core.tools.file.QMFileManagerCore;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMLayout;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.DrawableUtility;
import com.dralatix.utility.QMSPManagerImpl;
import com.dralatix.utility.QMSharedPreferenceManager;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.inject.Inject;

public class QMCommonActionsImpl implements QMCommonActions {
    private final String TAG = QMCommonActionsImpl.class.getName();

    /**
     * The injectable no-argument constructor lets the dependency graph create it.
     */
    @Inject
    public QMCommonActionsImpl() {
    }

    @Override
    public void initActivity(Bundle savedInstanceState, Activity activity, BroadcastReceiver screenStateBroadCastReceiver, QMMultiEventManager qmMultiEventManager) {
        // Events are loaded before the receiver is registered or the window is configured.
        initializeComponentsAndSessions(activity, savedInstanceState, qmMultiEventManager);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(screenStateBroadCastReceiver, intentFilter);
        // A 32-bit window format with dithering reduces colour banding in gradients.
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
    }

    @Override
    public QMComponent initQMComponent(Bundle savedInstanceState, QMMultiEventManager quickEventManager) {
        QMComponent qmComponent = null;
        // A component is restored only when both snapEventAppId and component_id are present and
        // non-empty; otherwise null is returned.
        if (savedInstanceState != null && savedInstanceState.getString("snapEventAppId") != null && !TextUtils.isEmpty(savedInstanceState.getString("snapEventAppId")) && savedInstanceState.containsKey("component_id") && !TextUtils.isEmpty(savedInstanceState.getString("component_id"))) {
            String appId = savedInstanceState.getString("snapEventAppId");
            QMQuickEvent quickEvent = quickEventManager.getQuickEvent(appId);
            String componentId = savedInstanceState.getString("component_id");
            qmComponent = quickEvent.getQMComponentsById().get(componentId);
            // list_item_index selects a child item of the component; for example, index 2 returns
            // its third list item.
            if (savedInstanceState.containsKey("list_item_index")) {
                int listIndex = savedInstanceState.getInt("list_item_index");
                qmComponent = qmComponent.getComponentListItems().get(listIndex);
            }
        }
        return qmComponent;
    }

    @Override
    public QMQuickEvent initQMQuickEvent(Context context, Bundle savedInstanceState, QMMultiEventManager quickEventManager) {
        QMQuickEvent quickEvent = null;
        // Besides returning the event, it calls swapDatabaseIfTimestampAvailable with a context
        // built from the event's app id and selected locale.
        if (savedInstanceState != null && savedInstanceState.getString("snapEventAppId") != null && !TextUtils.isEmpty(savedInstanceState.getString("snapEventAppId"))) {
            String appId = savedInstanceState.getString("snapEventAppId");
            quickEvent = quickEventManager.getQuickEvent(appId);

            QMDBContext dbContext = new QMDBContext(quickEvent.getAppId(), quickEvent.getQMEventLocaleManager().getSelectedLocale());
            new DatabaseManagerAccessor(context).getDBManager().swapDatabaseIfTimestampAvailable(dbContext);
        }
        return quickEvent;
    }

    @Override
    public void launchSearchView(Context context, QMQuickEvent event) {
        // A null event launches nothing.
        if (event != null) {
            QMSearchComponent qmSearchComponent = (QMSearchComponent) event.getQMComponentsByKey().get(QMSearchComponent.getComponentKey());
            Intent searchIntent = qmSearchComponent.getMainViewIntent(context);
            context.startActivity(searchIntent);
        }
    }

    @Override
    public void setBackground(Context context, String componentName, QMLayout layout, QMQuickEvent event) throws Exception {
        if (layout != null) {
            // Resolves the layout's background name as a drawable resource in this package; 0
            // means there is no such resource.
            int id = context.getResources().getIdentifier(layout.getBackground(), "drawable", context.getPackageName());
            // Only the start component falls back to an image file in Artifacts storage, and
            // createFromPath returns null when the file cannot be decoded.
            if (id == 0 && componentName.equals(QMStartComponent.getComponentName())) {
                QMFileManager qmFileManager = new QMFileManagerCore(context);
                String imageUrl = event.getLayout().getBackground();
                File imageFile = qmFileManager.getFile(event.getQMContext(), QMFileManager.LOCAL_STORAGE_FOLDER_TYPE.Artifacts, imageUrl);
                Drawable drawable = Drawable.createFromPath(imageFile.getAbsolutePath());
                if (drawable == null) {
                    // Uses the three-argument overload, which paints the stylesheet's main
                    // background and does not read its name argument.
                    setBackground(context, layout.getBackground(), event);
                } else {
                    setBackground(context, drawable);
                }
            } else if (!(context instanceof MainDrawerActivity)) {
                // Paints the stylesheet background colour; the resolved id is passed but not read
                // by that overload.
                setBackground(context, id, event.getStyleSheet());
            }
        }
    }

    @Override
    public void setBackground(Context context, Drawable background) throws Exception {
        // The context must be an Activity, or the cast throws; a missing layout view is silently
        // skipped.
        ViewGroup layout = ((Activity) context).findViewById(R.id.layout);
        if (layout != null) layout.setBackgroundDrawable(background);
    }

    @Override
    public void setBackground(Context context, String componentName, QMQuickEvent event) throws Exception {
        ViewGroup layout = ((Activity) context).findViewById(R.id.layout);
        if (layout != null) {
            layout.setBackgroundDrawable(DrawableUtility.getDrawable(context,
                    event.getStyleSheet().getMainBackground(), event.getQMContext()));
        }

    }

    @Override
    public void setBackground(Context context, int background, QMStyleSheet styleSheet)
            throws Exception {
        ViewGroup layout = ((Activity) context).findViewById(R.id.layout);
        if (layout != null) {
            layout.setBackgroundColor(styleSheet.getBackgroundColor());
        }
    }

    @Override
    public void setBackgroundColor(Context context, int color) throws Exception {
        ViewGroup layout = ((Activity) context).findViewById(R.id.layout);
        if (layout == null) {
            // A missing layout view shows a debug message instead of throwing.
            ActivityUtility.showDebugMessage(context, "Failed to find R.id.layout.  Must name the view android:id=\"@+id/layout\"");
        } else {
            layout.setBackgroundColor(color);
        }
    }


    @Override
    public void clearCursorRepo(Hashtable<String, Cursor> cursorRepo) {
        if (cursorRepo != null) {
            // Closes every cursor, but the table keeps its entries.
            for (Enumeration<Cursor> cursors = cursorRepo.elements(); cursors.hasMoreElements(); ) {
                cursors.nextElement().close();
            }
        }
    }


    private void initializeComponentsAndSessions(Activity activity, Bundle savedInstanceState, QMMultiEventManager qmMultiEventManager) {
        String appId = null;
        if (savedInstanceState != null) {
            appId = savedInstanceState.getString("snapEventAppId");
        }
        QMSharedPreferenceManager spManager = new QMSPManagerImpl(activity);
        boolean quickEventsAreInitialized = qmMultiEventManager.isQuickEventLoaded(appId);
        // When the events are already loaded, nothing here runs, including the time zone seeding.
        if (!quickEventsAreInitialized) {
            boolean databaseInitialized = spManager.getBooleanSharedPreferences("applicationHasDoneInitialDBEncryption", false);
            // With the encryption flag unset, loadQuickEvents still runs but its result is
            // ignored.
            if (databaseInitialized) {
                boolean loaded = qmMultiEventManager.loadQuickEvents(activity, appId);
                QMQuickEvent qmQuickEvent = qmMultiEventManager.getQuickEvent(appId);
                if (!loaded) {
                    // A failed load resets the event only when container mode is enabled.
                    if (qmQuickEvent != null && qmMultiEventManager.getContainerQuickEvent().isContainerEnabled()) {
                        qmQuickEvent.reset();
                    }
                } else {
                    if (qmQuickEvent != null) {
                        QMDBContext dbContext = new QMDBContext(qmQuickEvent.getAppId(), qmQuickEvent.getQMEventLocaleManager().getSelectedLocale());
                        DatabaseManagerAccessor databaseManager = new DatabaseManagerAccessor(activity);
                        // After a successful load, parses the tables of ConferenceDB for the
                        // event's app id and locale.
                        databaseManager.getDBManager().getQMDatabase(dbContext, "ConferenceDB").parseTables();
                    }
                }
            } else {
                qmMultiEventManager.loadQuickEvents(activity, appId);
            }
            initializeGlobalSharedPreferences(activity, qmMultiEventManager);
        }
    }

    private void initializeGlobalSharedPreferences(Context context, QMMultiEventManager qmMultiEventManager) {
        QMSharedPreferenceManager spManager = new QMSPManagerImpl(context);
        String globalTimeZone = spManager.getStringSharedPreferences("globalTimeZone", "");
        // Uses the current event, falling back to the container event.
        QMQuickEvent quickEvent = qmMultiEventManager.getQuickEvent(qmMultiEventManager.getCurrentQuickEventId());
        if (quickEvent == null) {
            quickEvent = qmMultiEventManager.getContainerQuickEvent();
        }
        // Seeds the time zone only when both the global and the CMS time zone preferences are
        // empty, so existing values are never overwritten.
        if (TextUtils.isEmpty(globalTimeZone) && TextUtils.isEmpty(spManager.getStringSharedPreferences("timeZoneFromQuickstartCMS", ""))) {
            if (quickEvent != null) {
                spManager.putStringSharedPreferences("globalTimeZone", quickEvent.getTimezone());
            }
        }
    }

    @Override
    public void resetApplicationStatus(Context context, QMQuickEvent eventToUse) {
        // Only when the app has gone to the background: it sends the analytics session and puts
        // beacons in background mode, which initApplicationStatus reverses.
        if (QMApplication.isApplicationBroughtToBackground()) {
            eventToUse.getQMAnalyticsHelper().sendAnalyticsSession();
            QMBeaconsComponent beaconsComponent = (QMBeaconsComponent) eventToUse.getQMComponentsByKey().get(QMBeaconsComponent.getComponentKey());
            if (beaconsComponent != null) {
                beaconsComponent.setBackgroundMode(true);
            }
        }
    }

    @Override
    public void initApplicationStatus(Context context, QMQuickEvent eventToUse) {
        if (QMApplication.isApplicationBroughtToBackground()) {
            QMBeaconsComponent beaconsComponent = (QMBeaconsComponent) eventToUse.getQMComponentsByKey().get(QMBeaconsComponent.getComponentKey());
            if (beaconsComponent != null) {
                beaconsComponent.setBackgroundMode(false);
            }
        }
    }

    @Override
    public void onStart(Activity activity, Bundle savedInstanceState, QMMultiEventManager qmMultiEventManager) {
        // Repeats the loading steps of initActivity without registering the receiver again.
        initializeComponentsAndSessions(activity, savedInstanceState, qmMultiEventManager);
    }

    @Override
    public void onDestroy(Context context, BroadcastReceiver screenStateBroadCastReceiver, Hashtable<String, Cursor> cursorRepo) {
        clearCursorRepo(cursorRepo);
        // A null receiver is skipped, since it was never registered.
        if (screenStateBroadCastReceiver != null) context.unregisterReceiver(screenStateBroadCastReceiver);
    }

}
