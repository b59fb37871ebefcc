/*
 * Holds one event's configuration parsed from a JSON object: timezone, container flag, layout,
 * style sheet, locale codes and components. Each component is indexed both by id and by key. The
 * constructor builds the per-app context and analytics helper once. load replaces the parsed
 * content and sets the loaded flag only after every component has been created. The getters return
 * the objects held here, so a caller that changes a returned map changes this event.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.core.QMContext;
import com.dralatix.core.tools.image.QPicContext;
import com.dralatix.qmstylesheet.QMStyleSheet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMQuickEvent {
    private final String appId;
    private final QMContext qmContext;
    private final QMAnalyticsHelper qmAnalyticsHelper;
    private final QPicContext qPicContext = new QPicContext();
    private final List<String> locales = new ArrayList<>();
    /**
     * Gets the same list object that load fills and reset clears, so the manager sees locales only
     * while they are loaded.
     */
    private final QMEventLocaleManager qmEventLocaleManager = new QMEventLocaleManager(locales);
    /**
     * Both maps hold the same component objects; a later component with an id or key already seen
     * replaces the earlier one in that map only.
     */
    private final Map<String, QMComponent> componentsById = new HashMap<>();
    private final Map<String, QMComponent> componentsByKey = new HashMap<>();
    private String timezone;
    private boolean containerEnabled;
    private boolean loaded;
    private QMLayout layout;
    private QMStyleSheet styleSheet;

    public QMQuickEvent(String appId) {
        this.appId = appId;
        qmContext = new QMContext(appId);
        qmAnalyticsHelper = new QMAnalyticsHelper(appId);
    }

    public void load(JSONObject json) throws JSONException {
        // Clearing first keeps a second load from adding to the previous locales and components;
        // if a later getString or getJSONObject throws, the event stays unloaded with whatever was
        // parsed so far.
        reset();
        // optString and optBoolean give an empty string and false when the key is absent.
        timezone = json.optString("timezone");
        containerEnabled = json.optBoolean("containerEnabled");
        layout = QMLayout.from(json.optJSONObject("layout"));
        JSONObject style = json.optJSONObject("styleSheet");
        styleSheet = style == null ? null : new QMStyleSheet(style);
        JSONArray localeArray = json.optJSONArray("locales");
        for (int i = 0; localeArray != null && i < localeArray.length(); i++) locales.add(localeArray.getString(i));
        JSONArray components = json.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            QMComponent component = QMComponent.create(components.getJSONObject(i), appId);
            componentsById.put(component.getId(), component);
            componentsByKey.put(component.getKey(), component);
        }
        loaded = true;
    }

    /**
     * Only the loaded flag, locales and component maps are cleared; timezone, container flag,
     * layout and style sheet keep their values until the next load overwrites them.
     */
    public void reset() {
        loaded = false;
        locales.clear();
        componentsById.clear();
        componentsByKey.clear();
    }

    boolean isLoaded() {
        return loaded;
    }

    public String getAppId() {
        return appId;
    }

    public String getTimezone() {
        return timezone;
    }

    public boolean isContainerEnabled() {
        return containerEnabled;
    }

    public QMLayout getLayout() {
        return layout;
    }

    public QMStyleSheet getStyleSheet() {
        return styleSheet;
    }

    public Map<String, QMComponent> getQMComponentsById() {
        return componentsById;
    }

    public Map<String, QMComponent> getQMComponentsByKey() {
        return componentsByKey;
    }

    public QMEventLocaleManager getQMEventLocaleManager() {
        return qmEventLocaleManager;
    }

    public QMContext getQMContext() {
        return qmContext;
    }

    public QMAnalyticsHelper getQMAnalyticsHelper() {
        return qmAnalyticsHelper;
    }

    public QPicContext getQPicContext() {
        return qPicContext;
    }
}
