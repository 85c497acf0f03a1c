/*
 * Turns an optional server branding theme into Android colors, fonts, text sizes and a button
 * ColorStateList, falling back field by field to bundled resource defaults. Every property is
 * computed once during construction, in textual order, by the map, parse and build methods below.
 * Several of them read properties declared earlier, so declaration order matters for correctness.
 * Color strings go through parseColor, font stacks through fontFamilyFrom and findFontAsset, and
 * sizes come from looking up variant keys in the theme's fontSizes map. The same case-insensitive
 * primary-key test picks the button palette in both the init block and buildButtonColorStateList.
 */
package com.banking.bankinglibrary.branding

import android.content.res.ColorStateList
import android.graphics.Color
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.models.response.MUIBrandingResponseModel
import kotlin.math.ceil

/**
 * Maps the branding theme into Android native theme values.
 */
class BrandingTheme(themeModel: MUIBrandingResponseModel.ColorSchemes.Theme?) {

    /**
     * Compared case-insensitively with the button base style's backgroundColor. It must stay above
     * the button properties and the init block because properties are initialized top to bottom.
     */
    val primaryKey = "primary"

    /**
     * Each of the eight fields is taken from the theme's primary color set when it parses, and
     * otherwise from the matching resource default. A theme can therefore override only some
     * fields, for example only main, and keep the bundled dark, light and subtle shades.
     */
    val primaryPalette: ColorPalette = mapPalette(
        themeModel?.colors?.primary,
        ColorPalette(
            main = Utils.getColor(R.color.mui_default_primary_main),
            dark = Utils.getColor(R.color.mui_default_primary_dark),
            contrastText = Utils.getColor(R.color.mui_default_primary_contrastText),
            light = Utils.getColor(R.color.mui_default_primary_light),
            subtle = Utils.getColor(R.color.mui_default_primary_subtle),
            subtleContrast = Utils.getColor(R.color.mui_default_primary_subtleContrast),
            subtleHovered = Utils.getColor(R.color.mui_default_primary_subtleHovered),
            subtleHover = Utils.getColor(R.color.mui_default_primary_subtleHover)
        )
    )

    val infoPalette: ColorPalette = mapPalette(
        themeModel?.colors?.info,
        ColorPalette(
            main = Utils.getColor(R.color.mui_default_info_main),
            dark = Utils.getColor(R.color.mui_default_info_dark),
            contrastText = Utils.getColor(R.color.mui_default_info_contrastText),
            light = Utils.getColor(R.color.mui_default_info_light),
            subtle = Utils.getColor(R.color.mui_default_info_subtle),
            subtleContrast = Utils.getColor(R.color.mui_default_info_subtleContrast),
            subtleHovered = Utils.getColor(R.color.mui_default_info_subtleHovered),
            subtleHover = Utils.getColor(R.color.mui_default_info_subtleHover)
        )
    )

    val warningPalette: ColorPalette = mapPalette(
        themeModel?.colors?.warning,
        ColorPalette(
            main = Utils.getColor(R.color.mui_default_warning_main),
            dark = Utils.getColor(R.color.mui_default_warning_dark),
            contrastText = Utils.getColor(R.color.mui_default_warning_contrastText),
            light = Utils.getColor(R.color.mui_default_warning_light),
            subtle = Utils.getColor(R.color.mui_default_warning_subtle),
            subtleContrast = Utils.getColor(R.color.mui_default_warning_subtleContrast),
            subtleHovered = Utils.getColor(R.color.mui_default_warning_subtleHovered),
            subtleHover = Utils.getColor(R.color.mui_default_warning_subtleHover)
        )
    )

    val errorPalette: ColorPalette = mapPalette(
        themeModel?.colors?.error,
        ColorPalette(
            main = Utils.getColor(R.color.mui_default_error_main),
            dark = Utils.getColor(R.color.mui_default_error_dark),
            contrastText = Utils.getColor(R.color.mui_default_error_contrastText),
            light = Utils.getColor(R.color.mui_default_error_light),
            subtle = Utils.getColor(R.color.mui_default_error_subtle),
            subtleContrast = Utils.getColor(R.color.mui_default_error_subtleContrast),
            subtleHovered = Utils.getColor(R.color.mui_default_error_subtleHovered),
            subtleHover = Utils.getColor(R.color.mui_default_error_subtleHover)
        )
    )

