/*
 * Dispatches script calls on a browser widget by method name. execute runs the value-returning,
 * history-clearing, data-loading and script-evaluating calls on the calling thread and returns
 * their result, and posts every other call to the main thread, returning null at once.
 * invokeMethod does the work on both paths: it takes the widget from the first argument and the
 * method's inputs from the rest, and a missing or nil widget makes any call return null without
 * doing anything.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.CordovaBrowserWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class CordovaWebWidgetLib
  extends JSLibrary
{
  public CordovaWebWidgetLib() {}
  
  public Object[] execute(String methodName, final Object[] args)
  {
    // Interning lets the == comparisons here and in invokeMethod match the string literals by
    // identity.
    final String name = methodName.intern();
    // These methods run synchronously; all others are posted to the main thread.
    if (name == "canGoBack" || name == "canGoForward" || name == "clearHistory" || name == "loadData" || name == "evaluateJavaScript" || name == "evaluateJavaScriptAsync") {
      return invokeMethod(name, args);
    } else {
      // Methods that must hand back a value belong in the synchronous list above. Posted ones
      // return nothing.
      KonyMain.runOnMainThread(new Runnable()
      {
        public void run()
        {
          invokeMethod(name, args);
        }
      });
      return null;
    }
  }
  
  private Object[] invokeMethod(String methodName, Object[] args)
  {
    KonyApplication.getLogger().log(0, "JSCordovaWebWidgetLib", "Executing the method  : " + methodName);
    Object[] result = null;
    // This check runs before any branch, so even loadData with too few arguments returns null when
    // the widget is nil.
    if ((args == null) || (args.length == 0) || (args[0] == LuaNil.nil)) {
      return result;
    }
    if (methodName == "reload")
    {
      ((CordovaBrowserWidget)args[0]).reload();
    }
    else if (methodName == "goBack")
    {
      ((CordovaBrowserWidget)args[0]).goBack2();
    }
    else if (methodName == "goForward")
    {
      ((CordovaBrowserWidget)args[0]).goForward();
    }
    else if (methodName == "canGoBack")
    {
      // Value-returning branches wrap the result in a one-element array; the other branches leave
      // result null.
      result = new Object[1];
      result[0] = ((CordovaBrowserWidget)args[0]).getCanGoBackward();
    }
    else if (methodName == "canGoForward")
    {
      result = new Object[1];
      result[0] = ((CordovaBrowserWidget)args[0]).getCanGoForward();
    }
    else if (methodName == "clearHistory")
    {
      ((CordovaBrowserWidget)args[0]).clearHistory();
    }
    else if (methodName == "loadData")
    {
      // loadData needs the content as its second argument; a third argument, if present, must be
      // an options table, and when absent null is passed.
      if (args.length <= 1) {
        throw new LuaError(101, "Error", "Invalid number of arguments");
      }
      if (((args[1] instanceof String)) || ((args[1] instanceof RawBytes)))
      {
        Object options = null;
        if (args.length > 2)
        {
          if (!(args[2] instanceof LuaTable)) {
            throw new LuaError(100, "Error", "Invalid type of parameters");
          }
          options = (LuaTable)args[2];
        }
        ((CordovaBrowserWidget)args[0]).loadHtmlString(args[1], (LuaTable)options);
      }
      else
      {
        throw new LuaError(100, "Error", "Invalid type of parameters");
      }
    }
    else if (methodName == "evaluateJavaScript")
    {
      result = new Object[1];
      // The script text is the second argument's toString(), and the widget's return value is
      // handed back to the script.
      result[0] = ((CordovaBrowserWidget)args[0]).executeScript(args[1].toString());
    }
    else if (methodName == "evaluateJavaScriptAsync")
    {
      ((CordovaBrowserWidget)args[0]).sendScript(args[1].toString(), args[2]);
    }
    else if (methodName == "setSafeBrowsingResponse")
    {
      // proceed is only computed when there are exactly four arguments, so a wrong count and an
      // unconvertible boolean fail the same check; the numeric argument is truncated, e.g. 2.9
      // becomes 2.
      Object proceed = args.length == 4 ? CommonUtil.toBooleanObject(args[3]) : null;
      if ((args.length != 4) || (!(args[1] instanceof String)) || (!(args[2] instanceof Double)) || (proceed == null)) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to browser widget setSafeBrowsingResponse() method", 11001);
      }
      ((CordovaBrowserWidget)args[0]).notifyPage((String)args[1], ((Double)args[2]).intValue(), ((Boolean)proceed).booleanValue());
    }
    return result;
  }
  
  public String getNameSpace()
  {
    return "kony.ui.CordovaWebWidget";
  }
}
