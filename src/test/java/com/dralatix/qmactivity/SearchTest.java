/*
 * Checks search launched from the start screen. It covers the loading state while the database
 * manager is busy, result titles read from event1's conference database, filtering as text is
 * typed, and the empty message when no configured table exists.
 */
package com.dralatix.qmactivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.*;
import android.widget.*;

import com.dralatix.conference.search.SearchFragmentActivity;
import com.dralatix.conference.start.MainDrawerActivity;
import com.dralatix.core.data.*;
import com.nei.events.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launchSearchViewShowsLoadingThenTitlesOfConfiguredTablesAndFilters() throws Exception {
        // Builds event1's conference database file before the start screen opens, with titles in
        // sessions and rooms.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("event1_en_ConferenceDB.db"), null);
        db.execSQL("CREATE TABLE sessions (title TEXT)");
        db.execSQL("CREATE TABLE rooms (title TEXT)");
        db.execSQL("INSERT INTO sessions VALUES ('Keynote'), ('Closing talk')");
        db.execSQL("INSERT INTO rooms VALUES ('Hall A')");
        db.close();
        MainDrawerActivity start = Screens.start(MainDrawerActivity.class, "start1").get();
        QMCommonActionsImpl actions = new QMCommonActionsImpl();
        // Without an event nothing is started; with one, the recorded intent is used to build the
        // search activity.
        actions.launchSearchView(start, null);
        assertNull(shadowOf(start).getNextStartedActivity());
        actions.launchSearchView(start, start.qmQuickEvent);
        ActivityController<SearchFragmentActivity> controller = Robolectric.buildActivity(SearchFragmentActivity.class, shadowOf(start).getNextStartedActivity());
        DBManager dbManager = new DatabaseManagerAccessor(app).getDBManager();
        // Holding the manager keeps the loader waiting for the database.
        synchronized (dbManager) {
            controller.setup();
            // While the manager's lock is held, the loading bar shows and the list stays hidden.
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.listLoadingProgressBar).getVisibility());
            assertEquals(View.GONE, controller.get().findViewById(R.id.listView).getVisibility());
        }
        Screens.idle();
        ListAdapter rows = ((ListView) controller.get().findViewById(R.id.listView)).getAdapter();
        // Two rows, both from sessions; rooms' "Hall A" is not among them.
        assertEquals(2, rows.getCount());
        assertEquals("Keynote", rows.getItem(0));
        ((TextView) controller.get().findViewById(androidx.appcompat.R.id.search_src_text)).setText("clos");
        // "clos" matches "Closing talk", so the filter ignores case.
        Screens.idle();
        assertEquals(1, rows.getCount());
        assertEquals("Closing talk", rows.getItem(0));
    }

    @Test
    public void databaseWithoutConfiguredTablesShowsEmptyMessage() throws Exception {
        // This database has none of search1's configured tables, so loading ends with the
        // empty-details view showing "No results".
        SearchFragmentActivity activity = Screens.start(SearchFragmentActivity.class, "search1").get();
        Screens.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.listLoadingProgressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyDetailsView).getVisibility());
        assertEquals("No results", ((TextView) activity.findViewById(R.id.subtitle_textView)).getText().toString());
    }
}