    val successPalette: ColorPalette = mapPalette(
        themeModel?.colors?.success,
        ColorPalette(
            main = Utils.getColor(R.color.mui_default_success_main),
            dark = Utils.getColor(R.color.mui_default_success_dark),
            contrastText = Utils.getColor(R.color.mui_default_success_contrastText),
            light = Utils.getColor(R.color.mui_default_success_light),
            subtle = Utils.getColor(R.color.mui_default_success_subtle),
            subtleContrast = Utils.getColor(R.color.mui_default_success_subtleContrast),
            subtleHovered = Utils.getColor(R.color.mui_default_success_subtleHovered),
            subtleHover = Utils.getColor(R.color.mui_default_success_subtleHover)
        )
    )

    /**
     * The button colors fall back to this palette whenever the base style does not name "primary",
     * including when the theme or its button style is null.
     */
    val secondaryPalette: ColorPalette = mapPalette(
        themeModel?.colors?.secondary,
        ColorPalette(
            main = Utils.getColor(R.color.mui_default_secondary_main),
            dark = Utils.getColor(R.color.mui_default_secondary_dark),
            contrastText = Utils.getColor(R.color.mui_default_secondary_contrastText),
            light = Utils.getColor(R.color.mui_default_secondary_light),
            subtle = Utils.getColor(R.color.mui_default_secondary_subtle),
            subtleContrast = Utils.getColor(R.color.mui_default_secondary_subtleContrast),
            subtleHovered = Utils.getColor(R.color.mui_default_secondary_subtleHovered),
            subtleHover = Utils.getColor(R.color.mui_default_secondary_subtleHover)
        )
    )

    val textColors: TextColorPalette = mapTextColors(
        themeModel?.colors?.text,
        TextColorPalette(
            primary = Utils.getColor(R.color.mui_default_text_primary),
            disabled = Utils.getColor(R.color.mui_default_text_disabled),
            secondary = Utils.getColor(R.color.mui_default_text_secondary),
        )
    )

    val otherColors: OtherColorPalette = mapOtherColors(
        themeModel?.colors?.other,
        OtherColorPalette(
            divider = Utils.getColor(R.color.mui_default_other_divider),
            border = Utils.getColor(R.color.mui_default_other_border),
        )
    )

    /**
     * Must be initialized before buttonColorStateList, which reads its selected and disabled
     * colors for the pressed and disabled states.
     */
    val actionColors: ActionColorPalette = mapActionColors(
        themeModel?.colors?.action,
        ActionColorPalette(
            active = Utils.getColor(R.color.mui_default_action_active),
            hover = Utils.getColor(R.color.mui_default_action_hover),
            selected = Utils.getColor(R.color.mui_default_action_selected),
            disabled = Utils.getColor(R.color.mui_default_action_disabled),
            disabledBackground = Utils.getColor(R.color.mui_default_action_disabledBackground),
            focus = Utils.getColor(R.color.mui_default_action_focus),
        )
    )

    val backgroundColors: BackgroundColorPalette = mapBackgroundColors(
        themeModel?.colors?.background,
        BackgroundColorPalette(
            paper = Utils.getColor(R.color.mui_default_background_paper),
            default = Utils.getColor(R.color.mui_default_background_default),
        )
    )

    val logoColors: LogoColorPalette = mapLogoColors(
        themeModel?.colors?.logo,
        LogoColorPalette(
            subdued = Utils.getColor(R.color.mui_default_logo_subdued),
        )
    )

    /**
     * Reads primaryPalette, secondaryPalette and actionColors, so it has to stay below all three.
     * Moved above them, it would run while they are still unassigned.
     */
    val buttonColorStateList: ColorStateList = buildButtonColorStateList(
        themeModel?.components?.button?.baseStyle?.backgroundColor
    )

    /** Button text color: contrast text of the palette chosen for buttons. */
    var buttonTextColor: Int

    /** Button background color: main color of the palette chosen for buttons. */
    var buttonBackgroundColor: Int

    /** Button accent color: main color of the palette chosen for buttons. */
    var buttonAccentColor: Int

    /**
     * Kotlin requires both branches to assign all three vars, because they have no initializer.
     * The test repeats the one in buildButtonColorStateList, so a change to the palette choice has
     * to be made in both places. Otherwise the list and these colors disagree.
     */
    init {
        // Buttons use the primary palette when their base style names it, otherwise the secondary palette.
        if (primaryKey.equals(themeModel?.components?.button?.baseStyle?.backgroundColor, ignoreCase = true)) {
            buttonTextColor = primaryPalette.contrastText
            buttonBackgroundColor = primaryPalette.main
            buttonAccentColor = primaryPalette.main
        } else {
            buttonTextColor = secondaryPalette.contrastText
            buttonBackgroundColor = secondaryPalette.main
            buttonAccentColor = secondaryPalette.main
        }
    }

