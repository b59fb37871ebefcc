/*
 * Configuration component created for the "Start" key; beyond QMComponent it only adds a static
 * accessor returning that name.
 */
package com.dralatix.conference.start;

import com.dralatix.quickstart.configuration.QMComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class QMStartComponent extends QMComponent {

    public QMStartComponent(JSONObject json, String appId) throws JSONException {
        super(json, appId);
    }

    public static String getComponentName() {
        return "Start";
    }
}
