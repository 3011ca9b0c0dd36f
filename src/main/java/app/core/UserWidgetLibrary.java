/*
 * Exposes user widgets built from registered masters to scripts and forwards widget method calls
 * to UserWidget. registerMaster validates a params table, fills in the namespace, class name and
 * master name, passes the library to a call on the script VM, and records the master name in a
 * registry shared by all instances. getClasses then yields an exposed child library for that
 * class, and the child's createInstance builds a UserWidget bound to the master controller.
 * execute maps an index to a widget method and either runs dispatchWidgetMethod directly or defers
 * it through runOnMainThread.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.HashMap;
import java.util.Vector;

public class UserWidgetLibrary extends JSLibrary {
   /**
    * Order matters: the case numbers in dispatchWidgetMethod line up with positions here (0
    * setVisibility, 3 and 4 the two gesture adders, 6 animate, 10 changeView). execute also tests
    * index 0 directly, so inserting or reordering entries means renumbering the switch.
    */
   public static final String[] widgetMethods = new String[]{"setVisibility", "setFocus", "setEnabled", "setGestureRecognizer", "addGestureRecognizer", "removeGestureRecognizer", "animate", "removeFromParent", "convertPointToWidget", "convertPointFromWidget", "changeView"};
   /**
    * Returned by getProperties only for exposed instances.
    */
   public static final String[] widgetProperties = new String[]{"doLayout", "onTouchEnd", "onTouchMove", "onTouchStart", "anchorPoint", "backgroundColor", "bottom", "centerX", "centerY", "opacity", "right", "skin", "top", "width", "zIndex", "parent", "transform", "frame", "isVisible", "left", "maxHeight", "maxWidth", "minHeight", "minWidth", "height", "id", "focusSkin", "_konyControllerName", "appName"};
   /**
    * Static, so it is shared by every instance. It holds registered master names unless the app
    * type is 3, in which case getRegistry uses ZipUtil.masterNames instead.
    */
   private static final Vector masterRegistry = new Vector<>();
   /**
    * False for the no-argument constructor, so that instance reports no methods or properties. The
    * child libraries made by getClasses set it to true.
    */
   private boolean exposed = false;
   private String masterName;
   private String className;
   private String namespace;

   /**
    * Leaves every field unset, so getNameSpace returns null until registerMaster has filled in
    * namespace.
    */
   public UserWidgetLibrary() {
   }

   public UserWidgetLibrary(String namespace, String className, String masterName, boolean exposed) {
      this.namespace = namespace;
      this.className = className;
      this.masterName = masterName;
      this.exposed = exposed;
   }

   @Override
   public String getNameSpace() {
      return this.namespace;
   }

   @Override
   public String[] getMethods() {
      // Returns null, not an empty array, when the instance is not exposed.
      return this.exposed ? widgetMethods : null;
   }

   @Override
   public String[] getProperties() {
      return this.exposed ? widgetProperties : null;
   }

   @Override
   public Library[] getClasses() {
      // Builds a new exposed library on each call, using className as both namespace and class
      // name and carrying masterName across, so createInstance on that child binds the same
      // master.
      return new Library[]{new UserWidgetLibrary(this.className, this.className, this.masterName, true)};
   }

   @Override
   public Object createInstance(Object[] args, long jsObject) {
      // args[0] must be the LuaTable of constructor properties. A missing id yields LuaNil, and
      // the method then returns null instead of a widget.
      Object id = ((LuaTable)args[0]).getTable("id");
      if (id != LuaNil.nil) {
         // The id goes through convertToType with code 2; if that yields null, no widget is built.
         Object widgetId = CommonUtil.convertToType(id, 2);
         if (widgetId != null) {
            // The master controller is bound under masterName with the converted id and the full
            // args, and its result must be a FlexContainer3.
            com.solvavo.api.ui.UserWidget widget = new com.solvavo.api.ui.UserWidget((FlexContainer3)MvcUtils.bindMasterController(this.masterName, widgetId, args), args);
            widget.setJSObject(jsObject);
            return widget;
         }
      }

      return null;
   }

   @Override
   public void configureInstance(Object instance) {
      MvcUtils.setMasterContract(instance);
   }

   public void registerMaster(Object[] args) {
      // A LuaTable first argument must have at least three hash entries. So a table holding only
      // namespace and classname is reported as error 100 (wrong count) rather than 102. A
      // non-table first argument passes this test and is rejected as 101 just below.
      if (args != null && args.length != 0 && (!(args[0] instanceof LuaTable) || ((LuaTable)args[0]).hashSize() >= 3)) {
         if (!(args[0] instanceof LuaTable)) {
            throw new LuaError(101, "Error", "Invalid type of params for kony.application.registerMaster()");
         }

         LuaTable params = (LuaTable)args[0];
         // Keys are looked up in the table's map directly; all three must be present, or error 102
         // follows.
         if (params.map.containsKey("namespace") && params.map.containsKey("classname") && params.map.containsKey("name")) {
            Object namespaceValue = params.getTable("namespace");
            Object classNameValue = params.getTable("classname");
            Object nameValue = params.getTable("name");
            if (namespaceValue instanceof String && classNameValue instanceof String && nameValue instanceof String) {
               this.masterName = (String)nameValue;
               this.namespace = (String)namespaceValue;
               this.className = (String)classNameValue;
               // Empty strings are rejected with 101, the same code as wrong types.
               if (!this.namespace.isEmpty() && !this.className.isEmpty() && !this.masterName.isEmpty()) {
                  // A duplicate master name throws 103 before any VM call is made.
                  if (this.getRegistry().contains(this.masterName)) {
                     throw new LuaError(103, "Error", this.masterName + " is already registered");
                  } else {
                     ((KonyJavaScriptVM)KonyMain.getScriptVm()).a(this, 2, false);
                     // The name is recorded only after the VM call returns, so if that call
                     // throws, the master stays unregistered.
                     this.getRegistry().add(this.masterName);
                     KonyApplication.getLogger().log(1, "JSUserWidgetLib", "EXIT registerMaster");
                  }
               } else {
                  throw new LuaError(101, "Error", "Invalid type of params for kony.application.registerMaster()");
               }
            } else {
               throw new LuaError(101, "Error", "Invalid type of params for kony.application.registerMaster()");
            }
         } else {
            throw new LuaError(102, "Error", "Mandatory params are missing for kony.application.registerMaster()");
         }
      } else {
         throw new LuaError(100, "Error", "Invalid number of arguments for kony.application.registerMaster()");
      }
   }

   public Vector getRegistry() {
      // App type 3 uses ZipUtil.masterNames; any other type uses the static masterRegistry.
      return KonyMain.getAppType() == 3 ? ZipUtil.masterNames : masterRegistry;
   }

   @Override
   public Object[] execute(final int methodIndex, final Object[] args) {
      // Indexes are looked up by name on each call. Unboxing with intValue would throw a
      // NullPointerException if one of the four names were absent from the map.
      HashMap<String, Integer> methodIds = CommonUtil.methodIndexes(this);
      // These four run on the calling thread and are the only indexes whose dispatch result
      // reaches the caller. Every other index, including addGestureRecognizer, returns null.
      if (methodIndex != methodIds.get("removeFromParent").intValue() && methodIndex != methodIds.get("setGestureRecognizer").intValue() && methodIndex != methodIds.get("convertPointToWidget").intValue() && methodIndex != methodIds.get("convertPointFromWidget").intValue()) {
         // setVisibility records the new visibility before the call itself is handed off
         if (methodIndex == 0 && args.length > 1 && args[0] != null) {
            ((com.solvavo.api.ui.UserWidget)args[0]).recordState(LuaWidget.ATTR_WIDGET_ISVISIBLE, ((Boolean)args[1]).booleanValue());
         }

         KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
               // The return value of the deferred dispatch is discarded.
               UserWidgetLibrary.this.dispatchWidgetMethod(methodIndex, args);
            }
         });
         return null;
      }
      return this.dispatchWidgetMethod(methodIndex, args);
   }

   private Object[] dispatchWidgetMethod(int methodIndex, Object[] args) {
      // Case numbers are the positions in widgetMethods.
      switch(methodIndex) {
      case 0:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "Calling Widget .setvisibility");
         if (args[0] != null && args.length != 0) {
            // A third argument is passed through to setVisibility as an extra parameter; otherwise
            // only the Boolean flag is used.
            if (args.length > 2) {
               ((com.solvavo.api.ui.UserWidget)args[0]).setVisibility(((Boolean)args[1]).booleanValue(), args[2]);
            } else {
               ((com.solvavo.api.ui.UserWidget)args[0]).setVisibility(((Boolean)args[1]).booleanValue());
            }
         } else {
            throw new LuaError("Invalid parameters specified for widget setVisbility", 900);
         }
         break;
      case 1:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "Calling Widget .setfocus");
         if (args[0] != null && args.length != 0) {
            ((com.solvavo.api.ui.UserWidget)args[0]).setFocus();
         } else {
            throw new LuaError("Invalid parameters specified for widget setFocus", 900);
         }
         break;
      case 2:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "Calling Widget .setEnable");
         if (args[0] != null && args.length != 0) {
            // With exactly two arguments this is an ordinary setEnabled. With more, the widget is
            // not called at all: false shows the shared DialogManager dialog, taking its text from
            // contenttobedisplayed in args[2] when present, and true dismisses the dialog. For
            // example, (w, false, {contenttobedisplayed: "Wait"}) shows a dialog reading Wait.
            if (args.length == 2) {
               ((com.solvavo.api.ui.UserWidget)args[0]).setEnabled((Boolean)args[1]);
            } else if (!(Boolean)args[1]) {
               DialogManager dialog = DialogManager.getInstance();
               Object content = ((LuaTable)args[2]).getTable("contenttobedisplayed");
               if (content != LuaNil.nil) {
                  dialog.setDisplayText(content.toString());
               }

               dialog.show();
            } else {
               DialogManager.getInstance().dismiss();
            }
         } else {
            throw new LuaError("Invalid parameters specified for widget setEnabled", 900);
         }
         break;
      case 3:
      case 4:
         if (args[0] != null && args.length >= 4) {
            // The gesture type is parsed from the argument's text, so a Double 2.0 gives "2.0" and
            // then 2. Non-numeric text throws NumberFormatException.
            int gestureType = (int)Double.parseDouble(args[1].toString());
            if (args[0] instanceof com.solvavo.api.ui.UserWidget) {
               // Cases 3 and 4 share this path. A target that is not a UserWidget falls through to
               // the break and yields null.
               return new Object[]{((com.solvavo.api.ui.UserWidget)args[0]).addGesture(gestureType, args[2], args[3])};
            }
            break;
         } else {
            throw new LuaError("Invalid parameters specified for widget setGestureRecognizer() API", 900);
         }
      case 5:
         if (args[0] != null && args.length >= 2) {
            if (args[0] instanceof com.solvavo.api.ui.UserWidget) {
               ((com.solvavo.api.ui.UserWidget)args[0]).releaseGesture(args[1]);
            }
            break;
         } else {
            throw new LuaError("Invalid parameters specified for widget removeGestureRecognizer API", 900);
         }
      case 6:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "Calling Widget .animate");
         // args.length must not be 1, so the animation definition in args[1] is present. config
         // and callbacks default to LuaNil.nil when the caller leaves them out.
         if (args[0] != null && args.length != 1) {
            Object config = LuaNil.nil;
            Object callbacks = LuaNil.nil;
            if (args.length >= 3) {
               config = args[2];
            }

            if (args.length >= 4) {
               callbacks = args[3];
            }

            ((com.solvavo.api.ui.UserWidget)args[0]).setAnimation(args[1], config, callbacks);
         } else {
            throw new LuaError("Invalid parameters specified for widget animate()", 900);
         }
         break;
      case 7:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "Calling Widget .removeFromParent");
         if (args[0] != null) {
            // This index runs on the calling thread, so the result of removeFromParent reaches the
            // script.
            return new Object[]{((com.solvavo.api.ui.UserWidget)args[0]).removeFromParent()};
         } else {
            throw new LuaError("Invalid parameters specified for widget removeFromParent()", 900);
         }
      case 8:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "ENTER convertPointToWidget() method");
         // Exactly three arguments: the widget and two further values passed straight through.
         if (args != null && args.length == 3) {
            return new Object[]{((com.solvavo.api.ui.UserWidget)args[0]).convertPointToWidget(args[1], args[2])};
         }

         throw new LuaError("Invalid number of arguments to convertPointToWidget() method", 11001);
      case 9:
         KonyApplication.getLogger().log(0, "JSUserWidgetLib", "ENTER convertPointFromWidget() method");
         if (args != null && args.length == 3) {
            return new Object[]{((com.solvavo.api.ui.UserWidget)args[0]).convertPointFromWidget(args[1], args[2])};
         }

         throw new LuaError("Invalid number of arguments to convertPointFromWidget() method", 11001);
      case 10:
         if (args[0] != null && args.length >= 2) {
            if (args[0] instanceof com.solvavo.api.ui.UserWidget) {
               ((com.solvavo.api.ui.UserWidget)args[0]).switchWidget(this.masterName, args[1]);
            }
            break;
         } else {
            throw new LuaError("Invalid parameters specified for widget changeView API", 900);
         }
      // Unknown indexes do nothing and return null.
      default:
         break;
      }

      return null;
   }

   /**
    * Clears both registries whatever the app type, so every master name can be registered again
    * afterwards.
    */
   public static void clearRegistries() {
      ZipUtil.masterNames.clear();
      masterRegistry.clear();
   }
}
