/*
 * Configuration component for the "Beacons" key that adds one action: switching the scanner
 * between background and foreground mode.
 */
package com.dralatix.conference.beacons;

import com.dralatix.quickstart.configuration.QMComponent;

import org.json.JSONException;
import org.json.JSONObject;

import beacons.BeaconScanner;

public class QMBeaconsComponent extends QMComponent {

    public QMBeaconsComponent(JSONObject json, String appId) throws JSONException {
        super(json, appId);
    }

    public static String getComponentKey() {
        return "Beacons";
    }

    public void setBackgroundMode(boolean backgroundMode) {
        // The call is static, so it is not tied to this component instance.
        BeaconScanner.setBackgroundMode(backgroundMode);
    }
}
