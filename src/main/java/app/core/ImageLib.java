/*
 * Exposes image operations to scripts under the kony.image namespace. execute takes a KonyImage as
 * its first argument and picks an operation by comparing the method name against string literals.
 * Only the three query operations return a value; the others act on the image and return null.
 * createInstance builds a new KonyImage, choosing the constructor from the runtime type of the
 * first argument.
 */
package app.core;

import android.graphics.Bitmap;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class ImageLib
  extends JSLibrary
{
  /**
   * These names must match the literals tested in execute exactly, because that method compares
   * interned strings by reference.
   */
  private static final String[] METHOD_NAMES = { "getImageAsRawBytes", "getImageWidth", "getImageHeight", "cropToRect", "scale", "compress", "writeToMediaGallery", "rotate" };
  
  @Override
  public String[] getMethods()
  {
    return METHOD_NAMES;
  }
  
  @Override
  public Object[] execute(String methodName, Object[] args)
  {
    KonyApplication.getLogger().log(1, "JSImageLib", " ENTRY  <Image Object>." + methodName);
    // A null or empty args array, or a null first element, ends the call early with a null result.
    KonyImage image = args == null || args.length == 0 ? null : (KonyImage)args[0];
    if (image == null) {
      KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName + " via with invalid args");
      return null;
    }
    // Interned so the names can be compared by reference below
    String name = methodName.intern();
    Object result = null;
    int i;
    // Script numbers arrive as Double, so numeric arguments are unboxed from Double throughout.
    if (name == "getImageAsRawBytes")
    {
      if (args.length > 1) {
        i = ((Double)args[1]).intValue();
      } else {
        // When no second argument is given, encode receives -1.
        i = -1;
      }
      result = image.encode(i);
      KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
    }
    else if (name == "getImageWidth")
    {
      i = image.getWidth();
      // The pixel count goes back to the script as a Double, so a width of 640 is returned as
      // 640.0.
      result = new Double(i);
      KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
    }
    else if (name == "getImageHeight")
    {
      i = image.getHeight();
      result = new Double(i);
      KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
    }
    else
    {
      if (name == "cropToRect")
      {
        applyCrop(image, (LuaTable)args[1]);
        KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
      }
      else if (name == "scale")
      {
        image.scale(((Double)args[1]).floatValue());
        KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
      }
      else if (name == "compress")
      {
        // The first argument to compress is fixed at 1, and only the second comes from the script.
        image.compress(1, ((Double)args[1]).floatValue());
        KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
      }
      else if (name == "writeToMediaGallery")
      {
        if (args.length > 1) {
          image.writeToMediaGallery2(args[1]);
        } else {
          // A missing second argument is passed on as null instead of being dropped.
          image.writeToMediaGallery2(null);
        }
        KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
      }
      else if (name == "rotate")
      {
        // rotate2 receives the whole args array, with the image still at index 0.
        image.rotate2(args);
        KonyApplication.getLogger().log(1, "JSImageLib", " EXIT  <Image Object>." + methodName);
      }
    }
    // A non-null result is wrapped in a one-element array; void-style operations return null.
    return result != null ? new Object[] { result } : null;
  }
  
  private void applyCrop(KonyImage image, LuaTable rect)
  {
    // The table's array part must hold at least four Doubles, passed to crop in list order.
    // intValue truncates each one, so 10.7 becomes 10.
    Vector list = rect.list;
    int i = ((Double)list.get(0)).intValue();
    int j = ((Double)list.get(1)).intValue();
    int k = ((Double)list.get(2)).intValue();
    int m = ((Double)list.get(3)).intValue();
    image.crop(i, j, k, m);
  }
  
  @Override
  public Object createInstance(Object[] args, long handle)
  {
    Object result;
    // A null or empty args array raises error 100 before any type dispatch.
    if ((args == null) || (args.length == 0)) {
      throw new LuaError(100, "Error", "Empty parameters passed to kony.image.createImage()");
    }
    Object source = args[0];
    if ((source instanceof RawBytes))
    {
      result = new KonyImage((RawBytes)source, handle);
    }
    else
    {
      if ((source instanceof String))
      {
        result = new KonyImage((String)source, handle);
        // The String case returns at once, which gives the same outcome as falling through to the
        // common return.
        return result;
      }
      if ((source instanceof KonyImage))
      {
        result = new KonyImage((KonyImage)source, handle);
      }
      else
      {
        Object flag;
        if ((source instanceof LuaWidget)) {
          // The flag is read only when a second argument is present and is neither null nor the
          // script nil value.
          if ((args.length > 1) && (args[1] != null) && (args[1] != LuaNil.nil))
          {
            flag = CommonUtil.convertToType(args[1], 0);
            // If convertToType gives null, the flag is treated as an invalid type and error 101 is
            // raised.
            if (flag == null) {
              throw new LuaError(101, "Error", "Invalid type of parameter passed to kony.image.CreateImageFromSnapshot(),Expected:Type-Boolean");
            }
            boolean bool = ((Boolean)flag).booleanValue();
            if (bool) {
              result = new KonyImage((LuaWidget)source, bool, handle);
            } else {
              // A false flag uses the same constructor as an omitted flag.
              result = new KonyImage((LuaWidget)source, handle);
            }
          }
          else
          {
            result = new KonyImage((LuaWidget)source, handle);
          }
        }
        else if ((source instanceof Bitmap))
        {
          result = new KonyImage((Bitmap)source, handle);
        }
        else
        {
          // Any other source type, for example a number, raises error 101.
          throw new LuaError(101, "Error", "Invalid types of parameters passed to kony.image.createImage()");
        }
      }
    }
    return result;
  }
  
  @Override
  public String getNameSpace()
  {
    return "kony.image";
  }
}
