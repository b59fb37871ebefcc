package com.dralatix.quickstart.configuration;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsServer;

/**
 * Keeps the views that an event's screens report until its session is sent.
 */
public class QMAnalyticsHelper {
    private final String appId;
    private final List<String> views = new ArrayList<>();

    QMAnalyticsHelper(String appId) {
        this.appId = appId;
    }

    public void reportView(String key, String viewKey) {
        views.add(key + " " + viewKey);
    }

    public void sendAnalyticsSession() {
        AnalyticsServer.receive(appId, new ArrayList<>(views));
        views.clear();
    }
}
