/*
 * Lets callers read booleans and strings with defaults and write strings without holding a
 * SharedPreferences instance.
 */
package com.dralatix.utility;

public interface QMSharedPreferenceManager {
    boolean getBooleanSharedPreferences(String key, boolean defaultValue);

    String getStringSharedPreferences(String key, String defaultValue);

    void putStringSharedPreferences(String key, String value);
}
