/*
 * Tests start the application the way a launcher would and check the runtime state that results.
 * launch() resolves the single MAIN/LAUNCHER activity of the package, builds it with setup() and
 * restores System.out and System.err afterwards; EngineExample.start() builds on it and waits for
 * the script VM. Other tests post a callback Message to the VM handler, start a foreground service
 * through a library call and follow its notification tap back into KonyMain, and answer a
 * permission request through the activity. Tests that change the static KonyMain.targetSdkVersion
 * put the old value back in finally.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.api.service.KonyForegroundService;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.PrintStream;
import java.util.List;

/** The program's start: the manifest's launcher activity in the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public class KonyMainStartTest {

    /** Launches what the launcher would: the activity that answers MAIN/LAUNCHER for this package. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // setPackage limits resolution to this application's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity is expected; none or several fail here instead of
        // launching an arbitrary one.
        assertEquals(1, found.size());
        // The class is loaded by the name the manifest declares; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> main = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // Making the intent explicit starts that class while the MAIN action and LAUNCHER category
        // stay on the intent.
        launcher.setClassName(RuntimeEnvironment.getApplication(), main.getName());
        // the runtime captures System.out/err (ConsoleCapture); the test keeps its own console
        PrintStream out = System.out, err = System.err;
        // The finally block restores both streams even if setup throws, so later test output still
        // reaches the console.
        try {
            return Robolectric.buildActivity(main, launcher).setup();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
    }

    @Test
    public void launcherStartsKonyMainInKonyApplication() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof KonyMain);
        assertTrue(RuntimeEnvironment.getApplication() instanceof KonyApplication);
        // After setup, the launched activity is the one KonyMain reports as its activity context,
        // and the logger is the Application object itself.
        assertSame(activity, KonyMain.getActContext());
        assertTrue(KonyMain.isAppInForeground);
        assertEquals(1, KonyMain.appState);
        assertNotNull(KonyMain.getAppContext());
        assertSame(RuntimeEnvironment.getApplication(), KonyApplication.getLogger());
    }

    @Test
    public void startInitialisesTheRuntimeAndRegistersTheLibraries() throws Exception {
        KonyJavaScriptVM vm = EngineExample.start();
        KonyStartupInitializer init = KonyStartupInitializer.getInstance();
        assertTrue(KonyStartupInitializer.initStarted);
        // The init state is read only after EngineExample.start has waited for the VM to report
        // started.
        assertEquals(2, init.getInitState());
        assertNotNull(KonyStartupInitializer.appStorage);
        assertEquals(1, KonyMain.getAppType());              // AppMode=native in application.properties
        assertFalse(KonyApplication.isRootDetectionPending);  // BUILD=release: no device checks
        assertNotNull(KonyMain.getJsMessageRouter().getThread2());                      // the VM thread runs its loop
        // The VM loop runs on its own thread, not on the test thread, which Robolectric uses as
        // the main thread.
        assertNotSame(Thread.currentThread(), KonyMain.getJsMessageRouter().getThread2());
        // the FFI libraries, which the registry does not list, are registered by their namespace
        assertTrue(vm.getLibraryNames().contains("LocationSettings"));
        // Index 0 of the library's methods is "open", the index EngineExample uses when it calls
        // LocationSettings by method index.
        assertTrue(vm.getLibrary("LocationSettings").getMethods()[0].equals("open"));
    }

    @Test
    public void callbackMessageRunsTheFunctionOnTheVmThreadWithItsArguments() throws Exception {
        EngineExample.start();
        // The future carries the arguments from the VM thread to the test thread; the timed get
        // fails the test after 10 seconds instead of hanging.
        final java.util.concurrent.CompletableFuture<Object[]> called = new java.util.concurrent.CompletableFuture<>();
        // A one-element array lets the anonymous Function record its thread. It is read only after
        // the future completes, which orders that write before the read.
        final Thread[] on = new Thread[1];
        Function callback = new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                on[0] = Thread.currentThread();
                called.complete(args);
                return null;
            }
        };
        // as the libraries post a result: what=1, the Function in obj, the arguments as key0, key1
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callback;
        Bundle data = new Bundle();
        data.putSerializable("key0", "done");
        data.putSerializable("key1", 7.0);
        // hideProgress is not a key<n> entry; the expected argument count of 2 shows it is not
        // passed to the function.
        data.putSerializable("hideProgress", true);
        msg.setData(data);
        // The message goes to the same handler EngineExample.onVmThread posts to, and the function
        // is expected to run on getThread2().
        KonyMain.getHandler().sendMessage(msg);
        Object[] args = called.get(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, args.length);
        assertEquals("done", args[0]);
        assertEquals(7.0, args[1]);
        assertSame(KonyMain.getJsMessageRouter().getThread2(), on[0]);
    }

    @Test
    public void tappedForegroundServiceNotificationReachesTheScriptsClickCallback() throws Exception {
        final KonyJavaScriptVM vm = EngineExample.start();
        int targetSdk = KonyMain.targetSdkVersion;
        // The previous value is saved first and put back in finally, because the field is static
        // and would otherwise carry into other tests.
        KonyMain.targetSdkVersion = 32;
        try {
            final java.util.concurrent.CompletableFuture<Object[]> clicked = new java.util.concurrent.CompletableFuture<>();
            final LuaTable config = new LuaTable();
            config.setTable("title", "Trip in progress");
            config.setTable("autoHideNotificationInForeground", false);
            config.setTable("onNotificationClick", new Function() {
                @Override
                public synchronized Object[] execute(Object[] args) {
                    clicked.complete(args);
                    return null;
                }
            });
            // Earlier service starts are cleared so getNextStartedService returns the one this
            // call makes.
            shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
            EngineExample.onVmThread(() -> vm.callLibrary("kony.application", "startForegroundService",
                    new Object[]{1001.0, config}));
            // The recorded start intent is turned into a created service with a start command by
            // hand, because Robolectric only records startService calls.
            KonyForegroundService service = Robolectric.buildService(KonyForegroundService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
            // the user taps the service's notification: Android opens the launcher activity with its intent
            Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
            // The notification's content intent is replayed into a new KonyMain, and the config's
            // onNotificationClick must then run.
            Robolectric.buildActivity(KonyMain.class, tap).setup();
            assertNotNull(clicked.get(10, java.util.concurrent.TimeUnit.SECONDS));
        } finally {
            KonyMain.targetSdkVersion = targetSdk;
        }
    }

    @Test
    public void permissionAnswerOfTheActivityReachesTheRequestsCallback() throws Exception {
        final KonyJavaScriptVM vm = EngineExample.start();
        KonyMain main = (KonyMain) KonyMain.getActContext();
        int targetSdk = KonyMain.targetSdkVersion;
        KonyMain.targetSdkVersion = 34;
        // Notification and foreground location are granted first; the request recorded afterwards
        // is expected to be for background location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        try {
            final LuaTable config = new LuaTable();
            config.setTable("title", "Trip in progress");
            config.setTable("body", "Sharing your location");
            // the service needs background location, which the runtime asks the user for
            EngineExample.onVmThread(() -> vm.callLibrary("kony.application", "startForegroundService",
                    new Object[]{1001.0, config}));
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals("android.permission.ACCESS_BACKGROUND_LOCATION", asked.requestedPermissions[0]);
            // No service has started while the permission request is pending.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            // the user grants it: Android hands the answer to the activity
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // The service starts only once the activity has received the granted result.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(KonyForegroundService.class.getName(), started.getComponent().getClassName());
        } finally {
            KonyMain.targetSdkVersion = targetSdk;
        }
    }
}
