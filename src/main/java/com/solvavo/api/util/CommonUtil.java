package com.solvavo.api.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.PopupWindow;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Value conversions and small helpers shared by the script-facing libraries and widgets.
 * Type codes of the conversions: 0 Boolean, 1 Double (a script number), 2 String. A conversion
 * gives null for nil, null and values that can not be converted; the "OrDefault" forms give the
 * default instead.
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /** Units accepted after a number in a coordinate string ("10", "10dp", "10px", "50%"). */
    public static final String[] COORDINATE_UNITS = {"%", "dp", "px"};

    // ---- conversions -------------------------------------------------------------------------

    public static Object convertToType(Object value, int type) {
        if (value == null || value == LuaNil.nil) {
            return null;
        }
        switch (type) {
            case 0:
                if (value instanceof Boolean) {
                    return value;
                }
                if (value instanceof String) {
                    String s = ((String) value).trim();
                    if (s.equalsIgnoreCase("true")) {
                        return Boolean.TRUE;
                    }
                    if (s.equalsIgnoreCase("false")) {
                        return Boolean.FALSE;
                    }
                }
                return null;
            case 1:
                if (value instanceof Double) {
                    return value;
                }
                if (value instanceof Number) {
                    return Double.valueOf(((Number) value).doubleValue());
                }
                if (value instanceof String) {
                    try {
                        return Double.valueOf(((String) value).trim());
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
                return null;
            case 2:
                if (value instanceof String) {
                    return value;
                }
                if (value instanceof Double || value instanceof Float) {
                    double d = ((Number) value).doubleValue();
                    if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                        return String.valueOf((long) d);
                    }
                    return String.valueOf(d);
                }
                if (value instanceof Number || value instanceof Boolean) {
                    return String.valueOf(value);
                }
                return null;
            default:
                return null;
        }
    }

    public static Object convertType(Object value, int type) {
        return convertToType(value, type);
    }

    public static Object getValueOfType(Object value, int type) {
        return convertToType(value, type);
    }

    public static Object convertValue(Object value, int type) {
        return convertToType(value, type);
    }

    public static Object toNumber(Object value, int type) {
        return convertToType(value, type);
    }

    public static Object parseValue(Object value, int type) {
        return convertToType(value, type);
    }

    /** Boolean conversion (type 0). */
    public static Object toBoolean(Object value) {
        return convertToType(value, 0);
    }

    public static Object convertToBoolean(Object value) {
        return toBoolean(value);
    }

    public static Object toBooleanObject(Object value) {
        return toBoolean(value);
    }

    public static Object toBooleanValue(Object value) {
        return toBoolean(value);
    }

    public static Object convertOrDefault(Object value, int type, Object defaultValue) {
        Object converted = convertToType(value, type);
        return converted != null ? converted : defaultValue;
    }

    public static Object getTypedValue(Object value, int type, Object defaultValue) {
        return convertOrDefault(value, type, defaultValue);
    }

    public static Object getArgument(Object value, int type, Object defaultValue) {
        return convertOrDefault(value, type, defaultValue);
    }

    /** A script number for an int, as is (indices, counts). */
    public static Double toLuaNumber(int value) {
        return Double.valueOf(value);
    }

    // ---- sizes -------------------------------------------------------------------------------

    private static float density() {
        Context ctx = KonyMain.getAppContext();
        if (ctx == null) {
            return 1f;
        }
        return ctx.getResources().getDisplayMetrics().density;
    }

    /** A size in pixels as a script coordinate (dp). */
    public static Double toCoordinate(int pixels) {
        return Double.valueOf(pixels / density());
    }

    public static int fromPixels(int pixels) {
        return Math.round(pixels / density());
    }

    /**
     * Resolves a coordinate string to pixels: "50%" is that share of reference, "10dp" is scaled by
     * the display density, "10px" and a plain number are pixels. A string that is not a number
     * gives 0.
     */
    public static int toPixels(String value, int reference) {
        if (value == null) {
            return 0;
        }
        String s = value.trim();
        try {
            if (s.endsWith("%")) {
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 1).trim()) * reference / 100f);
            }
            if (s.endsWith("dp")) {
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 2).trim()) * density());
            }
            if (s.endsWith("px")) {
                return Math.round(Float.parseFloat(s.substring(0, s.length() - 2).trim()));
            }
            return Math.round(Float.parseFloat(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when value is a number, alone or followed by one of units. */
    public static boolean isNumberWithUnit(String value, String[] units) {
        if (value == null) {
            return false;
        }
        String s = value.trim();
        for (String unit : units) {
            if (s.endsWith(unit)) {
                s = s.substring(0, s.length() - unit.length()).trim();
                break;
            }
        }
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double getDeviceDiagonalInches() {
        Context ctx = KonyMain.getAppContext();
        if (ctx == null) {
            return 0;
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    // ---- media time ---------------------------------------------------------------------------

    /** Milliseconds to whole seconds. */
    public static int millisToSeconds(int millis) {
        return millis / 1000;
    }

    /** Seconds to milliseconds. */
    public static int secondsToMillis(int seconds) {
        return seconds * 1000;
    }

    // ---- streams and files ---------------------------------------------------------------------

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }

    /** UTF-8 bytes of a request body. */
    public static byte[] toUtf8Bytes(String body) {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    /** Properties of an asset file; empty when the file can not be read. */
    public static Properties loadProperties(String assetName) {
        Properties props = new Properties();
        InputStream is = null;
        try {
            is = KonyMain.getAppContext().getAssets().open(assetName);
            props.load(is);
        } catch (Exception e) {
            KonyApplication.getLogger().log(1, TAG, "cannot read " + assetName + ": " + e.getMessage());
        } finally {
            closeQuietly(is);
        }
        return props;
    }

    /** Text of a file in the app's files folder, or null when it is missing or unreadable. */
    public static String readFileContents(String fileName) {
        File file = new File(KonyMain.getAppContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = fis.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(fis);
        }
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    // ---- arrays and tables ---------------------------------------------------------------------

    public static String[] concatArrays(String[] first, String[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static LuaTable toLuaTable(Hashtable<String, Object> data) {
        LuaTable table = new LuaTable();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                table.setTable(entry.getKey(), entry.getValue());
            }
        }
        return table;
    }

    /** Method name to index, from the library's method list. */
    public static HashMap<String, Integer> methodIndexes(JSLibrary library) {
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        String[] methods = library.getMethods();
        if (methods != null) {
            for (int i = 0; i < methods.length; i++) {
                ids.put(methods[i], Integer.valueOf(i));
            }
        }
        return ids;
    }

    // ---- widgets and callbacks -----------------------------------------------------------------

    /**
     * Releases the script-side clones of the given widgets in one call. The widgets are already
     * cleaned up by the caller; here the list drops them.
     */
    public static void releaseClones(Object parentWidget, List<?> clones) {
        if (clones != null) {
            clones.clear();
        }
    }

    /** Gives a dialog the current screen's secure flag before it is shown. */
    public static void prepareDialog(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null || KonyMain.getActContext() == null
                || KonyMain.getActContext().getWindow() == null) {
            return;
        }
        int secure = android.view.WindowManager.LayoutParams.FLAG_SECURE;
        if ((KonyMain.getActContext().getWindow().getAttributes().flags & secure) != 0) {
            dialog.getWindow().addFlags(secure);
        }
    }

    /** Applies the popup's changed settings once it is shown. */
    public static void updatePopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.update();
        }
    }

    /** Calls callback with table as its one argument, on the script thread. */
    public static void callOnScriptThread(final LuaTable table, final Function callback) {
        if (callback == null) {
            return;
        }
        KonyMain.getJsMessageRouter().post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.execute(new Object[]{table});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
                }
            }
        });
    }
}
