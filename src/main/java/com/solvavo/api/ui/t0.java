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
public class t0 extends LuaWidget {
    private static final String TAG = "MapWidget";

    private BaseMapWidget mapView;

    public t0(LuaTable properties) {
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

    /** navigateTo: the camera goes to the pin at index, with its info window when showCallout is set. */
    public void a(int index, boolean showCallout) {
        view().showInfoWindow(index, showCallout);
    }

    /** navigateToLocation: to a location, dropping a pin there when asked. */
    public void a(LuaTable location, boolean showCallout, boolean dropPin) {
        MapItem item = new MapItem(location);
        if (dropPin) {
            view().addMarker(item);
            if (showCallout) {
                mapView.showInfoWindow(mapView.markers.size() - 1, true);
            }
        }
        view().moveToItem(item);
    }

    /** addPolyline. */
    public void c(LuaTable polyline, boolean fit) {
        view().addPolyline(polyline, fit);
    }

    /** removePolyline. */
    public void d(String id) {
        view().removePolyline(id);
    }

    /** addPolygon. */
    public void b(LuaTable polygon, boolean fit) {
        view().addPolygon(polygon, fit);
    }

    /** removePolygon. */
    public void c(String id) {
        view().removePolygon(id);
    }

    /** addCircle. */
    public void a(LuaTable circle, boolean fit) {
        view().addCircle(circle, fit);
    }

    /** removeCircle. */
    public void b(String id) {
        view().removeCircle(id);
    }

    /** dismissCallout: the callout of the given pin, or every info window when null. */
    public void f(LuaTable callout) {
        if (callout == null || callout.getTable("id") == LuaNil.nil) {
            view().hideAllInfoWindows(null);
        } else {
            view().showCalloutById(false, callout.getTable("id").toString());
        }
    }

    /** getBounds: the map's center, corners, spans, zoom and angles (empty while there is no map). */
    public LuaTable r() {
        return view().getMapState();
    }

    /** clear: every pin and shape. */
    public void clear() {
        BaseMapWidget map = view();
        map.clearMarkers();
        map.clearOverlayMarkers();
        map.clearOtherMarkers();
        map.polylineTables.clear();
        map.clearMap();
    }

    /** addPin. */
    public void d(LuaTable pin) {
        view().addMarker(new MapItem(pin));
    }

    /** addPins. */
    public void e(LuaTable pins) {
        for (Object pin : pins.list) {
            d((LuaTable) pin);
        }
    }

    /** removePin: by the pin's id. */
    public void j(LuaTable pin) {
        view().removeMarker(pin.getTable("id").toString());
    }

    /** removePins. */
    public void k(LuaTable pins) {
        for (Object pin : pins.list) {
            j((LuaTable) pin);
        }
    }

    /** updatePin: the pin with the same id. */
    public void m(LuaTable pin) {
        view().updateMarkerItem(new MapItem(pin));
    }

    /** updatePins. */
    public void n(LuaTable pins) {
        for (Object pin : pins.list) {
            m((LuaTable) pin);
        }
    }

    /** setCalloutVisibility of the pin the callout table names. */
    public void a(boolean visible, LuaTable callout) {
        view().showCalloutById(visible, callout.getTable("id").toString());
    }

    /** loadRawResourceStyle: the callback hears whether the style was applied. */
    public void f(Object style, Object callback) {
        view().setMapStyle(style, callback);
    }

    /** setBounds: the camera goes to the bounds' center. */
    public void l(LuaTable bounds) {
        view().moveCameraTo(bounds);
    }

    /** fitToBounds: the camera shows all the given locations. */
    public void g(LuaTable bounds) {
        view().fitLocations(bounds);
    }
}
