/*
 * Stand-in for Huawei Mobile Services (HMS Core SDK, served only from Huawei's own repository, not
 * Maven Central). Only the members the runtime calls. HMS is never available here
 * (com.huawei.hms.api.HuaweiApiAvailability answers SERVICE_MISSING, so isHuaweiAvailable() is
 * false): no map is ever handed out and these paths do not run; tasks fail with "HMS not available".
 */
package com.huawei.hms.maps;

import android.view.View;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;

/** The map that MapView.getMapAsync hands out; without HMS Core there is none. */
public abstract class HuaweiMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public abstract Marker addMarker(MarkerOptions options);

    public abstract Polyline addPolyline(PolylineOptions options);

    public abstract Polygon addPolygon(PolygonOptions options);

    public abstract Circle addCircle(CircleOptions options);

    public abstract void animateCamera(CameraUpdate update);

    public abstract void moveCamera(CameraUpdate update);

    public abstract void clear();

    public abstract CameraPosition getCameraPosition();

    public abstract Projection getProjection();

    public abstract UiSettings getUiSettings();

    public abstract boolean setMapStyle(MapStyleOptions style);

    public abstract void setMapType(int type);

    public abstract void setTrafficEnabled(boolean enabled);

    public abstract void setMyLocationEnabled(boolean enabled);

    public abstract void setInfoWindowAdapter(InfoWindowAdapter adapter);

    public abstract void setOnMapClickListener(OnMapClickListener listener);

    public abstract void setOnMarkerClickListener(OnMarkerClickListener listener);

    public abstract void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    public abstract void setOnCameraIdleListener(OnCameraIdleListener listener);

    public abstract void setOnMapLoadedCallback(OnMapLoadedCallback callback);
}
