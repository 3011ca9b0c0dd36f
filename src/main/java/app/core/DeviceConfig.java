/*
 * Holds localized text bundles, each a map from key to text, keyed by locale name. It resolves a
 * key through the current locale, then the language part before "_", then the default locale.
 * Bundles are filled from packaged property streams or from script tables and live only in memory.
 * The current and default locale names are saved in private SharedPreferences and read back when
 * the instance is built. One process-wide instance serves every caller, and bundle and locale
 * changes synchronize on it. Script-facing methods take an Object[] argument array; the async
 * setters do their work at once and post the script callback to the JS message router.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The app's localized texts (kony.i18n): one resource bundle (key to text) per locale ("en_US"),
 * loaded from the packaged .prop files or set by the script, a current and a default locale. A
 * key is looked up in the current locale, then its language alone, then the default locale.
 */
public class DeviceConfig {

    private static final String TAG = "DeviceConfig";
    /**
     * Name of the SharedPreferences file that holds only the two locale names, never the bundle
     * texts.
     */
    private static final String PREFS = "konyI18n";
    private static DeviceConfig instance;

    private final Context context;
    /**
     * Locale names are used exactly as given, with no normalizing, so "en-US" and "en_US" are
     * separate bundles.
     */
    private final Hashtable<String, Hashtable<String, String>> bundles = new Hashtable<>();
    /**
     * Null until the saved preference or setCurrentLocale supplies a name; getCurrentLocale then
     * falls back.
     */
    private String currentLocale;
    private String defaultLocale;
    private Object layoutConfig;

    private DeviceConfig(Context context) {
        // Keeps the application context where there is one, so the long-lived singleton does not
        // refer to the Activity it was first built from.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Both names stay null when they were never saved.
        currentLocale = prefs.getString("currentLocale", null);
        defaultLocale = prefs.getString("defaultLocale", null);
    }

