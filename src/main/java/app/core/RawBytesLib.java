/*
 * Exposes RawBytes operations to scripts under kony.type. execute takes the first argument as the
 * RawBytes target and dispatches on the method name. Besides the two names getMethods reports,
 * execute also recognizes clear, getContentType and clone. createInstance builds a new RawBytes
 * from the script arguments and the passed unit.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;

public class RawBytesLib extends JSLibrary
{
  private static final String[] METHOD_NAMES = { "readAsText", "getResourcePath" };

  @Override
  public String[] getMethods()
  {
    return METHOD_NAMES;
  }

  @Override
  public Object[] execute(String method, Object[] args)
  {
    KonyApplication.getLogger().log(1, "JSRawBytesLib", " ENTER kony.types.rawbytes." + 
      method);

    RawBytes rawBytes = null;
    Object o = null;
    // With no arguments or a null first argument, the method returns null. A first argument that
    // is not a RawBytes makes the cast throw ClassCastException.
    if (args.length >= 1) o = args[0];
    rawBytes = (RawBytes)o;

    if (rawBytes == null) {
      return null;
    }

    Object obj = null;

    // Interning lets the == comparisons below match the string literals.
    method = method.intern();
    if (method == "readAsText") {
      obj = rawBytes.readAsText();
      KonyApplication.getLogger().log(1, "JSRawBytesLib", 
        " EXIT kony.types.rawbytes." + method);
    } else if (method == "getResourcePath") {
      obj = rawBytes.getResourcePath();
      KonyApplication.getLogger().log(1, "JSRawBytesLib", 
        " EXIT kony.types.rawbytes." + method);
    } else if (method == "clear") {
      // Clear produces no value, so it returns null. An unrecognized method name also returns
      // null, without an error.
      rawBytes.clear();
    } else if (method == "getContentType") {
      obj = rawBytes.getContentType();
      KonyApplication.getLogger().log(1, "JSRawBytesLib", 
        " EXIT kony.types.rawbytes." + method);
    } else if (method == "clone") {
      obj = rawBytes.copy();
      KonyApplication.getLogger().log(1, "JSRawBytesLib", 
        " EXIT kony.types.rawbytes." + method);
    }

    if (obj != null)
    {
      Object[] retval = { obj };

      return retval;
    }

    return null;
  }

  @Override
  public Object createInstance(Object[] args, long unit)
  {
    RawBytes newRawBytes = null;
    // A second argument is a flag that may be a Double or an Integer: 2.0 becomes 2. Any other
    // type throws ClassCastException. An empty argument array fails when args[0] is read.
    if (args.length > 1)
    {
      int flag;
      if ((args[1] instanceof Double)) flag = ((Double)args[1]).intValue(); else {
        flag = ((Integer)args[1]).intValue();
      }
      newRawBytes = new RawBytes(args[0], flag, unit);
    } else {
      newRawBytes = new RawBytes(args[0], unit);
    }

    return newRawBytes;
  }

  @Override
  public String getNameSpace() {
    return "kony.type";
  }
}
