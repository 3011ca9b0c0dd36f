package app.core;

import com.solvavo.api.ui.DimenUtil;
import com.solvavo.api.ui.Skin;
import com.solvavo.vm.LuaTable;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * The app theme as the widgets read it: named constants that skins refer to as "$name" (colours,
 * font styles and families, values, JSON objects) and named skins, both defined by the script
 * engine when it loads the theme; a skin given as a table is built here with SkinUtil.
 * skinChanged is set whenever SkinUtil applies a property to a skin.
 */
public class SkinConstants {
    public static boolean skinChanged;

    /** Theme constants by name, and skins by name, as the engine defines them. */
    static final Hashtable<String, Object> constants = new Hashtable<String, Object>();
    static final Hashtable<String, Skin> skins = new Hashtable<String, Skin>();

    public static String getColor(String name) {
        Object value = name == null ? null : constants.get(name);
        return value == null ? null : value.toString();
    }

    public static Object getValue(String name) {
        return name == null ? null : constants.get(name);
    }

    public static String getFontStyle(String name) {
        return getColor(name);
    }

    public static String getFontFamily(String name) {
        return getColor(name);
    }

    /** The constant as a JSON object, or null when it is missing or of another form. */
    public static JSONObject getJSONObject(String name, String type) {
        Object value = getValue(name);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** A skin given by name, as a skin object, or as a table of skin properties. */
    public static Skin getSkin(Object skin) {
        if (skin instanceof Skin) {
            return (Skin) skin;
        }
        if (skin instanceof String) {
            return skins.get(skin);
        }
        if (skin instanceof LuaTable) {
            LuaTable table = (LuaTable) skin;
            Skin built = new Skin();
            SkinUtil.processBackgroundSkinProperty(table, built);
            SkinUtil.processBorderSkinProperty(table, built);
            SkinUtil.processFontSkinProperty(table, built);
            SkinUtil.processShadowSkinProperty(table, built);
            return built;
        }
        return null;
    }

    public static Skin parseSkin(Object skin) {
        return getSkin(skin);
    }

    /** A background given by skin name or as a table of background properties. */
    public static DimenUtil loadBackground(Object background) {
        if (background instanceof LuaTable) {
            Skin built = new Skin();
            SkinUtil.processBackgroundSkinProperty((LuaTable) background, built);
            return built;
        }
        return getSkin(background);
    }
}
