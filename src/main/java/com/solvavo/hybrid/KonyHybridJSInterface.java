package com.solvavo.hybrid;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The "androidhybrid" object of a browser page: the page calls an app function by name with its
 * arguments as a JSON array. id is the browser's reference number (0 when the browser has none).
 */
public class KonyHybridJSInterface {

    private final int id;

    public KonyHybridJSInterface(int id) {
        this.id = id;
    }

    /**
     * Calls the app function functionName with the entries of the JSON array jsonArgs and returns
     * its first result as text; null when there is no such function or the call fails.
     */
    @JavascriptInterface
    public String executeFunction(String functionName, String jsonArgs) {
        KonyApplication.getLogger().log(0, "KonyHybridJSInterface", "executeFunction id=" + id + " function=" + functionName);
        Function function = ((KonyJavaScriptVM) KonyMain.getScriptVm()).b(functionName);
        if (function == null) {
            return null;
        }
        try {
            Object[] args = new Object[0];
            if (jsonArgs != null && jsonArgs.length() > 0) {
                JSONArray array = new JSONArray(jsonArgs);
                args = new Object[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    args[i] = fromJson(array.get(i));
                }
            }
            Object[] result = function.execute(args);
            if (result == null || result.length == 0 || result[0] == null || result[0] == LuaNil.nil) {
                return null;
            }
            return result[0].toString();
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "KonyHybridJSInterface", Log.getStackTraceString(e));
            return null;
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            LuaTable t = new LuaTable(a.length(), 0);
            for (int i = 0; i < a.length(); i++) {
                t.add(fromJson(a.get(i)));
            }
            return t;
        }
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            LuaTable t = new LuaTable();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                t.setTable(k, fromJson(o.get(k)));
            }
            return t;
        }
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        return value == JSONObject.NULL ? LuaNil.nil : value;
    }
}
