/*
 * Immutable holder of an application id, passed to the file and log helpers.
 */
package com.dralatix.core;

public class QMContext {
    private final String appId;

    public QMContext(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
