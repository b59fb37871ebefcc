/*
 * Loads the title column of each configured search table that exists in the event's conference
 * database, on a background loader thread, and shows the titles in a list that filter narrows as
 * the user types. The component, the locale-specific database context and the shared DBManager are
 * resolved on the calling thread before the loader is built, so the background work only uses
 * these captured objects.
 */
package com.dralatix.conference.search;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.nei.events.R;
import com.dralatix.core.data.DBManager;
import com.dralatix.core.data.DatabaseManagerAccessor;
import com.dralatix.core.data.QMDBContext;
import com.dralatix.core.data.QMDatabase;
import com.dralatix.qmactivity.QMClassicListLoaderFragment2;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends QMClassicListLoaderFragment2<ArrayAdapter<String>, List<String>> {

    @Override
    public Loader<List<String>> onCreateLoader(int id, Bundle args) {
        // The cast assumes the "component_id" argument names a QMSearchComponent.
        final QMSearchComponent search = (QMSearchComponent) qmQuickEvent.getQMComponentsById().get(getArguments().getString("component_id"));
        // The selected locale becomes part of the database file name through QMDBContext, so each
        // locale reads its own file.
        final QMDBContext dbContext = new QMDBContext(qmQuickEvent.getAppId(), qmQuickEvent.getQMEventLocaleManager().getSelectedLocale());
        final DBManager dbManager = new DatabaseManagerAccessor(mContext).getDBManager();
        return new AsyncTaskLoader<List<String>>(mContext) {
            @Override
            protected void onStartLoading() {
                // Nothing is cached between starts, so each start reloads from the database.
                forceLoad();
            }

            @Override
            public List<String> loadInBackground() {
                QMDatabase database = dbManager.getQMDatabase(dbContext, "ConferenceDB");
                // tables stays null until parseTables runs, so this call must come before
                // getTables.
                database.parseTables();
                List<String> titles = new ArrayList<>();
                for (String table : search.getTables()) {
                    // Configured tables that the database lacks are skipped instead of failing the
                    // query.
                    if (!database.getTables().contains(table)) continue;
                    // Titles follow the configured table order, then row order within each table.
                    try (Cursor cursor = database.getSQLiteDatabase().rawQuery("SELECT title FROM \"" + table + "\"", null)) {
                        while (cursor.moveToNext()) titles.add(cursor.getString(0));
                    }
                }
                return titles;
            }
        };
    }

    @Override
    protected ArrayAdapter<String> createAdapter(List<String> titles) {
        return new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles);
    }

    @Override
    protected String getEmptyListMessage() {
        return getString(R.string.search_empty);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    public void filter(String query) {
        // ArrayAdapter's filter runs asynchronously and keeps titles whose text, or one of its
        // space-separated words, starts with the query, ignoring case; while mAdapter is null the
        // query is ignored.
        if (mAdapter != null) mAdapter.getFilter().filter(query);
    }
}
