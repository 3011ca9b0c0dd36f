package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * One pin of a map widget, read from the script's pin table (id, lat, lon, name, desc, image,
 * calloutData, showCallout, ...). The map view draws it as a marker, which it stores back on the
 * item, and the callout views it builds for it.
 */
public class MapItem {
    public String id;
    public double latitude;
    public double longitude;
    public String title;
    public String snippet;
    /** The pin image by resource name, or null to use dataTable's "source" or the map's default. */
    public Object iconSource;
    /** The pin's image table (source, sourceType, anchor), or null. */
    public LuaTable dataTable;
    /** The icon the callout is drawn over: an image object or a table of source and sourceType. */
    public Object iconObject;
    public LuaTable iconTable;
    public Double zIndex;
    public boolean visible = true;
    public boolean centerOnLoad = false;
    public boolean calloutEnabled = true;
    public LuaTable calloutData;
    /** Set by showInfoWindow so that the next info window request opens even without a callout. */
    public boolean infoRequested = false;

    private final LuaTable data;
    private Object marker;
    private View calloutView;
    private View iconView;
    private boolean calloutShown = false;
    private boolean calloutVisible = false;

    /** An item from a pin table: lat and lon are required, the rest optional. */
    public MapItem(LuaTable pin) {
        this.data = pin;
        latitude = Double.parseDouble(pin.getTable("lat").toString());
        longitude = Double.parseDouble(pin.getTable("lon").toString());
        id = stringOf(pin.getTable("id"));
        title = stringOf(pin.getTable("name"));
        snippet = stringOf(pin.getTable("desc"));
        Object image = pin.getTable("image");
        if (image instanceof LuaTable) {
            dataTable = (LuaTable) image;
        } else if (image != LuaNil.nil) {
            iconSource = image;
        }
        Object z = pin.getTable("zIndex");
        if (z instanceof Double) {
            zIndex = (Double) z;
        }
        visible = pin.getTable("isVisible") != Boolean.FALSE;
        centerOnLoad = pin.getTable("centerOnLoad") == Boolean.TRUE;
        calloutEnabled = pin.getTable("showCallout") != Boolean.FALSE;
        Object callout = pin.getTable("calloutData");
        if (callout instanceof LuaTable) {
            calloutData = (LuaTable) callout;
        }
        calloutVisible = pin.getTable("calloutVisibilityState") == Boolean.TRUE;
    }

    private static String stringOf(Object value) {
        return value == null || value == LuaNil.nil ? null : value.toString();
    }

    /** The pin table the item was read from. */
    public LuaTable getData() {
        return data;
    }

    public Object getMarker() {
        return marker;
    }

    public void setMarker(Object marker) {
        this.marker = marker;
    }

    /** The callout view drawn with the marker, or null. */
    public View getView() {
        return calloutView;
    }

    public void setCalloutView(View view) {
        calloutView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public boolean isCalloutShown() {
        return calloutShown;
    }

    public void setCalloutShown(boolean shown) {
        calloutShown = shown;
    }

    /** The callout visibility the script asked for. */
    public void setCalloutVisible(boolean visible) {
        calloutVisible = visible;
    }

    /** True when the script asked for the callout to show. */
    public boolean isReady() {
        return calloutVisible;
    }
}
