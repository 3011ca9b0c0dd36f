/*
 * Builds native clones of widget trees and binds cloned controllers to them. cloneWidgetTree scans
 * the tree for layout, drag, touch and master markers and gives the clone a new id. It either
 * posts a plain native build or, on the controller path, binds controllers first and posts a task
 * that builds the tree and then binds segment controllers. findWidgetByPath resolves dotted ids,
 * falling back to a depth-first search whose result travels through the static foundWidget.
 * collectWidgetIds passes prefix hints down the tree, and the event methods swap callback names
 * for functions found in a controller table.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.UserWidget;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Orchestrates deep cloning of widget trees.
 * Handles native clone creation, controller binding, event copying,
 * widget lookup by path, and clone ID management.
 */
public class WidgetCloner {

    /**
     * Result slot shared by the findWidgetById recursion; findWidgetByPath sets it to null before
     * each search, and once it is non-null every level of the walk returns it.
     */
    private static Object foundWidget;
    /**
     * Key used to read each widget's id during lookup and id collection.
     */
    private static String idKey = "id";
    /**
     * Counter mixed into each clone id; it changes only inside the synchronized nextCloneId.
     */
    private static volatile long cloneCounter = 0;

    // ---------------------------------------------------------------
    // Clone
    // ---------------------------------------------------------------

    public static boolean cloneWidgetTree(LuaWidget clone, LuaWidget target, boolean handleBackgroundThread) {
        // Slot 0 records a do-layout or drag handler; slot 1 records master type 1, an extended
        // widget or, in mode 2, a touch handler. Both start false.
        Boolean hasTemplateTouch_Dolayout_Registered = false;
        Boolean hasTouchOrLayoutEvents[] = new Boolean[]{hasTemplateTouch_Dolayout_Registered, hasTemplateTouch_Dolayout_Registered};
        if (handleBackgroundThread) {
            // Mode 2 also counts touch handlers, while mode 1 ignores them.
            scanTouchFlags(clone, hasTouchOrLayoutEvents, 2);
        } else {
            scanTouchFlags(clone, hasTouchOrLayoutEvents, 1);
        }
        boolean hasToUpdateModelDataAndEnableControllerClone = hasTouchOrLayoutEvents[0];
        boolean hasTemplateTouch_Dolayout_Registered2 = hasTouchOrLayoutEvents[1];
        // The controller path is taken only in background mode with a flag set or automation on.
        // Example: background true and slot 1 true binds controllers. Background false, slot 0
        // false and automation off clones nothing.
        if (!handleBackgroundThread || !isCloneRequired(hasTemplateTouch_Dolayout_Registered2, hasToUpdateModelDataAndEnableControllerClone)) {
            if (isCloneRequiredFor(hasToUpdateModelDataAndEnableControllerClone)) {
                // The posted task assigns another id when it runs, replacing this one.
                clone.setTable("cloneId", WidgetCloner.nextCloneId());
                cloneOnMainThread(clone, target);
            }
        } else {
            clone.setTable("cloneId", WidgetCloner.nextCloneId());
            // bindController starts from false and returns true if any widget in the tree received
            // a cloned controller.
            boolean hasMaster = bindController(clone, false);
            if (clone instanceof GestureWidgetGroup) {
                ((GestureWidgetGroup) clone).hasMaster = hasMaster;
            }
            cloneOnUiThread(clone, target, hasMaster);
        }
        // Returns slot 0, the layout or drag flag, not whether a clone was made.
        return hasToUpdateModelDataAndEnableControllerClone;
    }

