/*
 * Style keys that IFSButton.applyStyle switches on; PRIMARY alone exists.
 */
package com.banking.bankinglibrary.branding

/**
 * Branding styles that IFSButton can take.
 */
enum class BrandingButtonStyle {
    PRIMARY
}
