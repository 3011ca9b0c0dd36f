/*
 * Checks where location broadcasts end up. A geofence transition is enqueued as a job for
 * KonyGeoTransitionsJobIntentService, whose onHandleWork passes that same intent to the geofence
 * manager. A location-update intent is enqueued only when its action matches, and the boot
 * receiver calls stop on the manager. Before each test a recording GeofenceManager is written into
 * the static basePlatform field by reflection, and it is cleared after each test, so every test
 * sees only its own calls and handled intent. Job checks read the pending jobs from Robolectric's
 * JobScheduler.
 */
package com.solvavo.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyBootCompletedReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.core.GeofenceManager;

/**
 * The geofence and location-update broadcasts are handed to their job services, which
 * hand them to the geofence manager; the boot broadcast stops geofencing. Play services' geofence
 * client cannot run here, so the geofence manager is a recording one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReceiversTest {
    /**
     * Robolectric's application; both the receivers and the scheduler lookup use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The recording manager adds "stop" here for each stop() call.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * The recording manager keeps here the last intent passed to handleIntent, for the assertSame
     * check.
     */
    private Intent handled;

    @Before
    public void installManager() throws Exception {
        // Only stop and handleIntent record anything; the add, remove and createGeofences2
        // overrides have empty bodies, so those calls leave no trace.
        setManager(new GeofenceManager() {
            public void stop() { calls.add("stop"); }
            public void addGeofences(Object[] args) { }
            public void removeGeofences(Object[] args) { }
            public void handleIntent(Intent intent) { handled = intent; }
            public void createGeofences2(Object[] args) { }
        });
    }

    @After
    public void removeManager() throws Exception {
        // Nulling the static field keeps the recording manager from reaching later tests in the
        // same JVM.
        setManager(null);
    }

    private static void setManager(GeofenceManager manager) throws Exception {
        // basePlatform is static, so set(null, ...) writes it for every user of GeofenceManager;
        // setAccessible lets the write go through whatever its access modifier is.
        Field f = GeofenceManager.class.getDeclaredField("basePlatform");
        f.setAccessible(true);
        f.set(null, manager);
    }

    /**
     * Asserts that exactly one job is pending and returns it, so a receiver that enqueued nothing,
     * or enqueued twice, fails the test.
     */
    private JobInfo onlyJob() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        return jobs.get(0);
    }

    @Test
    public void geofenceTransitionReachesTheGeofenceManager() {
        Intent transition = new Intent().putExtra("fence", "office");
        new KonyGeofenceBroadcastReceiver().onReceive(app, transition);
        assertEquals(KonyGeoTransitionsJobIntentService.class.getName(), onlyJob().getService().getClassName());

        // The scheduler does not run the job here, so the service is built and onHandleWork is
        // called directly with the same intent; assertSame proves the manager receives that very
        // object.
        KonyGeoTransitionsJobIntentService service = Robolectric.setupService(KonyGeoTransitionsJobIntentService.class);
        service.onHandleWork(transition);
        assertSame(transition, handled);
    }

    @Test
    public void locationUpdatesAreEnqueuedOnlyForTheirAction() {
        // An intent with a foreign action must leave the scheduler empty; only
        // ACTION_PROCESS_UPDATES enqueues a job.
        new KonyLocationUpdatesBroadcastReceiver().onReceive(app, new Intent("some.other.ACTION"));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        new KonyLocationUpdatesBroadcastReceiver().onReceive(app,
                new Intent(KonyLocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES));
        assertEquals(KonyLocationUpdatesJobIntentService.class.getName(), onlyJob().getService().getClassName());
    }

    @Test
    public void bootStopsGeofencing() {
        new KonyBootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The receiver raises the static isBootCompleted flag, and exactly one call, stop, reaches
        // the manager.
        assertTrue(KonyBootCompletedReceiver.isBootCompleted);
        assertEquals(1, calls.size());
        assertEquals("stop", calls.get(0));
    }
}
