/*
 * Opens SQLite databases on demand and caches one QMDatabase per file name, and replaces database
 * files with newer copies that lie beside them. Both public methods are synchronized on the
 * manager, so a swap cannot interleave with an open. A swap closes and evicts the cached handle,
 * so the next getQMDatabase opens the replaced file.
 */
package com.dralatix.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DBManager {
    private final Context mContext;
    private final Map<String, QMDatabase> databases = new HashMap<>();

    public DBManager(Context context) {
        mContext = context;
    }

    public synchronized QMDatabase getQMDatabase(QMDBContext dbContext, String name) {
        // Example: prefix "a1_en_" and name "ConferenceDB" give "a1_en_ConferenceDB.db", which is
        // also the cache key.
        String fileName = dbContext.getFilePrefix() + name + ".db";
        QMDatabase database = databases.get(fileName);
        if (database == null) {
            File file = mContext.getDatabasePath(fileName);
            // The databases folder is created first, since opening fails when the parent directory
            // is absent.
            file.getParentFile().mkdirs();
            database = new QMDatabase(SQLiteDatabase.openOrCreateDatabase(file, null));
            databases.put(fileName, database);
        }
        return database;
    }

    // An update lies beside its database as <file>.<timestamp>: the newest replaces it, older ones go.
    public synchronized void swapDatabaseIfTimestampAvailable(QMDBContext dbContext) {
        File folder = mContext.getDatabasePath("any").getParentFile();
        File[] files = folder.listFiles();
        if (files == null) return;
        Map<String, File> newest = new HashMap<>();
        for (File file : files) {
            // Only this context's updates match, such as "a1_en_ConferenceDB.db.1700"; the live
            // "a1_en_ConferenceDB.db" lacks the trailing digits and is skipped.
            if (!file.getName().matches(Pattern.quote(dbContext.getFilePrefix()) + ".+\\.db\\.\\d+")) continue;
            String live = file.getName().substring(0, file.getName().lastIndexOf('.'));
            File other = newest.get(live);
            // With ".5" and ".9" for one database, ".9" wins in either listing order; on equal
            // timestamps the later-listed file wins and the other is deleted.
            if (other != null && timestamp(other) > timestamp(file)) {
                file.delete();
            } else {
                if (other != null) other.delete();
                newest.put(live, file);
            }
        }
        for (Map.Entry<String, File> update : newest.entrySet()) {
            QMDatabase database = databases.remove(update.getKey());
            // Closing and evicting the cached handle first makes later getQMDatabase calls reopen
            // the renamed file.
            if (database != null) database.close();
            update.getValue().renameTo(new File(folder, update.getKey()));
        }
    }

    private static long timestamp(File file) {
        return Long.parseLong(file.getName().substring(file.getName().lastIndexOf('.') + 1));
    }
}