    public static void cloneOnMainThread(final LuaWidget clone, final LuaWidget target) {
        KonyMain.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                clone.setTable("cloneId", WidgetCloner.nextCloneId());
                WidgetCloner.createNativeCloneTree(clone, target, false);
            }
        });
    }

    public static void createNativeCloneTree(LuaWidget clone, LuaWidget target, boolean partOfTree) {
        // An already-built widget returns at once, so its subtree is not visited again.
        if (clone.isJsObjectCloneCreated()) {
            return;
        }
        ScriptVm vm = KonyMain.getScriptVm();
        // The widget itself is built before its children, and all children are built before the
        // group and its full child list are passed to vm.a.
        clone.createNativeClone(partOfTree);
        if (clone instanceof GestureWidgetGroup) {
            ArrayList<LuaWidget> children = ((GestureWidgetGroup) clone).children;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                createNativeCloneTree(child, null, true);
            }
            ((KonyJavaScriptVM) vm).a(clone, children);
        }
        // Only the top-level call carries a target, since recursive calls pass null, so only the
        // root is passed to vm.a with it.
        if (target != null) {
            ArrayList<LuaWidget> list = new ArrayList<>(1);
            list.add(clone);
            ((KonyJavaScriptVM) vm).a(target, list);
        }
    }

    public static void scanTouchFlags(LuaWidget widget, Boolean[] cloneFlags, int handleBackgroundThread) {
        // A do-layout or drag handler sets slot 0 and ends this branch, and the loop below then
        // also stops visiting siblings.
        if (widget.getTable(LuaWidget.ATTR_WIDGET_DO_LAYOUT) != LuaNil.nil || widget.getTable(LuaWidget.ATTR_WIDGET_DRAG_EVENT) != LuaNil.nil) {
            cloneFlags[0] = true;
            return;
        }
        // Master type 1.0 or the extended flag sets slot 1 and skips this widget's children.
        if ((widget.getTable("masterType") != LuaNil.nil && widget.getTable("masterType").equals(Double.valueOf(1.0d))) || (widget.getTable(LuaWidget.ATTR_WIDGET_IS_EXTENDED_WIDGET) != LuaNil.nil && ((Boolean) widget.getTable(LuaWidget.ATTR_WIDGET_IS_EXTENDED_WIDGET)).booleanValue())) {
            cloneFlags[1] = true;
            return;
        }
        // Touch handlers count only in mode 2 and only while slot 1 is still false.
        if (!cloneFlags[1].booleanValue() && handleBackgroundThread == 2 && (widget.getTable("onTouchStart") != LuaNil.nil || widget.getTable("onTouchEnd") != LuaNil.nil || widget.getTable("onTouchMove") != LuaNil.nil || widget.getTable("onTouchCancel") != LuaNil.nil)) {
            cloneFlags[1] = true;
        }
        // An UserWidget is scanned through its P, not its own children.
        if (widget instanceof UserWidget) {
            widget = ((UserWidget) widget).innerWidget;
        }
        if (widget instanceof GestureWidgetGroup) {
            ArrayList<LuaWidget> children = ((GestureWidgetGroup) widget).children;
            int size = children.size();
            // Only slot 0 ends the loop early, so slot 1 does not stop the scan.
            for (int i = 0; i < size && !cloneFlags[0]; i++) {
                LuaWidget child = children.get(i);
                scanTouchFlags(child, cloneFlags, handleBackgroundThread);
            }
        }
    }

    public static Boolean[] getCloneFlags(LuaWidget widget) {
        Boolean[] hasTemplateTouch_Dolayout_Registered;
        Boolean hasTemplateTouch_Dolayout_Registered2 = false;
        Boolean hasTouchOrLayoutEvents[] = new Boolean[]{hasTemplateTouch_Dolayout_Registered2, hasTemplateTouch_Dolayout_Registered2};
        // The result is cached on the widget after the first scan, and a cached array shorter than
        // 2 is rescanned.
        if (widget.hasTemplateTouch_Dolayout_Registered != null && widget.hasTemplateTouch_Dolayout_Registered.length >= 2) {
            hasTemplateTouch_Dolayout_Registered = widget.hasTemplateTouch_Dolayout_Registered;
        } else {
            scanTouchFlags(widget, hasTouchOrLayoutEvents, 2);
            // Slot 1 is widened to mean "any flag or automation". Example: a tree with only a drag
            // handler is cached as {true, true}.
            hasTouchOrLayoutEvents[1] = Boolean.valueOf(hasTouchOrLayoutEvents[0].booleanValue() || hasTouchOrLayoutEvents[1].booleanValue() || KonyApplication.automationEnabled);
            widget.hasTemplateTouch_Dolayout_Registered = hasTouchOrLayoutEvents;
            hasTemplateTouch_Dolayout_Registered = hasTouchOrLayoutEvents;
        }
        return hasTemplateTouch_Dolayout_Registered;
    }

    /**
     * True when either flag is set or automation is on; cloneWidgetTree uses it to choose the
     * controller path.
     */
    public static boolean isCloneRequired(boolean hasTemplateTouch_Dolayout_Registered, boolean doLayoutRegistered) {
        return hasTemplateTouch_Dolayout_Registered || doLayoutRegistered || KonyApplication.automationEnabled;
    }

    /**
     * On the plain path only a do-layout or drag handler, or automation, triggers the native
     * build.
     */
    public static boolean isCloneRequiredFor(boolean doLayoutRegistered) {
        return doLayoutRegistered || KonyApplication.automationEnabled;
    }

    /**
     * Same steps as the controller branch of cloneWidgetTree, but without scanning flags.
     */
    public static void cloneWidget(LuaWidget clone, LuaWidget target) {
        clone.setTable("cloneId", WidgetCloner.nextCloneId());
        boolean hasMaster = bindController(clone, false);
        if (clone instanceof GestureWidgetGroup) {
            ((GestureWidgetGroup) clone).hasMaster = hasMaster;
        }
        cloneOnUiThread(clone, target, hasMaster);
    }

    /**
     * When withMaster is true, the clone must be a GestureWidgetGroup, because bindSegmentControllers casts it.
     */
    public static void cloneOnUiThread(final LuaWidget clone, final LuaWidget target, final boolean withMaster) {
        // Within the posted task, the clone gets a new id and its native tree is built before any
        // controller binding happens.
        KonyMain.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                clone.setTable("cloneId", WidgetCloner.nextCloneId());
                WidgetCloner.cloneTreeWithController(clone, target, false, clone.controller);
                if (withMaster) {
                    if (clone.controller != null) {
                        // setMasterTarget(target) runs only while getMasterTarget() is still null, so an
                        // existing value is kept.
                        if ((clone instanceof GestureWidgetGroup) && ((GestureWidgetGroup) clone).getMasterTarget() == null) {
                            ((GestureWidgetGroup) clone).setMasterTarget(target);
                        }
                        // MvcUtils.bindController runs only when the clone's update flag is set.
                        if (clone.hasToUpdateModelDataAndEnableControllerClone) {
                            MvcUtils.bindController(clone);
                        }
                    }
                    // This runs whenever withMaster is set, even if the clone has no controller,
                    // because nested UserWidget widgets carry their own.
                    WidgetCloner.bindSegmentControllers(clone);
                }
            }
        });
    }

    /**
     * Only the children are visited, and the widget passed in is not bound itself. It must be a
     * GestureWidgetGroup, because it is cast without a check.
     */
    public static void bindSegmentControllers(LuaWidget segmentTraversalWidget) {
        ArrayList<LuaWidget> chillen = ((GestureWidgetGroup) segmentTraversalWidget).children;
        int length = chillen.size();
        for (int i = 0; i < length; i++) {
            LuaWidget chillen2 = chillen.get(i);
            // The UserWidget and GestureWidgetGroup checks are not exclusive. An UserWidget whose P has no controller is not
            // descended into.
            if (chillen2 instanceof UserWidget) {
                UserWidget chillen22 = (UserWidget) chillen2;
                LuaWidget suw = chillen22.innerWidget;
                if (suw.controller != null) {
                    // Binds the inner widget using the controller's Name entry, then recurses into
                    // it; the inner widget must be a GestureWidgetGroup for that cast.
                    MvcUtils.bindMasterController(chillen2, chillen22.innerWidget, suw.controller.getTable("Name"));
                    bindSegmentControllers(suw);
                }
            }
            if (chillen2 instanceof GestureWidgetGroup) {
                bindSegmentControllers(chillen2);
            }
        }
    }

    /**
     * Like createNativeCloneTree, except that a UserWidget is descended into through its inner
     * widget.
     */
    public static void cloneTreeWithController(LuaWidget clone, LuaWidget target, boolean partOfTree, LuaTable masterController) {
        if (clone.isJsObjectCloneCreated()) {
            return;
        }
        ScriptVm vm = KonyMain.getScriptVm();
        clone.createNativeClone(partOfTree);
        // An UserWidget descends into its P with that widget's own controller. GestureWidgetGroup children receive the
        // controller passed in, and only a GestureWidgetGroup reaches vm.a.
        if (clone instanceof UserWidget) {
            UserWidget userClone = (UserWidget) clone;
            LuaWidget suw = userClone.innerWidget;
            cloneTreeWithController(suw, null, true, suw.controller);
        } else if (clone instanceof GestureWidgetGroup) {
            ArrayList<LuaWidget> children = ((GestureWidgetGroup) clone).children;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                cloneTreeWithController(child, null, true, masterController);
            }
            ((KonyJavaScriptVM) vm).a(clone, children);
        }
        // As in createNativeCloneTree, only the root call's target is passed to vm.a.
        if (target != null) {
            ArrayList<LuaWidget> list = new ArrayList<>(1);
            list.add(clone);
            ((KonyJavaScriptVM) vm).a(target, list);
        }
    }

    /**
     * Builds on the calling thread right away, unlike cloneOnMainThread, which posts the work.
     */
    public static void cloneWithNewId(LuaWidget clone, LuaWidget target) {
        clone.setTable("cloneId", WidgetCloner.nextCloneId());
        createNativeCloneTree(clone, target, false);
    }

    // The counter cycles through 1..Integer.MAX_VALUE to keep ids unique within the same millisecond.
    private synchronized static long nextCloneId() {
        // Example: a counter of 5 becomes 6, so two calls in the same millisecond T return T+6 and
        // T+7. A counter at Integer.MAX_VALUE wraps back to 1.
        cloneCounter = cloneCounter % Integer.MAX_VALUE + 1;
        return System.currentTimeMillis() + cloneCounter;
    }

    // ---------------------------------------------------------------
    // Lookup
    // ---------------------------------------------------------------

    public static Object findWidgetByPath(GestureWidgetGroup hbox, String fullId) {
        if (hbox == null) {
            return null;
        }
        LuaWidget nextSearchWidget = hbox;
        // Example: "row.label" gives two segments, while a single segment such as "label" takes
        // the else branch and is read straight from hbox.
        String[] ids = fullId.split("\\.");
        for (String id : ids) {
            if (ids == null || ids.length != 1) {
                // Each segment is first looked up as a table entry of the current widget.
                if (nextSearchWidget.getTable(id) != LuaNil.nil) {
                    LuaWidget lw = (LuaWidget) nextSearchWidget.getTable(id);
                    nextSearchWidget = lw;
                } else if (nextSearchWidget instanceof UserWidget) {
                    // Cleared so that a hit from an earlier search is not mistaken for a result.
                    foundWidget = null;
                    UserWidget uw = (UserWidget) nextSearchWidget;
                    GestureWidgetGroup gwgRaw = uw.getRawWidget();
                    Object widget = findWidgetById(gwgRaw, id);
                    // If nothing is found under the UserWidget, the next segment is tried on the same
                    // widget.
                    if (widget != null) {
                        // A hit ends the whole walk, and any later segments are ignored.
                        return (LuaWidget) widget;
                    }
                } else {
                    // A missing segment on a widget that is not a UserWidget ends the lookup with
                    // null.
                    return null;
                }
            } else {
                Object obj = hbox.getTable(fullId);
                return obj;
            }
        }
        // After the last segment, the widget reached is returned.
        return nextSearchWidget;
    }

    /**
     * The search is depth-first. GestureWidgetGroup children are only searched through; their own ids are never
     * compared. Ids match case-insensitively on toString.
     */
    private static Object findWidgetById(GestureWidgetGroup rawparent, String id) {
        if (rawparent == null) {
            return null;
        }
        LuaWidget widget = null;
        ArrayList<LuaWidget> children = rawparent.children;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            widget = children.get(i);
            if (widget instanceof GestureWidgetGroup) {
                // The recursive result is read from foundWidget rather than from the return value.
                findWidgetById((GestureWidgetGroup) widget, id);
                if (foundWidget != null) {
                    return foundWidget;
                }
            } else {
                Object found = widget.getTable(idKey);
                if (found != null && found.toString().equalsIgnoreCase(id)) {
                    foundWidget = widget;
                    return foundWidget;
                }
            }
        }
        // Returns whatever foundWidget holds, which is null if nothing matched since the last
        // reset.
        return foundWidget;
    }

    public static void collectWidgetIds(GestureWidgetGroup plpWidget, LinkedHashSet<String> ids) {
        if (plpWidget == null) {
            return;
        }
        // This hint is the dotted prefix set by the parent, and its length is read, so it must not
        // be null; the top-level call has an empty hint.
        String oldHint = plpWidget.getHint();
        ArrayList<LuaWidget> children = plpWidget.children;
        int size = plpWidget.children.size();
        for (int i = 0; i < size; i++) {
            LuaWidget widget = children.get(i);
            if (widget instanceof GestureWidgetGroup) {
                GestureWidgetGroup innerPlpWidget = (GestureWidgetGroup) widget;
                // GestureWidgetGroup children share the parent prefix. UserWidget children extend it: prefix "a." and id
                // "row" give "a.row.".
                if (oldHint.length() > 0) {
                    innerPlpWidget.setHint(oldHint);
                }
                collectWidgetIds(innerPlpWidget, ids);
            } else if ((widget instanceof UserWidget) && (widget.getTable("masterType") == LuaNil.nil || !widget.getTable("masterType").equals(Double.valueOf(1.0d)))) {
                UserWidget usw = (UserWidget) widget;
                GestureWidgetGroup gwg2 = usw.getRawWidget();
                if (oldHint.length() > 0) {
                    gwg2.setHint(oldHint + widget.getTable(idKey).toString() + ".");
                } else {
                    gwg2.setHint(widget.getTable(idKey).toString() + ".");
                }
                collectWidgetIds(gwg2, ids);
            }
            // Each child adds its prefixed id after its subtree, so ids come out children-first.
            // LinkedHashSet keeps that order and drops duplicates.
            ids.add(oldHint + widget.getTable(idKey).toString());
            widget.setSegUIWidgetType();
        }
        // Only the top-level call, whose hint is empty, adds the root's own id, and it adds it
        // last.
        if (oldHint.length() == 0) {
            ids.add(plpWidget.getTable(idKey).toString());
        }
    }

    // ---------------------------------------------------------------
    // Controller events
    // ---------------------------------------------------------------

    public static void copyControllerEvents(LuaWidget widget, LuaTable master) {
        // The clonedControllerEvents flag makes this run once per widget, and
        // rebindControllerEvents clears it to force another run. A null master returns without
        // setting the flag.
        if (widget.clonedControllerEvents || master == null) {
            return;
        }
        String[] controllerEvents = widget.getWidgetDefaultEvents();
        for (String event : controllerEvents) {
            Object func = widget.getTable(event);
            if (func != null && func != LuaNil.nil) {
                String funcName = null;
                if (func instanceof Function) {
                    funcName = ((Function) func).jscallbackName;
                    if (funcName != null) {
                        // A callback name with exactly one space is reduced to the part after it,
                        // and any other name is used whole.
                        String[] nameSpace = funcName.split(" ");
                        if (nameSpace.length == 2) {
                            funcName = nameSpace[1];
                        }
                    }
                } else if (func instanceof String) {
                    funcName = (String) func;
                }
                if (funcName != null) {
                    Object _func = master.getTable(funcName);
                    // An event whose name is missing from master keeps its current value.
                    if (_func != null && _func != LuaNil.nil) {
                        widget.setTable(event, _func);
                    }
                }
            }
        }
        widget.clonedControllerEvents = true;
    }

    /**
     * hasMaster is passed through the recursion, so a true from an earlier child is kept. The
     * result is true if it came in true or any widget in the tree got a controller.
     */
    public static boolean bindController(LuaWidget widget, Boolean hasMaster) {
        if (widget instanceof UserWidget) {
            UserWidget u = (UserWidget) widget;
            // An UserWidget always counts as having a master. The walk continues through its P's children.
            u.innerWidget.controller = (LuaTable) MvcUtils.getClonedMasterController(widget);
            u.innerWidget.setTable("controller", u.innerWidget.controller);
            hasMaster = true;
            widget = u.innerWidget;
        } else if (widget.getTable("_konyControllerName") != LuaNil.nil) {
            // A named controller is cloned only when the update flag is set; otherwise hasMaster
            // is left unchanged.
            if (widget.hasToUpdateModelDataAndEnableControllerClone) {
                widget.controller = (LuaTable) MvcUtils.getClonedController(widget);
                widget.setTable("controller", widget.controller);
                hasMaster = true;
            }
        }
        if (widget instanceof GestureWidgetGroup) {
            ArrayList<LuaWidget> children = ((GestureWidgetGroup) widget).children;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                hasMaster = bindController(child, hasMaster);
            }
        }
        return hasMaster;
    }

    /**
     * Clears the once-only flag first, so copyControllerEvents runs again for every widget in the
     * tree.
     */
    public static void rebindControllerEvents(LuaWidget widget, LuaTable controller) {
        widget.clonedControllerEvents = false;
        copyControllerEvents(widget, controller);
        if (widget instanceof UserWidget) {
            UserWidget u = (UserWidget) widget;
            // The UserWidget's inner widget uses its own controller; GestureWidgetGroup children inherit the one given.
            rebindControllerEvents(u.innerWidget, u.innerWidget.controller);
        } else if (widget instanceof GestureWidgetGroup) {
            ArrayList<LuaWidget> children = ((GestureWidgetGroup) widget).children;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                rebindControllerEvents(child, controller);
            }
        }
    }
}
