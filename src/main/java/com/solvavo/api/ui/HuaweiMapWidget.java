/*
 * Shows a map from the Huawei map SDK inside a fragment and connects it to the script runtime
 * through LuaTable inputs and listener callbacks. createView adds a MapFragment, and when the
 * fragment passes the map to onMapReady, initMap attaches the listeners and redraws everything set
 * while huaweiMap was still null: markers, overlays, other markers, shapes, a pending item and any
 * saved camera. Marker lists, shape input tables and callbacks come from BaseMapWidget. This class
 * keeps the drawn polylines, polygons and circles in Hashtables keyed by id, so adding an existing
 * id replaces the old shape. Each camera idle saves the camera into lastMapState and the state
 * store, and in callout mode marker taps are hit-tested against screen boxes built from the item's
 * anchor code.
 */
package com.solvavo.api.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.Projection;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.VisibleRegion;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.core.AppState;
import app.core.BitmapUtil;
import app.core.ByteDecoder;
import app.core.ColorUtil;
import app.core.FlexContainer2;
import app.core.GeoUtils;
import app.core.KonyImage;
import app.core.MapFragment;
import app.core.RuntimePermissions;

/*This class handles the thrid party map(Huawei) rendering and interaction with the map*/
public class HuaweiMapWidget extends BaseMapWidget
        implements
        HuaweiMap.OnMapClickListener,
        HuaweiMap.OnMarkerClickListener,
        HuaweiMap.OnInfoWindowClickListener,
        HuaweiMap.OnCameraIdleListener{

    /**
     * First argument to the logger on almost every log call in this class; the stack-trace log in
     * loadIcon passes 2 instead.
     */
    public static final int NO_FLAG = 0;
    private static String LOG_TAG = "KonyHuaweiMap";
    /**
     * Set by onMapReady and cleared by removeFragment. Nearly every method checks it for null and
     * either returns or only records settings, so calls made before the map exists take effect
     * later through initMap.
     */
    HuaweiMap huaweiMap = null;
    /**
     * Zoom used by initMap's first camera move and by moveToItem. setZoom writes it even without a
     * map. getZoom overwrites it with the live camera zoom, and onCameraIdle calls getZoom, so
     * after each idle it follows the camera. Starts at 1.
     */
    float zoomLevel = 1;
    /**
     * Created by CalloutInfoAdapter the first time it is needed and then reused for later markers;
     * clearMap dismisses it if it is showing.
     */
    private CalloutDialog infoDialog = null;
    /**
     * Remembers the requested state so initMap can apply it once the map exists, and so the
     * permission callback reads the latest value when the result arrives.
     */
    private boolean myLocationEnabled = false;
    /**
     * When true, a marker whose MapItem has a non-null id draws its callout into the marker bitmap
     * instead of using an info window. setCalloutMode rebuilds every marker when this flag
     * changes.
     */
    private boolean calloutMode = false;
    /**
     * Chooses onMarkerClick's return value and whether it shows the info window itself. It also
     * makes CalloutInfoAdapter recentre the camera. Set through setInfoWindowOnClick.
     */
    private boolean markerClickPassthrough = true;
    private boolean mapToolbarEnabled = true;
    /**
     * Fragment that holds the map view. moveCameraTo and moveCameraToBounds cast it to MapFragment
     * to reach mapView, so createView must have run before them.
     */
    Fragment mapFragment;
    /**
     * Together with stateStore, this gates hasMapBounds and restoreMapState; saveMapState writes
     * to the store whether or not this is set.
     */
    public boolean mapStateSaved = false;
    /**
     * Time-based suffix added to fragmentTag so each widget instance finds its own fragment.
     * removeFragment resets it, so the next createView builds a new tag and a new fragment.
     */
    String fragmentSuffix = null;
    /**
     * Lets reportMapLoaded fire the loaded callback only once per map instance; initMap resets it
     * for each new map.
     */
    private boolean mapLoaded = false;
    /**
     * Filled by saveMapState on each camera idle. getMapState returns an empty table until this
     * exists.
     */
    HuaweiMapWidget.MapState lastMapState = null;
    /**
     * Map coordinate under the last ACTION_DOWN, written by dispatchTouchEvent and hit-tested by
     * onMarkerClick.
     */
    LatLng currentPosition = null;

    /**
     * Drawn shapes keyed by caller id. A put that returns an earlier shape means the id was
     * re-added, and the caller then removes that older shape from the map.
     */
    Hashtable<String, Polyline> polylines = new Hashtable<>();
    Hashtable<String, Polygon> polygons = new Hashtable<>();
    Hashtable<String, Circle> circles = new Hashtable<>();

    /**
     * MapItem from the last marker tap or showInfoWindow call; CalloutDialog's right icon reports
     * this item to the info window listener.
     */
    private MapItem selectedItem = null;
    /**
     * Item that moveToItem could not reach because the map did not exist yet. initMap moves there
     * only when no saved bounds exist, and a later call replaces the item.
     */
    private MapItem pendingItem = null;

    public HuaweiMapWidget(Context context) {
        super(context);
        KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "creating KonyHuaweiMap");
        // FOCUS_AFTER_DESCENDANTS lets the map's own child views take focus before this container
        // does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Called with the map from the fragment; all setup that had to wait for the map happens in
     * initMap.
     */
    public void onMapReady(HuaweiMap huaweiMap) {
        this.huaweiMap = huaweiMap;
        initMap();
    }

    /**
     * The order matters: listeners and stored settings come first, then items and shapes are
     * drawn, then the callbacks run, and the saved camera is applied last so it wins over earlier
     * camera moves.
     */
    private void initMap() {
        if(huaweiMap == null)
            return;
        KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "HuaweiMap Initialized");

        /* ZoomControls and OnMapClickListener */
        huaweiMap.setOnMapClickListener(this);

        huaweiMap.setOnMarkerClickListener(this);
        // Starts from the stored zoom, so a setZoom call made before the map existed still
        // applies.
        huaweiMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));

        // Re-applies map type, zoom controls and toolbar values that setters could only store
        // while huaweiMap was null.
        setMapType(mapType);
        setZoomControlsEnabled2(zoomControls);
        setMapToolbarEnabled2(mapToolbarEnabled);

        huaweiMap.setInfoWindowAdapter(new CalloutInfoAdapter());
        huaweiMap.setOnInfoWindowClickListener(this);
        huaweiMap.setOnCameraIdleListener(this);

        // Markers fit the camera and shapes zoom to their bounds only when no saved camera exists;
        // otherwise restoreMapState below would be fighting those moves.
        refreshMarkers(!hasMapBounds());
        refreshOtherMarkers();
        refreshOverlays();
        restoreShapes(!hasMapBounds());

        /* Ready Listener */
        if (readyCallback != null) {
            readyCallback.onReady();
        }

        /*setOnMapLoaded callback*/
        mapLoaded = false;
        // Only the first map-loaded callback is set here. moveCameraTo and moveCameraToBounds may
        // later replace it with their own callbacks, so those also call reportMapLoaded to keep
        // the loaded listener firing.
        huaweiMap.setOnMapLoadedCallback(new HuaweiMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded()
            {
                /* Loaded Listener */
                reportMapLoaded();

            }
        });

        // Applying this now may start a runtime permission request if location was enabled before
        // the map was ready.
        setMyLocationEnabled(myLocationEnabled);

        // A moveToItem call made before the map existed runs now, unless a saved camera takes
        // precedence.
        if (pendingItem != null && !hasMapBounds())
            moveToItem(pendingItem);

        // Runs last so the saved camera overrides the zoom animation and any marker or shape
        // fitting started above.
        restoreMapState();
    }

    /**
     * The loaded callback hears only the first load of each map, through whichever map-loaded
     * callback is set at that time.
     */
    private void reportMapLoaded() {
        if (loadedCallback != null && !mapLoaded) {
            loadedCallback.onLoaded();
        }
        // The flag is set even when no loaded callback exists, so a callback added later never
        // hears about a load that already happened.
        mapLoaded = true;
    }

    @Override
    public boolean hasMapBounds() {
        // True only when state saving is on, a store exists, and it holds a "mapBounds" entry,
        // which saveMapState writes on camera idle.
        if(mapStateSaved && stateStore != null && stateStore.getState("mapBounds") != LuaNil.nil)
            return true;
        return false;
    }

    /*
     * Enables the MyLocation button on the map
     * @param enabled set MyLocation button true for enabling and false for disabling
     */
    @Override
    public void setMyLocationEnabled(Boolean enabled) {
        // The field is stored first, even when the map is null or the permission is not yet
        // granted, so initMap and the request callback both read the requested state.
        myLocationEnabled = enabled;
        if (enabled) {
            // Checks permission code 192; result 50002 is the only result that turns the layer on,
            // both here and in the request callback.
            if (RuntimePermissions.checkPermission(192) == 50002) {
                if (huaweiMap != null)
                    huaweiMap.setMyLocationEnabled(myLocationEnabled);
            } else {
                /* Request Permission */
                RuntimePermissions.requestPermission(192, new RuntimePermissions.ResultCallback2() {
                    @Override
                    public void onResult(int result) {
                        // Reads the field rather than the argument, so if location was turned off
                        // again before the result came back, the layer stays off.
                        if (result == 50002) {
                            if (huaweiMap != null)
                                huaweiMap.setMyLocationEnabled(myLocationEnabled);
                        } else
                            KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "Insufficient permissions for setMyLocationEnabled API");
                    }
                });
            }
        } else
        {
        // Turning the layer off needs no permission check.
        if (huaweiMap != null)
                huaweiMap.setMyLocationEnabled(enabled);
        }

    }

    @Override
    public void setMapStateSaved(boolean save) {
        mapStateSaved = save;
    }

    /*
     * add markers
     */
    @Override
    public void refreshMarkers(Boolean fit) {
        // Adds a new map marker for each item through updateMarker(null, ...) and does not remove
        // markers already drawn for these items, so callers that rebuild, such as setCalloutMode,
        // remove the old markers first.
        int size = markers.size();

        if (this.huaweiMap == null || size <= 0) {
            return;
        }

        for (int index = 0; index < size; index++) {
            MapItem mapItem = markers.get(index);
            updateMarker(null, mapItem);
        }

        // Only the first item's centerOnLoad flag decides the camera move, and only when fit is
        // requested.
        if (fit && markers.get(0).centerOnLoad == true) {
            moveToItem(markers.get(0));
        }
    }

    /**
     * Picks the icon source in this order: the item's iconSource, the item's dataTable source with
     * its sourceType, the widget defaultIcon, the widget defaultTable, and finally the bundled
     * "ic_map_marker_icon.png". forDescriptor chooses between a BitmapDescriptor for a map marker
     * and a BitmapDrawable for a view.
     */
    private Object getMarkerIcon(MapItem mapItem, boolean forDescriptor) {
        Object iconSource = null;
        int sourceType = 0;

        if(mapItem == null)return null;

        if(mapItem.iconSource != null) {
            iconSource = mapItem.iconSource;
        } else if(mapItem.dataTable != null) {
            iconSource = mapItem.dataTable.getTable("source");
            // sourceType is cast straight to Double, so a data table with a source must also hold
            // a numeric sourceType.
            sourceType = ((Double)(mapItem.dataTable.getTable("sourceType"))).intValue();
        } else if(defaultIcon != null) {
            iconSource = defaultIcon;
        } else if(defaultTable != null) {
            iconSource = defaultTable.getTable("source");
            sourceType = ((Double)(defaultTable.getTable("sourceType"))).intValue();
        }
        // A table source of LuaNil.nil is not null and passes this check; loadIcon then returns
        // null for it.
        if(iconSource == null) {
            iconSource = "ic_map_marker_icon.png";
        }
        Object descriptor = loadIcon(iconSource, sourceType, true, forDescriptor);
        return descriptor;
    }

    /**
     * Used for the icon under a callout. It prefers the item's iconObject, then its iconTable, and
     * falls back to getMarkerIcon when neither gives a non-null source.
     */
    private Object resolveIcon(MapItem mapItem, boolean forDescriptor) {
        Object iconSource = null;
        int sourceType = 0;

        if(mapItem == null)return null;

        if(mapItem.iconObject != null) {
            iconSource = mapItem.iconObject;
        } else if(mapItem.iconTable != null) {
            iconSource = mapItem.iconTable.getTable("source");
            sourceType = ((Double)(mapItem.iconTable.getTable("sourceType"))).intValue();
        } else {
            return getMarkerIcon(mapItem, forDescriptor);
        }
        if(iconSource == null) {
            return getMarkerIcon(mapItem, forDescriptor);
        }
        Object descriptor = loadIcon(iconSource, sourceType, true, forDescriptor);
        return descriptor;
    }

    /**
     * Loads an icon by sourceType. 0 is a resource name, 1 a file path, 2 an encoded image string,
     * 3 a KonyImage, and anything else goes straight to the default. As soon as a drawable is
     * produced it returns. useDefault allows a fall back through getDefaultIcon for types 1, 2 and
     * 3; a failed type 0 goes only to the fixed fallback at the end.
     */
    private Object loadIcon(Object iconSource, int sourceType, boolean useDefault,  boolean forDescriptor) {
        Object match = null;
        // Null or LuaNil.nil sources return null without any fallback, so callers get no icon at
        // all.
        if(iconSource == null || iconSource == LuaNil.nil) {
            return match;
        }

        // When getAppType returns 3, a file with that name under the app's resource path is tried
        // first, before the packaged resource id.
        if(sourceType == 0) { /*Resource Name*/
            if(KonyMain.getAppType() == 3){
                String file = AppState.getInstance().getResourcePath() + "/" + iconSource.toString();
                File f = new File(file);
                if(f.exists()) {
                    if(forDescriptor) {
                        match = BitmapDescriptorFactory.fromPath(file);
                    }
                    else {
                        Bitmap bm = BitmapFactory.decodeFile(file);
                        return new BitmapDrawable(getResources(), bm);
                    }
                }
            }
            // getResourceId returning 0 means no resource matched, and the fixed fallback at the
            // end supplies the icon.
            if(match == null) {
                KonyMain main = KonyMain.getActContext();
                int res = main.getResourceId(iconSource.toString());
                if (res != 0) {
                    if(forDescriptor) {
                        match = BitmapDescriptorFactory.fromResource(res);
                    }
                    else {
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), res);
                        return new BitmapDrawable(getResources(), bm);
                    }
                }
            }
        }
        else if (sourceType == 1) {/*File path*/
            // Example: a missing path with useDefault true calls getDefaultIcon. That calls
            // loadIcon again with useDefault false, so if the default also fails, that inner call
            // ends in the default-marker fallback and returns it.
            File f = new File(iconSource.toString());
            if(f.exists()) {
                if(forDescriptor) {
                    match = BitmapDescriptorFactory.fromPath(iconSource.toString());
                }
                else {
                    Bitmap bm = BitmapFactory.decodeFile(iconSource.toString());
                    return new BitmapDrawable(getResources(), bm);
                }
            }
            else {
                KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "Pin image not found for given file path");
            }
            if(match == null && useDefault) {
                match = getDefaultIcon(forDescriptor);
            }
        }
        else if (sourceType == 2) {/*Base64 Image*/
            try {
                byte[] imgbytes = ByteDecoder.decode((String) iconSource);
                ByteArrayInputStream bas = new ByteArrayInputStream(imgbytes);
                Bitmap bm = BitmapFactory.decodeStream(bas);
                // The decoded bitmap is rotated using orientation data in the original bytes; the
                // rotation step is skipped when decoding gave null.
                if (KonyMain.apiLevel >= 11 && bm != null) {
                    bm = BitmapUtil.correctOrientation(imgbytes, bm);
                }
                // Not reached when decode or rotation throws; the exception is only logged and the
                // default fallback below still runs.
                bas.close();
                if(bm != null) {
                    if(forDescriptor) {
                        match = BitmapDescriptorFactory.fromBitmap(bm);
                    }
                    else {
                        return new BitmapDrawable(getResources(), bm);
                    }
                }
            } catch (Exception e) {
                KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, e.getMessage()+"");
            }
            if(match == null && useDefault) {
                match = getDefaultIcon(forDescriptor);
            }
        }
        else if (sourceType == 3) {/*binary object*/
            try {
                // Sources that are not KonyImage produce no bitmap here and go to the default.
                if (iconSource instanceof KonyImage) {
                    Bitmap bm = ((KonyImage) iconSource).getBitmap();
                    if(bm != null) {
                        if(forDescriptor) {
                            match = BitmapDescriptorFactory.fromBitmap(bm);
                        }
                        else {
                            return new BitmapDrawable(getResources(), bm);
                        }
                    }
                }
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, LOG_TAG, Log.getStackTraceString(e));
            }
            if(match == null && useDefault) {
                match = getDefaultIcon(forDescriptor);
            }
        }
        else {
            if(useDefault) {
                match = getDefaultIcon(forDescriptor);
            }
        }
        // Last resort. For markers it returns the SDK's default marker with a fixed hue. For views
        // it looks up the "custom_map_marker_icon" drawable, and returns null if that drawable
        // does not exist.
        if(match == null) {
            if (forDescriptor)
                match = BitmapDescriptorFactory.defaultMarker(210.0F);
            else {
                Context mainContext = KonyMain.getAppContext();
                int resID = mainContext.getResources().getIdentifier("custom_map_marker_icon" , "drawable", mainContext.getPackageName());
                if(resID != 0) {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), resID);
                    return new BitmapDrawable(getResources(), bm);
                }
            }
        }
        return match;
    }

    /**
     * The widget default is used: defaultIcon is treated as a resource name, then the defaultTable
     * source and type, then the bundled image.
     */
    private Object getDefaultIcon(boolean forDescriptor) {
        Object iconObject;
        int iconType;

        if(defaultIcon != null) {
            iconObject = defaultIcon;
            iconType = 0;
        } else if(defaultTable != null) {
            iconObject = defaultTable.getTable("source");
            iconType = ((Double) defaultTable.getTable("sourceType")).intValue();
        } else {
            iconObject = "ic_map_marker_icon.png";
            iconType = 0;
        }

        // useDefault is false here so loadIcon cannot call back into this method and recurse.
        return loadIcon(iconObject, iconType, false, forDescriptor);
    }

    /**
     * Turns anchor codes 0 to 8 into fractional marker anchors, where (0,0) is the icon's top-left
     * and (1,1) its bottom-right. For example, code 6 gives (0.5, 1), the bottom centre, and code
     * 3 gives the centre. A missing anchor or any other code returns null, and the marker keeps
     * the SDK anchor.
     */
    private float[] getIconAnchor(MapItem mapItem) {
        float[] anchorPos = null;
        int anchorType = -1;
        if(mapItem == null) return null;
        Object anchorObj = null;

        // The anchor comes from the item's dataTable, or from defaultTable only when the item has
        // neither a dataTable nor an iconSource.
        if(mapItem.dataTable != null) {
            anchorObj = mapItem.dataTable.getTable("anchor");
        } else if(mapItem.iconSource == null && defaultTable != null) {
            anchorObj = defaultTable.getTable("anchor");
        }
        if(anchorObj != null && anchorObj != LuaNil.nil) {
            // If the value cannot be converted to a Double, the code stays at -1, which matches no
            // case and yields null.
            Double anchor = (Double)CommonUtil.convertType(anchorObj, 1);
            if (anchor != null) anchorType = anchor.intValue();
        } else return anchorPos;

        if (anchorType == 0) {
            anchorPos = new float[]{0, 0};
        } else if (anchorType == 1) {
            anchorPos = new float[]{1, 0};
        } else if (anchorType == 2) {
            anchorPos = new float[]{0.5f, 0};
        } else if (anchorType == 3) {
            anchorPos = new float[]{0.5f, 0.5f};
        } else if (anchorType == 4) {
            anchorPos = new float[]{0, 1};
        } else if (anchorType == 5) {
            anchorPos = new float[]{1, 1};
        } else if (anchorType == 6) {
            anchorPos = new float[]{0.5f, 1};
        } else if (anchorType == 7) {
            anchorPos = new float[]{0, 0.5f};
        } else if (anchorType == 8) {
            anchorPos = new float[]{1, 0.5f};
        }
        return anchorPos;
    }

    /**
     * Returns this view as the widget; the map itself lives in a fragment placed in containerId.
     */
    @Override
    public View createView() {

        // The fragment manager belongs to the current activity, so this assumes KonyMain has an
        // activity.
        FragmentManager fm = KonyMain.getActContext().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // One suffix per fragment lifetime: it is reused until removeFragment clears it.
        if(fragmentSuffix == null)
            fragmentSuffix = System.currentTimeMillis()+"";
        // The endsWith check keeps repeated createView calls from adding the suffix twice.
        if(!this.fragmentTag.endsWith(fragmentSuffix))
            this.fragmentTag = this.fragmentTag+fragmentSuffix;
        // An existing fragment with this tag is reused, so only the first call adds a MapFragment
        // and wires it to this widget.
        mapFragment = fm.findFragmentByTag(this.fragmentTag);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            ((MapFragment) mapFragment).setMapWidget(this);
            transaction.add(containerId, mapFragment, this.fragmentTag);
            // the fragment needs this view on screen: committed once it is attached
            post(transaction::commitAllowingStateLoss);
        }
        // Layout is requested so the container gets a size before the posted commit adds the
        // fragment.
        requestLayout();
        return this;
    }

    @Override
    public void setWeight(float weight) {
        // A zero width plus a weight lets the parent LinearLayout share out the width by weight.
        layoutParams.width = 0;
        layoutParams.weight = weight;
    }

    @Override
    public void setZoom(float level) {
        // Without a map only the stored value changes, and initMap animates to it later.
        if (huaweiMap != null)
            huaweiMap.animateCamera(CameraUpdateFactory.zoomTo(level));
        zoomLevel = level;
    }

    public float getZoom() {
        // The stored zoom is refreshed from the live camera so callers see the current value.
        if (huaweiMap != null)
            zoomLevel = huaweiMap.getCameraPosition().zoom;
        return zoomLevel;
    }

    /**
     * Style names are looked up as raw resources of the app; any non-string value clears the
     * custom style. With no map it returns before the try, and the callback is not called.
     */
    @Override
    public void setMapStyle(Object style, Object callback) {
        if(huaweiMap == null)
            return;
        boolean result = false;
        try {
            if(style instanceof String) {
                // A name with no raw resource gives id 0, and loading it throws
                // Resources.NotFoundException, which is caught below and reported as result false.
                int rawId = getResources().getIdentifier((String) style, "raw", KonyMain.getAppContext().getPackageName());
                result = huaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(KonyMain.getAppContext(), rawId));
            }
            else {
                result = huaweiMap.setMapStyle(null);
            }
        }
        catch (Resources.NotFoundException e) {
            KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "Resource Not Found"+e.getMessage());

        } catch (Exception e) {
            KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, e.getMessage());
        } finally {
            // Sent from finally so the callback hears success or failure even when loading threw.
            sendStyleResult(callback, style, result);
        }
    }

    /**
     * Posts the style result to the main handler as message what 1. The callback is the message
     * object, and the bundle carries the result in key0 and the style name, or LuaNil.nil, in
     * key1.
     */
    private void sendStyleResult(Object callback, Object mapStyle, boolean result) {
        if (callback != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle b = new Bundle(3);
            // hideProgress and keepVKBOpen are set below alongside the result; the handler that
            // reads these keys is not part of this class.
            b.putSerializable("key0", new Boolean(result));
            if(mapStyle instanceof String)
                b.putSerializable("key1", (String)mapStyle);
            else
                b.putSerializable("key1", LuaNil.nil);
            b.putSerializable("hideProgress", true);
            b.putSerializable("keepVKBOpen", true);
            msg.setData(b);

            KonyMain.getActContext();
            KonyMain.getHandler().sendMessage(msg);
        }
    }

    /**
     * Moves the camera to fit every location that has both lat and lon; entries missing either are
     * skipped. Animation defaults to on. If no entry is usable, the camera does not move.
     */
    @Override
    public void fitLocations(LuaTable locationTable) {
        Object locationsObj = locationTable.getTable("locations");
        LuaTable locations = null;
        if (locationsObj != LuaNil.nil)
            locations = (LuaTable) locationsObj;
        Object animateObj = locationTable.getTable("animate");
        boolean anim = true;
        // The animate value is cast to Boolean, so it must be a Boolean when present.
        if (animateObj != LuaNil.nil)
            anim = (Boolean) animateObj;

        if (locations != null && locations.size() != 0) {
            List<LatLng> location = new ArrayList<LatLng>();
            Vector locationTables = locations.list;
            int locationTableSize = locationTables.size();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < locationTableSize; i++) {
                LuaTable loc = (LuaTable) locationTables.elementAt(i);

                // Coordinates are parsed from toString, so numbers and numeric strings both work;
                // other text throws NumberFormatException.
                if (loc.getTable("lat") != LuaNil.nil && loc.getTable("lon") != LuaNil.nil) {
                    double latitude = Double.valueOf(loc.getTable("lat").toString());
                    double longitude = Double.valueOf(loc.getTable("lon").toString());
                    LatLng latLng = new LatLng(latitude, longitude);
                    location.add(latLng);
                    builder.include(latLng);
                }
            }
            if(location.size() > 0) {
                moveCameraToBounds(builder.build(), anim);
            }
        }
    }

    /**
     * Rebuilds the table shape that moveCameraTo accepts from the saved MapState: center lat and
     * lon, zoom, orientation from bearing, and viewingAngle from tilt.
     */
    public void restoreMapState() {
        if(mapStateSaved && stateStore != null) {
            MapState mapstate = null;
            if(stateStore.getState("mapBounds") != LuaNil.nil) {
                mapstate = (MapState) stateStore.getState("mapBounds");
            }
            if(mapstate != null) {
                LuaTable cameraTbl = new LuaTable();
                LuaTable centerTbl = new LuaTable();
                centerTbl.setTable("lat", mapstate.latitude);
                centerTbl.setTable("lon", mapstate.longitude);
                cameraTbl.setTable("center", centerTbl);
                cameraTbl.setTable("zoom", mapstate.zoom);
                cameraTbl.setTable("orientation", mapstate.bearing);
                cameraTbl.setTable("viewingAngle", mapstate.tilt);
                moveCameraTo(cameraTbl);
            }
        }
    }

    /**
     * Applies a camera given as a table. If the map view is not on screen, the move waits for the
     * map-loaded callback, replacing any earlier one, which is why it also calls reportMapLoaded.
     * Otherwise it waits for the next global layout and runs once. If the tree observer is not
     * alive, nothing happens.
     */
    @Override
    public void moveCameraTo(final LuaTable inputTable) {
        if(inputTable == null || huaweiMap == null) {
            return;
        }
        // Needs createView to have set mapFragment to a MapFragment whose mapView exists.
        final View view = ((MapFragment)mapFragment).mapView;
        if(!view.isShown()) {
            huaweiMap.setOnMapLoadedCallback(new HuaweiMap.OnMapLoadedCallback()
            {
                @Override
                public void onMapLoaded()
                {
                    CameraPosition.Builder builder = buildCameraPosition(inputTable);
                    if(huaweiMap != null)
                        huaweiMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
                    reportMapLoaded();
                }
            });
        }
        else {
            if(view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        CameraPosition.Builder builder = buildCameraPosition(inputTable);
                        if(huaweiMap != null) {
                            // The listener removes itself so the move runs on one layout pass
                            // only, not on every later layout.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            huaweiMap.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills only the fields that are present and convertible to Double. A center needs both lat
     * and lon. Example: {center={lat=12.5, lon=77.6}, zoom=15} sets target (12.5, 77.6) and zoom
     * 15, and leaves tilt and bearing unset.
     */
    public CameraPosition.Builder buildCameraPosition(LuaTable inputTable) {
        CameraPosition.Builder builder = new CameraPosition.Builder();

        Object centerObj = inputTable.getTable("center");
        if(centerObj != LuaNil.nil) {
            LuaTable center = (LuaTable) centerObj;
            Object latObj = center.getTable("lat");
            if (latObj != LuaNil.nil) {
                Object lonObj =center.getTable("lon");
                if(lonObj != LuaNil.nil) {
                    Double lat = (Double)CommonUtil.convertType(latObj, 1);
                    Double lon = (Double)CommonUtil.convertType(lonObj, 1);
                    if (lat != null && lon != null) {
                        builder.target(new LatLng(lat, lon));
                    }
                }
            }
        }

        Object zoomObj = inputTable.getTable("zoom");
        if(zoomObj != LuaNil.nil) {
            Double zoom = (Double)CommonUtil.convertType(zoomObj, 1);
            if(zoom != null)
            builder.zoom(zoom.floatValue());
        }
        Object pitchObj = inputTable.getTable("viewingAngle");
        if(pitchObj != LuaNil.nil) {
            Double pitch = (Double)CommonUtil.convertType(pitchObj, 1);
            if(pitch != null)
                builder.tilt(pitch.floatValue());
        }
        Object angleObj = inputTable.getTable("orientation");
        if(angleObj != LuaNil.nil) {
            Double angle = (Double)CommonUtil.convertType(angleObj, 1);
            if(angle != null)
                builder.bearing(angle.floatValue());
        }

        return builder;
    }

    /**
     * Reports the camera from the last idle, not the live camera. The table holds center,
     * northeast and southwest corners, spans, viewingAngle, orientation and zoom. It is empty
     * until the map exists and the camera has gone idle once.
     */
    @Override
    public synchronized LuaTable getMapState() {
        LuaTable mapStateTable = new LuaTable();
        LuaTable cameraState = new LuaTable();
        LuaTable mapNELocation = new LuaTable();
        LuaTable mapSWLocation = new LuaTable();
        if (huaweiMap != null && lastMapState != null) {
            cameraState.setTable("lat", lastMapState.latitude);
            cameraState.setTable("lon", lastMapState.longitude);
            mapStateTable.setTable("center", cameraState);

            // The visible region comes from the projection captured at that idle, so the corners
            // match the saved center.
            VisibleRegion visibleRegion = lastMapState.projection.getVisibleRegion();
            LatLng ne = visibleRegion.latLngBounds.northeast;
            mapNELocation.setTable("lat", ne.latitude);
            mapNELocation.setTable("lon", ne.longitude);
            mapStateTable.setTable("northeast",mapNELocation);

            LatLng sw = visibleRegion.latLngBounds.southwest;
            mapSWLocation.setTable("lat", sw.latitude);
            mapSWLocation.setTable("lon", sw.longitude);
            mapStateTable.setTable("southwest",mapSWLocation);

            // Spans are absolute corner differences; for example, ne latitude 13.0 and sw latitude
            // 12.0 give a latspan of 1.0.
            mapStateTable.setTable("latspan", java.lang.Math.abs(ne.latitude - sw.latitude));
            mapStateTable.setTable("lonspan", java.lang.Math.abs(ne.longitude - sw.longitude));

            mapStateTable.setTable("viewingAngle", lastMapState.tilt);
            mapStateTable.setTable("orientation", lastMapState.bearing);
            mapStateTable.setTable("zoom", lastMapState.zoom);
        }
        return mapStateTable;
    }

    /**
     * Called from onCameraIdle. It copies the current camera target, projection, bearing, tilt and
     * zoom into lastMapState and stores that object under "mapBounds", which hasMapBounds and
     * restoreMapState read.
     */
    protected void saveMapState() {
        if (huaweiMap == null) {
            return;
        }
        // A single MapState object is created once and then overwritten on every idle.
        if(lastMapState == null)
            lastMapState = new MapState();

        lastMapState.latitude = huaweiMap.getCameraPosition().target.latitude;
        lastMapState.longitude = huaweiMap.getCameraPosition().target.longitude;
        lastMapState.projection = huaweiMap.getProjection();
        lastMapState.bearing = huaweiMap.getCameraPosition().bearing;
        lastMapState.tilt = huaweiMap.getCameraPosition().tilt;
        lastMapState.zoom = huaweiMap.getCameraPosition().zoom;
        if(stateStore != null)
        stateStore.updateState("mapBounds", lastMapState);
    }



    /**
     * Camera state kept when the camera goes idle - latitude, longitude, projection, zoom, bearing, tilt
     */
    class MapState {
        double latitude;
        double longitude;
        Projection projection;
        float zoom;
        float bearing;
        float tilt;
    }


    /**
     * Map type codes 1 and 2 pass straight to the SDK. Code 6 sets SDK type 1 plus traffic, and
     * code 7 sets SDK type 3. Any other code keeps the current SDK type, and traffic is switched
     * off for every code except 6.
     */
    @Override
    public void setMapType(int mapType) {
        this.mapType = mapType;
        if (huaweiMap != null) {
            if (6 != mapType) {
                huaweiMap.setTrafficEnabled(false);
            }
            switch (this.mapType) {
                case 1:
                    huaweiMap.setMapType(1);
                    break;
                case 2:
                    huaweiMap.setMapType(2);
                    break;
                case 6:
                    huaweiMap.setMapType(1);
                    huaweiMap.setTrafficEnabled(true);
                    break;
                case 7:
                    huaweiMap.setMapType(3);
                    break;
            }
        }
    }

    /******************************************************************************
     * Internal and public methods **********************************************
     ******************************************************************************/
    @Override
    public void setZoomControlsEnabled2(boolean zoomControls) {
        // Stored first so initMap can apply it once the map exists.
        this.zoomControls = zoomControls;
        if (huaweiMap != null)
            huaweiMap.getUiSettings().setZoomControlsEnabled(zoomControls);
    }

    @Override
    public void setMapToolbarEnabled2(boolean mapToolbarEnabled) {
        // Stored first so initMap can apply it once the map exists.
        this.mapToolbarEnabled = mapToolbarEnabled;
        if (huaweiMap != null)
            huaweiMap.getUiSettings().setMapToolbarEnabled(this.mapToolbarEnabled);
    }

    /**
     * mapItemId is an index into markers, not an item id; an index at or past the end does
     * nothing. The camera moves to the item whether or not the window opens.
     */
    @Override
    public void showInfoWindow(int mapItemId, boolean animate) {

        if (markers == null) {
            return;
        }

        final int size = markers.size();

        if (null == huaweiMap || size < 0 || mapItemId >= size) {
            return;
        }

        MapItem mapItem = markers.get(mapItemId);
        Marker marker = (Marker) mapItem.getMarker();
        // The window is opened only when animate is true. The marker is made visible briefly
        // around showInfoWindow and then set back to its previous visibility.
        if(marker != null && animate) {
            // infoRequested makes CalloutInfoAdapter build the window even for items without
            // calloutEnabled; the adapter resets it after one use.
            mapItem.infoRequested = animate;
            selectedItem = mapItem;
            boolean isVisible = marker.isVisible();
            marker.setVisible(true);
            marker.showInfoWindow();
            marker.setVisible(isVisible);
        }

        moveToItem(mapItem);
    }

    @Override
    public void clearMap() {
        // clear removes every marker and shape from the map, but the Java lists and shape tables
        // keep their entries.
        if(huaweiMap != null) {
            huaweiMap.clear();
        }
        if(infoDialog != null && infoDialog.isShowing()){  //Close the InfoDialog, if present
            infoDialog.dismiss();
        }
    }

    /**
     * Removes the drawn shape for this id; an unknown id does nothing.
     */
    @Override
    public void removePolyline(String id) {
        Polyline polyline = polylines.remove(id);
        if(polyline != null) {
            polyline.remove();
        }
    }

    /**
     * Needs an id and a locations table. The input is saved in polylineTables before the map
     * check, so it is kept even when nothing can be drawn yet. Re-adding an id draws the new line
     * and then removes the old one.
     */
    @Override
    public void addPolyline(LuaTable inputTable, boolean fit) {
        String polylineId = null;
        Object idObj = inputTable.getTable("id");
        if(idObj != LuaNil.nil)  polylineId = idObj.toString();
        Object locationsObj = inputTable.getTable("locations");
        LuaTable locations = null;
        if(locationsObj != LuaNil.nil) {
             locations = (LuaTable)locationsObj;
        }
        boolean navigate = true;
        Object navigateObj = inputTable.getTable("navigateAndZoom");
        // navigateAndZoom defaults to true and is cast to boolean, so when present it must be a
        // Boolean.
        if(navigateObj != LuaNil.nil) navigate = (boolean) navigateObj;
        // zIndex is optional; if conversion gives null, the SDK's default z order stays.
        Double zIndex = (Double)CommonUtil.convertType(inputTable.getTable("zIndex"), 1);

        if(polylineId == null) return;
        if(locations == null) return;
        polylineTables.put(polylineId, inputTable);

        if(huaweiMap == null ) return;

        LuaTable plConfig = null;
        Object plObject = inputTable.getTable("polylineConfig");
        if(plObject != LuaNil.nil) plConfig = (LuaTable)plObject;
        // Missing lineColor and lineWidth are filled from the widget defaults and written back
        // into the caller's table, so the stored input carries the values actually used.
        if(plConfig != null) {
            if(plConfig.getTable("lineColor") == LuaNil.nil)
                plConfig.setTable("lineColor", defaultLineColor);
            if(plConfig.getTable("lineWidth") == LuaNil.nil)
                plConfig.setTable("lineWidth", defaultLineWidth);
        } else {
            plConfig = new LuaTable();
            plConfig.setTable("lineColor", defaultLineColor);
            plConfig.setTable("lineWidth", defaultLineWidth);
            inputTable.setTable("polylineConfig", plConfig);
        }

        // An empty locations list keeps the input table but draws nothing.
        if (locations.size() != 0) {
            List<LatLng> location = new ArrayList<LatLng>();
            Vector locationTables = locations.list;
            int locationTableSize = locationTables.size();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < locationTableSize; i++) {
                LuaTable loc = (LuaTable) locationTables.elementAt(i);
                if (loc.getTable("lat") != LuaNil.nil && loc.getTable("lon") != LuaNil.nil) {
                    double latitude = Double.valueOf(loc.getTable("lat").toString());
                    double longitude = Double.valueOf(loc.getTable("lon").toString());
                    LatLng latLng = new LatLng(latitude, longitude);
                    location.add(latLng);
                    builder.include(latLng);
                }
            }


            final int color;
            // When the color does not parse, a fixed fallback color constant is used.
            Integer clrInt = ColorUtil.parseColor(plConfig.getTable("lineColor"));
            if(clrInt!= null) color=clrInt.intValue();
            else color = -65536;

            Double lineWidth = (Double)CommonUtil.convertType(plConfig.getTable("lineWidth"), 1);
            // Width is given in dp and truncated to an int before conversion; for example, 4.9
            // becomes 4 dp and then that many dp in pixels. The default is 3 dp.
            final int width = (lineWidth != null) ? DimenUtil.dpToPx(lineWidth.intValue()) : DimenUtil.dpToPx(3);

            Polyline polyline = huaweiMap.addPolyline(new PolylineOptions()
                    .addAll(location)
                    .width(width)
                    .color(color));
            if(zIndex != null) {
                polyline.setZIndex(zIndex.floatValue());
            }
            // The new line is added before the old one is removed, so the id always has a line on
            // the map.
            Polyline oldPolyline = polylines.put(polylineId, polyline);
            if(oldPolyline != null) {
                oldPolyline.remove();
            }
            // Fitting needs navigateAndZoom, the fit argument and at least one parsed point; the
            // fit is never animated.
            if (navigate && fit && location.size() > 0) {
                moveCameraToBounds(builder.build(), false);
            }
        }
    }

    /**
     * Fits the camera to bounds with 50 pixels of padding. If the view is not on screen it
     * replaces the map-loaded callback, so when several calls happen before the load, only the
     * last bounds apply. Otherwise it runs once on the next global layout.
     */
    private synchronized void moveCameraToBounds(final LatLngBounds bounds, final boolean animate) {
        if(huaweiMap == null) return;
        final View view = ((MapFragment)mapFragment).mapView;
        if(!view.isShown()) {
        huaweiMap.setOnMapLoadedCallback(new HuaweiMap.OnMapLoadedCallback()
        {
            @Override
            public void onMapLoaded()
            {
                if(huaweiMap != null) {
                    if (animate) {
                        huaweiMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                    } else {
                        huaweiMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                    }
                }
                reportMapLoaded();
            }
        });
        }
        else {
            // If the tree observer is no longer alive, the fit is dropped.
            if(view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if(huaweiMap != null) {
                            if (animate) {
                                huaweiMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                            } else {
                                huaweiMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike addPolyline, this returns at once without a map and does not record the input for
     * later redraw. Needs an id and locations, and re-adding an id replaces the earlier polygon.
     */
    @Override
    public void addPolygon(LuaTable inputTable, boolean fit) {

        if(huaweiMap == null) return;

        String polygonId = null;
        Object idObj = inputTable.getTable("id");
        if(idObj != LuaNil.nil) {
            polygonId = idObj.toString();
        }
        Object locationsObj = inputTable.getTable("locations");
        LuaTable locations = null;
        if(locationsObj != LuaNil.nil) {
            locations = (LuaTable)locationsObj;
        }
        boolean navigate = true;
        Object navigateObj = inputTable.getTable("navigateAndZoom");
        if(navigateObj != LuaNil.nil) navigate = (boolean) navigateObj;

        Double zIndex = (Double)CommonUtil.convertType(inputTable.getTable("zIndex"), 1);

        if(polygonId == null) return;
        if(locations == null) return;

        LuaTable pgConfig = null;
        Object pgObject = inputTable.getTable("polygonConfig");
        if(pgObject != LuaNil.nil) pgConfig = (LuaTable)pgObject;

        LuaTable innerTable = null;
        if (pgConfig != null) {
            if(pgConfig.getTable("lineColor") == LuaNil.nil)
                pgConfig.setTable("lineColor", defaultLineColor);
            if(pgConfig.getTable("lineWidth") == LuaNil.nil)
                pgConfig.setTable("lineWidth", defaultLineWidth);
            // innerPolygons is used only when it is a LuaTable; each of its entries that is a
            // LuaTable becomes one hole.
            Object innerObject = pgConfig.getTable("innerPolygons");
            if(innerObject != LuaNil.nil && innerObject instanceof LuaTable) innerTable = (LuaTable)innerObject;
        } else {
            pgConfig = new LuaTable();
            pgConfig.setTable("lineColor", defaultLineColor);
            pgConfig.setTable("lineWidth", defaultLineWidth);
            inputTable.setTable("polygonConfig", pgConfig);
        }

        if (locations.size() != 0) {
            List<LatLng> location = new ArrayList<LatLng>();
            Vector locationTables = locations.list;
            int locationTableSize = locationTables.size();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (int i = 0; i < locationTableSize; i++) {
                LuaTable loc = (LuaTable) locationTables.elementAt(i);
                if (loc.getTable("lat") != LuaNil.nil && loc.getTable("lon") != LuaNil.nil) {
                    double latitude = Double.valueOf(loc.getTable("lat").toString());
                    double longitude = Double.valueOf(loc.getTable("lon").toString());
                    LatLng latLng = new LatLng(latitude, longitude);
                    location.add(latLng);
                    builder.include(latLng);
                }
            }

            PolygonOptions options = new PolygonOptions();

            /* Add to inner polygon shapes */
            if(innerTable != null && innerTable.size() > 0) {
                // Hole points missing lat or lon are skipped, and a hole is added even if none of
                // its points parsed.
                int size = innerTable.size();
                Vector innerVect = innerTable.list;
                for(int i = 0; i < size; i++) {
                    Object o = innerVect.elementAt(i);
                    if(o != LuaNil.nil && o != null && o instanceof LuaTable) {
                        List<LatLng> innerPoly = new ArrayList<LatLng>();
                        Vector inner = ((LuaTable)o).list;
                        int locationSize = inner.size();
                        for (int loc = 0; loc < locationSize; loc++) {
                            LuaTable innerLoc = (LuaTable) inner.elementAt(loc);
                            if (innerLoc.getTable("lat") != LuaNil.nil && innerLoc.getTable("lon") != LuaNil.nil) {
                                double latitude = Double.valueOf(innerLoc.getTable("lat").toString());
                                double longitude = Double.valueOf(innerLoc.getTable("lon").toString());
                                LatLng latLng = new LatLng(latitude, longitude);
                                innerPoly.add(latLng);
                            }
                        }
                        // Holes go on the options before the outer ring, which is set further
                        // down.
                        options.addHole(innerPoly);
                    }
                }
            }
            final int color;
            Integer clrInt = ColorUtil.parseColor(pgConfig.getTable("lineColor"));
            if(clrInt!= null) color=clrInt.intValue();
            else color = -65536;

            Double lineWidth = (Double)CommonUtil.convertType(pgConfig.getTable("lineWidth"), 1);
            final int width = (lineWidth != null) ? DimenUtil.dpToPx(lineWidth.intValue()) : DimenUtil.dpToPx(3);


            // Fill is set only when fillColor parses; otherwise the SDK's default fill stays.
            Integer fill = ColorUtil.parseColor(pgConfig.getTable("fillColor"));
            if(fill != null)
                options.fillColor(fill);
            options.addAll(location);
            options.strokeWidth(width);
            options.strokeColor(color);
            if(zIndex != null) {
                options.zIndex(zIndex.floatValue());
            }
            Polygon polygon = huaweiMap.addPolygon(options);

            Polygon oldpolygon = polygons.put(polygonId, polygon);

            if(oldpolygon != null) {
               oldpolygon.remove();
            }

            if (navigate && fit && location.size() > 0) {
                moveCameraToBounds(builder.build(), false);
            }

        }
    }

    /**
     * Needs an id, a centerLocation table and a radius that is a Double. The center's lat and lon
     * are parsed without a nil check. Re-adding an id replaces the earlier circle.
     */
    @Override
    public void addCircle(LuaTable inputTable, boolean fit) {

        if(huaweiMap == null) return;

        String circleId = null;
        Object idObj = inputTable.getTable("id");
        if(idObj != LuaNil.nil) {
            circleId = idObj.toString();
        }
        Object locationObj = inputTable.getTable("centerLocation");
        LuaTable location = null;
        if(locationObj != LuaNil.nil && locationObj instanceof LuaTable) {
            location = (LuaTable)locationObj;
        }
        Double radius = null;
        Object radiusObj = inputTable.getTable("radius");
        // The radius must be a Double; other number types are treated as missing and the call
        // returns.
        if(radiusObj != LuaNil.nil && radiusObj instanceof Double)
            radius = (Double)radiusObj;

        boolean navigate = true;
        Object navigateObj = inputTable.getTable("navigateAndZoom");
        if(navigateObj != LuaNil.nil) navigate = (boolean) navigateObj;

        Double zIndex = (Double)CommonUtil.convertType(inputTable.getTable("zIndex"), 1);

        if(circleId == null) return;
        if(location == null) return;
        if(radius == null) return;

        LuaTable crConfig = null;
        Object pgObject = inputTable.getTable("circleConfig");
        if(pgObject != LuaNil.nil) crConfig = (LuaTable)pgObject;

        if (crConfig != null) {
            if(crConfig.getTable("lineColor") == LuaNil.nil)
                crConfig.setTable("lineColor", defaultLineColor);
            if(crConfig.getTable("lineWidth") == LuaNil.nil)
                crConfig.setTable("lineWidth", defaultLineWidth);
        } else {
            crConfig = new LuaTable();
            crConfig.setTable("lineColor", defaultLineColor);
            crConfig.setTable("lineWidth", defaultLineWidth);
            inputTable.setTable("circleConfig", crConfig);
        }

        final LatLng latLng;
        // lat and lon are read as strings and parsed, so both must be present and numeric.
        double latitude = Double.valueOf(location.getTable("lat").toString());
        double longitude = Double.valueOf(location.getTable("lon").toString());
        latLng = new LatLng(latitude, longitude);

        final int color;
        Integer clrInt = ColorUtil.parseColor(crConfig.getTable("lineColor"));
        if(clrInt!= null) color=clrInt.intValue();
        else color = -65536;

        Double lineWidth = (Double)CommonUtil.convertType(crConfig.getTable("lineWidth"), 1);
        final int width = (lineWidth != null) ? DimenUtil.dpToPx(lineWidth.intValue()) : DimenUtil.dpToPx(3);

        CircleOptions options = new CircleOptions();
        options.center(latLng);
        options.radius(radius);
        options.strokeColor(color);
        options.strokeWidth(width);
        if(zIndex != null) {
            options.zIndex(zIndex.floatValue());
        }
        Integer fill = ColorUtil.parseColor(crConfig.getTable("fillColor"));
        if(fill != null)
            options.fillColor(fill);
        Circle circle = huaweiMap.addCircle(options);
        Circle oldCircle = circles.put(circleId, circle);
        if(oldCircle != null) {
            oldCircle.remove();
        }

        // Fitting uses four points at the radius distance from the center, on bearings 0, 90, 180
        // and 270, so the bounds enclose the whole circle.
        if (navigate && fit) {
            final LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(GeoUtils.destinationPoint(latLng, radius.doubleValue(), 0.0))
                    .include(GeoUtils.destinationPoint(latLng, radius.doubleValue(), 90.0))
                    .include(GeoUtils.destinationPoint(latLng, radius.doubleValue(), 180.0))
                    .include(GeoUtils.destinationPoint(latLng, radius.doubleValue(), 270.0)).build();

            moveCameraToBounds(bounds, false);
        }

    }

    /**
     * Removes the drawn polygon for this id; an unknown id does nothing.
     */
    @Override
    public void removePolygon(String polygonId) {
        Polygon polygon = polygons.remove(polygonId);
        if(polygon != null) {
            polygon.remove();
        }
    }

    /**
     * Removes the drawn circle for this id; an unknown id does nothing.
     */
    @Override
    public void removeCircle(String circleId) {
        Circle circle = circles.remove(circleId);
        if(circle != null) {
            circle.remove();
        }
    }

    /**
     * A non-null item hides only the window at that item's position; null hides every info window.
     */
    @Override
    public void onItemSelected(MapItem item) {
        if(item != null) hideInfoWindowAt(item);
        else hideAllInfoWindows(null);
    }

    /**
     * Removes each marker from the map and then empties the list, so these items are not drawn
     * again.
     */
    @Override
    public void clearMarkers() {

        if(markers != null) {
            Iterator<MapItem> iter = markers.iterator();
            while (iter.hasNext()) {
                MapItem item = iter.next();
                Marker marker = (Marker) item.getMarker();
                if(marker != null)
                    marker.remove();
            }
            markers.clear();
        }
    }

    /**
     * Removes the markers from the map but keeps the overlays list, so refreshOverlays can draw
     * them again.
     */
    @Override
    public void clearOverlayMarkers() {
        if(overlays != null) {
            Iterator<MapItem> iter = overlays.iterator();
            while (iter.hasNext()) {
                MapItem item = iter.next();
                Marker marker = (Marker) item.getMarker();
                if(marker != null)
                    marker.remove();
            }
        }
    }

    /**
     * Removes the markers from the map but keeps the otherMarkers list, so refreshOtherMarkers can
     * draw them again.
     */
    @Override
    public void clearOtherMarkers() {
        if(otherMarkers != null) {
            Iterator<MapItem> iter = otherMarkers.iterator();
            while (iter.hasNext()) {
                MapItem item = iter.next();
                Marker marker = (Marker) item.getMarker();
                if(marker != null)
                    marker.remove();
            }
        }
    }

    /**
     * Goes through markers, overlays and other markers. The event is not used, and the method
     * always returns true.
     */
    @Override
    public boolean hideAllInfoWindows(MotionEvent ev) {
        ArrayList<MapItem> combined = new ArrayList<>();
        combined.addAll(markers);
        combined.addAll(overlays);
        combined.addAll(otherMarkers);
        Iterator<MapItem> iter = combined.iterator();
        while (iter.hasNext()) {
            MapItem item = iter.next();
            // In callout mode, items with an id show their callout as part of the marker icon, not
            // as an info window, so they are skipped.
            if (calloutMode && item.id != null)
                continue;
            Marker marker = (Marker) item.getMarker();
            if (marker != null)
                marker.hideInfoWindow();
        }
        return true;
    }

    /**
     * Finds the marker to close by position rather than identity, and closes only the first match.
     */
    public void hideInfoWindowAt(MapItem mapItem) {
        ArrayList<MapItem> combined = new ArrayList<>();
            combined.addAll(markers);
            combined.addAll(overlays);
            combined.addAll(otherMarkers);
        Iterator<MapItem> iter = combined.iterator();
            while(iter.hasNext()) {
                MapItem item = iter.next();
                Marker marker = (Marker) item.getMarker();
                if(marker == null)
                    continue;
                LatLng latlng = marker.getPosition();
                // Positions are compared as floats, because MapItem stores float coordinates; for
                // example, a marker at latitude 12.5 matches an item at 12.5f.
                if(mapItem.latitude == (float)latlng.latitude && mapItem.longitude == (float)latlng.longitude){
                    marker.hideInfoWindow();
                    break;
                }
            }
    }

    /**
     * Passes the tapped point to the listener as a table with lat and lon.
     */
    @Override
    public void onMapClick(LatLng point) {
        if (mapClickListener != null) {
            LuaTable latlngTable = new LuaTable();
            latlngTable.setTable("lat", point.latitude);
            latlngTable.setTable("lon", point.longitude);
            mapClickListener.onMapClicked(latlngTable);
        }
    }

    /**
     * Keeps where a touch went down on the map, which onMarkerClick hit-tests in callout mode.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(huaweiMap != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            currentPosition = huaweiMap.getProjection().fromScreenLocation(new Point((int) ev.getX(), (int) ev.getY()));
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The marker tag is the MapItem set by updateMarker. In callout mode, items with an id and a
     * callout view are hit-tested with the last touch-down point: a hit on the marker area reports
     * a marker click, and a hit on the callout area reports a callout click. In other modes the
     * marker click is always reported.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if(huaweiMap == null) return true;
        selectedItem = (MapItem) marker.getTag();
        // The anchor code decides how the hit boxes sit relative to the marker's screen point.
        if(calloutMode && selectedItem.id != null && selectedItem.getView() != null) {
            int anchor = getAnchorCode(selectedItem);
            View calloutView = selectedItem.getView();
            Point markerCenter = huaweiMap.getProjection().toScreenLocation(marker.getPosition());
            Point anchorPointNorth = anchorPointAbove(markerCenter, calloutView, anchor);
            LatLng ne = huaweiMap.getProjection().fromScreenLocation(anchorPointNorth);
            Point anchorPointSouth = anchorPointBelow(markerCenter, calloutView, anchor);
            LatLng sw = huaweiMap.getProjection().fromScreenLocation(anchorPointSouth);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(ne);
            builder.include(sw);
            LatLngBounds bounds = builder.build();

            // A hit on the marker area returns false at once, without the info-window step below.
            if (bounds.contains(currentPosition)) {
                if(markerListener!=null) {
                    markerListener.onMarkerClicked(selectedItem);
                }
                return false;
            }
            // The callout box is tested only while the item's callout is drawn.
            if (selectedItem.isCalloutShown()) {
                //go for callout click
                View iconView = selectedItem.getIconView();
                Point calloutNorth = anchorPointAboveWithView(markerCenter, calloutView, iconView, anchor);
                ne = huaweiMap.getProjection().fromScreenLocation(calloutNorth);
                Point calloutSouth = anchorPointBelowWithView(markerCenter, calloutView, iconView, anchor);
                sw = huaweiMap.getProjection().fromScreenLocation(calloutSouth);
                //verify the given position falls in bound
                LatLngBounds.Builder builder3 = new LatLngBounds.Builder();
                builder3.include(ne);
                builder3.include(sw);
                LatLngBounds bounds3 = builder3.build();
                if (bounds3.contains(currentPosition)) {
                    if (infoWindowListener != null) {
                        infoWindowListener.onCalloutClicked(selectedItem);
                    }
                }
            }
        }
        else {
            if(markerListener!=null) {
                markerListener.onMarkerClicked(selectedItem);
            }
        }

        // When passthrough is off, the info window is opened here.
        if(!markerClickPassthrough) {
            marker.showInfoWindow();
        }

        // Returning false leaves the SDK's default marker handling in place; returning true means
        // this method handled the tap itself.
        return markerClickPassthrough == true ? false : true;
    }

    /*bounding box points*/
    private Point anchorPointAbove(Point anchor, View calloutView, int anchorCode) {
        // Gives one corner of a box the size of the callout view around the marker point. Example:
        // marker at (500,800), callout 200x100, code 6: pickPoint gets x 700, 600, 500 and y 800,
        // 750, 700, so it returns (600,700). anchorPointBelow returns (400,800), making a box from
        // x 400 to 600 and y 700 to 800.
        int bottom = anchor.y;
        int middle = anchor.y - calloutView.getMeasuredHeight()/2;
        int top = anchor.y - calloutView.getMeasuredHeight();

        return pickPoint(anchorCode, anchor.x + calloutView.getMeasuredWidth(), anchor.x + calloutView.getMeasuredWidth()/2, anchor.x, bottom, middle, top);
    }

    /*bounding box points*/
    private Point anchorPointBelow(Point anchor, View calloutView, int anchorCode) {
        // The opposite corner to anchorPointAbove for the same anchor code: x shifted left and y
        // shifted down by the callout size.
        int bottom = anchor.y + calloutView.getMeasuredHeight();
        int middle = anchor.y + calloutView.getMeasuredHeight()/2;
        int top = anchor.y;

        return pickPoint(anchorCode, anchor.x, anchor.x - calloutView.getMeasuredWidth()/2, anchor.x - calloutView.getMeasuredWidth(), bottom, middle, top);
    }

    /*bounding box points when there is calloutview*/
    private Point anchorPointAboveWithView(Point anchor, View calloutView, View iconView, int anchorCode) {
        // Like anchorPointAbove, but the box is raised by the icon height and shifted horizontally
        // by half the difference between icon and callout widths, so it covers the callout above
        // the icon.
        int bottom = anchor.y - iconView.getMeasuredHeight();
        int middle = anchor.y - calloutView.getMeasuredHeight()/2 - iconView.getMeasuredHeight();
        int top = anchor.y - calloutView.getMeasuredHeight() - iconView.getMeasuredHeight();

        return pickPoint(anchorCode, anchor.x + (calloutView.getMeasuredWidth()/2 + iconView.getMeasuredWidth()/2),
                anchor.x + iconView.getMeasuredWidth()/2,
                anchor.x + (iconView.getMeasuredWidth() - calloutView.getMeasuredWidth())/2, bottom, middle, top);
    }

    /*bounding box points when there is calloutview*/
    private Point anchorPointBelowWithView(Point anchor, View calloutView, View iconView, int anchorCode) {
        // Counterpart of anchorPointAboveWithView that gives the other corner of the callout box.
        int bottom = anchor.y;
        int middle = anchor.y - calloutView.getMeasuredHeight()/2;
        int top = anchor.y - calloutView.getMeasuredHeight();

        return pickPoint(anchorCode, anchor.x - (iconView.getMeasuredWidth() - calloutView.getMeasuredWidth())/2,
                anchor.x - iconView.getMeasuredWidth()/2,
                anchor.x - (iconView.getMeasuredWidth() - calloutView.getMeasuredWidth())/2 - calloutView.getMeasuredWidth(),
                bottom, middle, top);
    }

    /* Picks the corner of the bounding box that matches the anchor code */
    public Point pickPoint(int anchorCode, int x1, int x2, int x3, int y1, int y2, int y3) {
        // x1, x2, x3 and y1, y2, y3 are candidate edges. Codes 0 to 2 use y1, codes 3, 7 and 8 use
        // y2, and codes 4 to 6 use y3, each paired with one x. Codes outside 0 to 8 return null.
        if (anchorCode == 0) {
            return new Point(x1, y1);
        } else if (anchorCode == 1) {
            return new Point(x3, y1);
        } else if (anchorCode == 2) {
            return new Point(x2, y1);
        } else if (anchorCode == 3) {
            return new Point(x2, y2);
        } else if (anchorCode == 4) {
            return new Point(x1, y3);
        } else if (anchorCode == 5) {
            return new Point(x3, y3);
        } else if (anchorCode == 6) {
            return new Point(x2, y3);
        } else if (anchorCode == 7) {
            return new Point(x1, y2);
        } else if (anchorCode == 8) {
            return new Point(x3, y2);
        }
        return null;
    }

    /**
     * Animates to the item at the stored zoomLevel, not the live zoom, which matches the camera
     * only after an idle or a getZoom call.
     */
    @Override
    public void moveToItem(MapItem mapItem) {
        if(huaweiMap != null) {
            // Clears any deferred target, since a live map serves this move directly.
            pendingItem = null;
            Double lat = (double) mapItem.latitude;
            Double lon = (double) mapItem.longitude;
            huaweiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoomLevel));
        } else {
            // Without a map the move is kept as pending and replaces any earlier pending item.
            pendingItem = mapItem;
        }
    }

    /**
     * Reports the tapped window's MapItem, which comes from the marker tag.
     */
    public void onInfoWindowClick(Marker marker) {
        if(infoWindowListener!=null) {
            MapItem objMap = (MapItem) marker.getTag();
            infoWindowListener.onCalloutClicked(objMap);
        }
    }

    /**
     * Saves state first so getMapState reports this idle. getZoom then refreshes zoomLevel before
     * the zoom is stored as a Double.
     */
    @Override
    public void onCameraIdle() {
        saveMapState();
        if(cameraIdleCallback!=null) {
            LuaTable response = getMapState();
            cameraIdleCallback.onCameraIdle(response);
        }
        if(stateStore != null)
        stateStore.updateState("zoomLevel", new Double(getZoom()));
    }

    /**
     * Builds the info window for a tapped marker. It returns the callout provider's view when
     * there is one; otherwise it may show a CalloutDialog and return null. getInfoContents always
     * returns null.
     */
    class CalloutInfoAdapter implements HuaweiMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            if(huaweiMap == null) return null;
            final MapItem mapItem = (MapItem) marker.getTag();
            // Uses the same callout-mode rule as hideAllInfoWindows and onMarkerClick.
            if(calloutMode && mapItem.id != null) {  //Callout markers need no info window.
                return null;
            }
            // In passthrough mode the camera is also recentred on the marker whenever its window
            // is requested.
            if (markerClickPassthrough) {
                huaweiMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(mapItem.latitude, mapItem.longitude)));
            }
            // A window is produced only for items with callouts enabled or a pending
            // showInfoWindow request; the request flag is used up here.
            if ((mapItem.calloutEnabled == true) || (mapItem.infoRequested == true)) {
                mapItem.infoRequested = false;
                View info = calloutViewProvider.createCalloutView(mapItem.calloutData);
                if (info != null) {
                    info.setClickable(true);
                    return info;
                }
                // The dialog is created once with the "DeviceDefaultDialog" style if the app
                // defines it, and with the default theme otherwise.
                if(infoDialog == null) {
                    int resId = context.getResources().getIdentifier("DeviceDefaultDialog", "style", context.getPackageName());
                    if (resId != 0) {
                        infoDialog = new CalloutDialog(context, resId);
                    } else {
                        infoDialog = new CalloutDialog(context);
                    }
                }
                infoDialog.contentView.setText( mapItem.snippet == null ? "" : mapItem.snippet);
                // The dialog is shown only when the item has a title or a snippet.
                if(mapItem.title != null || mapItem.snippet != null) {
                    infoDialog.setTitle((mapItem.title != null)? mapItem.title : "");
                    // The right icon is hidden when no listener could receive its click.
                    if(infoWindowListener == null) {
                        infoDialog.rightIcon.setVisibility(View.GONE);
                    }

                    CommonUtil.prepareDialog(infoDialog);
                    infoDialog.show();
                }
            }
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /*
     * Dialog to replace default InfoWindow
     */
    protected class CalloutDialog extends Dialog {
        /**
         * Public views filled by CalloutInfoAdapter before the dialog is shown.
         */
        public TextView titleView = new TextView(context);
        public TextView contentView = new TextView(context);
        private RelativeLayout container = new RelativeLayout(context);
        public ImageView rightIcon = new ImageView(context);
        private ImageView cancelIcon = new ImageView(context);
        /**
         * Both icons share this listener. The right icon reports a callout click for selectedItem,
         * and both icons dismiss the dialog.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view == rightIcon) {
                    if (infoWindowListener != null) {
                        infoWindowListener.onCalloutClicked(selectedItem);
                    }
                }
                dismiss();
            }
        };

        /**
         * Both constructors end in setupViews, so the views always exist before the adapter uses
         * them.
         */
        public CalloutDialog(Context context) {
            super(context);
            setupViews();
        }

        public CalloutDialog(Context context, int theme) {
            super(context,theme);
            setupViews();
        }

        /**
         * Lays out the snippet text on the left and a vertical column with the cancel and right
         * icons on the right, on a light grey background with rounded corners. Touching outside
         * the dialog or pressing back cancels it.
         */
        private void setupViews() {
            setCanceledOnTouchOutside(true);
            setCancelable(true);

            titleView.setTextSize(10);
            titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            titleView.setTextColor(-16777217);

            contentView.setTextSize(14);
            contentView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            contentView.setTextColor(-16777217);
            contentView.setGravity(Gravity.CENTER_VERTICAL);

            rightIcon.setImageDrawable(DimenUtil.loadDrawable("ic_map_righticon.png"));
            cancelIcon.setImageDrawable(DimenUtil.loadDrawable("ic_map_cancelicon.png"));

            int padding = DimenUtil.dpToPx(4);
            cancelIcon.setPadding(padding, padding, padding, padding);

            int padding1 = DimenUtil.dpToPx(4);
            rightIcon.setPadding(padding1, padding1, padding1, padding1);

            rightIcon.setClickable(true);
            cancelIcon.setClickable(true);

            rightIcon.setOnClickListener(clickListener);
            cancelIcon.setOnClickListener(clickListener);

            final int innerPadding = DimenUtil.dpToPx(4);
            container.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
            PaintDrawable paint = new PaintDrawable(Color.LTGRAY);
            paint.setCornerRadius(4);
            container.setBackgroundDrawable(paint);

            LinearLayout linearContainer = new LinearLayout(context);
            linearContainer.setOrientation(LinearLayout.VERTICAL);

            linearContainer.addView(cancelIcon);
            linearContainer.addView(rightIcon);

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Id 1 lets the LEFT_OF rule below keep the text to the left of the icon column.
            linearContainer.setId(1);

            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rp.addRule(RelativeLayout.LEFT_OF, 1);

            contentView.setLayoutParams(rp);
            linearContainer.setLayoutParams(p);

            container.addView(contentView);
            container.addView(linearContainer);

            setContentView(container);
        }
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it resets every item's callout state,
     * removes each drawn marker and redraws all three lists in the new mode without moving the
     * camera.
     */
    @Override
    public void setCalloutMode(boolean calloutMode) {
        if (this.calloutMode == calloutMode) {
            return;
        }
        this.calloutMode = calloutMode;

        ArrayList<MapItem> combined = new ArrayList<>();
        combined.addAll(markers);
        combined.addAll(overlays);
        combined.addAll(otherMarkers);
        Iterator<MapItem> iter = combined.iterator();
        while(iter.hasNext()) {
            MapItem item = iter.next();
            item.setCalloutShown(false);
            // Keeps the item's data table consistent with the reset, so calloutVisibilityState
            // reads false after a mode change.
            item.getData().setTable("calloutVisibilityState", false);
            item.setCalloutVisible(false);
            Marker marker = (Marker) item.getMarker();
            if(marker != null)
                marker.remove();
        }
        refreshMarkers(false);
        refreshOverlays();
        refreshOtherMarkers();

    }

    /**
     * Only stores the flag; onMarkerClick and CalloutInfoAdapter read it on each tap.
     */
    @Override
    public void setInfoWindowOnClick(boolean markerClickPassthrough) {
        this.markerClickPassthrough = markerClickPassthrough;
    }


    /**
     * Kept in the list even without a map; initMap draws it later through refreshOverlays.
     */
    @Override
    public void addOverlay(MapItem item) {
        overlays.add(item);
        if (this.huaweiMap != null) {
            updateMarker(null, item);
        }
    }

    /**
     * The list entry is removed even without a map, but the marker is removed only when a map
     * exists.
     */
    @Override
    public void removeOverlay(MapItem overlay) {
        overlays.remove(overlay);
        if (huaweiMap != null) {
            Marker marker = (Marker) overlay.getMarker();
            if (marker != null) {
                marker.remove();
            }
        }
    }

    /**
     * Adds a new marker for each overlay item; callers that need a clean redraw remove the old
     * markers first.
     */
    @Override
    public void refreshOverlays() {
        int size = overlays.size();
        if (this.huaweiMap != null && size > 0) {
            for (int index = 0; index < size; index++) {
                MapItem mapItem = overlays.get(index);
                updateMarker(null, mapItem);
            }
        }
    }

    /**
     * Kept in the list even without a map; initMap draws it later through refreshOtherMarkers.
     */
    @Override
    public void addOtherMarker(MapItem item) {
        otherMarkers.add(item);
        if (this.huaweiMap != null) {
            updateMarker(null, item);
        }
    }

    /**
     * The list entry is removed even without a map, but the marker is removed only when a map
     * exists.
     */
    @Override
    public void removeOtherMarker(MapItem otherMarker) {
        otherMarkers.remove(otherMarker);
        if (huaweiMap != null) {
            Marker marker = (Marker) otherMarker.getMarker();
            if (marker != null) {
                marker.remove();
            }
        }
    }

    /**
     * Adds a new marker for each item in otherMarkers, like refreshOverlays.
     */
    @Override
    public void refreshOtherMarkers() {
        int size = otherMarkers.size();
        if (this.huaweiMap != null && size > 0) {
            for (int index = 0; index < size; index++) {
                MapItem mapItem = otherMarkers.get(index);
                updateMarker(null, mapItem);
            }
        }
    }

    @Override
    public void removeFragment() {
        if(KonyMain.getActContext() != null) {
            FragmentManager fm = KonyMain.getActContext().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            final Fragment mapFragment = fm.findFragmentByTag(this.fragmentTag);
            if (mapFragment != null) { //Destroyed Fragment should not come again. So removing the fragment
                // Runs synchronously, so the fragment is already gone when this returns; the map
                // is cleared only if the fragment was found.
                transaction.remove(mapFragment).commitNowAllowingStateLoss();
                this.huaweiMap = null;
            }
        }
        // Clearing the suffix makes the next createView use a new tag, so the removed fragment is
        // never looked up again.
        fragmentSuffix = null;
    }

    /**
     * Creates a marker when none is given, which needs huaweiMap to be non-null, or moves an
     * existing one. It then sets anchor, zIndex, visibility and icon, and links marker and item
     * both ways. In callout mode, items with an id also get their callout or plain icon drawn
     * later on the main handler.
     */
    public void updateMarker(Marker marker, final MapItem mapItem) {
        if (marker == null) {
            MarkerOptions options = new MarkerOptions().position(new LatLng(mapItem.latitude, mapItem.longitude));
            marker = this.huaweiMap.addMarker(options);
        } else {
            marker.setPosition(new LatLng(mapItem.latitude, mapItem.longitude));
        }

        float[] anchor = getIconAnchor(mapItem);
        if(anchor != null)
            marker.setMarkerAnchor(anchor[0], anchor[1]);

        if (mapItem.zIndex != null) {
            marker.setZIndex(mapItem.zIndex.floatValue());
        }

        marker.setVisible(mapItem.visible);

        // The tag is how click, info window and adapter code find the MapItem for a marker.
        marker.setTag(mapItem);

        mapItem.setMarker(marker);

        // The plain icon is set first, even in callout mode, so the marker shows something before
        // the posted callout work runs.
        final BitmapDescriptor descriptor = (BitmapDescriptor) getMarkerIcon(mapItem, true);
        if(descriptor != null) {
            try {
                marker.setIcon(descriptor);
            }
            catch (Exception e){
                KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "Exception in marker.setIcon.");
            }
        }

        if (calloutMode && mapItem.id != null) {
            // Posted to the handler, so it runs after updateMarker returns, and the item's
            // readiness and calloutEnabled are read at that later time.
            KonyMain.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Items not ready or with callouts disabled get the plain icon, rendered
                    // through an ImageView so the icon view is stored for hit-testing.
                    if (!mapItem.isReady() || !mapItem.calloutEnabled) {
                        setMarkerIcon(mapItem);
                        return;
                    }
                    final View calloutView = calloutViewProvider.createCalloutView(mapItem.calloutData);
                    // A null view from the provider marks the callout as not visible in the item
                    // data and falls back to the plain icon.
                    if(calloutView == null) {
                        mapItem.getData().setTable("calloutVisibilityState", false);
                        setMarkerIcon(mapItem);
                        return;
                    }
                    mapItem.setCalloutShown(true);
                    attachCallout(mapItem, calloutView);
                }
            });
        }
    }

    /**
     * Kept in the list even without a map; initMap draws it later through refreshMarkers.
     */
    @Override
    public void addMarker(MapItem mapItem) {
        markers.add(mapItem);
        if(huaweiMap != null)
            updateMarker(null, mapItem);
    }

    /**
     * Removes the first item with this id from the list and from the map. mapItemId must be
     * non-null because equals is called on it.
     */
    @Override
    public void removeMarker(String mapItemId) {
        Iterator<MapItem> iter = markers.iterator();;
        for(int i= 0; i < markers.size();) {
            MapItem item = iter.next();
            if(mapItemId.equals(item.id)) {
                markers.remove(item);
                Marker marker = (Marker) item.getMarker();
                if(marker != null)
                    marker.remove();
            // Breaks right after the list removal, so the iterator is not advanced over a changed
            // list.
            break;
            }
            i++;
        }
    }

    /**
     * Replaces the first item with the same id at the same index, keeping list order. The old
     * item's marker is reused for the new item; if it had none, nothing is drawn.
     */
    @Override
    public void updateMarkerItem(MapItem mapItem) {
        for(int i= 0; i < markers.size(); i++) {
            MapItem item = markers.get(i);
            if(mapItem.id.equals(item.id)) {
                markers.remove(i);
                markers.add(i, mapItem);
                Marker marker = (Marker) item.getMarker();
                if(marker != null)
                    updateMarker(marker, mapItem);
            break;
            }
        }
    }

    /**
     * Renders the item's plain icon through an ImageView into a bitmap and sets it on the marker.
     * The ImageView is kept as the item's icon view for hit-testing. When no bitmap can be
     * produced, it falls back to a descriptor from getMarkerIcon.
     */
    private void setMarkerIcon(final MapItem mapItem) {

        // The cast below expects getMarkerIcon with forDescriptor false to return a BitmapDrawable
        // or null.
        final ImageView view = new ImageView(KonyMain.getActContext());

        BitmapDrawable bd = (BitmapDrawable) getMarkerIcon(mapItem, false);
        view.setBackground(bd);

        mapItem.setIconView(view);

        // Measuring with UNSPECIFIED lets the view take the drawable's natural size before layout.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache(true);

        Bitmap bitmap = view.getDrawingCache(true);


        final Marker marker = (Marker)mapItem.getMarker();

        // The marker changes are posted to the main thread; the drawing cache is released only
        // after the icon has been set.
        if(bitmap != null) {
            final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            final float[] anchor = getIconAnchor(mapItem);

            KonyMain.postOnMainThread(new Runnable() {
                public void run() {
                    marker.setIcon(descriptor);
                    if(anchor != null)
                        marker.setMarkerAnchor(anchor[0], anchor[1]);
                    view.destroyDrawingCache();
                }
            });

        } else {
            // Without a bitmap the icon view is cleared, so hit-testing does not use a view that
            // was never drawn.
            view.destroyDrawingCache();
            mapItem.setIconView(null);
            final BitmapDescriptor descriptor = (BitmapDescriptor) getMarkerIcon(mapItem, true);
            final float[] anchor = getIconAnchor(mapItem);
            KonyMain.postOnMainThread(new Runnable() {
                public void run() {
                    if(descriptor != null) {
                        try {
                            marker.setIcon(descriptor);
                        } catch (Exception e) {
                            KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "Exception in marker.setIcon. Setting default marker");
                        }
                    }
                    if(anchor != null)
                        marker.setMarkerAnchor(anchor[0], anchor[1]);
                }
            });
        }
    }

    /**
     * Stacks the callout view above the icon in a vertical LinearLayout, renders it to one bitmap
     * and sets that as the marker icon. The anchor comes from computeCalloutAnchor. The callout
     * view must already be measured, since its measured size sets its slot.
     */
    private void attachCallout(final MapItem mapItem, final View view) {
        final LinearLayout container = new LinearLayout(KonyMain.getActContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // FlexContainer2 views get their size as a FlexLayoutParams with fixed width and height
        // values, so the flex layout keeps the measured size.
        if(view instanceof FlexContainer2) {
            FlexContainer2.FlexLayoutParams lSpec = new
                    FlexContainer2.FlexLayoutParams(width, height);
            lSpec.widthValue = FlexContainer2.FlexValue.of(new Integer(width), 805306368L);
            lSpec.heightValue = FlexContainer2.FlexValue.of(new Integer(height), 805306368L);
            ((FlexContainer2)view).setLayoutSpec(lSpec);
            container.addView(view, lSpec);
        }
        else {
            container.addView(view, new LinearLayout.LayoutParams(width, height));
        }

        // The icon under the callout uses resolveIcon, so an item's iconObject or iconTable takes
        // priority over its marker icon.
        final ImageView iconView = new ImageView(KonyMain.getActContext());
        BitmapDrawable bd = (BitmapDrawable) resolveIcon(mapItem, false);
        iconView.setBackground(bd);
        LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(iconView, iconViewParams);

        // Measured with UNSPECIFIED so the container's size is the callout height plus the icon
        // height and its width is the wider of the two.
        container.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        container.layout(0, 0, container.getMeasuredWidth(),container.getMeasuredHeight());
        container.setDrawingCacheEnabled(true);
        Bitmap bitmap = container.getDrawingCache(true);

        // Callout and icon views are stored only when rendering worked; onMarkerClick measures
        // them to build its hit boxes.
        if(bitmap != null) {
            mapItem.setCalloutView(view);
            mapItem.setIconView(iconView);
            final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            final Marker marker = (Marker) mapItem.getMarker();
            final float[] anchor = computeCalloutAnchor(view, iconView, mapItem);

            KonyMain.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    marker.setIcon(descriptor);
                    if (anchor != null) marker.setMarkerAnchor(anchor[0], anchor[1]);
                    container.destroyDrawingCache();
                }
            });

        } else { /*Bitmap is null*/
            // Without a bitmap the callout is marked not shown and the marker keeps its current
            // icon.
            mapItem.setCalloutView(null);
            mapItem.setCalloutShown(false);
            container.destroyDrawingCache();
        }

    }

    /**
     * Works only in callout mode and acts on the first item with this id across markers, overlays
     * and other markers. id must be non-null.
     */
    @Override
    public void showCalloutById(boolean animate, String id) {
        if (calloutMode) {
            ArrayList<MapItem> combined = new ArrayList<>();
            combined.addAll(markers);
            combined.addAll(overlays);
            combined.addAll(otherMarkers);
            for (int index = 0; index < combined.size(); index++) {
                MapItem item = combined.get(index);
                if(id.equals(item.id)) {
                    // Items not drawn yet only record the requested visibility; their marker does
                    // not exist to change.
                    if (item.getMarker() != null) {
                        toggleCallout(animate, item);
                    } else
                        item.setCalloutVisible(animate);
                    break;
                }
            }
        }
    }

    /**
     * animate true with callouts enabled shows the callout, and any other combination hides it.
     * Each path returns early when the item is already in the requested state, so repeated calls
     * do not redraw.
     */
    private void toggleCallout(boolean animate, MapItem mapItem) {
        if (animate && mapItem.calloutEnabled) {
            if (mapItem.isCalloutShown()) {
                return;
            }
            final View calloutView = calloutViewProvider.createCalloutView(mapItem.calloutData);
            if (calloutView == null) {
                //null check
                mapItem.getData().setTable("calloutVisibilityState", false);
                setMarkerIcon(mapItem);
            } else {
                mapItem.setCalloutShown(true);
                attachCallout(mapItem, calloutView);
            }
        } else {
            if (!mapItem.isCalloutShown()) {
                return;
            }
            mapItem.setCalloutShown(false);
            setMarkerIcon(mapItem);
        }
    }

    /**
     * Turns an anchor code into a fraction of the whole callout-plus-icon bitmap, relative to the
     * icon part. Example: callout 200x100 and icon 40x60 give height 160, top 0.625 and center
     * 0.8125; left 0.4, centerWidth 0.5 and right 0.6. Code 6 gives (0.5, 1), the bottom centre.
     * No code or an unknown one returns null, leaving the marker's anchor unchanged.
     */
    private float[] computeCalloutAnchor(View calloutview, ImageView iconView, MapItem mapItem) {
        float[] anchorPos = null;
        int anchorSet = -1;
        if(mapItem == null) return null;
        Object anchor = null;
        // The anchor is looked up with the same rule as getIconAnchor, so the callout bitmap and
        // the plain icon share one anchor setting.
        if(mapItem.dataTable != null) {
            anchor = mapItem.dataTable.getTable("anchor");
        } else if(mapItem.iconSource == null && defaultTable != null) {
            anchor = defaultTable.getTable("anchor");
        }
        if(anchor != null && anchor != LuaNil.nil) {
            Double keyAnchor = (Double)CommonUtil.convertType(anchor, 1);
            if (keyAnchor != null)
                anchorSet = keyAnchor.intValue();
        }

        /*bounding box height*/
        float measuredHeight = calloutview.getMeasuredHeight() + iconView.getMeasuredHeight();
        /*bounding box width*/
        float measuredWidth = calloutview.getMeasuredWidth();
        /*height of the ancor from the top*/
        float top = calloutview.getMeasuredHeight()/measuredHeight;
        /*height of the anchor from the center*/
        float center = (calloutview.getMeasuredHeight()+iconView.getMeasuredHeight()/2)/measuredHeight;

        // Horizontal fractions assume the icon is centred under the callout, offset by half the
        // difference in widths.
        float left = ((calloutview.getMeasuredWidth() - iconView.getMeasuredWidth())/2)/measuredWidth;
        float centerWidth = ((calloutview.getMeasuredWidth() - iconView.getMeasuredWidth())/2 + iconView.getMeasuredWidth()/2)/measuredWidth;
        float right = ((calloutview.getMeasuredWidth() - iconView.getMeasuredWidth())/2 + iconView.getMeasuredWidth())/measuredWidth;

        // Codes 4 to 6 anchor at the very bottom of the bitmap, the icon's bottom edge.
        if (anchorSet == 0) {
            anchorPos = new float[]{left, top};
        } else if (anchorSet == 1) {
            anchorPos = new float[]{right, top};
        } else if (anchorSet == 2) {
            anchorPos = new float[]{centerWidth, top};
        } else if (anchorSet == 3) {
            anchorPos = new float[]{centerWidth, center};
        } else if (anchorSet == 4) {
            anchorPos = new float[]{left, 1};
        } else if (anchorSet == 5) {
            anchorPos = new float[]{right, 1};
        } else if (anchorSet == 6) {
            anchorPos = new float[]{centerWidth, 1};
        } else if (anchorSet == 7) {
            anchorPos = new float[]{left, center};
        } else if (anchorSet == 8) {
            anchorPos = new float[]{right, center};
        }

        return anchorPos;
    }

    /**
     * Same lookup as computeCalloutAnchor, but defaults to 6, bottom centre, when there is no
     * item, no anchor or no convertible value. This default is what onMarkerClick uses for hit
     * boxes.
     */
    private int getAnchorCode(MapItem mapItem) {
        if(mapItem == null) return 6;
        Object anchor = null;
        int anchorSet = 6;
        if(mapItem.dataTable != null) {
            anchor = mapItem.dataTable.getTable("anchor");
        } else if(mapItem.iconSource == null && defaultTable != null) {
            anchor = defaultTable.getTable("anchor");
        }
        if(anchor != null && anchor != LuaNil.nil) {
            Double keyAnchor = (Double)CommonUtil.convertType(anchor, 1);
            if (keyAnchor != null)
                anchorSet = keyAnchor.intValue();
        }
        return anchorSet;
    }

    /**
     * True only when the availability check returns 0. Any exception from the check is logged and
     * gives false.
     */
    public static boolean isHuaweiAvailable() {
        boolean status = false;
        try {
            status = (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(KonyMain.getAppContext()) == 0) ? true : false;
        } catch (Exception e) {
            KonyApplication.getLogger().log(NO_FLAG, LOG_TAG, "HuaweiApiAvailability Class Not Available");
        }
        return status;
    }

    /**
     * Returns a fixed version string; it does not depend on the map or its state.
     */
    @Override
    public String getMapVersion() {
        return "KonyMapV2";
    }
}
