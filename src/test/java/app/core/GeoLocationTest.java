/*
 * Tests the kony.location library (GeoLocationLib) against Robolectric's shadow location manager,
 * with fine and coarse location permissions granted. Each test enables or disables providers,
 * feeds fixes or a last known location, and calls the library with Recorder callbacks. Those
 * callbacks are invoked from the VM thread, so the tests poll with a deadline while idling the
 * main looper. The geofence test installs GeofenceManager2 through the static basePlatform field
 * by reflection, and the @After method clears that field again.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * kony.location: position, watches and the settings check, on the platform location service;
 * geofences through Play services' geofencing client.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationTest {
    /**
     * Shadow of the application's LocationManager, reset for each test in start.
     */
    private ShadowLocationManager locations;

    @Before
    public void start() throws Exception {
        RunningProgram.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Taken from the same application context the library uses, so providers and fixes set on
        // this shadow are what the library sees.
        locations = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    @After
    public void forgetGeofenceManager() throws Exception {
        // basePlatform is static, so a manager set by one test would otherwise be used by every
        // later test in the same JVM.
        setGeofenceManager(null);
    }

    private static void setGeofenceManager(GeofenceManager manager) throws Exception {
        // Sets the private static field by reflection; null is passed as the target because the
        // field is static.
        Field f = GeofenceManager.class.getDeclaredField("basePlatform");
        f.setAccessible(true);
        f.set(null, manager);
    }

    private static LuaTable fence(String id, double lat, double lon, String radius) {
        LuaTable t = new LuaTable();
        t.setTable("geofenceID", id);
        t.setTable("lat", lat);
        t.setTable("lon", lon);
        t.setTable("radius", radius);
        return t;
    }

    /**
     * Reads the size while holding the recorder's monitor, because the callbacks add calls from
     * another thread.
     */
    private static int count(PaymentSafetyNetKeychainTest.Recorder recorder) {
        synchronized (recorder) {
            return recorder.calls.size();
        }
    }

    /** Waits until the recorder has n calls: the callbacks run on the VM thread. */
    private static void await(PaymentSafetyNetKeychainTest.Recorder recorder, int n) throws InterruptedException {
        // Gives up after 5 seconds without failing; an assertion that follows reports any missing
        // call. Idling the main looper on each pass lets work posted there reach the VM thread.
        long deadline = System.currentTimeMillis() + 5_000;
        while (count(recorder) < n && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The timestamp is set to now so the fix counts as recent enough for a maximumAge check.
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void cachedPositionWithinMaximumAgeReachesTheSuccessCallback() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(52.5, 13.4));
        PaymentSafetyNetKeychainTest.Recorder ok = new PaymentSafetyNetKeychainTest.Recorder();
        LuaTable options = new LuaTable();
        // With a 60000 ms maximumAge the fix just stored as last known is recent enough. The
        // success callback receives it, and its coords table holds latitude and longitude as
        // Doubles.
        options.setTable("maximumAge", 60000.0);
        new GeoLocationLib().execute("getCurrentPosition", new Object[]{ok, null, options});
        await(ok, 1);
        LuaTable coords = (LuaTable) ((LuaTable) ok.calls.get(0)[0]).getTable("coords");
        assertEquals(52.5, coords.getTable("latitude"));
        assertEquals(13.4, coords.getTable("longitude"));
    }

    @Test
    public void watchGetsEveryFixUntilCleared() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PaymentSafetyNetKeychainTest.Recorder ok = new PaymentSafetyNetKeychainTest.Recorder();
        GeoLocationLib lib = new GeoLocationLib();
        LuaTable options = new LuaTable();
        // A minimumTime of 0 lets both simulated fixes through, so the watch records two calls.
        options.setTable("minimumTime", 0.0);
        // watchPosition returns the watch id as a Double, and isWatching takes it as a long.
        Double id = (Double) lib.execute("watchPosition", new Object[]{ok, null, options})[0];
        locations.simulateLocation(at(1, 2));
        locations.simulateLocation(at(3, 4));
        await(ok, 2);
        assertEquals(2, count(ok));
        assertTrue(LocationManager2.getInstance().isWatching(id.longValue()));
        // Clearing the watch must remove it from LocationManager2's watches.
        lib.execute("clearWatch", new Object[]{id});
        assertFalse(LocationManager2.getInstance().isWatching(id.longValue()));
    }

    @Test
    public void aWatchedFixReachesTheScriptOnTheVmThread() throws Exception {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        final List<Thread> ranOn = new Vector<>();
        Function success = new Function() {
            @Override
            public Object[] execute(Object[] args) {
                ranOn.add(Thread.currentThread());
                return null;
            }
        };
        // Started through the script library on the VM thread. The returned array is reused as the
        // arguments of clearWatch at the end of the test.
        Object[] id = RunningProgram.onVmThread(() -> vm.callLibrary("kony.location", "watchPosition", new Object[]{success, LuaNil.nil, new LuaTable()}));
        locations.simulateLocation(at(1, 2));
        long deadline = System.currentTimeMillis() + 5_000;
        while (ranOn.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The callback must run on the thread returned by the message router's getThread2, which
        // is the thread the onVmThread calls use.
        assertSame(KonyMain.getJsMessageRouter().getThread2(), ranOn.get(0));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.location", "clearWatch", id));
    }

    @Test
    public void noProviderIsPositionUnavailable() throws Exception {
        // With both GPS and network providers disabled, the error callback gets a table whose code
        // is 2.0.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PaymentSafetyNetKeychainTest.Recorder failed = new PaymentSafetyNetKeychainTest.Recorder();
        new GeoLocationLib().execute("getCurrentPosition", new Object[]{new PaymentSafetyNetKeychainTest.Recorder(), failed, new LuaTable()});
        await(failed, 1);
        assertEquals(2.0, ((LuaTable) failed.calls.get(0)[0]).getTable("code"));
    }

    @Test
    public void geofencesAreStoredAndPlayServicesAnswerReachesTheCallback() throws Exception {
        // Grants background location on top of the permissions from start for the geofence calls.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Play services are not installed here, so PlatformCheck would refuse: the Google manager is set by hand
        setGeofenceManager(GeofenceManager2.getInstance2());
        PaymentSafetyNetKeychainTest.Recorder events = new PaymentSafetyNetKeychainTest.Recorder();
        GeoLocationLib lib = new GeoLocationLib();
        lib.execute("setGeofencesCallback", new Object[]{events});
        LuaTable fences = new LuaTable();
        fences.add(fence("office", 52.5, 13.4, "100"));
        // Both fences use the id "office". The stored entry keeps the first fence's latitude of
        // 52.5, and the second fence is refused.
        fences.add(fence("office", 52.6, 13.5, "50"));
        lib.execute("createGeofences", new Object[]{fences});
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits up to 10 seconds for two geofence callbacks, one for the refused repeat and one
        // for the client's answer.
        while (count(events) < 2 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The created fences persist in the key-value store under "geoFenceRequestIds" as a
        // Hashtable keyed by fence id. Each entry's getX holds the latitude.
        Hashtable<?, ?> stored = (Hashtable<?, ?>) new KeyValueStore(KonyMain.getAppContext()).get("geoFenceRequestIds");
        assertEquals(52.5, ((PositionedLabel) stored.get("office")).getX(), 0.0);
        assertEquals(2, count(events));
        // the repeated id is refused; the client's answer (no Play services here) is error 102
        assertEquals("100", ((LuaTable) ((LuaTable) events.calls.get(0)[0]).getTable("errorInfo")).getTable("errorCode"));
        assertEquals("102", ((LuaTable) ((LuaTable) events.calls.get(1)[0]).getTable("errorInfo")).getTable("errorCode"));
    }
}
