/*
 * Reads branding colors from preferences: each getter looks up one BrandingManager key and falls
 * back to a bundled color resource when nothing is stored under it. BrandingManager.applyColors
 * writes these keys, so the resource defaults are returned until a configuration with all four
 * base colors has been applied.
 */
package com.banking.bankinglibrary.branding;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.PreferenceUtils;
import com.banking.bankinglibrary.utils.Utils;

public class BrandingColorDefaults {

  /**
   * Returns the stored primary color, or the FI_Color resource if none was stored; every getter
   * here follows this key-then-resource pattern, and the fallback resource is resolved on each
   * call even when a stored value exists.
   */
  public static int getPrimaryColor() {
    return PreferenceUtils.getInt(BrandingManager.primaryColorKey, Utils.getColor(R.color.FI_Color));
  }

  public static int getPrimaryTextColor() {
    return PreferenceUtils.getInt(BrandingManager.primaryTextColorKey, Utils.getColor(R.color.FI_Primary_Text));
  }

  public static int getSecondaryColor() {
    return PreferenceUtils.getInt(BrandingManager.secondaryColorKey, Utils.getColor(R.color.FI_Color_Secondary));
  }

  public static int getSecondaryTextColor() {
    return PreferenceUtils.getInt(BrandingManager.secondaryTextColorKey, Utils.getColor(R.color.FI_Secondary_Text));
  }

  /**
   * The stored action bar color comes from the configuration's header color, not from a separate
   * action bar setting.
   */
  public static int getActionBarColor() {
    return PreferenceUtils.getInt(BrandingManager.actionBarColorKey, Utils.getColor(R.color.action_bar_color));
  }

  public static int getActionBarTextColor() {
    return PreferenceUtils.getInt(BrandingManager.actionBarTextColorKey, Utils.getColor(R.color
        .action_bar_text_color));
  }

  public static int getButtonColor() {
    return PreferenceUtils.getInt(BrandingManager.buttonColorKey, Utils.getColor(R.color.button_color));
  }

  public static int getButtonTextColor() {
    return PreferenceUtils.getInt(BrandingManager.buttonTextColorKey, Utils.getColor(R.color.button_text_color));
  }

  public static int getLoginMenuItemColor() {
    return PreferenceUtils.getInt(BrandingManager.loginMenuItemColorKey, Utils.getColor(R.color.login_menu_item));
  }

  public static int getLoginMenuItemBorderColor() {
    return PreferenceUtils.getInt(BrandingManager.loginMenuItemBorderColorKey, Utils.getColor(R.color
        .login_menu_item_border));
  }

  /**
   * The stored section header color has already been passed through ColorConfig.adjustColor by
   * BrandingManager, so it differs from the raw primary or secondary color.
   */
  public static int getSectionHeaderColor() {
    return PreferenceUtils
        .getInt(BrandingManager.sectionHeaderColorKey, Utils.getColor(R.color.section_header_color));
  }

  public static int getDialogHeaderColor() {
    return PreferenceUtils
        .getInt(BrandingManager.dialogHeaderColorKey, Utils.getColor(R.color.dialog_header_color));
  }
}
