/*
 * Gson-filled colour string, converted to a colour int when asked, plus a helper that scales
 * alpha.
 */
package com.banking.bankinglibrary.utils;

import android.graphics.Color;

/**
 * A branding colour as the user configuration gives it, such as "#0A5FA3".
 */
public class ColorConfig {

    private String value;

    /**
     * @return The configured value as a colour int.
     */
    public int getColor() {
        // The string is parsed again on every call; nothing is cached.
        return Color.parseColor( value );
    }

    /**
     * Multiplies the colour's alpha by the factor and keeps red, green and blue.
     */
    public static int adjustColor( int color, float factor ) {
        // Example: alpha 255 with factor 0.5 gives Math.round(127.5), which is 128.
        int alpha = Math.round( Color.alpha( color ) * factor );
        return Color.argb( alpha, Color.red( color ), Color.green( color ), Color.blue( color ) );
    }
}
