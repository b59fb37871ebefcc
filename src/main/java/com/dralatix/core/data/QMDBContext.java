/*
 * Names the database files of one app id and locale; for "a1" and "en" the prefix is "a1_en_".
 */
package com.dralatix.core.data;

public class QMDBContext {
    private final String appId;
    private final String locale;

    public QMDBContext(String appId, String locale) {
        this.appId = appId;
        this.locale = locale;
    }

    String getFilePrefix() {
        return appId + "_" + locale + "_";
    }
}
