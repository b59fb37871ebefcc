/*
 * One configured component of an event, built from JSON: its id, key, name, layout and nested list
 * items. create picks the class from the key, so Start, Logon, Search and Beacons entries get
 * their own subclasses and any other key gets the base class.
 */
package com.dralatix.quickstart.configuration;

import com.dralatix.conference.beacons.QMBeaconsComponent;
import com.dralatix.conference.logon.QMLogonComponent;
import com.dralatix.conference.search.QMSearchComponent;
import com.dralatix.conference.start.QMStartComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QMComponent {
    private final String id;
    private final String key;
    private final String name;
    private final String appId;
    private final QMLayout layout;
    private final List<QMComponent> componentListItems = new ArrayList<>();

    public QMComponent(JSONObject json, String appId) throws JSONException {
        // id is required; a missing id throws JSONException, which propagates out of every
        // enclosing constructor.
        id = json.getString("id");
        key = json.optString("key");
        name = json.optString("name");
        this.appId = appId;
        // Without a "layout" object the layout is null.
        layout = QMLayout.from(json.optJSONObject("layout"));
        JSONArray items = json.optJSONArray("listItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            // Nested items are always plain QMComponent instances, even when their key matches a
            // subclass, and they share the parent's app id.
            componentListItems.add(new QMComponent(items.getJSONObject(i), appId));
        }
    }

    static QMComponent create(JSONObject json, String appId) throws JSONException {
        // The key strings here must match the subclasses' own key accessors, such as "Search" and
        // "Beacons".
        switch (json.optString("key")) {
            case "Start": return new QMStartComponent(json, appId);
            case "Logon": return new QMLogonComponent(json, appId);
            case "Search": return new QMSearchComponent(json, appId);
            case "Beacons": return new QMBeaconsComponent(json, appId);
            default: return new QMComponent(json, appId);
        }
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }

    public QMLayout getLayout() {
        return layout;
    }

    public List<QMComponent> getComponentListItems() {
        return componentListItems;
    }
}
