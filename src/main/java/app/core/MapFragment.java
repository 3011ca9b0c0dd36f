package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.solvavo.api.ui.HuaweiMapWidget;

/**
 * The fragment that holds the Huawei map view inside the map widget's view. It hands the map to
 * the widget (onMapReady) once the map service has one, and passes its lifecycle on to the map view.
 */
public class MapFragment extends Fragment {
    /** The map view, once the fragment's view is created. */
    public View mapView;
    private HuaweiMapWidget mapWidget;

    public void setMapWidget(HuaweiMapWidget widget) {
        mapWidget = widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        view.onCreate(savedInstanceState);
        view.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(HuaweiMap map) {
                if (mapWidget != null) {
                    mapWidget.onMapReady(map);
                }
            }
        });
        mapView = view;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MapView) mapView).onResume();
    }

    @Override
    public void onPause() {
        ((MapView) mapView).onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        ((MapView) mapView).onDestroy();
        super.onDestroyView();
    }
}
