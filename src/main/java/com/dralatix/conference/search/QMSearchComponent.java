/*
 * Configuration component for search. Besides the common fields it reads the names of the database
 * tables to search, and it builds the intent that opens SearchFragmentActivity for this component.
 */
package com.dralatix.conference.search;

import android.content.Context;
import android.content.Intent;

import com.dralatix.quickstart.configuration.QMComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QMSearchComponent extends QMComponent {
    private final List<String> tables = new ArrayList<>();

    public QMSearchComponent(JSONObject json, String appId) throws JSONException {
        super(json, appId);
        JSONArray tableArray = json.optJSONArray("tables");
        // A missing "tables" array leaves the list empty; entries keep their array order.
        for (int i = 0; tableArray != null && i < tableArray.length(); i++) tables.add(tableArray.getString(i));
    }

    public static String getComponentKey() {
        return "Search";
    }

    public List<String> getTables() {
        return tables;
    }

    public Intent getMainViewIntent(Context context) {
        // SearchFragment reads "component_id" back, and
        // QMToolbarFragmentActivity.onSaveInstanceState keeps both keys across recreation.
        return new Intent(context, SearchFragmentActivity.class)
                .putExtra("snapEventAppId", getAppId())
                .putExtra("component_id", getId());
    }
}
