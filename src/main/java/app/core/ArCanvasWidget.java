/*
 * Wraps an AR rendering view (ArCanvasView) as a Lua-scriptable widget. Properties arrive as table
 * entries and are stored on the widget. They reach the view either all at once when getWidget
 * first builds it, or one at a time through setTable and handlePropertyChange afterwards.
 * createView sets the inherited e to KONY_WIDGET_RESTORE and cleanup sets it to
 * KONY_WIDGET_BACKUP; most actions (anchors, hit callbacks, scene reset, detectors) reach arView
 * only in the restore state. Tracking is kept in a flag, so a session requested before the view
 * exists starts when getWidget builds it, and touch handlers live in finger-count buckets that are
 * handed to the view.
 */
package app.core;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class ArCanvasWidget extends LuaWidget {
    /**
     * Keys for the widget's own table; createView and handlePropertyChange read these entries back
     * to configure the view.
     */
    public static String SCENE_CONFIG_KEY = "sceneConfig";
    public static String ANCHOR_TYPE_KEY = "anchorType";
    public static String PLACEHOLDER_TEXT_KEY = "placeholderText";
    public static String PLACEHOLDER_SKIN_KEY = "placeholderSkin";
    public static String ENABLE_CLOUD_ANCHORS_KEY = "enableCloudAnchors";
    /**
     * Cached result of isSupported, shared by every instance: null until the first check, then
     * TRUE or FALSE for the rest of the process.
     */
    public static Boolean glSupported = null;

    /**
     * Created by createView and released and nulled by cleanup; view caches what arView.buildView
     * returned, so getWidget hands back the same View until cleanup clears it.
     */
    private ArCanvasView arView = null;
    View view = null;
    /**
     * Set by startTracking and cleared by stopTracking even when no view exists yet; getWidget
     * reads it to start the session once the view is built.
     */
    boolean tracking = false;
    /**
     * Gesture holders keyed first by finger count, then by a per-bucket index; these two keys
     * become the first two parts of the handler identifier, and createView passes this map to the
     * view.
     */
    protected SparseArray<SparseArray<GestureDetectorHolder>> touchSlots = new SparseArray<SparseArray<GestureDetectorHolder>>();
    /**
     * Gesture detectors keyed by the index given to addDetector, then by an insertion index;
     * entries are added only while the state is KONY_WIDGET_RESTORE.
     */
    private SparseArray<SparseArray<GestureDetector>> detectorsByIndex = new SparseArray<SparseArray<GestureDetector>>();

    /**
     * Builds from a single table; initFromTables calls getTable on it, so it must not be null.
     */
    public ArCanvasWidget(LuaTable table) {
        super();
        initFromTables(table, null, null);
    }

    public ArCanvasWidget(LuaTable table, LuaTable newTable, LuaTable inProgressTable) {
        // Passes the combined entry count of the three tables to the superclass constructor,
        // counting a null table as zero; for example tables with 3 and 2 entries plus a null give
        // 5.
        super(0, (table != null ? table.map.size() : 0) + (newTable != null ? newTable.map.size() : 0) + (inProgressTable != null ? inProgressTable.map.size() : 0), 1.0f, true);
        initFromTables(table, newTable, inProgressTable);
    }

    /**
     * Copies the widget id first, then lets super.init process all three tables. After that it
     * copies visibility, scene config, placeholder text and the cloud-anchor flag only when the
     * source table has them, so unset keys stay absent instead of being stored as nil.
     */
    private void initFromTables(LuaTable table, LuaTable newTable, LuaTable inProgressTable) {
        super.setTable(ATTR_WIDGET_ID, table.getTable(ATTR_WIDGET_ID));
        super.init(table, newTable, inProgressTable);
        Object onisVisible = table.getTable(ATTR_WIDGET_ISVISIBLE);
        if (onisVisible != LuaNil.nil) {
            super.setTable(ATTR_WIDGET_ISVISIBLE, onisVisible);
        }
        Object objSceneConfig = table.getTable(SCENE_CONFIG_KEY);
        if (objSceneConfig != LuaNil.nil) {
            super.setTable(SCENE_CONFIG_KEY, objSceneConfig);
        }
        Object objPlaceholder = table.getTable(PLACEHOLDER_TEXT_KEY);
        if (objPlaceholder != LuaNil.nil) {
            super.setTable(PLACEHOLDER_TEXT_KEY, objPlaceholder);
        }
        Object objEnableCloudAnchors = table.getTable(ENABLE_CLOUD_ANCHORS_KEY);
        if (objEnableCloudAnchors != LuaNil.nil) {
            super.setTable(ENABLE_CLOUD_ANCHORS_KEY, objEnableCloudAnchors);
        }
    }

    /**
     * Builds the ArCanvasView on the activity context and applies every stored property to it in
     * one pass. Only at the end does it set e to KONY_WIDGET_RESTORE, which lets setTable forward
     * later changes and lets the action methods reach arView.
     */
    private void createView() {
        arView = new ArCanvasView(KonyMain.getActContext());

        arView.setGestureSlots(touchSlots);

        Object id = super.getTable(ATTR_WIDGET_ID);
        if (id != LuaNil.nil) {
            arView.setWidgetIdentifier((String) id);
        }
        Object onisvisible = super.getTable(ATTR_WIDGET_ISVISIBLE);
        if (onisvisible != LuaNil.nil) {
            if ((Boolean) onisvisible) {
                arView.setVisibility(View.VISIBLE);
            } else {
                arView.setVisibility(View.GONE);
            }
        }

        // A string shows the placeholder with that text; any other non-nil value clears the text
        // and hides the placeholder.
        Object placeholder = super.getTable(PLACEHOLDER_TEXT_KEY);
        if (placeholder != LuaNil.nil) {
            if (placeholder instanceof String) {
                arView.placeholderView.setDisplayVisibility(View.VISIBLE);
                arView.placeholderView.setText((String) placeholder);
            } else {
                arView.placeholderView.setText("");
                arView.placeholderView.setDisplayVisibility(View.GONE);
            }
        }
        Object placeholderskin = super.getTable(PLACEHOLDER_SKIN_KEY);
        if (placeholderskin != LuaNil.nil) {

            com.solvavo.api.ui.Skin skin = SkinConstants.parseSkin(placeholderskin);
            arView.placeholderView.applySkin(skin);
            arView.placeholderView.refreshSkin();
        }

        // When toBoolean yields null, cloud anchors default to disabled.
        Object enableCloudAnchors = CommonUtil.toBoolean(super.getTable(ENABLE_CLOUD_ANCHORS_KEY));
        arView.setCloudAnchorsEnabled(enableCloudAnchors != null ? ((Boolean) enableCloudAnchors).booleanValue() : false);

        arView.setAnchorType(getAnchorType());

        // From here on, setTable and the action methods treat arView as present.
        e = LuaWidget.KONY_WIDGET_RESTORE;
        if (KonyMain.widgetIdsForAutomation) {
            setWidgetID((View) arView);
        }
    }

    /**
     * Releases the view and clears both references, then sets e to KONY_WIDGET_BACKUP so the next
     * getWidget call rebuilds everything through createView. The tracking flag is kept, so a
     * rebuilt view resumes the session.
     */
    @Override
    public void cleanup() {
        if (arView != null) {
            arView.release();
            view = null;
            arView.removeAllViews();
        }
        arView = null;
        e = LuaWidget.KONY_WIDGET_BACKUP;
    }

    /**
     * Returns the cached View when there is one. Otherwise it creates arView if the state is
     * KONY_WIDGET_BACKUP, builds the View, and starts the AR session when tracking was requested
     * earlier and isSupported passes.
     */
    @Override
    public View getWidget() {
        if (null != view) {
            return view;
        }
        if (e == LuaWidget.KONY_WIDGET_BACKUP) {
            createView();
        }
        if (view == null) {
            view = arView.buildView();
        }
        if (tracking && isSupported()) {
            arView.startSession();
        }
        return view;
    }

    @Override
    public LuaWidget getParent() {
        return this.s;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public LuaWidget getChildWidget(String childName) {
        // have no child widgets
        return null;
    }

    @Override
    public String getID() {
        return super.getTable(ATTR_WIDGET_ID).toString();
    }

    @Override
    public String getType() {
        return "LuaAR";
    }

    @Override
    public Hashtable getProperties() {
        // not supported
        return new Hashtable();
    }

    @Override
    public Object getProperty(String key) {
        return super.getTable(key);
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void handleOrientationChange(int orient) {

    }

    /**
     * Sets the visibility of the ArCanvasWidget
     */
    @Override
    public void setVisibility(boolean visible) {
        // Stores the value first so that a view built later picks it up. With a live view the
        // change is posted to the main thread, and the null check inside covers cleanup running
        // before the post executes.
        super.setTable(ATTR_WIDGET_ISVISIBLE, Boolean.valueOf(visible));
        if (e == LuaWidget.KONY_WIDGET_RESTORE) {
            KonyMain.runOnMainThread(() -> {
                if (arView != null) {
                    arView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * return the string representation of the ArCanvasWidget
     */
    @Override
    public String toString() {
        return "LuaCanvas: " + getTable(ATTR_WIDGET_ID);
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setFocus() {

    }

    @Override
    public void setFontColor(Object[] colors) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public void setWeight() {

    }

    @Override
    public void setWidth(int width) {

    }

    /**
     * Before the view exists, values are only stored and createView applies them all at once;
     * afterwards each change also goes through propertyChanged.
     */
    @Override
    public void setTable(Object attr, Object object) {
        super.setTable(attr, object);
        if (e == KONY_WIDGET_RESTORE) {
            propertyChanged(attr, object);
        }
    }

    /**
     * invoked when AR widget properties are changed. UI rendering for changed properties occurs over this method.
     *
     * @param attribute
     *                      : property being changed.
     * @param value
     *                      : new value of the property.
     */
    @Override
    protected void handlePropertyChange(Object attribute, Object value) {
        if (e == LuaWidget.KONY_WIDGET_BACKUP) {
            return;
        }
        // Interning lets the == comparisons below match the key strings by reference; without it
        // an equal but distinct string would fall through to the superclass.
        attribute = ((String) attribute).intern();
        if (attribute == ATTR_WIDGET_ISVISIBLE) {
            // A null conversion result leaves visibility unchanged.
            Object validVal = CommonUtil.convertToType(value, 0);
            if (validVal != null) {
                arView.setVisibility(((Boolean) validVal).booleanValue() ? View.VISIBLE : View.GONE);
            }
        } else if (attribute == SCENE_CONFIG_KEY) {
            if (arView != null) { // only once the view exists
                // Only the anchor type is read again from a new scene config; no other scene
                // entries are applied here.
                arView.setAnchorType(getAnchorType());
            }
        } else if (attribute == PLACEHOLDER_TEXT_KEY) {
            if (value instanceof String) {
                arView.placeholderView.setDisplayVisibility(View.VISIBLE);
                arView.placeholderView.setText((String) value);
            } else {
                arView.placeholderView.setText("");
                arView.placeholderView.setDisplayVisibility(View.GONE);
            }
        } else if (attribute == PLACEHOLDER_SKIN_KEY) {
            com.solvavo.api.ui.Skin skin = SkinConstants.parseSkin(value);
            arView.placeholderView.applySkin(skin);
            arView.placeholderView.refreshSkin();
        } else {
            // Keys not handled here, including the cloud-anchor flag, go to the superclass.
            super.handlePropertyChange(attribute, value);
        }
    }

    /**
     * Passes this widget itself as the source table, so initFromTables copies this widget's
     * entries. copyProperties copies the rest, visibility is applied again through setVisibility,
     * and left and right properties are mirrored for RTL only when this widget's layout has not
     * been swapped already.
     */
    @Override
    public LuaWidget createClone() {
        ArCanvasWidget cloneWidget = new ArCanvasWidget(this);
        cloneWidget.copyProperties(this);
        cloneWidget.setSegUIWidgetType();
        Object validvisible = CommonUtil.convertToType(super.getTable(ATTR_WIDGET_ISVISIBLE), 0);
        if (validvisible != null) {
            cloneWidget.setVisibility(((Boolean) validvisible).booleanValue());
        }
        if (!isLayoutSwaped && isMirroringFlexPropertiesRequiredForRTL()) {
            cloneWidget.swapLeftAndRightProperties();
        }
        return cloneWidget;
    }

    /**
     * Requires Android API level 24 or higher and an OpenGL ES version of at least 3.0, parsed
     * from the device configuration string. For example "3.2" on API 28 gives TRUE, and "2.0"
     * gives FALSE at any level. The result is cached in glSupported, so later calls skip the
     * system service lookup.
     */
    public static boolean isSupported() {
        if (glSupported != null) {
            return glSupported.booleanValue();
        }
        ActivityManager activityManager = (ActivityManager) KonyMain.getAppContext().getSystemService("activity");
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        String glversionString = configurationInfo.getGlEsVersion();

        if (android.os.Build.VERSION.SDK_INT < 24 || Double.parseDouble(glversionString) < 3.0) {
            glSupported = Boolean.FALSE;
        } else {
            glSupported = Boolean.TRUE;
        }
        return glSupported.booleanValue();
    }

    /**
     * Each add method passes its own mode to arView.addAnchors: 0 here, 1 in addAugmentedImages
     * and 2 in addFaces. Calls made before the view exists are dropped, not queued.
     */
    public void addPlanes(LuaTable config) {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        if (e == KONY_WIDGET_RESTORE) {
            arView.addAnchors(config, 0);
        }
    }

    /**
     * Posts to the main thread and checks the state when the runnable runs, not when it is posted,
     * so a cleanup in between drops the nodes. Only the array part of the table (nodes.list) is
     * passed on.
     */
    public void queueNodes(final LuaTable nodes) {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (e == KONY_WIDGET_RESTORE) {
                    arView.queueNodes(nodes.list);
                }
            }
        });
    }

    /**
     * The flag is set even without a view, so getWidget starts the session later; with a live view
     * the session starts now. On unsupported devices the flag is left unchanged.
     */
    public synchronized void startTracking() {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        tracking = true;
        if (e == KONY_WIDGET_RESTORE) {
            arView.startSession();
        }
    }

    /**
     * Clearing the flag also keeps getWidget from starting a session when the view is rebuilt.
     */
    public synchronized void stopTracking() {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        tracking = false;
        if (e == KONY_WIDGET_RESTORE) {
            arView.stopSession();
        }
    }

    public synchronized void addAugmentedImages(LuaTable config) {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        if (e == KONY_WIDGET_RESTORE) {
            arView.addAnchors(config, 1);
        }
    }

    public synchronized void addFaces(LuaTable config) {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        if (e == KONY_WIDGET_RESTORE) {
            arView.addAnchors(config, 2);
        }
    }

    /**
     * Clears the current scene before installing the callback, so earlier scene content is removed
     * each time a callback is set.
     */
    public synchronized void setHitCallback(Vector args, final Function callback) {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        if (e == KONY_WIDGET_RESTORE) {
            arView.clearScene();
            arView.setHitCallback(args, callback);
        }
    }

    /**
     * Runs the same clearScene as setHitCallback but leaves the callback alone.
     */
    public synchronized void reset() {
        if (!isSupported()) {
            KonyApplication.getLogger().log(0, "LuaAR", "This device does not support ARRenderer");
            return;
        }
        if (e == KONY_WIDGET_RESTORE) {
            arView.clearScene();
        }
    }

    /**
     * Creates a new holder on every call and buckets it in touchSlots by finger count, taken from
     * the msgObj "fingers" entry with a default of 1. Only tap gestures store their parameters on
     * the holder's callbacks and get an identifier of the form fingers-index-key. Any other
     * gestureId still adds a holder but returns null. The detector is registered now only when the
     * view exists.
     */
    public String registerTouchHandler(int gestureId, Object msgObj, Object gestureParams) {
        String identifier = null;

        int numberOf = 1;
        if (msgObj != LuaNil.nil) {
            Object fingers = ((LuaTable) msgObj).getTable("fingers");
            if (fingers != LuaNil.nil) {
                // Lua numbers arrive as Double, so 2.0 becomes 2 fingers; the "taps" entry below
                // follows the same rule.
                numberOf = ((Double) fingers).intValue();
            }
        }
        GestureCallbacks callbacks = new GestureCallbacks(numberOf);
        // Set the Current Active Widget
        callbacks.setWidget(this);


        GestureDetectorHolder gestureDetectorHolder = new GestureDetectorHolder(numberOf, callbacks);

        SparseArray<GestureDetectorHolder> arrSlot;
        if ((touchSlots.indexOfKey(numberOf)) < 0) {
            arrSlot = new SparseArray<GestureDetectorHolder>();
        } else {
            arrSlot = (SparseArray<GestureDetectorHolder>) touchSlots.get(numberOf);
        }
        // The new holder goes at the next index, one past the highest index in this finger bucket.
        int index = arrSlot.size() == 0 ? 0 : arrSlot.keyAt(arrSlot.size() - 1) + 1;
        // Example: a bucket with keys 0 and 3 gives index 4, and an empty bucket gives 0. Removing
        // the top holder lets the next registration reuse its index.
        arrSlot.put(index, gestureDetectorHolder);
        // Putting the bucket back matters when it was just created; for an existing bucket it
        // stores the same object again.
        touchSlots.put(numberOf, arrSlot);

        GestureDetectorHolder gestDetHolder = gestureDetectorHolder;
        if (e == LuaWidget.KONY_WIDGET_RESTORE) {
            addDetector(gestDetHolder.detector, gestDetHolder.mode);
        }
        GestureCallbacks newCallbacks = (GestureCallbacks) gestDetHolder.listener;
        if (gestureId == com.solvavo.api.ui.GestureWidgetGroup.TAP.intValue()) {
            int intNumberOfTaps = 1;
            if (msgObj != LuaNil.nil) {
                Object numberOfTaps = ((LuaTable) msgObj).getTable("taps");
                if (numberOfTaps != LuaNil.nil) {
                    intNumberOfTaps = ((Double) numberOfTaps).intValue();
                }
            }

            // A single tap is stored under gestureId - 1 and a multi-tap under gestureId, so both
            // can sit on one holder; unregisterTouchHandler removes entries by the number in the
            // identifier's third part.
            if (intNumberOfTaps == 1) {
                newCallbacks.messageObjects.put(new Integer(gestureId - 1), gestureParams);
                newCallbacks.gestureParams.put(new Integer(gestureId - 1), msgObj);
                identifier = numberOf + "-" + index + "-" + GestureCallbacks.SINGLE_TAP_KEY.toString();
            } else {
                newCallbacks.messageObjects.put(new Integer(gestureId), gestureParams);
                newCallbacks.gestureParams.put(new Integer(gestureId), msgObj);
                identifier = numberOf + "-" + index + "-" + GestureCallbacks.MULTI_TAP_KEY.toString();
            }
        }
        return identifier;
    }

    /**
     * Appends the detector after the highest key in the bucket for index and creates the bucket on
     * first use; for example keys 0 and 1 give the new detector key 2.
     */
    public void addDetector(GestureDetector detector, int index) {
        SparseArray<GestureDetector> arrDet;
        if ((detectorsByIndex.indexOfKey(index)) < 0) {
            arrDet = new SparseArray<GestureDetector>();
        } else {
            arrDet = (SparseArray<GestureDetector>) detectorsByIndex.get(index);
        }
        arrDet.put(arrDet.size() == 0 ? 0 : arrDet.keyAt(arrDet.size() - 1) + 1, detector);
        detectorsByIndex.put(index, arrDet);
    }

    /**
     * Expects an identifier like "1-0-5": finger bucket 1, holder index 0, callback key 5. Strings
     * without exactly three dash-separated parts are ignored, non-numeric parts throw
     * NumberFormatException, and a missing bucket, holder or listener ends the call quietly. The
     * third part is parsed as a double and truncated, so "5.0" also selects key 5.
     */
    public void unregisterTouchHandler(Object handler) {
        String[] array = handler.toString().split("-");

        if (array.length != 3) {
            return;
        }
        int numberOfFingers = Integer.parseInt(array[0]);
        int index = Integer.parseInt(array[1]);

        int tapType = (int) Double.parseDouble(array[2].toString());

        SparseArray<GestureDetectorHolder> existingArray = touchSlots.get(numberOfFingers);
        if (existingArray == null) {
            return;
        }
        GestureDetectorHolder existingDetHolder = existingArray.get(index);
        if (existingDetHolder == null) {
            return;
        }

        GestureCallbacks existingMap = existingDetHolder.listener;
        if (existingMap == null) {
            return;
        }

        if (handler instanceof Double && tapType == 1) {
            if (existingMap.messageObjects.get(tapType - 1) != null) {
                existingMap.messageObjects.remove(Integer.valueOf(tapType - 1));
                existingMap.gestureParams.remove(Integer.valueOf(tapType - 1));
            }
        }
        // Removes the callback entry and its parameters under the parsed key; the holder stays as
        // long as any other key remains.
        if (existingMap.messageObjects.get(tapType) != null) {
            existingMap.messageObjects.remove(Integer.valueOf(tapType));
            existingMap.gestureParams.remove(Integer.valueOf(tapType));
        }
        // Drop the holder and its detector once no callbacks remain
        if (existingMap.messageObjects.isEmpty()) {
            // Detectors are added only in the KONY_WIDGET_RESTORE state, and removal follows the
            // same condition.
            if (e == LuaWidget.KONY_WIDGET_RESTORE) {
                removeDetector(existingDetHolder.detector, numberOfFingers);
            }
            existingDetHolder.detector = null;
            existingDetHolder.listener = null;
            if (touchSlots.indexOfKey(numberOfFingers) >= 0) {
                touchSlots.get(numberOfFingers).remove(index);
                // An empty finger bucket is dropped, so touchSlots keeps only finger counts that
                // still have handlers.
                if (touchSlots.get(numberOfFingers).size() == 0) {
                    touchSlots.remove(numberOfFingers);
                }
            }
        }

    }

    /**
     * Finds the detector by identity in the bucket for index, since SparseArray.indexOfValue
     * compares with ==. An unknown detector or bucket leaves everything unchanged, and the bucket
     * is removed once its last detector goes.
     */
    public void removeDetector(GestureDetector detTobeRemoved, int index) {
        SparseArray<GestureDetector> arrDet = detectorsByIndex.get(index);
        if (arrDet != null) {
            int subIndex = arrDet.indexOfValue(detTobeRemoved);
            if (subIndex < 0) {
                return;
            }
            int key = arrDet.keyAt(subIndex);
            arrDet.remove(key);
            if (arrDet.size() == 0) {
                detectorsByIndex.remove(index);
            }
        }
    }

    /**
     * Returns -1 when no scene config table is stored. Otherwise it reads the table's "anchorType"
     * entry through CommonUtil.convertOrDefault, with 4d passed as the default argument, and
     * truncates the Double to an int, so 2.0 gives 2.
     */
    public int getAnchorType() {
        Object sceneConfig = super.getTable(SCENE_CONFIG_KEY);
        if (sceneConfig == LuaNil.nil || !(sceneConfig instanceof LuaTable)) {
            return -1;
        }
        Object anchorType = ((LuaTable) sceneConfig).getTable("anchorType");
        return ((Double) CommonUtil.convertOrDefault(anchorType, 1, 4d)).intValue();
    }


}
