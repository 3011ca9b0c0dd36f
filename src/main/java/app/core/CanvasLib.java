/*
 * Dispatches script calls in the kony.ui.Canvas namespace to a CanvasWidget. addShapes,
 * updateShapes and removeShapes take the widget plus a LuaTable of shape data, and clear takes the
 * widget alone. Each branch checks the argument count and types first and throws LuaError code
 * 11001 on a mismatch. Matched calls return null, and so do unknown method names.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class CanvasLib extends JSLibrary {
   @Override
   public final Object[] execute(String method, Object[] args) {
      // Comparing with == works because intern() returns the canonical instance and string
      // literals are interned.
      if(method.intern() == "addShapes") {
         // Two or more arguments pass the count check, and anything past the second is ignored.
         if(args != null && args.length >= 2) {
            if(args[0] instanceof CanvasWidget && args[1] instanceof LuaTable) {
               try {
                  ((CanvasWidget)args[0]).addShapes((LuaTable)args[1]);
               } catch (LuaError e) {
                  // Only addShapes rewraps a widget failure, as code 6001 with the original
                  // message; updateShapes and removeShapes let their errors propagate unchanged.
                  throw new LuaError(6001, "Invalid shapesData", e.getMessage());
               }
            } else {
               throw new LuaError("Invalid type of arguments to Canvas addShapes() method", 11001);
            }
         } else {
            throw new LuaError("Invalid number of arguments to Canvas addShapes() method", 11001);
         }
      } else if(method.intern() == "updateShapes") {
         if(args != null && args.length >= 2) {
            if(args[0] instanceof CanvasWidget && args[1] instanceof LuaTable) {
               ((CanvasWidget)args[0]).updateShapes((LuaTable)args[1]);
            } else {
               throw new LuaError("Invalid type of arguments to Canvas updateShapes() method", 11001);
            }
         } else {
            throw new LuaError("Invalid number of arguments to Canvas updateShapes() method", 11001);
         }
      } else if(method.intern() == "removeShapes") {
         if(args != null && args.length >= 2) {
            if(args[0] instanceof CanvasWidget && args[1] instanceof LuaTable) {
               ((CanvasWidget)args[0]).removeShapes((LuaTable)args[1]);
            } else {
               throw new LuaError("Invalid type of arguments to Canvas removeShapes() method", 11001);
            }
         } else {
            throw new LuaError("Invalid number of arguments to Canvas removeShapes() method", 11001);
         }
      } else if(method.intern() == "clear") {
         // clear requires exactly one argument, whereas the other methods require at least two.
         if(args != null && args.length == 1) {
            if(args[0] instanceof CanvasWidget) {
               ((CanvasWidget)args[0]).clear();
            } else {
               throw new LuaError("Invalid type of arguments to Canvas clear() method", 11001);
            }
         } else {
            throw new LuaError("Invalid number of arguments to Canvas clear() method", 11001);
         }
      }

      return null;
   }

   @Override
   public String getNameSpace() {
      return "kony.ui.Canvas";
   }
}
