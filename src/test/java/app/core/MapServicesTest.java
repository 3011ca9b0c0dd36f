/*
 * Tests the map library's route search, point-in-area check and distance calculation. Each call
 * goes through MapLibrary3.execute with a method name and Lua-table arguments, and errors surface
 * as a LuaError carrying a numeric code. Route search runs against a local DirectionsServer, and
 * the test thread waits on a CountDownLatch that the success callback releases. The
 * containsLocation tests first assign the static MapUtils.obj, which stays set from one test to
 * the next, so each of them sets it again instead of relying on test order.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.directions.DirectionsServer;

/** kony.map: route search against a directions service on loopback, containsLocation and decode. */
@RunWith(RobolectricTestRunner.class)
public class MapServicesTest {

    /**
     * Builds a location table with lat and lon keys, the shape used both for origin and
     * destination and for polygon corners.
     */
    private static LuaTable at(double lat, double lon) {
        LuaTable t = new LuaTable();
        t.setTable("lat", lat);
        t.setTable("lon", lon);
        return t;
    }

    @Test
    public void searchRoutesHandsTheServiceRouteToTheSuccessCallback() throws Exception {
        try (DirectionsServer server = new DirectionsServer()) {
            // The road is registered under the origin and destination coordinate strings, with
            // distance 1200 and duration 90, and the last argument is the polyline the service
            // returns; the assertions below expect the decoded route to hold three points.
            server.addRoad("38.5,-120.2", "43.252,-126.453", 1200.0, 90.0, "_p~iF~ps|U_ulLnnqC_mqNvxq`@");
            LuaTable params = new LuaTable();
            params.setTable("directionServiceUrl", server.url());
            params.setTable("origin", at(38.5, -120.2));
            params.setTable("destination", at(43.252, -126.453));
            // A one-element holder lets the anonymous callback hand its argument array back to the
            // test thread, and countDown followed by await makes that write visible when the test
            // reads it.
            final Object[][] result = new Object[1][];
            final CountDownLatch done = new CountDownLatch(1);
            Function success = new Function() {
                @Override
                public synchronized Object[] execute(Object[] args) {
                    result[0] = args;
                    done.countDown();
                    return null;
                }
            };
            // searchRoutes returns before the route arrives because the callback fires later, so
            // reading result has to wait for the latch, for at most 20 seconds.
            new MapLibrary3().execute("searchRoutes", new Object[]{params, success});
            assertTrue("route delivered", done.await(20, TimeUnit.SECONDS));
            // The first callback argument is a table whose list holds the routes, and only the
            // first route is checked.
            LuaTable route = (LuaTable) ((LuaTable) result[0][0]).list.get(0);
            assertEquals(1200.0, route.getTable("distance"));
            assertEquals(90.0, route.getTable("duration"));
            LuaTable points = (LuaTable) route.getTable("polylinePoints");
            assertEquals(3, points.list.size());
            assertEquals(-126.453, (Double) ((LuaTable) points.list.get(2)).getTable("lon"), 1e-9);
            // The query the server last received must carry the origin as lat,lon with the comma
            // URL-encoded as %2C; the query itself is the assertion message so a failure shows it.
            assertTrue(server.lastQuery, server.lastQuery.contains("origin=38.5%2C-120.2"));
        }
    }

    @Test
    public void containsLocationTellsInsideFromOutsideOfAPolygon() {
        // MapUtils.obj is static and keeps whatever an earlier test left there, so it is assigned
        // explicitly.
        MapUtils.obj = new MapLocationLib();
        LuaTable square = new LuaTable();
        LuaTable corners = new LuaTable();
        corners.list.add(at(0, 0));
        corners.list.add(at(0, 1));
        corners.list.add(at(1, 1));
        corners.list.add(at(1, 0));
        square.setTable("locations", corners);
        MapLibrary3 lib = new MapLibrary3();
        // The corners are listed in order around the unit square, so (0.5, 0.5) lies inside it and
        // (2, 2) lies outside.
        assertTrue((Boolean) lib.execute("containsLocation", new Object[]{1.0, at(0.5, 0.5), square})[0]);
        assertFalse((Boolean) lib.execute("containsLocation", new Object[]{1.0, at(2, 2), square})[0]);
        // a circle given by its radius alone: no locations, so not contained
        LuaTable circle = new LuaTable();
        circle.setTable("radius", 200_000.0);
        assertFalse((Boolean) lib.execute("containsLocation", new Object[]{2.0, at(0, 1), circle})[0]);
        // One degree of longitude on the equator is about 111 km, so the distance from (0,0) to
        // (0,1) must be 111000 metres, give or take 1000.
        Double meters = (Double) lib.execute("distanceBetween", new Object[]{at(0, 0), at(0, 1)})[0];
        assertNotNull(meters);
        assertEquals(111_000, meters, 1_000);
    }

    @Test
    public void onHuaweiMapsAnAreaWithoutLocationsContainsNothing() {
        // The same radius-only area as above, but with MapLibrary assigned to MapUtils.obj, must
        // also answer false.
        MapUtils.obj = new MapLibrary();
        LuaTable circle = new LuaTable();
        circle.setTable("radius", 200_000.0);
        assertFalse((Boolean) new MapLibrary3().execute("containsLocation", new Object[]{2.0, at(0, 1), circle})[0]);
    }

    @Test
    public void containsLocationWithACornerLackingItsLongitudeIsError100() {
        MapUtils.obj = new MapLocationLib();
        LuaTable corner = new LuaTable();
        corner.setTable("lat", 1.0);
        LuaTable corners = new LuaTable();
        corners.list.add(at(0, 0));
        corners.list.add(at(0, 1));
        // The third corner has lat but no lon, so containsLocation must throw a LuaError with code
        // 100; if the call returns normally, fail() stops the test.
        corners.list.add(corner);
        LuaTable area = new LuaTable();
        area.setTable("locations", corners);
        try {
            new MapLibrary3().execute("containsLocation", new Object[]{1.0, at(0.5, 0.5), area});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }
}
