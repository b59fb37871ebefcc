/*
 * Logging helper that tags messages with the caller's class name and prefixes them with the app id
 * and any added keys.
 */
package com.dralatix.core.tools.log;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dralatix.core.QMContext;

public class QL {
    public enum LOG_KEY { Style }

    private final String tag;
    private String prefix;

    private QL(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public static QL with(QMContext qmContext, Object caller) {
        // Example: app id "a1" and a MainDrawerActivity caller give tag "MainDrawerActivity" and
        // prefix "a1: "; a null context gives prefix ": ".
        return new QL(caller.getClass().getSimpleName(), (qmContext == null ? "" : qmContext.getAppId()) + ": ");
    }

    public QL key(LOG_KEY key) {
        // Prepends the key, so key(Style) followed by w("x") logs "Style a1: x"; each call adds
        // one more key.
        prefix = key + " " + prefix;
        return this;
    }

    public void w(String message) {
        Log.w(tag, prefix + message);
    }

    public void i(String message) {
        Log.i(tag, prefix + message);
    }

    public static String logFragment(Fragment fragment) {
        return fragment.getClass().getSimpleName() + " " + fragment.getArguments();
    }
}
