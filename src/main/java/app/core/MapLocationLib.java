/*
 * Provides two map geometry calls for scripts. One tests a point against a path, a polygon or a
 * circle. The other gives the straight distance in meters between two points. Both read script
 * tables of lat/lon entries through parseLatLng and parseLatLngList, and throw a script error on
 * missing or mistyped arguments. The math is done by GeoPolygonUtil or Android's
 * Location.distanceBetween.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapLocationLib extends MapUtils {

	@Override
	public boolean isSupported(Object[] args) {
    	
    	Double type;
    	
    	if( args.length < 3 ){
    		throw new LuaError( 100, "Error", "Invalid Number of arguments to kony.map.containsLocation()");
    	}
    	
    	LuaTable location = null;
    	LuaTable geoTable = null;

    	
    	// The first argument picks the test: 0 is on the path, 1 is inside or on the polygon, 2 is
    	// within the radius. A value whose conversion gives null becomes -1 and is rejected below.
    	// Any other number returns false.
    	type = (Double)CommonUtil.convertToType( args[0], 1);
    	int result = type != null ? type.intValue() : -1;
    	if( args[1] instanceof LuaTable ){
    		location = (LuaTable)args[1];
    	}
    	if( args[2] instanceof LuaTable ){
    		geoTable = (LuaTable)args[2];
    	}
    	
    	if( result == -1 || location == null || geoTable == null ){
    	  throw new LuaError( 100, "Error", "Invalid Type of arguments to kony.map.containsLocation()");
    	}
    	
    	LatLng point = parseLatLng(location);
    	Object locations = geoTable.getTable("locations");
    	LuaTable geoArray = locations instanceof LuaTable ? (LuaTable) locations : null;
		List<LatLng> array = parseLatLngList(geoArray);
		
		boolean returnResult = false;
		
		// An absent or empty locations list answers false rather than throwing. An entry that
		// failed to parse is stored as null and triggers the error in the next check.
		if (point == null || array == null || array.size() == 0) {
			return false;
		}
		if (array.contains(null)) {
			throw new LuaError( 100, "Error", "Invalid Type of arguments to kony.map.containsLocation()");
		}
       
		// The optional tolerance changes the path and polygon tests. When it is absent, the plain
		// on-path or on-polygon check is used.
		Double tolerance = (Double)CommonUtil.convertToType( geoTable.getTable("tolerance"), 1);
		
		if (result == 0) {
			if (tolerance != null)
				returnResult = GeoPolygonUtil.isOnPolygonTolerance(point, array, false, tolerance);
			else
				returnResult = GeoPolygonUtil.isLocationOnPath(point, array, false);
		} else if (result == 1) {
			
			// A point found inside passes at once. Otherwise a second check decides: the tolerance
			// form of isInsidePolygon when a tolerance is set, else isOnPolygon.
			returnResult = GeoPolygonUtil.isInsidePolygon(point, array, false);			
            if (!returnResult) {				
				if (tolerance != null)
					returnResult = GeoPolygonUtil.isInsidePolygon(point, array, false, tolerance);
				else
					returnResult = GeoPolygonUtil.isOnPolygon(point, array, false);
			}
		}
		else if (result == 2) {
			// Within the given radius of the first location
			LatLng centerPoint = point;
			LatLng geoPoint = array.get(0);			
			
            // Without a radius the result stays false. Example: a point 120 m from the first
            // location with radius 100 gives false; with radius 150 it gives true.
            Object o = CommonUtil.convertToType( geoTable.getTable("radius"), 1 );
    		if (o != null) {
    			float floatTolerance = ((Double) o).floatValue();
			
				float[] distances = new float[1]; 
				Location.distanceBetween(centerPoint.latitude,centerPoint.longitude, geoPoint.latitude, geoPoint.longitude, distances);
				returnResult = distances[0] <= floatTolerance;
    		}
		}

		return returnResult;
	}
    
    @Override
    public Double invoke(Object[] args) {
    	
    	LuaTable loc1 = null;
    	LuaTable loc2 = null;    
    	
    	// The call fails before any parsing if there are fewer than two arguments or either one is
    	// not a table. Extra arguments are ignored.
    	if( args.length <= 1 || !(args[0] instanceof LuaTable) || !(args[1] instanceof LuaTable) ){
    		throw new LuaError( 100, "Error", "Invalid Number or Type of arguments to kony.map.distanceBetween()");
    	}
    	loc1 = (LuaTable)args[0];
    	loc2 = (LuaTable)args[1];    	
    	
    	LatLng point = parseLatLng(loc1);
    	LatLng point2 = parseLatLng(loc2);
    	
    	if( point == null || point2 == null ){
      		throw new LuaError( 100, "Error", "Invalid Type of arguments to kony.map.distanceBetween()");
      	}

    	float[] distances = new float[1];
    	
    	Location.distanceBetween(point.latitude,point.longitude, point2.latitude, point2.longitude, distances);
    	
    	// The float distance from distanceBetween is widened to a Double for the script result.
    	Double distance = (double) distances[0];
    return distance;
    }

	/*
	 * Function to parse latLng dict to internal LatLng types
	 */
	public static LatLng parseLatLng(LuaTable dict) {

		LatLng point = null;

		if (dict != null) {

			/* Get the lat and lon from location table */
			Object lat = dict.getTable("lat");
			Object lon = dict.getTable("lon");
			// An explicit nil for either coordinate gives null. A value that does not convert to a
			// number also gives null, so callers treat both cases as invalid.
			if (lat == LuaNil.nil || lon == LuaNil.nil)
				return null;
			Double latDouble = (Double) CommonUtil.convertToType(lat, 1);
			Double lonDouble = (Double) CommonUtil.convertToType(lon, 1);

			if (latDouble != null && lonDouble != null)
				point = new LatLng(latDouble, lonDouble);

		}
		return point;
	}

	public static List<LatLng> parseLatLngList(LuaTable dicts) {

		if (dicts == null)
			return null;

		List<LatLng> list = new ArrayList<LatLng>();

		Object entry = null;
		// Walks only the table's array part, in order. Nil slots are skipped. Other entries are
		// cast to tables and parsed, and one that does not parse is kept as null.
		Iterator<Object> iter = (dicts.list).iterator();

		while (iter.hasNext()) {
			entry = iter.next();

			if (entry != LuaNil.nil) {
				LatLng latlng = parseLatLng((LuaTable) entry);
				list.add(latlng);
			}
		}

		return list;
	}

}
