// Stand-in for the cast companion library's PreferenceAccessor: flags in the default preferences.
package com.google.android.libraries.cast.companionlibrary.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class c_2 {
    private final SharedPreferences preferences;

    public c_2(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean a(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void a(String key, Boolean value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
