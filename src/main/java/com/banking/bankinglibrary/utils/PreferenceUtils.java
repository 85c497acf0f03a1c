/*
 * Static int accessors over the default SharedPreferences of the context held by Utils, so
 * Utils.init must come first.
 */
package com.banking.bankinglibrary.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's shared preferences.
 */
public class PreferenceUtils {

    @SuppressWarnings( "deprecation" )
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences( Utils.getContext() );
    }

    public static int getInt( String key, int defaultValue ) {
        return preferences().getInt( key, defaultValue );
    }

    public static void putInt( String key, int value ) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences().edit().putInt( key, value ).apply();
    }
}
