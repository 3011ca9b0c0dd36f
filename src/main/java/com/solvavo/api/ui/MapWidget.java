package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import app.core.LayoutFlagsProvider;

/**
 * The map widget (kony.ui.Map) under the name the map library (app.core.MapLibrary2) calls it by:
 * the script's pins, shapes and camera calls go to its map view. HuaweiMapWidget is the map view
 * this build has; without Huawei Mobile Services its map never becomes ready, so the view keeps
 * the pins and shapes, draws nothing and reports empty bounds.
 */
public class MapWidget extends LuaWidget {
    private static final String TAG = "MapWidget";

    private BaseMapWidget mapView;

    public MapWidget(LuaTable properties) {
        super(properties, LayoutFlagsProvider.getLayoutFlags());
    }

    @Override
    public String getType() {
        return "Map";
    }

    /** The map view, built on first use. */
    @Override
    public View getWidget() {
        if (mapView == null) {
            if (!HuaweiMapWidget.isHuaweiAvailable()) {
                KonyApplication.getLogger().log(1, TAG, "Huawei Mobile Services not available: the map stays empty");
            }
            mapView = new HuaweiMapWidget(KonyMain.getActContext());
            mapView.createView();
            widgetView = mapView;
        }
        return mapView;
    }

    private BaseMapWidget view() {
        getWidget();
        return mapView;
    }

    /** The camera goes to the pin at index, with its info window when showCallout is set. */
    public void navigateTo(int index, boolean showCallout) {
        view().showInfoWindow(index, showCallout);
    }

    /** The camera goes to a location, dropping a pin there when asked. */
    public void navigateToLocation(LuaTable location, boolean showCallout, boolean dropPin) {
        MapItem item = new MapItem(location);
        if (dropPin) {
            view().addMarker(item);
            if (showCallout) {
                mapView.showInfoWindow(mapView.markers.size() - 1, true);
            }
        }
        view().moveToItem(item);
    }

    public void addPolyline(LuaTable polyline, boolean fit) {
        view().addPolyline(polyline, fit);
    }

    public void removePolyline(String id) {
        view().removePolyline(id);
    }

    public void addPolygon(LuaTable polygon, boolean fit) {
        view().addPolygon(polygon, fit);
    }

    public void removePolygon(String id) {
        view().removePolygon(id);
    }

    public void addCircle(LuaTable circle, boolean fit) {
        view().addCircle(circle, fit);
    }

    public void removeCircle(String id) {
        view().removeCircle(id);
    }

    /** Dismisses the callout of the given pin, or every info window when null. */
    public void dismissCallout(LuaTable callout) {
        if (callout == null || callout.getTable("id") == LuaNil.nil) {
            view().hideAllInfoWindows(null);
        } else {
            view().showCalloutById(false, callout.getTable("id").toString());
        }
    }

    /** The map's center, corners, spans, zoom and angles (empty while there is no map). */
    public LuaTable getBounds() {
        return view().getMapState();
    }

    /** Clears every pin and shape. */
    public void clear() {
        BaseMapWidget map = view();
        map.clearMarkers();
        map.clearOverlayMarkers();
        map.clearOtherMarkers();
        map.polylineTables.clear();
        map.clearMap();
    }

    public void addPin(LuaTable pin) {
        view().addMarker(new MapItem(pin));
    }

    public void addPins(LuaTable pins) {
        for (Object pin : pins.list) {
            addPin((LuaTable) pin);
        }
    }

    /** Removes a pin by the pin's id. */
    public void removePin(LuaTable pin) {
        view().removeMarker(pin.getTable("id").toString());
    }

    public void removePins(LuaTable pins) {
        for (Object pin : pins.list) {
            removePin((LuaTable) pin);
        }
    }

    /** Updates the pin with the same id. */
    public void updatePin(LuaTable pin) {
        view().updateMarkerItem(new MapItem(pin));
    }

    public void updatePins(LuaTable pins) {
        for (Object pin : pins.list) {
            updatePin((LuaTable) pin);
        }
    }

    /** Shows or hides the callout of the pin the callout table names. */
    public void setCalloutVisibility(boolean visible, LuaTable callout) {
        view().showCalloutById(visible, callout.getTable("id").toString());
    }

    /** Loads a map style; the callback hears whether the style was applied. */
    public void loadRawResourceStyle(Object style, Object callback) {
        view().setMapStyle(style, callback);
    }

    /** The camera goes to the bounds' center. */
    public void setBounds(LuaTable bounds) {
        view().moveCameraTo(bounds);
    }

    /** The camera shows all the given locations. */
    public void fitToBounds(LuaTable bounds) {
        view().fitLocations(bounds);
    }
}
