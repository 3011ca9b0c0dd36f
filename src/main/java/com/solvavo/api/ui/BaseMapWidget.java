package com.solvavo.api.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import app.core.StateStore;

/**
 * Base of the map widget's views (the map of one map service, HuaweiMapWidget here). The view is
 * the container (containerId) that the map service's fragment is added to; it keeps the pins
 * (markers), overlays, other markers and polylines that the script added, so a map that becomes
 * ready later draws them all, and the widget's listeners, which the subclass calls.
 */
public abstract class BaseMapWidget extends FrameLayout {

    /** Told once the map is ready, and once it has loaded. */
    public interface ReadyCallback {
        void onReady();
    }

    public interface LoadedCallback {
        void onLoaded();
    }

    /** A tap on the map, with its lat and lon. */
    public interface MapClickListener {
        void onMapClicked(LuaTable location);
    }

    public interface MarkerListener {
        void onMarkerClicked(MapItem item);
    }

    public interface InfoWindowListener {
        void onCalloutClicked(MapItem item);
    }

    /** The camera came to rest; with the map state (center, bounds, zoom, angles). */
    public interface CameraIdleCallback {
        void onCameraIdle(LuaTable mapState);
    }

    /** Builds the view of a pin's callout from its calloutData, or null. */
    public interface CalloutViewProvider {
        View createCalloutView(LuaTable calloutData);
    }

    protected final Context context;
    protected LinearLayout.LayoutParams layoutParams;
    /** The id of this view, which holds the map service's fragment. */
    protected final int containerId;
    protected String fragmentTag = "KonyMapFragment";

    protected List<MapItem> markers = new ArrayList<MapItem>();
    protected List<MapItem> overlays = new ArrayList<MapItem>();
    protected List<MapItem> otherMarkers = new ArrayList<MapItem>();
    /** The polyline tables by id, drawn again by restoreShapes when a map becomes ready. */
    protected Hashtable<String, LuaTable> polylineTables = new Hashtable<String, LuaTable>();

    /** 1 normal, 2 satellite, 6 normal with traffic, 7 terrain. */
    protected int mapType = 1;
    protected boolean zoomControls = true;
    /** The pin image by resource name, or the pin table of source, sourceType and anchor, for pins without their own. */
    protected Object defaultIcon;
    protected LuaTable defaultTable;
    /** Lines without their own lineColor and lineWidth (in dp) are red and 3 dp wide. */
    protected String defaultLineColor = "FF0000FF";
    protected Double defaultLineWidth = 3.0;

    protected StateStore stateStore;
    protected ReadyCallback readyCallback;
    protected LoadedCallback loadedCallback;
    protected MapClickListener mapClickListener;
    protected MarkerListener markerListener;
    protected InfoWindowListener infoWindowListener;
    protected CameraIdleCallback cameraIdleCallback;
    protected CalloutViewProvider calloutViewProvider;

    public BaseMapWidget(Context context) {
        super(context);
        this.context = context;
        containerId = View.generateViewId();
        setId(containerId);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }

    /** Draws the stored polylines again on a new map; fit moves the camera to them. */
    protected void restoreShapes(boolean fit) {
        Enumeration<String> ids = polylineTables.keys();
        while (ids.hasMoreElements()) {
            addPolyline(polylineTables.get(ids.nextElement()), fit);
        }
    }

    /** Starts the map service's map in this view and returns the view. */
    public abstract View createView();

    /** Takes the map service's fragment out again. */
    public abstract void removeFragment();

    public abstract String getMapVersion();

    public abstract boolean hasMapBounds();

    public abstract void setMapStateSaved(boolean save);

    public abstract LuaTable getMapState();

    public abstract void setMyLocationEnabled(Boolean enabled);

    public abstract void setWeight(float weight);

    public abstract void setZoom(float level);

    public abstract void setMapType(int mapType);

    public abstract void setMapStyle(Object style, Object callback);

    public abstract void setZoomControlsEnabled2(boolean enabled);

    public abstract void setMapToolbarEnabled2(boolean enabled);

    public abstract void setCalloutMode(boolean calloutMode);

    public abstract void setInfoWindowOnClick(boolean passthrough);

    public abstract void fitLocations(LuaTable locations);

    public abstract void moveCameraTo(LuaTable camera);

    public abstract void moveToItem(MapItem item);

    public abstract void clearMap();

    public abstract void addMarker(MapItem item);

    public abstract void removeMarker(String id);

    public abstract void updateMarkerItem(MapItem item);

    public abstract void refreshMarkers(Boolean fit);

    public abstract void clearMarkers();

    public abstract void addOverlay(MapItem item);

    public abstract void removeOverlay(MapItem item);

    public abstract void refreshOverlays();

    public abstract void clearOverlayMarkers();

    public abstract void addOtherMarker(MapItem item);

    public abstract void removeOtherMarker(MapItem item);

    public abstract void refreshOtherMarkers();

    public abstract void clearOtherMarkers();

    public abstract void addPolyline(LuaTable polyline, boolean fit);

    public abstract void removePolyline(String id);

    public abstract void addPolygon(LuaTable polygon, boolean fit);

    public abstract void removePolygon(String id);

    public abstract void addCircle(LuaTable circle, boolean fit);

    public abstract void removeCircle(String id);

    /** Shows the info window of the pin at index in markers. */
    public abstract void showInfoWindow(int index, boolean animate);

    public abstract void showCalloutById(boolean show, String id);

    /** The pin was selected elsewhere (null: none): other info windows close. */
    public abstract void onItemSelected(MapItem item);

    public abstract boolean hideAllInfoWindows(MotionEvent event);
}
