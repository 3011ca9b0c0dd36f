/*
 * Converts script tables with lat and lon fields into map LatLng points and uses them for two
 * geometric queries. invoke returns the distance in metres between two points. isSupported reports
 * whether a point lies on or near a path, inside a polygon, or within a circle, chosen by a
 * numeric type. Bad argument counts or types raise LuaError code 100, while a point or location
 * list that cannot be built simply yields false.
 */
package app.core;

import android.location.Location;

import com.huawei.hms.maps.model.LatLng;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.List;

public class MapLibrary extends MapUtils {
    /**
     * Returns null for a null table, a nil lat or lon, or a value that CommonUtil.convertToType
     * turns into null; its result is cast to Double, so any non-null result must be one.
     */
    public static LatLng toLatLng(LuaTable location) {
        
        if (location != null) {
            Object lat = location.getTable("lat");
            Object lng = location.getTable("lon");
            LatLng hmsLatLng = null;
            
            if (lat != LuaNil.nil && lng != LuaNil.nil) {
                
                Double doubleLat = null;
                Object objLat = CommonUtil.convertToType(lat, 1);
                if (objLat != null) {
                    doubleLat = (Double) objLat;
                }
                
                Double doubleLng = null;
                Object objLng = CommonUtil.convertToType(lng, 1);
                if (objLng != null) {
                    doubleLng = (Double) objLng;
                }
                
                if (doubleLat != null &&  doubleLng != null) {
                    hmsLatLng = new LatLng(doubleLat.doubleValue(),doubleLng.doubleValue());
                }
            }
            return hmsLatLng;
        }
        return null;
    }
    
    /**
     * Nil entries are skipped, but an entry that toLatLng cannot convert is kept as null, which
     * isSupported then rejects. A non-nil entry that is not a table throws ClassCastException.
     */
    public static List<LatLng> toLatLngList(LuaTable latLngs) {
        
        if (latLngs == null) {
            return null;
        }
        List<LatLng> hksList = new ArrayList<LatLng>();
        List latLngList = latLngs.list;
        for (Object item : latLngList) {
            if (item != LuaNil.nil) {
                LatLng hmsLatLng = toLatLng((LuaTable)item);
                hksList.add(hmsLatLng);
            }
        }
        return hksList;
    }
    
    @Override
    public Double invoke(Object[] args) {
        Double temp=null;
        // Both of the first two arguments must be tables; any further arguments are ignored.
        if (args.length <= 1 || !(args[0] instanceof LuaTable) || !(args[1] instanceof LuaTable)) {
            throw new LuaError(100, "Error", "Invalid Number or Type of arguments to kony.map.distanceBetween()");
        }
        LatLng sourceLocations = toLatLng((LuaTable)args[0]);
        LatLng destLocations = toLatLng((LuaTable)args[1]);
        if (sourceLocations == null || destLocations == null) {
            throw new LuaError(100, "Error", "Invalid Type of arguments to kony.map.distanceBetween()");  
        }
        float results[] = new float[1];
        // Location.distanceBetween writes the distance in metres into results[0], which is then
        // widened from float to Double.
        Location.distanceBetween(sourceLocations.latitude, sourceLocations.longitude, destLocations.latitude, destLocations.longitude, results);
        temp = (double) results[0];
        return temp;
    }

    @Override
    public boolean isSupported(Object[] args) {
        Boolean retVal = false;
        // Three arguments are needed: a numeric type, the point table, and a table holding
        // locations and an optional tolerance or radius.
        if (args.length < 3) {
            throw new LuaError(100, "Error", "Invalid Number of arguments to kony.map.containsLocation()");
        }
        Object typeTemp = CommonUtil.convertToType(args[0], 1);
        int googleMapsType = -1;
        if(typeTemp != null) {
            // intValue truncates, so 1.9 selects type 1; a value that cannot be converted leaves
            // -1, which raises an error below.
            googleMapsType = ((Double)typeTemp).intValue();
        }
        LuaTable latLng = null;
        LuaTable polygonsLatLngs = null;
        Double tolerance = null;
        if ((args[1] instanceof LuaTable)) {
            latLng = (LuaTable)args[1];
        }
        if (args[2] instanceof LuaTable) {
            polygonsLatLngs = (LuaTable) args[2];
        }
        if (googleMapsType == -1 || latLng == null || polygonsLatLngs == null) {
            throw new LuaError(100, "Error", "Invalid Type of arguments to kony.map.containsLocation()");
        }
        
        LatLng hmsLatLng = toLatLng(latLng);
        Object latlongs = polygonsLatLngs.getTable("locations");
        List<LatLng> hmsList = latlongs instanceof LuaTable ? toLatLngList((LuaTable)latlongs) : null;
        // A missing point or an empty location list counts as not contained rather than as an
        // error.
        if (hmsLatLng == null || hmsList == null || hmsList.size() == 0) {
            return retVal;
        }
        // A single malformed entry among the locations is an error, unlike a missing list.
        if (hmsList.contains(null)) {
            throw new LuaError(100, "Error", "Invalid Type of arguments to kony.map.containsLocation()");
        }
        // The tolerance is optional; when it is absent, each test below uses its variant without a
        // tolerance.
        Object geofence = polygonsLatLngs.getTable("tolerance");
        Object objGeofence = CommonUtil.convertToType(geofence, 1);
        if (objGeofence != null) {
            tolerance = (Double) objGeofence;
        }
        // Type 0 treats the locations as a path and tests the point against that path.
        if (googleMapsType == 0) {
            if (tolerance != null) {
                retVal = GeoPolygonUtils.isLocationInPathWithin(hmsLatLng, hmsList, false, tolerance.doubleValue());
            } else {
                retVal = GeoPolygonUtils.isLocationNearPath(hmsLatLng, hmsList, false);
            }
        }
        
        // Type 1 treats the locations as a polygon; a point that fails plain containment gets a
        // second chance through the tolerance test or the path test.
        if (googleMapsType == 1) {
            retVal = GeoPolygonUtils.containsLocation(hmsLatLng, hmsList, false);
            if (!retVal) {
                if (tolerance != null) {
                    retVal = GeoPolygonUtils.containsLocationWithin(hmsLatLng, hmsList, false, tolerance.doubleValue());
                } else {
                    retVal = GeoPolygonUtils.isLocationInPath(hmsLatLng, hmsList, false);
                }
            }
        }
        // Type 2 is a circle centred on the first location only, with the radius in metres: a
        // distance of 80 with a radius of 100 gives true. Without a radius the result stays false.
        if (googleMapsType == 2) {
            Object objRadius = CommonUtil.convertToType(polygonsLatLngs.getTable("radius"), 1);
            if (objRadius != null) {
                float radius = ((Double) objRadius).floatValue();
                float[] results = new float[1];
                Location.distanceBetween(hmsLatLng.latitude, hmsLatLng.longitude, hmsList.get(0).latitude, hmsList.get(0).longitude, results);
                
                if (results[0] <= radius) {
                    retVal = true;
                }
            }
        }
        // Any type other than 0, 1 or 2 returns false.
        return retVal;
    }
}
