package com.dralatix.qmstylesheet;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * An event's style: the main background image's name, colours given as "#AARRGGBB", and the
 * default text size in sp.
 */
public class QMStyleSheet {
    private final String mainBackground;
    private final int backgroundColor;
    private final int bodyTextColor;
    private final int defaultTextSize;

    public QMStyleSheet(JSONObject json) {
        mainBackground = json.optString("mainBackground");
        backgroundColor = Color.parseColor(json.optString("backgroundColor", "#FFFFFFFF"));
        bodyTextColor = Color.parseColor(json.optString("bodyTextColor", "#FF000000"));
        defaultTextSize = json.optInt("defaultTextSize", 14);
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
