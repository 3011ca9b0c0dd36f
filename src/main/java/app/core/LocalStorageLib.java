/*
 * Exposes a key-value store to the script runtime as a library. Each call is logged and forwarded
 * with its parameters to one LocalStore, which is created on first use and shared by every
 * instance. Only key, getItem and length hand back the store's result; setItem, removeItem and
 * clear return null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class LocalStorageLib
  extends JSLibrary
{
  private static final String NAMESPACE = "kony.store";
  public static LocalStore storage;
  
  @Override
  public Object[] execute(String method, Object[] params)
  {
    if (storage == null) {
      storage = new LocalStore();
    }
    // Interning lets the == checks below match the literal names, which are interned constants.
    // Any unknown name falls through and yields null.
    String name = method.intern();
    Object[] result = null;
    if (name == "key")
    {
      KonyApplication.getLogger().log(1, "LocalStorageNative", " ENTRY " + NAMESPACE + ".");
      
      result = storage.execute("key", params);
    } 
    else if (name == "getItem")
    {
      KonyApplication.getLogger().log(1, "LocalStorageNative", " ENTRY " + NAMESPACE + ".");
      
      result = storage.execute("getItem", params);
    } 
    else if (name == "setItem")
    {
      KonyApplication.getLogger().log(1, "LocalStorageNative", " ENTRY " + NAMESPACE + ".");
      
      storage.execute("setItem", params);
    } 
    else if (name == "removeItem")
    {
      KonyApplication.getLogger().log(1, "LocalStorageNative", " ENTRY " + NAMESPACE + ".");
      
      storage.execute("removeItem", params);
    } 
    else if (name == "clear")
    {
      KonyApplication.getLogger().log(1, "LocalStorageNative", " ENTRY " + NAMESPACE + ".");
      
      storage.execute("clear", params);
    } 
    else if (name == "length")
    {
      KonyApplication.getLogger().log(1, "LocalStorageNative", " ENTRY " + NAMESPACE + ".");
      return storage.execute("length", params);
    }
    return result;
  }
  
  @Override
  public String getNameSpace()
  {
    return NAMESPACE;
  }
}
