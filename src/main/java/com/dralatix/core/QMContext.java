package com.dralatix.core;

/**
 * The event that a piece of code works for.
 */
public class QMContext {
    private final String appId;

    public QMContext(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
