/*
 * Exposes AR rendering operations to scripts under the kony.ui.ARRenderer namespace, turning each
 * call by method name into a call on the ArCanvasWidget passed as the first argument. execute
 * interns the name so it can compare it with string literals using ==, checks argument count and
 * types, and throws a LuaError: code 100 for a bad or missing table or callback, 101 for too few
 * arguments. It returns null on every path. getMethods reports only the names in methodNames.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class ArRendererLib extends JSLibrary
{
  /**
   * Reported by getMethods. execute also dispatches the image-detection and cloud-anchor names,
   * which are not listed here.
   */
  public static final String[] methodNames = { "add", "remove", "startRendering", "stopRendering" };
  
  @Override
  public String[] getMethods()
  {
    return methodNames;
  }
  
  @Override
  public Object[] execute(String methodName, Object[] args)
  {
    // The == comparisons below hold only for interned strings. Without this, a name built at
    // runtime with the same text would match no branch, and the call would return null with no
    // error.
    methodName = methodName.intern();
    Object objPlaneTable = null;
    if (methodName == "add")
    {
      // add needs a LuaTable at args[1] whose list part is non-empty and whose first entry is not
      // nil. Only that first entry is cast to LuaTable and passed to addPlanes. For example, a
      // table holding {} or {nil} throws code 100.
      if ((args.length < 2) || (!(args[1] instanceof LuaTable))) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.add method", 100);
      }
      if (((LuaTable)args[1]).list.size() <= 0) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.add method", 100);
      }
      objPlaneTable = ((LuaTable)args[1]).list.get(0);
      if (objPlaneTable == LuaNil.nil) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.add method", 100);
      }
      ((ArCanvasWidget)args[0]).addPlanes((LuaTable)objPlaneTable);
    }
    else if (methodName == "remove")
    {
      // Unlike add, remove passes the whole table, not its first entry, to queueNodes.
      if ((args.length < 2) || (!(args[1] instanceof LuaTable))) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.remove method", 100);
      }
      ((ArCanvasWidget)args[0]).queueNodes((LuaTable)args[1]);
    }
    else if (methodName == "startRendering")
    {
      // Only the widget is needed here. args[0] is cast without a type check, so a first argument
      // that is not an ArCanvasWidget fails with ClassCastException, not LuaError.
      if (args.length < 1) {
        throw new LuaError("Invalid number of arguments to arRenderer.startRendering method", 101);
      }
      ((ArCanvasWidget)args[0]).startTracking();
    }
    else if (methodName == "stopRendering")
    {
      if (args.length < 1) {
        throw new LuaError("Invalid number of arguments to arRenderer.stopRendering method", 101);
      }
      ((ArCanvasWidget)args[0]).stopTracking();
    }
    else if (methodName == "startARImageDetection")
    {
      // Needs a non-empty data table and a Function. The table's own list Vector is passed to
      // setHitCallback together with the callback.
      if ((args.length < 3) || (!(args[1] instanceof LuaTable)) || (!(args[2] instanceof Function))) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.startARImageDetection method", 100);
      }
      Vector arDataVector = ((LuaTable)args[1]).list;
      if (arDataVector.size() <= 0) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.startARImageDetection method", 100);
      }
      ((ArCanvasWidget)args[0]).setHitCallback(arDataVector, (Function)args[2]);
    }
    else if (methodName == "stopARImageDetection")
    {
      // Detection is stopped by calling reset() on the widget.
      if (args.length < 1) {
        throw new LuaError("Invalid number of arguments to arRenderer.stopARImageDetection method", 101);
      }
      ((ArCanvasWidget)args[0]).reset();
    }
    else if (methodName == "hostCloudAnchor")
    {
      // Same checks as add. The first list entry goes to addAugmentedImages.
      if ((args.length < 2) || (!(args[1] instanceof LuaTable))) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.hostCloudAnchor method", 100);
      }
      if (((LuaTable)args[1]).list.size() <= 0) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.hostCloudAnchor method", 100);
      }
      objPlaneTable = ((LuaTable)args[1]).list.get(0);
      if (objPlaneTable == LuaNil.nil) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.hostCloudAnchor method", 100);
      }
      ((ArCanvasWidget)args[0]).addAugmentedImages((LuaTable)objPlaneTable);
    } else if (methodName == "resolveCloudAnchor") {
      // Same checks again. The first list entry goes to addFaces.
      if ((args.length < 2) || (!(args[1] instanceof LuaTable))) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.resolveCloudAnchor method", 100);
      }
      if (((LuaTable)args[1]).list.size() <= 0) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.resolveCloudAnchor method", 100);
      }
      objPlaneTable = ((LuaTable)args[1]).list.get(0);
      if (objPlaneTable == LuaNil.nil) {
        throw new LuaError("Invalid number of arguments or invalid type of arguments to arRenderer.resolveCloudAnchor method", 100);
      }
      
      ((ArCanvasWidget)args[0]).addFaces((LuaTable)objPlaneTable);
    }
    // No branch returns a value to the script. An unrecognised name also ends here, without an
    // error.
    return null;
  }
  
  @Override
  public String getNameSpace()
  {
    return "kony.ui.ARRenderer";
  }
}
