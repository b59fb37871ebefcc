/*
 * Wraps an open SQLiteDatabase together with a list of its table names, which callers refresh with
 * parseTables before reading getTables.
 */
package com.dralatix.core.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class QMDatabase {
    private final SQLiteDatabase database;
    /**
     * Null until parseTables runs.
     */
    private List<String> tables;

    QMDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void parseTables() {
        List<String> names = new ArrayList<>();
        // Filtering sqlite_master on type "table" keeps tables and drops indexes, views and
        // triggers.
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext()) names.add(cursor.getString(0));
        }
        // The list is assigned only after the query finishes, so a failure leaves the previous
        // list in place.
        tables = names;
    }

    public List<String> getTables() {
        return tables;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return database;
    }

    void close() {
        database.close();
    }
}
