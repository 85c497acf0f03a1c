/*
 * Static access to a single application Context that every getter reads.
 */
package com.banking.bankinglibrary.utils;

import android.content.Context;

/**
 * Reads resources and display facts from the application context that the app gives once with
 * init.
 */
public class Utils {

    private static Context context;

    /**
     * Must be called once by the app before the library is used.
     */
    public static void init( Context appContext ) {
        // Keeping the application context rather than the one passed in stops this static field
        // from holding a destroyed Activity.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Each getter dereferences context, so calling one before init throws NullPointerException.
     */
    public static String getString( int resId ) {
        return context.getString( resId );
    }

    public static int getColor( int resId ) {
        return context.getColor( resId );
    }

    public static int getInteger( int resId ) {
        return context.getResources().getInteger( resId );
    }

    public static float getDisplayDensity() {
        return context.getResources().getDisplayMetrics().density;
    }
}
