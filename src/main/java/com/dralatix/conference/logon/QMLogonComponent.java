/*
 * Configuration component for logon that builds the fragment listing its configured list items and
 * passes the caller's extras on as that fragment's arguments.
 */
package com.dralatix.conference.logon;

import android.os.Bundle;

import com.dralatix.conference.logon.view.fingerprint.FingerprintDetailsFragment;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.quickstart.configuration.QMComponent;

import org.json.JSONException;
import org.json.JSONObject;

public class QMLogonComponent extends QMComponent {

    public QMLogonComponent(JSONObject json, String appId) throws JSONException {
        super(json, appId);
    }

    public QMFragment getFingerprintDetailFragment(Bundle extras) {
        // Returns null when there are no list items, so callers must handle a missing fragment.
        if (getComponentListItems().isEmpty()) return null;
        FingerprintDetailsFragment fragment = new FingerprintDetailsFragment();
        fragment.setArguments(extras);
        return fragment;
    }
}
