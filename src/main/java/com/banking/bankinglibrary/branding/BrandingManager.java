/*
 * Holds a branding configuration, turns it into concrete colors for UI elements and persists them
 * through PreferenceUtils under the static keys that BrandingColorDefaults reads.
 * applyConfiguration keeps the configuration and, only when the primary, primary text, secondary
 * and secondary text colors are all present, calls applyColors. applyColors writes those raw
 * colors and the header colors, then per-element colors from resolveColor and resolveTextColor.
 * The header and header text colors must also be present at that point, because applyColors and
 * the ACTION_BAR and DIALOG_HEADER cases read them.
 */
package com.banking.bankinglibrary.branding;

import android.graphics.Color;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BrandingConfiguration;
import com.banking.bankinglibrary.utils.ColorConfig;
import com.banking.bankinglibrary.utils.PreferenceUtils;

public class BrandingManager {

  /**
   * Read directly by resolveColor, resolveTextColor and applyColors; it is null until
   * applyConfiguration runs, so calling those methods earlier throws NullPointerException.
   */
  public BrandingConfiguration brandingConfiguration;

  /**
   * These keys are shared with BrandingColorDefaults and are mutable statics, so reassigning one
   * changes where both classes write and read.
   */
  public static String primaryColorKey = "primary_color";
  public static String primaryTextColorKey = "primary_text_color";
  public static String secondaryColorKey = "secondary_color";
  public static String secondaryTextColorKey = "secondary_text_color";
  public static String actionBarColorKey = "action_bar_color";
  public static String actionBarTextColorKey = "action_bar_text_color";
  public static String buttonColorKey = "button_color";
  public static String buttonTextColorKey = "button_text_color";
  public static String loginMenuItemColorKey = "login_menu_item_color";
  public static String loginMenuItemBorderColorKey = "login_menu_item_border_color";
  public static String sectionHeaderColorKey = "section_header_color";
  public static String dialogHeaderColorKey = "dialog_header_color";
  public static String headerColorKey = "header_color";
  public static String headerTextColorKey = "header_text_color";

  public static BrandingManager instance = null;

  /** retrieves the singleton instance of the BrandingManager */
  public static BrandingManager getInstance() {
    // Created on the first getInstance call; because the field is public, it can also be replaced
    // directly.
    if (instance == null) {
      instance = new BrandingManager();
    }

    return instance;
  }

  /** resolves the color of a UI element to a specific BrandingConfiguration color */
  public final int resolveColor(UIElement element) {
    int color;

    // Every current UIElement constant has its own case, so default applies only to a constant
    // with no case here.
    switch (element) {
      case BUTTON: {
        // BUTTON follows the configuration's button flag, using the secondary color when it is set
        // and the primary color otherwise; resolveTextColor checks the same flag, so the text
        // matches the fill.
        if (brandingConfiguration.isButtonIsSecondaryColor()) {
          color = brandingConfiguration.getSecondaryColor().getColor();
        } else {
          color = brandingConfiguration.getPrimaryColor().getColor();
        }
        break;
      }
      case ACTION_BAR: {
        color = brandingConfiguration.getHeaderColor().getColor();
        break;
      }
      case DIALOG_HEADER: {
        //TODO make color and alpha values configurable via branding info
        color = ColorConfig.adjustColor(brandingConfiguration.getHeaderColor().getColor(), 0.25f);
        // The header color goes through adjustColor twice, first with 0.25 and then with 0.5
        // applied to that result.
        color = ColorConfig.adjustColor(color, 0.5f);
        break;
      }
      case SECTION_HEADER: {
        if (brandingConfiguration.isSectionHeaderIsSecondaryColor()) {
          // Uses sectionHeaderAlpha, 0.85 by default, which is the same factor LOGIN_MENU uses.
          color = ColorConfig.adjustColor(brandingConfiguration.getSecondaryColor().getColor(), sectionHeaderAlpha);
        } else {
          color = ColorConfig.adjustColor(brandingConfiguration.getPrimaryColor().getColor(), sectionHeaderAlpha);
        }
        break;
      }
      case LOGIN_MENU: {
        color = ColorConfig.adjustColor(brandingConfiguration.getPrimaryColor().getColor(), 0.85f);
        break;
      }
      case LOGIN_MENU_BORDER: {
        color = ColorConfig.adjustColor(brandingConfiguration.getPrimaryColor().getColor(), 0.6f);
        break;
      }
      default: {
        color = brandingConfiguration.getPrimaryColor().getColor();
        break;
      }
    }

    return color;
  }

