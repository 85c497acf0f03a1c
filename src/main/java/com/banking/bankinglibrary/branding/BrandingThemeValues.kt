/*
 * Resolved branding values. Plain data classes hold colours as colour ints and text as a typeface
 * plus a size, and their field names match the string-typed sets in MUIBrandingResponseModel.
 * FontFamily turns a CSS weight into a Typeface, taken either from the system default or from a
 * bundled asset font.
 */
package com.banking.bankinglibrary.branding

import android.graphics.Typeface
import com.banking.bankinglibrary.utils.Utils

/** Values that BrandingTheme maps the MUI theme into. */
data class ColorPalette(
    val main: Int,
    val dark: Int,
    val contrastText: Int,
    val light: Int,
    val subtle: Int,
    val subtleContrast: Int,
    val subtleHovered: Int,
    val subtleHover: Int
)

data class TextColorPalette(val primary: Int, val disabled: Int, val secondary: Int)

data class OtherColorPalette(val divider: Int, val border: Int)

data class ActionColorPalette(
    val active: Int,
    val hover: Int,
    val selected: Int,
    val disabled: Int,
    val disabledBackground: Int,
    val focus: Int
)

data class BackgroundColorPalette(val paper: Int, val default: Int)

data class LogoColorPalette(val subdued: Int)

data class TextStyle(val font: Typeface, val size: Int)

data class TextSize(val size: Int)

data class Typography(
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val h6: TextStyle,
    val body1: TextSize,
    val body2: TextSize,
    val caption: TextSize
)

/** A font family that gives a typeface for a CSS font weight (100 to 1000). */
sealed interface FontFamily {
    /**
     * Both implementations pass weight straight to Typeface.create with italic set to false, so a
     * weight of 700 yields a bold, upright face.
     */
    fun typefaceForWeight(weight: Int): Typeface
}

/** The system typeface. */
class DefaultFontFamily : FontFamily {
    override fun typefaceForWeight(weight: Int): Typeface =
        Typeface.create(Typeface.DEFAULT, weight, false)
}

/** A font bundled under the app's assets, such as "fonts/opensans.ttf". */
data class FontAsset(val path: String) : FontFamily {
    /**
     * Loaded on first use and then reused for every weight. Utils.init must have run first,
     * because the asset manager comes from Utils.getContext().
     */
    private val typeface: Typeface by lazy { Typeface.createFromAsset(Utils.getContext().assets, path) }

    override fun typefaceForWeight(weight: Int): Typeface = Typeface.create(typeface, weight, false)
}
