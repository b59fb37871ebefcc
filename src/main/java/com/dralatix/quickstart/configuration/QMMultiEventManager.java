/*
 * Singleton registry of events loaded from the quickevents.json asset. The top-level object
 * configures a container event, and the entry under "events" for an app id configures that event.
 * Events are kept by id and reused across loads.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class QMMultiEventManager {
    private final Map<String, QMQuickEvent> quickEvents = new HashMap<>();
    /**
     * Created with a null app id and reloaded on every call to loadQuickEvents.
     */
    private final QMQuickEvent containerQuickEvent = new QMQuickEvent(null);
    private String currentQuickEventId;

    @Inject
    public QMMultiEventManager() {
    }

    public boolean loadQuickEvents(Context context, String appId) {
        // Recorded before loading, so it changes even when loading fails.
        currentQuickEventId = appId;
        // An existing event is reused and reloaded instead of replaced.
        if (appId != null && !quickEvents.containsKey(appId)) quickEvents.put(appId, new QMQuickEvent(appId));
        try (InputStream in = context.getAssets().open("quickevents.json")) {
            // The "\A" delimiter makes next return the whole file.
            JSONObject configuration = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            containerQuickEvent.load(configuration);
            // A missing entry for appId throws JSONException and the method returns false, while
            // the event stays in the map.
            if (appId != null) quickEvents.get(appId).load(configuration.getJSONObject("events").getJSONObject(appId));
            return true;
        } catch (IOException | JSONException e) {
            // A failure is reported only through the return value.
            return false;
        }
    }

    public boolean isQuickEventLoaded(String appId) {
        QMQuickEvent quickEvent = quickEvents.get(appId);
        return quickEvent != null && quickEvent.isLoaded();
    }

    public QMQuickEvent getQuickEvent(String appId) {
        return quickEvents.get(appId);
    }

    public QMQuickEvent getContainerQuickEvent() {
        return containerQuickEvent;
    }

    public String getCurrentQuickEventId() {
        return currentQuickEventId;
    }
}
