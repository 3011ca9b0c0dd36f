/*
 * Exposes saving, retrieving and removing secured values to scripts and leaves storage to
 * SecureKeyChain. execute checks the API level and argument count, dispatches on the interned
 * method name and wraps the helper's result in a one-element array. Each helper reads identifier,
 * and for save also securedata, from a table, and returns -50 when the argument or a field has the
 * wrong type. Unknown method names return null.
 */
package app.core;

import android.os.Build;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

public class KeyChainLib
  extends JSLibrary
{
  public KeyChainLib() {}
  
  public Object[] execute(String methodName, Object[] args)
  {
    KonyApplication.getLogger().log(1, "JSKeyChainLib", " EXIT kony.keychain." + methodName);
    // Below API level 18 every method returns -4 without looking at its arguments.
    if (Build.VERSION.SDK_INT < 18)
    {
      KonyApplication.getLogger().log(1, "JSKeyChainLib", " EXIT kony.keychain." + methodName + " via api not supported less that 18");
      
      return new Object[] { Integer.valueOf(-4) };
    }
    // An empty argument array returns -50 for any method name, including unknown ones.
    if (args.length < 1)
    {
      KonyApplication.getLogger().log(1, "JSKeyChainLib", " EXIT kony.keychain." + methodName + " via invalid args");
      return new Object[] { Integer.valueOf(-50) };
    }
    Object result = null;
    // Interned so the == checks below match the string literals by identity.
    String name = methodName.intern();
    if (name == "save")
    {
      result = new Object[] { Integer.valueOf(saveItem(args[0])) };
      KonyApplication.getLogger().log(1, "JSKeyChainLib", " EXIT kony.keychain." + methodName);
    }
    else if (name == "retrieve")
    {
      result = new Object[] { retrieveItem(args[0]) };
      KonyApplication.getLogger().log(1, "JSKeyChainLib", " EXIT kony.keychain." + methodName);
    }
    else if (name == "remove")
    {
      result = new Object[] { Integer.valueOf(removeItem(args[0])) };
      KonyApplication.getLogger().log(1, "JSKeyChainLib", " EXIT kony.keychain." + methodName);
    }
    return (Object[])result;
  }
  
  private int saveItem(Object item)
  {
    if (!(item instanceof LuaTable)) {
      return -50;
    }
    LuaTable table = (LuaTable)item;
    Object secureData = table.getTable("securedata");
    // Both fields must be strings; a number or nil in either returns -50 before anything is
    // stored.
    if (!(secureData instanceof String)) {
      return -50;
    }
    Object identifier = table.getTable("identifier");
    if (!(identifier instanceof String)) {
      return -50;
    }
    return SecureKeyChain.putSecureValue((String)identifier, (String)secureData);
  }
  
  private Object retrieveItem(Object item)
  {
    // Returns either the stored data or the Integer -50, so the script must check the type of the
    // result.
    if (!(item instanceof LuaTable)) {
      return Integer.valueOf(-50);
    }
    Object identifier = ((LuaTable)item).getTable("identifier");
    if (!(identifier instanceof String)) {
      return Integer.valueOf(-50);
    }
    return SecureKeyChain.getSecureData((String)identifier);
  }
  
  private int removeItem(Object item)
  {
    if (!(item instanceof LuaTable)) {
      return -50;
    }
    Object identifier = ((LuaTable)item).getTable("identifier");
    if (!(identifier instanceof String)) {
      return -50;
    }
    return SecureKeyChain.removeSecureValue((String)identifier);
  }
  
  public String getNameSpace()
  {
    return "keychain";
  }
}
