/*
 * Nullable mirror of the server's MUI theme JSON. Theme groups a colour palette, component styles,
 * font stacks and a font-size table. Every property is a nullable val with a null default, so
 * Kotlin also emits a no-argument constructor, and any key missing from the response stays null.
 * The string colour sets match, field by field, the Int palettes in BrandingThemeValues.
 */
package com.banking.core.models.response

/**
 * The server's MUI branding response, filled by Gson. Colours are CSS strings such as "#1976d2"
 * or "rgba(0, 0, 0, 0.5)".
 */
class MUIBrandingResponseModel {

    /**
     * Only a namespace: neither this class nor the outer one declares a property.
     */
    class ColorSchemes {

        /**
         * When fontSizes is absent, the Variant size keys have nothing to resolve against.
         */
        class Theme(
            val colors: Palette? = null,
            val components: Components? = null,
            val fonts: Fonts? = null,
            /** Font size by key, such as "xl" to 20. */
            val fontSizes: Map<String, Int>? = null
        ) {

            /**
             * Six roles share the ColorSet shape, and each of the other five sets has its own
             * keys.
             */
            class Palette(
                val primary: ColorSet? = null,
                val info: ColorSet? = null,
                val warning: ColorSet? = null,
                val error: ColorSet? = null,
                val success: ColorSet? = null,
                val secondary: ColorSet? = null,
                val text: TextColorSet? = null,
                val other: OtherColorSet? = null,
                val action: ActionColorSet? = null,
                val background: BackgroundColorSet? = null,
                val logo: LogoColorSet? = null
            ) {

                /**
                 * Any subset of the eight shades may be present; each missing one is null and must
                 * be checked on its own.
                 */
                class ColorSet(
                    val main: String? = null,
                    val dark: String? = null,
                    val contrastText: String? = null,
                    val light: String? = null,
                    val subtle: String? = null,
                    val subtleContrast: String? = null,
                    val subtleHovered: String? = null,
                    val subtleHover: String? = null
                )

                /**
                 * Keys match TextColorPalette.
                 */
                class TextColorSet(
                    val primary: String? = null,
                    val disabled: String? = null,
                    val secondary: String? = null
                )

                class OtherColorSet(val divider: String? = null, val border: String? = null)

                class ActionColorSet(
                    val active: String? = null,
                    val hover: String? = null,
                    val selected: String? = null,
                    val disabled: String? = null,
                    val disabledBackground: String? = null,
                    val focus: String? = null
                )

                class BackgroundColorSet(val paper: String? = null, val default: String? = null)

                class LogoColorSet(val subdued: String? = null)
            }

            /**
             * Button and text styling, each null when the theme leaves it out.
             */
            class Components(val button: Button? = null, val text: TextComponent? = null) {

                class Button(val baseStyle: BaseStyle? = null)

                /** backgroundColor names the palette buttons take, such as "primary". */
                class BaseStyle(val backgroundColor: String? = null, val borderRadius: Int? = null)

                class TextComponent(val variants: Variants? = null)

                /**
                 * Sizes here are keys, not numbers. For example, fontSize "xl" with fontSizes
                 * {"xl": 20} resolves to 20, and fontWeight goes to FontFamily.typefaceForWeight.
                 */
                class Variants(
                    val h1: Variant? = null,
                    val h2: Variant? = null,
                    val h3: Variant? = null,
                    val h4: Variant? = null,
                    val h5: Variant? = null,
                    val h6: Variant? = null,
                    val body1: Variant? = null,
                    val caption: Variant? = null
                )

                /** fontSize is a key into Theme.fontSizes. */
                class Variant(val fontSize: String? = null, val fontWeight: Int? = null)
            }

            /** CSS font stacks. */
            class Fonts(val body: String? = null, val heading: String? = null)
        }
    }
}
