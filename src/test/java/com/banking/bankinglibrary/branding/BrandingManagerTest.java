/*
 * Checks that BrandingManager turns a six-color BrandingConfiguration into the values
 * BrandingColorDefaults returns, including colors derived by alpha scaling, and that IFSButton
 * picks them up. Each case builds the configuration from a JSON fragment through Gson, applies it
 * to the singleton, then reads the getters. The header pair is also expected in PreferenceUtils.
 */
package com.banking.bankinglibrary.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BrandingConfiguration;
import com.banking.bankinglibrary.utils.PreferenceUtils;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class BrandingManagerTest {

    /**
     * JSON members without the outer braces, so cases can append flags or rename a key. The
     * secondary color carries its own alpha 0x80, which shows up again in derived values.
     */
    private static final String COLORS = "\"primaryColor\":{\"value\":\"#0A5FA3\"},\"primaryTextColor\":{\"value\":\"#FFFFFF\"},"
            + "\"secondaryColor\":{\"value\":\"#80112233\"},\"secondaryTextColor\":{\"value\":\"#000000\"},"
            + "\"headerColor\":{\"value\":\"#204060\"},\"headerTextColor\":{\"value\":\"#EEEEEE\"}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Utils.init( context );
    }

    /**
     * Gson fills BrandingConfiguration by field name and drops unknown keys, so a renamed key
     * simply leaves that field null.
     */
    private static void apply( String json ) {
        BrandingManager.getInstance().applyConfiguration( new Gson().fromJson( "{" + json + "}", BrandingConfiguration.class ) );
    }

    @Test
    public void applyStoresBaseAndDerivedColors() {
        // Before any apply, the getters give the library's color resources, which later cases use
        // as proof that nothing was stored.
        assertEquals( context.getColor( R.color.FI_Color ), BrandingColorDefaults.getPrimaryColor() );
        assertEquals( context.getColor( R.color.button_color ), BrandingColorDefaults.getButtonColor() );

        apply( COLORS );

        assertEquals( 0xFF0A5FA3, BrandingColorDefaults.getPrimaryColor() );
        assertEquals( 0x80112233, BrandingColorDefaults.getSecondaryColor() );
        assertEquals( Color.BLACK, BrandingColorDefaults.getSecondaryTextColor() );
        assertEquals( 0xFF204060, BrandingColorDefaults.getActionBarColor() );
        assertEquals( 0xFFEEEEEE, BrandingColorDefaults.getActionBarTextColor() );
        assertEquals( 0xFF0A5FA3, BrandingColorDefaults.getButtonColor() );
        assertEquals( Color.WHITE, BrandingColorDefaults.getButtonTextColor() );
        // Section header and login item keep the primary RGB with alpha 255 * 0.85 = 216.75,
        // expected as 0xD9 (217). The border uses 255 * 0.6 = 153 (0x99).
        assertEquals( 0xD90A5FA3, BrandingColorDefaults.getSectionHeaderColor() );
        assertEquals( 0xD90A5FA3, BrandingColorDefaults.getLoginMenuItemColor() );
        assertEquals( 0x990A5FA3, BrandingColorDefaults.getLoginMenuItemBorderColor() );
        // 255 * 0.25, then * 0.5
        assertEquals( 0x20204060, BrandingColorDefaults.getDialogHeaderColor() );
        // The dialog header just above works out as 63.75 * 0.5 = 31.875, expected as 0x20 (32).
        // The fallback 0 would fail here if the header pair had not been stored.
        assertEquals( 0xFF204060, PreferenceUtils.getInt( BrandingManager.headerColorKey, 0 ) );
        assertEquals( 0xFFEEEEEE, PreferenceUtils.getInt( BrandingManager.headerTextColorKey, 0 ) );
    }

    @Test
    public void flagsPickTheSecondaryColors() {
        apply( COLORS + ",\"buttonIsSecondaryColor\":true,\"sectionHeaderIsSecondaryColor\":true" );

        // The section header scales the secondary color's own alpha rather than 255: 128 * 0.85 =
        // 108.8, expected as 0x6D (109).
        assertEquals( 0x80112233, BrandingColorDefaults.getButtonColor() );
        assertEquals( Color.BLACK, BrandingColorDefaults.getButtonTextColor() );
        // alpha 0x80 * 0.85
        assertEquals( 0x6D112233, BrandingColorDefaults.getSectionHeaderColor() );
    }

    @Test
    public void missingBaseColorStoresNothing() {
        // With one base color missing, applyConfiguration stores none of them, so even primary and
        // button stay at their resources.
        apply( COLORS.replace( "\"secondaryTextColor\"", "\"unused\"" ) );

        assertEquals( context.getColor( R.color.FI_Color ), BrandingColorDefaults.getPrimaryColor() );
        assertEquals( context.getColor( R.color.button_color ), BrandingColorDefaults.getButtonColor() );
    }

    @Test
    public void buttonTakesTheStoredColorsAndSwitches() {
        apply( COLORS + ",\"buttonIsSecondaryColor\":true" );
        IFSButton button = new IFSButton( context );

        button.applyStyle( BrandingButtonStyle.PRIMARY );
        // Disabling leaves the background and text color unchanged, as the reads that follow show.
        button.disable();

        assertEquals( 0x80112233, ( (ColorDrawable) button.getBackground() ).getColor() );
        assertEquals( Color.BLACK, button.getCurrentTextColor() );
        assertFalse( button.isEnabled() );
        button.enable();
        assertTrue( button.isEnabled() );
    }
}
