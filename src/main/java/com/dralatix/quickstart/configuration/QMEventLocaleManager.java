/*
 * Chooses which configured locale the event's data is read in.
 */
package com.dralatix.quickstart.configuration;

import java.util.List;
import java.util.Locale;

public class QMEventLocaleManager {
    private final List<String> locales;

    QMEventLocaleManager(List<String> locales) {
        this.locales = locales;
    }

    public String getSelectedLocale() {
        String language = Locale.getDefault().getLanguage();
        // Example: locales [de, fr] on an English device give "de"; an empty list always gives the
        // device language.
        return locales.isEmpty() || locales.contains(language) ? language : locales.get(0);
    }
}
