/*
 * Stand-in for Material Components' Snackbar, which this build can't bring in: it has only the
 * members the library calls, and shows the message to the user as a Toast.
 */
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private final View view;
    private final int resId;
    private final int duration;

    private Snackbar( View view, int resId, int duration ) {
        this.view = view;
        this.resId = resId;
        this.duration = duration;
    }

    /**
     * Material's make throws without a suitable parent view. This one never checks.
     */
    public static Snackbar make( View view, int resId, int duration ) {
        return new Snackbar( view, resId, duration );
    }

    public void show() {
        Toast.makeText( view.getContext(), resId, duration ).show();
    }
}