    /**
     * Uses the theme's radius if present, otherwise the resource integer, and then scales it in
     * scaleBorderRadius.
     */
    val buttonBorderRadius: Int = scaleBorderRadius(
        themeModel?.components?.button?.baseStyle?.borderRadius,
        Utils.getInteger(R.integer.mui_default_button_border_radius)
    )

    /**
     * Falls back to DefaultFontFamily when the theme has no body font stack or none of its names
     * are bundled.
     */
    val bodyFontFamily: FontFamily = fontFamilyFrom(themeModel?.fonts?.body)

    val headingFontFamily: FontFamily = fontFamilyFrom(themeModel?.fonts?.heading)

    /**
     * Only the heading family feeds typography. It is declared above so that it is already set
     * when this runs.
     */
    val typography: Typography = buildTypography(
        component = themeModel?.components?.text,
        fontSizes = themeModel?.fontSizes,
        fontFamily = headingFontFamily
    )

    /**
     * Walks the CSS-style stack left to right and returns the first bundled match. For example,
     * "\"Inter\", Arial, sans-serif" splits into three trimmed tokens, and the quotes are stripped
     * from the first. That gives "Inter", which findFontAsset maps to fonts/inter.ttf. Only double
     * quotes are removed, and an empty or null stack yields DefaultFontFamily.
     */
    fun fontFamilyFrom(cssFontStack: String?): FontFamily {
        return cssFontStack
            ?.split(",")
            ?.map { it.trim() }
            ?.firstNotNullOfOrNull { token ->
                findFontAsset(token.replace("\"", ""))
            } ?: DefaultFontFamily()
    }

    /**
     * The logo's single color follows the same parse-or-default rule as the palettes.
     */
    fun mapLogoColors(
        colorSet: MUIBrandingResponseModel.ColorSchemes.Theme.Palette.LogoColorSet?,
        defaults: LogoColorPalette
    ): LogoColorPalette {
        return LogoColorPalette(
            subdued = parseColor(colorSet?.subdued, defaults.subdued)
        )
    }

    fun mapOtherColors(
        colorSet: MUIBrandingResponseModel.ColorSchemes.Theme.Palette.OtherColorSet?,
        defaults: OtherColorPalette
    ): OtherColorPalette {
        return OtherColorPalette(
            divider = parseColor(colorSet?.divider, defaults.divider),
            border = parseColor(colorSet?.border, defaults.border)
        )
    }

    /**
     * Whitespace is removed first, so "rgba( 255, 0, 0, 0.5 )" and "rgba(255,0,0,0.5)" parse the
     * same way. The call must be wrapped exactly in "rgba(" and ")" and hold four comma-separated
     * parts. Any other shape returns defaultColor.
     */
    fun parseRgbaColor(rgba: String, defaultColor: Int): Int {
        val normalized = rgba.replace(Regex("""\s"""), "")
        if (!normalized.startsWith("rgba(") || !normalized.endsWith(")"))
            return defaultColor

        // The substring starts at 5, the length of "rgba(", and drops the closing parenthesis.
        // Empty trailing parts are discarded, so "rgba(1,2,3,0.5,)" still counts as four
        // components.
        val components = normalized.substring(5, normalized.length - 1)
            .split(",")
            .dropLastWhile { it.isEmpty() }

        if (components.size != 4)
            return defaultColor

        return try {
            // Channels must be whole numbers. A value such as "12.5" throws NumberFormatException
            // and falls through to defaultColor.
            val red = components[0].toInt()
            val green = components[1].toInt()
            val blue = components[2].toInt()
            val alphaFloat = components[3].toFloat()

            // Out-of-range values return defaultColor instead of being clamped. A NaN alpha also
            // fails the range test.
            if (red !in 0..255 || green !in 0..255 || blue !in 0..255 || alphaFloat !in 0f..1f)
                return defaultColor

            // The scaled alpha is truncated, not rounded. An alpha of 0.5 gives 127.5, which
            // becomes 127, so "rgba(255,0,0,0.5)" becomes argb(127, 255, 0, 0).
            val alpha = (alphaFloat * 255).toInt()

            Color.argb(alpha, red, green, blue)
        } catch (_: NumberFormatException) {
            defaultColor
        }
    }

    /**
     * Multiplies by the value from Utils.getDisplayDensity and rounds up. A radius of 4 at a
     * multiplier of 2.625 gives 10.5, which becomes 11. With no theme value, the resource default
     * is scaled the same way.
     */
    fun scaleBorderRadius(value: Int?, defaultRadius: Int): Int {
        val multiplier = Utils.getDisplayDensity()
        return ceil((value ?: defaultRadius).toDouble() * multiplier).toInt()
    }

