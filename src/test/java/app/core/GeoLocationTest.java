package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

/** kony.location: position, watches and the settings check, on the platform location service. */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationTest {
    private ShadowLocationManager locations;

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
    }

    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void cachedPositionWithinMaximumAgeReachesTheSuccessCallback() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(52.5, 13.4));
        PaymentSafetyNetKeychainTest.Recorder ok = new PaymentSafetyNetKeychainTest.Recorder();
        LuaTable options = new LuaTable();
        options.setTable("maximumAge", 60000.0);
        new GeoLocationLib().execute("getCurrentPosition", new Object[]{ok, null, options});
        LuaTable coords = (LuaTable) ((LuaTable) ok.calls.get(0)[0]).getTable("coords");
        assertEquals(52.5, coords.getTable("latitude"));
        assertEquals(13.4, coords.getTable("longitude"));
    }

    @Test
    public void watchGetsEveryFixUntilCleared() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PaymentSafetyNetKeychainTest.Recorder ok = new PaymentSafetyNetKeychainTest.Recorder();
        GeoLocationLib lib = new GeoLocationLib();
        LuaTable options = new LuaTable();
        options.setTable("minimumTime", 0.0);
        Double id = (Double) lib.execute("watchPosition", new Object[]{ok, null, options})[0];
        locations.simulateLocation(at(1, 2));
        locations.simulateLocation(at(3, 4));
        ShadowLooper.idleMainLooper();
        assertEquals(2, ok.calls.size());
        assertTrue(LocationManager2.getInstance().isWatching(id.longValue()));
        lib.execute("clearWatch", new Object[]{id});
        assertFalse(LocationManager2.getInstance().isWatching(id.longValue()));
    }

    @Test
    public void noProviderIsPositionUnavailable() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PaymentSafetyNetKeychainTest.Recorder failed = new PaymentSafetyNetKeychainTest.Recorder();
        new GeoLocationLib().execute("getCurrentPosition", new Object[]{new PaymentSafetyNetKeychainTest.Recorder(), failed, new LuaTable()});
        assertEquals(2.0, ((LuaTable) failed.calls.get(0)[0]).getTable("code"));
    }
}
