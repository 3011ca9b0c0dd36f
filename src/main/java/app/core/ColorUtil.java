package app.core;

import android.graphics.Color;

/**
 * Colors as the scripts and skins give them: "#..." in Android's notation, or hex digits
 * "RRGGBB" (opaque) or "RRGGBBAA" (the last pair is the alpha).
 */
public class ColorUtil {

    /** Throws IllegalArgumentException for anything that is not such a color. */
    public static int parseColor(Object value) {
        if (!(value instanceof String)) {
            throw new IllegalArgumentException("color must be a string: " + value);
        }
        String s = ((String) value).trim();
        if (s.startsWith("#")) {
            return Color.parseColor(s);
        }
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        if (s.length() == 6) {
            return 0xFF000000 | (int) Long.parseLong(s, 16);
        }
        if (s.length() == 8) {
            long rgba = Long.parseLong(s, 16);
            int alpha = (int) (rgba & 0xFF);
            return (alpha << 24) | (int) (rgba >>> 8);
        }
        throw new IllegalArgumentException("Unknown color " + s);
    }

    /**
     * Gives the skin the typeface of a font family: a font packaged as assets/fonts/NAME.ttf, else
     * the system family of that name.
     */
    public static void applyFontFamily(String fontFamily, com.solvavo.api.ui.Skin skin) {
        android.graphics.Typeface face;
        try {
            face = android.graphics.Typeface.createFromAsset(com.solvavo.android.KonyMain.getAppContext().getAssets(),
                    "fonts/" + fontFamily + ".ttf");
        } catch (RuntimeException e) {
            face = android.graphics.Typeface.create(fontFamily, android.graphics.Typeface.NORMAL);
        }
        skin.setTypeface(face);
    }
}
