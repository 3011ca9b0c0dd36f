/*
 * Exposes app shortcut operations to the script runtime as a JSLibrary. execute matches the called
 * name against the names in methodNames and hands params to a new AppShortcuts instance on every
 * call. When a lookup returns a non-null list, execute wraps it in a one-element array. Every call
 * logs its entry, and every branch except requestPinQuickActionItem also logs its exit.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.util.ArrayList;

public class QuickActionLib
  extends JSLibrary
{
  /**
   * getMethods returns this array, and each entry has a branch with the same literal in execute.
   */
  public static final String[] methodNames = { "setQuickActionItems", "getQuickActionItems", "removeQuickActionItems", "getStaticQuickActionItems", "getPinnedQuickActionItems", "enableQuickActionItems", "disableQuickActionItems", "requestPinQuickActionItem" };
  
  public String getNameSpace()
  {
    return "";
  }
  
  public String[] getMethods()
  {
    return methodNames;
  }
  
  public Object[] execute(String methodName, Object[] params)
  {
    // Stays null for the remove, enable, disable and pin calls, for lookups that return null, and
    // for any name that matches no branch.
    Object[] retArray = null;
    
    AppShortcuts appShortObj = new AppShortcuts();
    KonyApplication.getLogger().log(1, "JSAppShortCutLib", " ENTER kony.forcetouch." + methodName);
    // The branches below compare with ==, which only matches the interned string literals.
    // Interning first lets a name built at runtime still match its branch.
    methodName = methodName.intern();
    if (methodName == "setQuickActionItems")
    {
      Object resultParams = appShortObj.replaceDynamicShortcuts(params);
      retArray = new Object[] { resultParams };
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "getQuickActionItems")
    {
      ArrayList<String> actionItems = appShortObj.getDynamicShortcutIds();
      if (actionItems != null) {
        retArray = new Object[] { actionItems };
      }
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "removeQuickActionItems")
    {
      appShortObj.removeDynamicShortcuts(params);
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "getStaticQuickActionItems")
    {
      ArrayList<String> pinnedActionItems = appShortObj.getManifestShortcutIds();
      if (pinnedActionItems != null) {
        retArray = new Object[] { pinnedActionItems };
      }
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "getPinnedQuickActionItems")
    {
      ArrayList<String> pinnedActionItems = appShortObj.getPinnedShortcutIds();
      if (pinnedActionItems != null) {
        retArray = new Object[] { pinnedActionItems };
      }
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "enableQuickActionItems")
    {
      appShortObj.enableShortcuts2(params);
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "disableQuickActionItems")
    {
      appShortObj.disableShortcuts(params);
      KonyApplication.getLogger().log(1, "JSAppShortCutLib", " EXIT kony.forcetouch." + methodName);
    }
    else if (methodName == "requestPinQuickActionItem")
    {
      // Only logs at level 0: no AppShortcuts method is called and the result is null.
      KonyApplication.getLogger().log(0, "JSAppShortCutLib", "PINNING IS NOT SUPPORTED FOR THIS RELEASE");
    }
    return retArray;
  }
}
