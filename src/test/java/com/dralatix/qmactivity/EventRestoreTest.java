/*
 * Checks how QMCommonActionsImpl and QMMultiEventManager bring an activity's event and component
 * back. This covers reloading only unloaded events, parsing the conference database, resetting
 * after failed loads, choosing the global time zone, swapping in database updates and rebuilding a
 * component from saved state. Each test builds its state in a Bundle with the same keys as the
 * launch intent's extras.
 */
package com.dralatix.qmactivity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.data.*;
import com.dralatix.quickstart.configuration.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EventRestoreTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final QMCommonActionsImpl actions = new QMCommonActionsImpl();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void activityLoadsEventReloadsItOnStartOnlyWhenUnloadedAndGetsComponentBack() {
        ActivityController<MainDrawerActivity> controller = Screens.start(MainDrawerActivity.class, "logon1");
        QMMultiEventManager manager = ((QMToolbarFragmentActivity) controller.get()).qmMultiEventManager;
        QMComponent logon = controller.get().qmComponent;
        // The activity's component is the very object held by the manager's event, and a stop and
        // start keeps it, since a loaded event isn't reloaded.
        assertSame(manager.getQuickEvent("event1").getQMComponentsById().get("logon1"), logon);
        controller.pause().stop().start();
        assertSame(logon, manager.getQuickEvent("event1").getQMComponentsById().get("logon1"));
        // Resetting clears the loaded flag, so the next start must load event1 again.
        manager.getQuickEvent("event1").reset();
        controller.stop().start();
        assertTrue(manager.isQuickEventLoaded("event1"));
        // Recreating restores the component from saved state by its id.
        controller.recreate();
        assertEquals("logon1", controller.get().qmComponent.getId());
    }

    @Test
    public void successfulLoadParsesConferenceDBOnlyAfterInitialEncryption() {
        initActivity("event1", new QMMultiEventManager());
        assertNull(conferenceDB().getTables());
        // commit writes synchronously, so the next initActivity sees the flag.
        preferences.edit().putBoolean("applicationHasDoneInitialDBEncryption", true).commit();
        initActivity("event1", new QMMultiEventManager());
        assertNotNull(conferenceDB().getTables());
    }

    @Test
    public void failedLoadResetsEventOnlyInContainerMode() throws Exception {
        preferences.edit().putBoolean("applicationHasDoneInitialDBEncryption", true).commit();
        RecordingManager manager = new RecordingManager();
        // RecordingManager's load always fails; the event is reset only when the container event
        // has containerEnabled true.
        initActivity("missing", manager);
        assertFalse(manager.reset);
        manager.container.load(new JSONObject("{\"containerEnabled\": true}"));
        initActivity("missing", manager);
        assertTrue(manager.reset);
        // With a null app id the manager returns no event, and the call must still complete
        // without throwing.
        initActivity(null, manager);
    }

    @Test
    public void globalTimeZoneIsSetOnlyWhenNeitherZoneIsSet() {
        initActivity(null, new QMMultiEventManager());
        assertEquals("UTC", preferences.getString("globalTimeZone", null));
        initActivity("event1", new QMMultiEventManager());
        // An existing globalTimeZone is kept when event1 is initialised.
        assertEquals("UTC", preferences.getString("globalTimeZone", null));
        preferences.edit().clear().putString("timeZoneFromQuickstartCMS", "Asia/Tokyo").commit();
        initActivity("event1", new QMMultiEventManager());
        // A time zone under timeZoneFromQuickstartCMS keeps globalTimeZone from being written.
        assertNull(preferences.getString("globalTimeZone", null));
        preferences.edit().clear().commit();
        initActivity("event1", new QMMultiEventManager());
        // With both preferences cleared, event1's own time zone, Europe/Paris, is written.
        assertEquals("Europe/Paris", preferences.getString("globalTimeZone", null));
    }

    @Test
    public void restoringEventSwapsInNewestDatabaseUpdate() {
        QMMultiEventManager manager = new QMMultiEventManager();
        manager.loadQuickEvents(app, "event1");
        conferenceDB();
        String live = app.getDatabasePath("event1_en_ConferenceDB.db").getPath();
        // Update files are named after the live database path plus a dot and a timestamp. After
        // the restore, the one with the greatest timestamp, 300, holds the live database, and all
        // three files are gone.
        for (String timestamp : new String[]{"100", "300", "200"}) {
            SQLiteDatabase update = SQLiteDatabase.openOrCreateDatabase(live + "." + timestamp, null);
            update.execSQL("CREATE TABLE t" + timestamp + " (title TEXT)");
            update.close();
        }
        actions.initQMQuickEvent(app, state("event1", null), manager);
        QMDatabase database = conferenceDB();
        database.parseTables();
        assertTrue(database.getTables().contains("t300"));
        for (String timestamp : new String[]{"100", "300", "200"}) assertFalse(new File(live + "." + timestamp).exists());
    }

    @Test
    public void componentComesBackAsListItemOrNotAtAllWithoutId() {
        QMMultiEventManager manager = new QMMultiEventManager();
        manager.loadQuickEvents(app, "event1");
        Bundle item = state("event1", "logon1");
        // Index 1 selects logon1's second list item, whose id is fp2; an empty component id yields
        // no component.
        item.putInt("list_item_index", 1);
        assertEquals("fp2", actions.initQMComponent(item, manager).getId());
        assertNull(actions.initQMComponent(state("event1", ""), manager));
    }

    private void initActivity(String appId, QMMultiEventManager manager) {
        actions.initActivity(state(appId, null), Robolectric.buildActivity(Activity.class).get(), null, manager);
    }

    private QMDatabase conferenceDB() {
        return new DatabaseManagerAccessor(app).getDBManager().getQMDatabase(new QMDBContext("event1", "en"), "ConferenceDB");
    }

    private static Bundle state(String appId, String componentId) {
        Bundle state = new Bundle();
        state.putString("snapEventAppId", appId);
        state.putString("component_id", componentId);
        return state;
    }

    /**
     * Manager whose load always fails. getQuickEvent returns a new event for each non-null id, and
     * that event's reset only records the call. The container event is one unloaded instance with
     * a null app id until a test loads it.
     */
    private static class RecordingManager extends QMMultiEventManager {
        final QMQuickEvent container = new QMQuickEvent(null);
        boolean reset;

        @Override
        public boolean loadQuickEvents(Context context, String appId) {
            return false;
        }

        @Override
        public QMQuickEvent getQuickEvent(String appId) {
            return appId == null ? null : new QMQuickEvent(appId) {
                @Override
                public void reset() {
                    RecordingManager.this.reset = true;
                }
            };
        }

        @Override
        public QMQuickEvent getContainerQuickEvent() {
            return container;
        }
    }
}
