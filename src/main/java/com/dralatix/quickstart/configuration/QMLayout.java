/*
 * Layout settings of a component; only the background name is read.
 */
package com.dralatix.quickstart.configuration;

import org.json.JSONObject;

public class QMLayout {
    private final String background;

    QMLayout(JSONObject json) {
        background = json.optString("background");
    }

    static QMLayout from(JSONObject json) {
        // A missing layout object yields null instead of a layout.
        return json == null ? null : new QMLayout(json);
    }

    public String getBackground() {
        return background;
    }
}
