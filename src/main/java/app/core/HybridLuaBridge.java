/*
 * Passes calls in both directions between a browser widget's JavaScript and script functions.
 * executeJavaScriptFunction turns the list part of a LuaTable into comma-separated argument text
 * and, on the main thread, loads a javascript: URL that calls the named function with it.
 * callLuaFunction asks the script VM for a function by name and runs it with the table's list
 * elements as its arguments, returning its results.
 */
package app.core;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.BrowserWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

public class HybridLuaBridge
{
  public static void executeJavaScriptFunction(final BrowserWidget container, String str, LuaTable data)
  {
    final String functionName = str;
    final LuaTable table = data;
    // A null function name or container makes this a no-op. A null table still makes the call,
    // with no arguments.
    if ((functionName == null) || (container == null)) {
      return;
    }

    KonyMain.runOnMainThread(new Runnable()
    {
      @Override
      public void run() {
        String jsonString = null;
        // The table is read when the runnable runs on the main thread, not when this method is
        // called, so later changes to it before then are included.
        jsonString = tableToJsonString(table);
        KonyApplication.getLogger().log(0, "KonyHybridLuaInterface", 
          "executeJSFunction(str,luatable) function=" + functionName + " jsonString=" + jsonString);
        container.loadUrl("javascript:" + functionName + "(" + jsonString + ")");
      } } );
  }

  /**
   * Only the list part of the table is read, and hash entries are ignored. The output is an
   * argument list rather than one JSON value: a list holding the text it's and a nil gives
   * 'it\'s',null. A null table gives the empty string.
   */
  private static String tableToJsonString(LuaTable table)
  {
    if (table == null) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    int obj_count = table.list.size();
    for (int i = 0; i < obj_count; i++) {
      Object obj = table.list.get(i);
      if ((obj instanceof LuaTable)) {
        // Nested tables are serialized by JsonUtil with the argument 2.
        builder.append(JsonUtil.toJson((LuaTable)obj, 2));
      } else if (((obj instanceof String)) || ((obj instanceof StringBuffer)))
      {
        builder.append("'");
        // Escape the text so it stays inside the quoted JavaScript literal.
        builder.append(obj.toString().replace("\\", "\\\\").replace("'", "\\'")
          .replace("\n", "\\n").replace("\r", "\\r"));
        builder.append("'");
      } else if ((obj instanceof LuaNil)) {
        builder.append("null");
      } else {
        // Any other value is appended using its toString form.
        builder.append(obj);
      }

      // Commas go only between elements, never after the last one.
      if (i < obj_count - 1) {
        builder.append(",");
      }
    }

    String jsonString = builder.toString();
    return jsonString;
  }

  public static Object[] callLuaFunction(String functionName, LuaTable table) {
    Function function = ((KonyJavaScriptVM)KonyMain.getScriptVm()).b(functionName);
    Object[] returnValue = null;
    // When the VM returns no function, nothing runs and null is returned.
    if (function != null) {
      Object[] data = null;
      // A null table makes execute receive a null argument array rather than an empty one.
      if (table != null) {
        data = new Object[table.list.size()];
        for (int i = 0; i < table.list.size(); i++) {
          data[i] = table.list.get(i);
        }
      }
      try {
        returnValue = function.execute(data);
      }
      catch (Exception e) {
        // Exceptions are logged at level 2 and swallowed. returnValue is still null here, so the
        // caller gets null.
        KonyApplication.getLogger().log(2, "KonyHybridLuaInterface", Log.getStackTraceString(e));
        return returnValue;
      }
    }
    return returnValue;
  }
}