    fun createColorStateList(
        enabled: Int,
        pressed: Int,
        disabled: Int
    ): ColorStateList {
        // ColorStateList uses the first spec that matches the view's state, so pressed-and-enabled
        // must come before plain enabled. If swapped, a pressed button would match the enabled
        // spec and never show the pressed color. The negated attribute matches every disabled
        // state, so any state matches one of the three.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        // Colors line up by index with the state specs above: pressed, then enabled, then
        // disabled.
        val colors = intArrayOf(
            pressed,
            enabled,
            disabled
        )

        return ColorStateList(states, colors)
    }

    /**
     * Matching ignores case but not spacing, so "Open  Sans" with two spaces is not found. Null
     * and unlisted names return null, which lets fontFamilyFrom try the next token. Some names
     * share one file, such as "arial black" with opensans.ttf and both Rockwell names with
     * rokkit.ttf.
     */
    fun findFontAsset(familyName: String?): FontFamily? {
        return when (familyName?.lowercase()) {
            "open sans" -> FontAsset("fonts/opensans.ttf")
            "georgia" -> FontAsset("fonts/gelasio.ttf")
            "garamond" -> FontAsset("fonts/ebgaramond.ttf")
            "cambria" -> FontAsset("fonts/source_serif4.ttf")
            "franklin gothic medium" -> FontAsset("fonts/libre_franklin.ttf")
            "andale mono" -> FontAsset("fonts/sourcecode_pro.ttf")
            "inter" -> FontAsset("fonts/inter.ttf")
            "futura" -> FontAsset("fonts/jost.ttf")
            "trebuchet ms" -> FontAsset("fonts/sourcesans3-it.ttf")
            "tahoma" -> FontAsset("fonts/noto_sans.ttf")
            "arial" -> FontAsset("fonts/arimo.ttf")
            "arial narrow" -> FontAsset("fonts/archivo_narrow.ttf")
            "arial rounded mt bold" -> FontAsset("fonts/nunito.ttf")
            "arial black" -> FontAsset("fonts/opensans.ttf")
            "rockwell" -> FontAsset("fonts/rokkit.ttf")
            "rockwell extra bold" -> FontAsset("fonts/rokkit.ttf")
            "candara" -> FontAsset("fonts/merriweather_sans.ttf")
            else -> null
        }
    }

    /**
     * Each action color falls back independently. Selected and disabled also feed the button
     * ColorStateList.
     */
    fun mapActionColors(
        colorSet: MUIBrandingResponseModel.ColorSchemes.Theme.Palette.ActionColorSet?,
        defaults: ActionColorPalette
    ): ActionColorPalette {
        return ActionColorPalette(
            active = parseColor(colorSet?.active, defaults.active),
            hover = parseColor(colorSet?.hover, defaults.hover),
            selected = parseColor(colorSet?.selected, defaults.selected),
            disabled = parseColor(colorSet?.disabled, defaults.disabled),
            disabledBackground = parseColor(colorSet?.disabledBackground, defaults.disabledBackground),
            focus = parseColor(colorSet?.focus, defaults.focus)
        )
    }

    fun mapBackgroundColors(
        colorSet: MUIBrandingResponseModel.ColorSchemes.Theme.Palette.BackgroundColorSet?,
        defaults: BackgroundColorPalette
    ): BackgroundColorPalette {
        return BackgroundColorPalette(
            paper = parseColor(colorSet?.paper, defaults.paper),
            default = parseColor(colorSet?.default, defaults.default)
        )
    }

    /**
     * Only a case-insensitive "primary" selects the primary palette, so "Primary" works. Any other
     * key, or null, uses the secondary palette. The pressed and disabled colors come from
     * actionColors in both cases.
     */
    fun buildButtonColorStateList(
        backgroundColorKey: String?
    ): ColorStateList {
        return if (primaryKey.equals(backgroundColorKey, ignoreCase = true)) {
            createColorStateList(
                enabled = primaryPalette.main,
                pressed = actionColors.selected,
                disabled = actionColors.disabled
            )
        } else {
            createColorStateList(
                enabled = secondaryPalette.main,
                pressed = actionColors.selected,
                disabled = actionColors.disabled
            )
        }
    }

