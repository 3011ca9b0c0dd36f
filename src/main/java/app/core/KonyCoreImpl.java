/*
 * Dispatches the five kony functions by name; the index form of execute first maps the index onto
 * getMethods' order. Each conversion checks its argument and throws LuaError 100 when it is
 * missing or has the wrong type. A RawBytes is read in full through bytesOf, which turns an
 * IOException into LuaError 101. print and unknown names return null, so the script gets no value
 * back.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.IOException;

/**
 * The work of the "kony" namespace: base64 / raw bytes conversions, print and type. Also holds the
 * callback that kony.application.setLibraryHeadlessModeCallback sets.
 */
public class KonyCoreImpl implements Library {
    private static final String logTag = "KonyCoreImpl";

    /** Called when the library is started in headless mode; null when none is set. */
    public static Function libraryHeadlessModeCallback;

    private final Context context;

    public KonyCoreImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getNameSpace() {
        return "kony";
    }

    @Override
    public String[] getMethods() {
        return new String[]{"convertToBase64", "convertToRawBytes", "print", "type", "convertRawBytes"};
    }

    @Override
    public Object[] execute(int methodIndex, Object[] args) {
        // The index counts into a fresh getMethods array: 0 convertToBase64, 1 convertToRawBytes,
        // 2 print, 3 type, 4 convertRawBytes. An index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return execute(getMethods()[methodIndex], args);
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        // Interned so that == against the literal names works.
        name = name.intern();
        if (name == "convertToBase64") {
            if (args.length < 1 || !(args[0] instanceof RawBytes)) {
                throw new LuaError(100, "Error", "Invalid argument to kony.convertToBase64");
            }
            // NO_WRAP keeps the whole encoding on one line, with no line breaks inserted.
            return new Object[]{Base64.encodeToString(bytesOf((RawBytes) args[0]), Base64.NO_WRAP)};
        } else if (name == "convertToRawBytes") {
            if (args.length < 1 || !(args[0] instanceof String)) {
                throw new LuaError(100, "Error", "Invalid argument to kony.convertToRawBytes");
            }
            byte[] data;
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, for example
                // bad padding; it is turned into script error 101 here.
                data = Base64.decode((String) args[0], Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new LuaError(101, "Error", "Invalid base64 string to kony.convertToRawBytes");
            }
            return new Object[]{new RawBytes(data, 0)};
        } else if (name == "convertRawBytes") {
            if (args.length < 1 || !(args[0] instanceof RawBytes)) {
                throw new LuaError(100, "Error", "Invalid argument to kony.convertRawBytes");
            }
            // The result is a new in-memory RawBytes holding the bytes read from the argument.
            return new Object[]{new RawBytes(bytesOf((RawBytes) args[0]), 0)};
        } else if (name == "print") {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                // Arguments are joined with single spaces, a Java null prints as "null", and the
                // line is logged at level 3 under the tag KonyJS.
                sb.append(args[i] == null ? "null" : args[i].toString());
            }
            KonyApplication.getLogger().log(3, "KonyJS", sb.toString());
            return null;
        } else if (name == "type") {
            // With no argument the value is treated as nil, so type() returns "null".
            return new Object[]{typeOf(args.length > 0 ? args[0] : LuaNil.nil)};
        }
        return null;
    }

    /**
     * The checks run in order. A LuaTable is "object", and any Java object that matches none of
     * them is "userdata".
     */
    static String typeOf(Object value) {
        if (value == null || value == LuaNil.nil) {
            return "null";
        }
        if (value instanceof String) {
            return "string";
        }
        if (value instanceof Number) {
            return "number";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        if (value instanceof Function) {
            return "function";
        }
        if (value instanceof RawBytes) {
            return "kony.types.RawBytes";
        }
        if (value instanceof LuaTable) {
            return "object";
        }
        return "userdata";
    }

    /**
     * The bytes of a RawBytes, whatever it holds (bytes, a bitmap as PNG, a file or a Uri).
     */
    private static byte[] bytesOf(RawBytes raw) {
        try {
            return raw.toBytes();
        } catch (IOException e) {
            throw new LuaError(101, "Error", "Cannot read raw bytes: " + e.getMessage());
        }
    }
}
