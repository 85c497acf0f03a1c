/*
 * Gson target for the branding part of the user configuration: six ColorConfig entries and two
 * flags, read through getters. Gson sets the fields reflectively, so there are no setters and no
 * constructor logic.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.utils.ColorConfig;

/**
 * Branding colours from the user configuration, filled by Gson under these field names.
 */
public class BrandingConfiguration {

    /**
     * A key missing from the JSON leaves its entry null, so callers must check for null before
     * calling getColor.
     */
    private ColorConfig primaryColor;
    private ColorConfig primaryTextColor;
    private ColorConfig secondaryColor;
    private ColorConfig secondaryTextColor;
    private ColorConfig headerColor;
    private ColorConfig headerTextColor;
    /**
     * These are primitive booleans, so an absent key reads as false.
     */
    private boolean buttonIsSecondaryColor;
    private boolean sectionHeaderIsSecondaryColor;

    public ColorConfig getPrimaryColor() {
        return primaryColor;
    }

    public ColorConfig getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorConfig getSecondaryColor() {
        return secondaryColor;
    }

    public ColorConfig getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorConfig getHeaderColor() {
        return headerColor;
    }

    public ColorConfig getHeaderTextColor() {
        return headerTextColor;
    }

    public boolean isButtonIsSecondaryColor() {
        return buttonIsSecondaryColor;
    }

    public boolean isSectionHeaderIsSecondaryColor() {
        return sectionHeaderIsSecondaryColor;
    }
}
