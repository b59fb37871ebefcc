/*
 * Immutable style values read once from a JSON object: a background name, two colors and a text
 * size.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;

import org.json.JSONObject;

public class QMStyleSheet {
    private final String mainBackground;
    private final int backgroundColor;
    private final int bodyTextColor;
    private final int defaultTextSize;

    public QMStyleSheet(JSONObject json) {
        mainBackground = json.optString("mainBackground");
        // Colors are strings such as "#RRGGBB", converted to ARGB ints; a value Color.parseColor
        // cannot read makes the constructor throw IllegalArgumentException.
        backgroundColor = Color.parseColor(json.optString("backgroundColor"));
        bodyTextColor = Color.parseColor(json.optString("bodyTextColor"));
        // A missing size gives 0.
        defaultTextSize = json.optInt("defaultTextSize");
    }

    public String getMainBackground() {
        return mainBackground;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBodyTextColor() {
        return bodyTextColor;
    }

    public int getDefaultTextSize() {
        return defaultTextSize;
    }
}
