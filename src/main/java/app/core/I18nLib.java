/*
 * Exposes locale and resource-bundle operations to scripts under kony.i18n. execute fetches the
 * DeviceConfig instance for the stored context on every call and dispatches on the method name.
 * Queries return their value wrapped in a one-element array, and setters return null. An unknown
 * name throws LuaError 308. The supported-locale table is built once and cached in a static field
 * that every instance shares.
 */
package app.core;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Locale;

public class I18nLib extends JSLibrary
{
  private Context context;
  private DeviceConfig localeManager = null;
  /**
   * Built on the first getSupportedLocales call. No code here ever resets it, so later changes to
   * the supported locales are not reflected.
   */
  private static LuaTable localesCache;

  public I18nLib(Context c)
  {
    this.context = c;
  }

  @Override
  public Object[] execute(String method, Object[] args)
  {
    Object result = null;

    // Set before dispatch because buildCurrentDeviceLocale and buildSupportedLocales read this
    // field rather than fetching it themselves.
    this.localeManager = DeviceConfig.getInstance(this.context);

    // String literals are interned, so after this call == matches them. Without it every branch
    // would miss and the call would throw.
    method = method.intern();
    if (method == "getLocalizedString") {
      // A null string falls through to the final return null, rather than returning an array
      // holding null.
      result = this.localeManager.getLocalizedString(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.getLocalizedString");
    }
    else if (method == "getCurrentLocale") {
      result = this.localeManager.getCurrentLocale();
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.getCurrentLocale");
    } else if (method == "getCurrentDeviceLocale") {
      result = buildCurrentDeviceLocale();
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.getCurrentDeviceLocale");
      // These branches return directly. Their values are a fresh table, a cached table or a boxed
      // primitive, so none is null.
      return new Object[] { result };
    }
    else if (method == "getSupportedLocales") {
      result = buildSupportedLocales();
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.getSupportedLocales");
      return new Object[] { result };
    }
    else if (method == "isLocaleSupportedByDevice") {
      // The primitive result is boxed for the script side. setCurrentLocale's numeric result is
      // boxed as a Double.
      result = new Boolean(this.localeManager.isLocaleSupportedByDevice(args));
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.isLocaleSupportedByDevice");
      return new Object[] { result };
    }
    else if (method == "setCurrentLocale") {
      result = new Double(this.localeManager.setCurrentLocale(args));
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.setCurrentLocale");
      return new Object[] { result };
    }
    else if (method == "setCurrentLocaleAsync") {
      // Setter branches leave result null, so the caller gets null.
      this.localeManager.setCurrentLocaleAsync(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.setCurrentLocaleAsync");
    }
    else if (method == "setDefaultLocale") {
      this.localeManager.setDefaultLocale(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.setDefaultLocale");
    }
    else if (method == "setDefaultLocaleAsync") {
      this.localeManager.setDefaultLocaleAsync(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.setDefaultLocaleAsync");
    }
    else if (method == "setResourceBundle") {
      this.localeManager.setResourceBundle(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.setResourceBundle");
    }
    else if (method == "updateResourceBundle") {
      this.localeManager.updateResourceBundle(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.updateResourceBundle");
    }
    else if (method == "deleteResourceBundle") {
      this.localeManager.deleteResourceBundle(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.deleteResourceBundle");
    }
    else if (method == "isResourceBundlePresent") {
      result = new Boolean(this.localeManager.isResourceBundlePresent(args));
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.isResourceBundlePresent");
      return new Object[] { result };
    }
    else if (method == "setLocaleLayoutConfig") {
      this.localeManager.setLocaleLayoutConfig(args);
      KonyApplication.getLogger().log(1, "I18nLib", " EXIT kony.i18n.setLocaleLayoutConfig");
    } else {
      // Any name not matched above ends here with error code 308.
      throw new LuaError("I18N : No such smethod error", 308);
    }

    if (result != null)
    {
      Object[] retval = { result };

      return retval;
    }

    return null;
  }

  private LuaTable buildCurrentDeviceLocale()
  {
    // Returns a three-field table. The display name comes from Locale.getDisplayName, which uses
    // the default display locale.
    Locale currentLocale = this.localeManager.getDeviceLocale();
    LuaTable localeTable = new LuaTable(0, 3);
    localeTable.setTable("language", currentLocale.getLanguage());
    localeTable.setTable("country", currentLocale.getCountry());
    localeTable.setTable("name", currentLocale.getDisplayName());
    return localeTable;
  }

  private LuaTable buildSupportedLocales()
  {
    if (localesCache != null) {
      return localesCache;
    }
    ArrayList<Locale> locales = this.localeManager.getSupportedLocales();
    // Locales are added to the list part in the order getSupportedLocales returns them, each as a
    // language, country and name table.
    localesCache = new LuaTable(1, 0);
    for (Locale locale : locales) {
      LuaTable localeTable = new LuaTable(0, 3);
      localeTable.setTable("language", locale.getLanguage());
      localeTable.setTable("country", locale.getCountry());
      localeTable.setTable("name", locale.getDisplayName());
      localesCache.add(localeTable);
    }
    return localesCache;
  }

  @Override
  public String getNameSpace()
  {
    return "kony.i18n";
  }
}
