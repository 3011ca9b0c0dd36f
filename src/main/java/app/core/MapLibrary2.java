/*
 * Bridges script calls on a map widget to MapWidget methods, chosen by method name. execute
 * interns the incoming name and either runs invokeMapMethod at once or wraps it in a Runnable
 * passed to runOnMainThread. invokeMapMethod walks a chain of string comparisons, checks the
 * argument count and types for the chosen method, casts the first argument to MapWidget and
 * forwards the rest. Every branch takes its first argument as the target widget, and only
 * getBounds produces a value; every other branch leaves the result null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class MapLibrary2 extends JSLibrary {
   @Override
   public final Object[] execute(String methodName, final Object[] args) {
      // Interning is required because invokeMapMethod compares with == against string literals,
      // which are interned. An equal but non-interned name, such as one built at run time, would
      // match no branch, and the call would do nothing without raising an error.
      final String name = methodName.intern();
      // Only getBounds and setCalloutVisibility run in place; every other call is handed to KonyMain and returns nothing.
      if (name != "getBounds" && name != "setCalloutVisibility") {
         // The Runnable reads the final name and args. Whatever invokeMapMethod returns on this
         // path is discarded, and any LuaError it throws is raised inside run().
         KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
               MapLibrary2.this.invokeMapMethod(name, args);
            }
         });
         // Deferred calls give the caller null.
         return null;
      }
      // getBounds and setCalloutVisibility run on the calling thread, so the one-element array
      // from getBounds reaches the caller.
      return this.invokeMapMethod(name, args);
   }

   /**
    * Shared by both paths of execute. method must be an interned string for the == checks below.
    * Each branch validates args before touching the widget and throws a LuaError with code 11001
    * on a bad count or type.
    */
   private Object[] invokeMapMethod(String method, Object[] args) {
      // Stays null for every method except getBounds, and also when the name matches none of the
      // branches.
      Object[] result = null;
      if (method == "navigateTo") {
         KonyApplication.getLogger().log(0, "JSMapLib", "Executing mapview.navigateTo() method");
         // Exactly three arguments are needed: the widget, a numeric index and a flag. A fourth
         // argument is rejected rather than ignored.
         if (args == null || args.length != 3) {
            throw new LuaError("Invalid number of arguments or invalid type of arguments to mapview.navigateTo() method", 11001);
         }

         // The index is converted to a Double and truncated by intValue, so 2.0 gives 2 and 2.9
         // also gives 2.
         int index = ((Double)CommonUtil.convertToType(args[1], 1)).intValue();
         boolean showCallout = (Boolean)CommonUtil.convertToType(args[2], 0);
         ((com.solvavo.api.ui.MapWidget)args[0]).navigateTo(index, showCallout);
      } else if (method == "navigateToLocation") {
         KonyApplication.getLogger().log(0, "JSMapLib", "Executing mapview.navigateToLocation() method");
         // Exactly four arguments, in this order: the widget, the location table, the callout flag
         // and the drop-pin flag.
         if (args == null || args.length != 4) {
            throw new LuaError("Invalid number of arguments or invalid type of arguments to mapview.navigateToLocation() method", 11001);
         }

         boolean showCallout = (Boolean)CommonUtil.convertToType(args[2], 0);
         boolean dropPin = (Boolean)CommonUtil.convertToType(args[3], 0);
         ((com.solvavo.api.ui.MapWidget)args[0]).navigateToLocation((LuaTable)args[1], showCallout, dropPin);
      } else if (method == "addPolyline") {
         KonyApplication.getLogger().log(0, "JSMapLib", "Executing addPolyline() method");
         // addPolyline always passes true as its second argument, and the polyline data is cast to
         // LuaTable.
         if (args == null || args.length != 2) {
            throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget addPolyline() method", 11001);
         }

         ((com.solvavo.api.ui.MapWidget)args[0]).addPolyline((LuaTable)args[1], true);
      } else if (method == "removePolyline") {
         KonyApplication.getLogger().log(0, "JSMapLib", "Executing removePolyline() method");
         // The polyline id is cast to String rather than converted with toString as in
         // removePolygon, so it must already be a String.
         if (args == null || args.length != 2) {
            throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget removePolyline() method", 11001);
         }

         ((com.solvavo.api.ui.MapWidget)args[0]).removePolyline((String)args[1]);
      } else if (method == "dismissCallout") {
         KonyApplication.getLogger().log(0, "JSMapLib", "Executing dismissCallout() method");
         // One or more arguments are accepted. The callout table is read from the second argument
         // when present, and extra arguments are ignored.
         if (args == null || args.length < 1) {
            throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget dismissViewForLocation() method", 11001);
         }

         LuaTable callout;
         if (args.length >= 2) {
            callout = (LuaTable)args[1];
         } else {
            callout = null;
         }

         ((com.solvavo.api.ui.MapWidget)args[0]).dismissCallout(callout);
      } else if (method == "getBounds") {
         KonyApplication.getLogger().log(0, "JSMapLib", "Executing getBounds() method");
         // Only the widget is required; any further arguments are ignored.
         if (args == null || args.length < 1) {
            throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget getBounds() method", 11001);
         }

         // The bounds come back as the single element of the returned array.
         result = new Object[1];
         result[0] = ((com.solvavo.api.ui.MapWidget)args[0]).getBounds();
      } else {
         if (method == "clear") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing clear() method");
            // clear takes the widget alone; a second argument makes the call fail.
            if (args == null || args.length != 1) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget clear() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).clear();
         } else if (method == "addPolygon") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing addPolygon() method");
            // Needs a second argument that is a LuaTable; null and LuaNil fail the instanceof test
            // and are rejected here. The same check guards addCircle, the pin methods, setBounds
            // and fitToBounds below.
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget addPolygon() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).addPolygon((LuaTable)args[1], true);
         } else if (method == "removePolygon") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing removePolygon() method");
            // The id may be any non-null, non-nil value. It is turned into text with toString, so
            // a Double 5.0 is looked up as "5.0", not "5".
            if (args == null || args.length <= 1 || args[1] == null || args[1] == LuaNil.nil) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget removePolygon() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).removePolygon(args[1].toString());
         } else if (method == "addCircle") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing addCircle() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget addCircle() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).addCircle((LuaTable)args[1], true);
         } else if (method == "removeCircle") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing removeCircle() method");
            // Same id rules as removePolygon.
            if (args == null || args.length <= 1 || args[1] == null || args[1] == LuaNil.nil) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget removeCircle() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).removeCircle(args[1].toString());
         } else if (method == "addPin") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing addPin() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget addPin() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).addPin((LuaTable)args[1]);
         } else if (method == "addPins") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing addPins() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget addPins() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).addPins((LuaTable)args[1]);
         } else if (method == "removePin") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing removePin() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget removePin() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).removePin((LuaTable)args[1]);
         } else if (method == "removePins") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing removePins() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget removePins() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).removePins((LuaTable)args[1]);
         } else if (method == "updatePin") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing updatePin() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget updatePin() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).updatePin((LuaTable)args[1]);
         } else if (method == "updatePins") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing updatePins() method");
            if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget updatePins() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).updatePins((LuaTable)args[1]);
         } else if (method == "setCalloutVisibility") {
            KonyApplication.getLogger().log(0, "JSMapLib", "Executing setCalloutVisibility() method");
            // Needs at least three arguments. The flag must already be a Boolean object, with no
            // conversion as in navigateTo, and the callout must be a LuaTable. This branch runs on
            // the caller's thread, since execute lets it through directly.
            if (args == null || args.length <= 2 || !(args[1] instanceof Boolean) || !(args[2] instanceof LuaTable)) {
               throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget setCalloutVisibility() method", 11001);
            }

            ((com.solvavo.api.ui.MapWidget)args[0]).setCalloutVisibility(((Boolean)args[1]).booleanValue(), (LuaTable)args[2]);
         } else {
            if (method == "loadRawResourceStyle") {
               // Logs at level 1 on entry and on each exit, whereas the other branches log once at
               // level 0.
               KonyApplication.getLogger().log(1, "JSMapLib", " ENTER kony.map.ui.loadRawResourceStyle");
               // && binds tighter than ||, so the style in args[1] may be a String, Java null or
               // LuaNil. Any other type, or fewer than two arguments, is rejected.
               if (args == null || args.length <= 1 || !(args[1] instanceof String) && args[1] != null && args[1] != LuaNil.nil) {
                  KonyApplication.getLogger().log(1, "JSMapLib", " EXIT  kony.map.ui.loadRawResourceStyle via invalid args error code : 11001");
                  throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget loadRawResourceStyle() method", 11001);
               }

               // The callback is optional: a missing third argument or LuaNil passes null to the
               // widget. A Java null in that slot is not LuaNil, so it fails the Function test and
               // throws.
               if (args.length > 2 && args[2] != LuaNil.nil) {
                  if (!(args[2] instanceof Function)) {
                     KonyApplication.getLogger().log(1, "JSMapLib", " EXIT  kony.map.ui.loadRawResourceStyle via expected type-function");
                     throw new LuaError("Invalid callback  passed to loadRawResourceStyle,Expected:Type-Function", 11001);
                  }

                  Object style = args[1];
                  Object callback = args[2];
                  ((com.solvavo.api.ui.MapWidget)args[0]).loadRawResourceStyle(style, callback);
               } else {
                  Object style = args[1];
                  ((com.solvavo.api.ui.MapWidget)args[0]).loadRawResourceStyle(style, null);
               }

               KonyApplication.getLogger().log(1, "JSMapLib", " EXIT kony.map.ui.loadRawResourceStyle");
            } else if (method == "setBounds") {
               // setBounds and fitToBounds share the LuaTable check but write no log lines.
               if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
                  throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget setBounds() method", 11001);
               }

               ((com.solvavo.api.ui.MapWidget)args[0]).setBounds((LuaTable)args[1]);
            } else if (method == "fitToBounds") {
               if (args == null || args.length <= 1 || !(args[1] instanceof LuaTable)) {
                  throw new LuaError("Invalid number of arguments or invalid type of arguments to Map widget fitToBounds() method", 11001);
               }

               ((com.solvavo.api.ui.MapWidget)args[0]).fitToBounds((LuaTable)args[1]);
            }
         }
      }

      // A name that matched no branch also ends here and returns null without error.
      return result;
   }

   @Override
   public String getNameSpace() {
      // Constant namespace, whereas UserWidgetLibrary takes its namespace per instance.
      return "kony.ui.Map";
   }
}
