/*
 * Checks BrandingTheme, which maps a server Theme parsed by Gson into palettes, button colors,
 * fonts and typography, filling every gap from the library's mui_default resources. A theme built
 * from null serves both as the expected defaults and as the object on which parseColor,
 * createColorStateList, fontFamilyFrom and findFontAsset are called directly. Colors are compared
 * as ARGB ints.
 */
package com.banking.bankinglibrary.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import com.banking.core.models.response.MUIBrandingResponseModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * xhdpi gives a density of 2, so radii from the theme come back doubled in pixels.
 */
@RunWith( RobolectricTestRunner.class )
@Config( qualifiers = "xhdpi" )
public class BrandingThemeTest {

    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int PRESSED = android.R.attr.state_pressed;

    private Context context;
    private BrandingTheme defaults;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Utils.init( context );
        defaults = new BrandingTheme( null );
    }

    private static BrandingTheme theme( String json ) {
        return new BrandingTheme( new Gson().fromJson( json, MUIBrandingResponseModel.ColorSchemes.Theme.class ) );
    }

    @Test
    public void mapsTheServerTheme() {
        // The first family in the heading stack is quoted, so quotes must go before lookup.
        // fontSizes maps the names xl and sm that the variants use to numbers.
        BrandingTheme theme = theme( "{\"colors\":{\"primary\":{\"main\":\"#112233\",\"contrastText\":\"rgba(255, 255, 255, 0.5)\"},"
                + "\"text\":{\"primary\":\"#222222\"},\"background\":{\"default\":\"#FAFAFA\"}},"
                + "\"components\":{\"button\":{\"baseStyle\":{\"backgroundColor\":\"Primary\",\"borderRadius\":3}},"
                + "\"text\":{\"variants\":{\"h1\":{\"fontSize\":\"xl\",\"fontWeight\":400},\"body1\":{\"fontSize\":\"sm\"}}}},"
                + "\"fonts\":{\"heading\":\"\\\"Open Sans\\\", Arial, sans-serif\",\"body\":\"Inter\"},"
                + "\"fontSizes\":{\"xl\":40,\"sm\":12}}" );

        assertEquals( 0xFF112233, theme.getPrimaryPalette().getMain() );
        // contrastText alpha 0.5 gives 0.5 * 255 = 127.5, expected as 127, so the fraction is
        // dropped rather than rounded up.
        assertEquals( Color.argb( 127, 255, 255, 255 ), theme.getPrimaryPalette().getContrastText() );
        // Keys the JSON leaves out, such as dark, secondary text or the whole secondary palette,
        // keep the defaults.
        assertEquals( context.getColor( R.color.mui_default_primary_dark ), theme.getPrimaryPalette().getDark() );
        assertEquals( 0xFF222222, theme.getTextColors().getPrimary() );
        assertEquals( context.getColor( R.color.mui_default_text_secondary ), theme.getTextColors().getSecondary() );
        assertEquals( 0xFFFAFAFA, theme.getBackgroundColors().getDefault() );
        assertEquals( defaults.getSecondaryPalette(), theme.getSecondaryPalette() );

        // backgroundColor "Primary" makes the button's background and accent the primary main
        // color, and its text the primary contrastText.
        assertEquals( 0xFF112233, theme.getButtonBackgroundColor() );
        assertEquals( 0xFF112233, theme.getButtonAccentColor() );
        assertEquals( Color.argb( 127, 255, 255, 255 ), theme.getButtonTextColor() );
        assertEquals( 0xFF112233, theme.getButtonColorStateList().getColorForState( new int[] { ENABLED }, 0 ) );
        // 3 at density 2
        assertEquals( 6, theme.getButtonBorderRadius() );

        assertEquals( new FontAsset( "fonts/opensans.ttf" ), theme.getHeadingFontFamily() );
        assertEquals( new FontAsset( "fonts/inter.ttf" ), theme.getBodyFontFamily() );
        Typography typography = theme.getTypography();
        // h1 and body1 take their sizes from fontSizes by name. h2, body2 and caption are absent
        // from the variants and are expected as 24, 12 and 14.
        assertEquals( 40, typography.getH1().getSize() );
        assertEquals( 24, typography.getH2().getSize() );
        assertEquals( 12, typography.getBody1().getSize() );
        assertEquals( 12, typography.getBody2().getSize() );
        assertEquals( 14, typography.getCaption().getSize() );
    }

    @Test
    public void missingThemeKeepsTheResourceDefaultsAndSecondaryButtons() {
        assertEquals( context.getColor( R.color.mui_default_primary_main ), defaults.getPrimaryPalette().getMain() );
        assertEquals( context.getColor( R.color.mui_default_logo_subdued ), defaults.getLogoColors().getSubdued() );
        // Without a theme the button uses the secondary palette, not the primary one.
        assertEquals( context.getColor( R.color.mui_default_secondary_main ), defaults.getButtonBackgroundColor() );
        assertEquals( context.getColor( R.color.mui_default_secondary_contrastText ), defaults.getButtonTextColor() );
        assertEquals( 8, defaults.getButtonBorderRadius() );
        assertTrue( defaults.getHeadingFontFamily() instanceof DefaultFontFamily );
        assertEquals( 30, defaults.getTypography().getH1().getSize() );
    }

    @Test
    public void buttonStatesShowPressedOnlyWhenEnabled() {
        // The arguments are the enabled, enabled-and-pressed, and otherwise colors. Pressed counts
        // only together with enabled, and any state set lacking enabled, the empty one included,
        // gets the third.
        ColorStateList states = defaults.createColorStateList( 1, 2, 3 );

        assertEquals( 1, states.getColorForState( new int[] { ENABLED }, 0 ) );
        assertEquals( 2, states.getColorForState( new int[] { ENABLED, PRESSED }, 0 ) );
        assertEquals( 3, states.getColorForState( new int[] { PRESSED }, 0 ) );
        assertEquals( 3, states.getColorForState( new int[] {}, 0 ) );
    }

    @Test
    public void parseColorAcceptsHexAndRgbaOnly() {
        // Six hex digits get opaque alpha, and eight keep their own. rgba takes integer channels
        // from 0 to 255, allows spaces and one trailing comma, and takes an alpha fraction from 0
        // to 1.
        assertEquals( 0xFF0A5FA3, defaults.parseColor( "#0A5FA3", 7 ) );
        assertEquals( 0x800A5FA3, defaults.parseColor( "#800A5FA3", 7 ) );
        assertEquals( Color.argb( 0, 0, 128, 255 ), defaults.parseColor( "rgba( 0, 128, 255, 0 )", 7 ) );
        assertEquals( Color.argb( 255, 1, 2, 3 ), defaults.parseColor( "rgba(1,2,3,1,)", 7 ) );
        // Each of these returns the fallback 7 unchanged: null, empty, short or non-hex codes,
        // names, rgb, wrong part counts, out-of-range or fractional channels, alpha outside 0 to
        // 1, and an unclosed parenthesis.
        String[] rejected = { null, "", "#12", "#GGGGGG", "red", "rgb(1,2,3)", "rgba(1,2,3)", "rgba(1,2,3,0.5,6)",
                "rgba(256,0,0,1)", "rgba(12.5,0,0,1)", "rgba(0,0,0,2)", "rgba(0,0,0,-0.1)", "rgba(a,0,0,1)", "rgba(0,0,0,1" };
        for( String value : rejected ) {
            assertEquals( value, 7, defaults.parseColor( value, 7 ) );
        }
    }

    @Test
    public void fontStackTakesTheFirstBundledFamily() {
        // The stack is scanned in order and families that are not bundled, such as Helvetica, are
        // skipped. Matching ignores case and surrounding spaces, so ARIAL NARROW maps to
        // archivo_narrow and georgia to gelasio.
        assertEquals( new FontAsset( "fonts/archivo_narrow.ttf" ), defaults.fontFamilyFrom( "Helvetica, \"ARIAL NARROW\", Georgia" ) );
        assertEquals( new FontAsset( "fonts/gelasio.ttf" ), defaults.fontFamilyFrom( " georgia ,serif" ) );
        // When nothing in the stack is bundled, or the stack is empty, the default family comes
        // back.
        assertTrue( defaults.fontFamilyFrom( "Helvetica, sans-serif" ) instanceof DefaultFontFamily );
        assertTrue( defaults.fontFamilyFrom( "" ) instanceof DefaultFontFamily );
    }

    @Test
    public void everyNamedFontIsBundled() {
        String[] families = { "Open Sans", "Georgia", "Garamond", "Cambria", "Franklin Gothic Medium", "Andale Mono", "Inter",
                "Futura", "Trebuchet MS", "Tahoma", "Arial", "Arial Narrow", "Arial Rounded MT Bold", "Arial Black", "Rockwell",
                "Rockwell Extra Bold", "Candara" };
        for( String family : families ) {
            // Weight 700 asks each family for a bold typeface. The family name is the failure
            // message, so a miss names its font.
            assertNotNull( family, defaults.findFontAsset( family ).typefaceForWeight( 700 ) );
        }
    }
}
