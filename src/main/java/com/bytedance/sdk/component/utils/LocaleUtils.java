/*
 * Switches a Context's Resources to a new locale by editing and reapplying its current
 * Configuration.
 */
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {
    public static void applyLocale(Context context, String language, String country) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // A null country gives a language-only locale; a null language makes the Locale
        // constructor throw.
        configuration.setLocale(country == null ? new Locale(language) : new Locale(language, country));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
