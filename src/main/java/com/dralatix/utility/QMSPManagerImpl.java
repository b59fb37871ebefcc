/*
 * Backs the preference interface with the app's default SharedPreferences; reads return the given
 * default when the key is absent.
 */
package com.dralatix.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class QMSPManagerImpl implements QMSharedPreferenceManager {
    private final SharedPreferences preferences;

    public QMSPManagerImpl(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public boolean getBooleanSharedPreferences(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public String getStringSharedPreferences(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void putStringSharedPreferences(String key, String value) {
        // apply updates memory at once, so the next read sees the value, and writes to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }
}