  /** resolves the color of a UI element to a specific BrandingConfiguration text color */
  public final int resolveTextColor(UIElement element) {
    // Elements without a case here, everything except BUTTON and ACTION_BAR, get Color.BLACK.
    int color = Color.BLACK;
    switch (element) {
      case BUTTON: {
        if (brandingConfiguration.isButtonIsSecondaryColor()) {
          color = brandingConfiguration.getSecondaryTextColor().getColor();
        } else {
          color = brandingConfiguration.getPrimaryTextColor().getColor();
        }
        break;
      }
      case ACTION_BAR: {
        color = brandingConfiguration.getHeaderTextColor().getColor();
        break;
      }
    }
    return color;
  }

  /** stores the colors from the BrandingConfiguration object for future reference */
  public final void applyColors() {
    // The order of these writes does not matter, because the resolve calls read the configuration
    // rather than the stored preferences.
    PreferenceUtils.putInt(primaryColorKey, brandingConfiguration.getPrimaryColor().getColor());
    PreferenceUtils.putInt(primaryTextColorKey, brandingConfiguration.getPrimaryTextColor().getColor());

    PreferenceUtils.putInt(secondaryColorKey, brandingConfiguration.getSecondaryColor().getColor());
    PreferenceUtils.putInt(secondaryTextColorKey, brandingConfiguration.getSecondaryTextColor().getColor());

    PreferenceUtils.putInt(headerColorKey, brandingConfiguration.getHeaderColor().getColor());
    PreferenceUtils.putInt(headerTextColorKey, brandingConfiguration.getHeaderTextColor().getColor());


    PreferenceUtils.putInt(actionBarColorKey, resolveColor(UIElement.ACTION_BAR));
    PreferenceUtils.putInt(actionBarTextColorKey, resolveTextColor(UIElement.ACTION_BAR));

    PreferenceUtils.putInt(buttonColorKey, resolveColor(UIElement.BUTTON));
    PreferenceUtils.putInt(buttonTextColorKey, resolveTextColor(UIElement.BUTTON));

    PreferenceUtils.putInt(dialogHeaderColorKey, resolveColor(UIElement.DIALOG_HEADER));

    PreferenceUtils.putInt(sectionHeaderColorKey, resolveColor(UIElement.SECTION_HEADER));


    PreferenceUtils.putInt(loginMenuItemColorKey, resolveColor(UIElement.LOGIN_MENU));
    PreferenceUtils.putInt(loginMenuItemBorderColorKey, resolveColor(UIElement.LOGIN_MENU_BORDER));
  }

  /** applies the branding configuration and stores the colors */
  public void applyConfiguration(BrandingConfiguration configuration) {
    this.brandingConfiguration = configuration;

    // If any of the four colors is null, nothing is stored, but the configuration is still kept in
    // the field for later resolve calls.
    if (brandingConfiguration.getPrimaryColor() != null
        && brandingConfiguration.getPrimaryTextColor() != null
        && brandingConfiguration.getSecondaryColor() != null
        && brandingConfiguration.getSecondaryTextColor() != null) {
      applyColors();
    }

  }

  //TODO make alpha values configurable via branding info
  public static float sectionHeaderAlpha = 0.85f;

  /** enum of UI Elements that require custom colors */
  public enum UIElement {
    /**
     * Only BUTTON and ACTION_BAR have text colors in resolveTextColor.
     */
    ACTION_BAR,
    DIALOG_HEADER,
    BUTTON,
    SECTION_HEADER,
    LOGIN_MENU,
    LOGIN_MENU_BORDER
  }

}
