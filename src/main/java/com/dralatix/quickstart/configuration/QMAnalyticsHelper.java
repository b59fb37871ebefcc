/*
 * Collects the screens viewed for one app id and sends them to the analytics server as a batch.
 */
package com.dralatix.quickstart.configuration;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsServer;

public class QMAnalyticsHelper {
    private final String appId;
    private final List<String> views = new ArrayList<>();

    QMAnalyticsHelper(String appId) {
        this.appId = appId;
    }

    public void reportView(String key, String viewKey) {
        // Each entry is the key and the view key joined by a space.
        views.add(key + " " + viewKey);
    }

    public void sendAnalyticsSession() {
        // A copy is sent and the list is then cleared, so the next session starts empty.
        AnalyticsServer.receive(appId, new ArrayList<>(views));
        views.clear();
    }
}
