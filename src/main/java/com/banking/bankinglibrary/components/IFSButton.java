/*
 * Button that takes its colours from the branding defaults and shows its enabled state through
 * alpha as well as isEnabled.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.banking.bankinglibrary.branding.BrandingButtonStyle;
import com.banking.bankinglibrary.branding.BrandingColorDefaults;

/**
 * The library's button, styled with the branding colours.
 */
public class IFSButton extends Button {

    /** Alpha that shows a disabled button. */
    private static final float DISABLED_ALPHA = 0.5f;

    public IFSButton( Context context ) {
        super( context );
    }

    public IFSButton( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    /**
     * Applies the stored branding colours of the given style.
     */
    public void applyStyle( BrandingButtonStyle style ) {
        // Any other value, null included, leaves the current colours as they are.
        if( style == BrandingButtonStyle.PRIMARY ) {
            setBackgroundColor( BrandingColorDefaults.getButtonColor() );
            setTextColor( BrandingColorDefaults.getButtonTextColor() );
        }
    }

    public void enable() {
        setEnabled( true );
        setAlpha( 1f );
    }

    /**
     * Alpha drops to 0.5 so the button reads as greyed out; enable sets it back to 1.
     */
    public void disable() {
        setEnabled( false );
        setAlpha( DISABLED_ALPHA );
    }
}