    fun mapPalette(
        paletteModel: MUIBrandingResponseModel.ColorSchemes.Theme.Palette.ColorSet?,
        defaults: ColorPalette
    ): ColorPalette {
        return ColorPalette(
            main = parseColor(paletteModel?.main, defaults.main),
            dark = parseColor(paletteModel?.dark, defaults.dark),
            contrastText = parseColor(paletteModel?.contrastText, defaults.contrastText),
            light = parseColor(paletteModel?.light, defaults.light),
            subtle = parseColor(paletteModel?.subtle, defaults.subtle),
            subtleContrast = parseColor(paletteModel?.subtleContrast, defaults.subtleContrast),
            subtleHovered = parseColor(paletteModel?.subtleHovered, defaults.subtleHovered),
            subtleHover = parseColor(paletteModel?.subtleHover, defaults.subtleHover)
        )
    }

    /**
     * Only two notations are recognized. Strings starting with "#" go to Color.parseColor, which
     * takes #RRGGBB or #AARRGGBB with alpha first, and throws on other lengths such as "#fff",
     * giving the default. Strings starting with "rgba" go to parseRgbaColor.
     */
    fun parseColor(value: String?, defaultColor: Int): Int {
        if (value.isNullOrEmpty()) return defaultColor
        if (value.startsWith("#")) {
            return try {
                Color.parseColor(value)
            } catch (_: IllegalArgumentException) {
                defaultColor
            }
        }
        if (value.startsWith("rgba")) {
            return parseRgbaColor(value, defaultColor)
        }
        // Named colors, "rgb(...)" and strings with leading whitespace all reach this line and use
        // the default.
        return defaultColor
    }

    fun buildTypography(
        component: MUIBrandingResponseModel.ColorSchemes.Theme.Components.TextComponent?,
        fontSizes: Map<String, Int>?,
        fontFamily: FontFamily
    ): Typography {
        // Each variant's fontSize is a key into fontSizes, not a number. For example, h1 with
        // fontSize "xl" and fontSizes {"xl": 36} gives 36, and a missing key or map gives the
        // default of 30.
        val h1Variant = component?.variants?.h1
        val h2Variant = component?.variants?.h2
        val h3Variant = component?.variants?.h3
        val h4Variant = component?.variants?.h4
        val h5Variant = component?.variants?.h5
        val h6Variant = component?.variants?.h6
        val body1Variant = component?.variants?.body1
        val captionVariant = component?.variants?.caption

        return Typography(
            h1 = TextStyle(
                font = fontFamily.typefaceForWeight(h1Variant?.fontWeight ?: 700),
                size = fontSizeOf(fontSizes, h1Variant?.fontSize, 30)
            ),
            h2 = TextStyle(
                font = fontFamily.typefaceForWeight(h2Variant?.fontWeight ?: 700),
                size = fontSizeOf(fontSizes, h2Variant?.fontSize, 24)
            ),
            h3 = TextStyle(
                font = fontFamily.typefaceForWeight(h3Variant?.fontWeight ?: 700),
                size = fontSizeOf(fontSizes, h3Variant?.fontSize, 20)
            ),
            h4 = TextStyle(
                font = fontFamily.typefaceForWeight(h4Variant?.fontWeight ?: 700),
                size = fontSizeOf(fontSizes, h4Variant?.fontSize, 18)
            ),
            h5 = TextStyle(
                font = fontFamily.typefaceForWeight(h5Variant?.fontWeight ?: 700),
                size = fontSizeOf(fontSizes, h5Variant?.fontSize, 16)
            ),
            h6 = TextStyle(
                font = fontFamily.typefaceForWeight(h6Variant?.fontWeight ?: 700),
                size = fontSizeOf(fontSizes, h6Variant?.fontSize, 14)
            ),
            body1 = TextSize(fontSizeOf(fontSizes, body1Variant?.fontSize, 16)),
            body2 = TextSize(fontSizeOf(fontSizes, body1Variant?.fontSize, 14)),
            caption = TextSize(fontSizeOf(fontSizes, captionVariant?.fontSize, 14))
        )

    }

    /**
     * Returns default when the map is null or has no value for key.
     */
    private fun fontSizeOf(fontSizes: Map<String, Int>?, key: String?, default: Int): Int {
        return fontSizes?.get(key) ?: default
    }

    /**
     * Each of the three text colors falls back to its resource default on its own, following
     * parseColor's rules.
     */
    fun mapTextColors(
        colorSet: MUIBrandingResponseModel.ColorSchemes.Theme.Palette.TextColorSet?,
        defaults: TextColorPalette
    ): TextColorPalette {
        return TextColorPalette(
            primary = parseColor(colorSet?.primary, defaults.primary),
            disabled = parseColor(colorSet?.disabled, defaults.disabled),
            secondary = parseColor(colorSet?.secondary, defaults.secondary)
        )
    }
}