    /**
     * Only the first caller's context is used; contexts passed to later calls are ignored.
     */
    public static synchronized DeviceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConfig(context);
        }
        return instance;
    }

    /**
     * Builds the bundle-key form of a locale: Locale("en","US") gives "en_US", and Locale("fr")
     * with no country gives "fr".
     */
    private static String key(Locale locale) {
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    private static Locale toLocale(String name) {
        // Splits on either "_" or "-", so "pt-BR" becomes Locale("pt","BR"); any third part, such
        // as a variant, is dropped.
        String[] parts = name.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private static String stringArg(Object[] args, int index) {
        // Missing slots, null arrays and non-string values such as numbers or tables all count as
        // absent.
        if (args == null || args.length <= index || !(args[index] instanceof String)) {
            return null;
        }
        return (String) args[index];
    }

    private void savePrefs() {
        // apply() writes in the background. A null value removes that preference, so a cleared
        // locale stays cleared after restart.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("currentLocale", currentLocale).putString("defaultLocale", defaultLocale).apply();
    }

    /** Loads a packaged bundle (key=value lines) for the locale. */
    public synchronized void loadI18nProperties(InputStream is, String locale) {
        Properties props = new Properties();
        try {
            // Reads through a UTF-8 reader because Properties.load on a raw stream assumes
            // ISO-8859-1 and would garble non-Latin text.
            props.load(new java.io.InputStreamReader(is, "UTF-8"));
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, TAG, "cannot load i18n bundle " + locale + ": " + e.getMessage());
            // On a read failure the locale's existing bundle and the default locale are left as
            // they were.
            return;
        }
        // Merges into any bundle already held for the locale: keys in the stream replace equal
        // keys, and other keys stay.
        Hashtable<String, String> bundle = bundles.get(locale);
        if (bundle == null) {
            bundle = new Hashtable<>();
            bundles.put(locale, bundle);
        }
        for (String name : props.stringPropertyNames()) {
            bundle.put(name, props.getProperty(name));
        }
        // The first bundle loaded successfully becomes the default when no default was saved or
        // set.
        if (defaultLocale == null) {
            defaultLocale = locale;
        }
    }

    /** The text of args[0] for the current locale, or null when no bundle has it. */
    public synchronized Object getLocalizedString(Object[] args) {
        String key = stringArg(args, 0);
        if (key == null) {
            return null;
        }
        // Never null, because its last fallback is the device locale's key.
        String locale = getCurrentLocale();
        String text = lookup(locale, key);
        // Example: with current "en_US" and a key missing there, the "en" bundle is tried next. A
        // name written with "-" is not split here.
        if (text == null && locale.contains("_")) {
            text = lookup(locale.substring(0, locale.indexOf('_')), key);
        }
        if (text == null && defaultLocale != null) {
            text = lookup(defaultLocale, key);
        }
        return text;
    }

    private String lookup(String locale, String key) {
        Hashtable<String, String> bundle = bundles.get(locale);
        return bundle != null ? bundle.get(key) : null;
    }

    /**
     * Same result as getLocalizedString; kept under another script-facing name.
     */
    public Object getValue(Object[] args) {
        return getLocalizedString(args);
    }

    public Object getProperty(Object[] args) {
        return getLocalizedString(args);
    }

    /** The text for args[0], or args[0] itself when it is no known key. */
    public Object resolveText(Object[] args) {
        Object text = getLocalizedString(args);
        // A non-string first argument, such as a number, comes back unchanged because stringArg
        // makes the lookup return null.
        return text != null ? text : (args != null && args.length > 0 ? args[0] : null);
    }

    public synchronized String getCurrentLocale() {
        if (currentLocale != null) {
            return currentLocale;
        }
        // Order is the saved or set current locale, then the default, then the device locale. A
        // device set to Locale("en","GB") gives "en_GB" even when no such bundle exists.
        return defaultLocale != null ? defaultLocale : key(getDeviceLocale());
    }

    public Locale getDeviceLocale() {
        // First entry of the user's preferred locale list from the resource configuration.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public ArrayList<Locale> getSupportedLocales() {
        ArrayList<Locale> locales = new ArrayList<>();
        // Locale names come from the app's packaged resources and are parsed as language tags.
        for (String name : context.getAssets().getLocales()) {
            if (!name.isEmpty()) {
                locales.add(Locale.forLanguageTag(name));
            }
        }
        // With no localized resources, every locale the Java runtime knows is reported instead.
        if (locales.isEmpty()) {
            for (Locale l : Locale.getAvailableLocales()) {
                locales.add(l);
            }
        }
        return locales;
    }

    public boolean isLocaleSupportedByDevice(Object[] args) {
        String name = stringArg(args, 0);
        if (name == null) {
            throw new LuaError(101, "Error", "Invalid locale for kony.i18n.isLocaleSupportedByDevice");
        }
        Locale wanted = toLocale(name);
        for (Locale l : Locale.getAvailableLocales()) {
            // Language must match. Country is compared only when the request has one, so "en" is
            // true if any English locale exists, while "en_US" needs that exact country.
            if (l.getLanguage().equals(wanted.getLanguage())
                    && (wanted.getCountry().isEmpty() || l.getCountry().equals(wanted.getCountry()))) {
                return true;
            }
        }
        return false;
    }

    /** 0 when the locale has a bundle and is now current, 1 when it has none (no change). */
    public synchronized double setCurrentLocale(Object[] args) {
        String name = stringArg(args, 0);
        if (name == null) {
            throw new LuaError(101, "Error", "Invalid locale for kony.i18n.setCurrentLocale");
        }
        // Only a locale with a bundle under that exact name can become current. Otherwise nothing
        // changes and nothing is saved.
        if (!bundles.containsKey(name)) {
            return 1;
        }
        currentLocale = name;
        savePrefs();
        return 0;
    }

    /** args: locale, {onsuccess, onfailure}; the callbacks get the old and the new locale. */
    public void setCurrentLocaleAsync(Object[] args) {
        // Reads the old locale before the change so that both callbacks receive it. A missing
        // locale argument throws from setCurrentLocale before any callback.
        String old = getCurrentLocale();
        boolean ok = setCurrentLocale(args) == 0;
        callBack(args, 1, ok ? "onsuccess" : "onfailure", old, args[0]);
    }

    public synchronized void setDefaultLocale(Object[] args) {
        String name = stringArg(args, 0);
        if (name == null) {
            throw new LuaError(101, "Error", "Invalid locale for kony.i18n.setDefaultLocale");
        }
        // Unlike setCurrentLocale, this accepts a locale that has no bundle.
        defaultLocale = name;
        savePrefs();
    }

    public void setDefaultLocaleAsync(Object[] args) {
        // This is the stored default, which may be null, and not the fallback that
        // getCurrentLocale would give.
        String old = defaultLocale;
        setDefaultLocale(args);
        // Always the success callback, because setDefaultLocale either completes or throws.
        callBack(args, 1, "onsuccess", old, args[0]);
    }

    private void callBack(Object[] args, int index, String name, final Object oldLocale, final Object newLocale) {
        // Without a callback table, or without a function under that name, the call returns
        // silently.
        if (args.length <= index || !(args[index] instanceof LuaTable)) {
            return;
        }
        final Object fn = ((LuaTable) args[index]).getTable(name);
        if (!(fn instanceof Function)) {
            return;
        }
        // The callback runs later on the router, not on the caller's thread. Its exceptions are
        // logged at level 2 and not passed on.
        KonyMain.getJsMessageRouter().post(new Runnable() {
            public void run() {
                try {
                    ((Function) fn).execute(new Object[]{oldLocale, newLocale});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, TAG, "locale callback failed: " + e);
                }
            }
        });
    }

    /** args: table of key to text, locale; replaces that locale's bundle. */
    public synchronized void setResourceBundle(Object[] args) {
        String locale = stringArg(args, 1);
        if (args == null || args.length < 2 || !(args[0] instanceof LuaTable) || locale == null) {
            throw new LuaError(101, "Error", "Invalid arguments for kony.i18n.setResourceBundle");
        }
        // Builds a fresh bundle, so keys absent from the table are gone afterwards.
        bundles.put(locale, toBundle((LuaTable) args[0], new Hashtable<String, String>()));
    }

    /** args: table of key to text, locale; adds to (or replaces keys of) that locale's bundle. */
    public synchronized void updateResourceBundle(Object[] args) {
        String locale = stringArg(args, 1);
        if (args == null || args.length < 2 || !(args[0] instanceof LuaTable) || locale == null) {
            throw new LuaError(101, "Error", "Invalid arguments for kony.i18n.updateResourceBundle");
        }
        Hashtable<String, String> bundle = bundles.get(locale);
        // Changes an existing bundle in place; keys not in the table keep their texts.
        bundles.put(locale, toBundle((LuaTable) args[0], bundle != null ? bundle : new Hashtable<String, String>()));
    }

    private static Hashtable<String, String> toBundle(LuaTable table, Hashtable<String, String> bundle) {
        for (Object o : table.map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // Nil values are skipped, so a nil entry does not remove a key. Other keys and values
            // are stored in their String.valueOf form.
            if (e.getValue() != LuaNil.nil) {
                bundle.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return bundle;
    }

    public synchronized void deleteResourceBundle(Object[] args) {
        String locale = stringArg(args, 0);
        if (locale != null) {
            // If this was the current locale's bundle, currentLocale stays set and lookups fall
            // through to the language and default bundles.
            bundles.remove(locale);
        }
    }

    public synchronized boolean isResourceBundlePresent(Object[] args) {
        String locale = stringArg(args, 0);
        return locale != null && bundles.containsKey(locale);
    }

    /** Keeps the script's per-locale layout settings (mirroring for right-to-left locales). */
    public synchronized void setLocaleLayoutConfig(Object[] args) {
        // Keeps args[0] as given, or null when there is no argument.
        layoutConfig = args != null && args.length > 0 ? args[0] : null;
    }
}
