/*
 * Drives KonyForegroundServiceConnectionManager the way the script library does. start with type
 * 1001 and a config table sends a START intent to KonyForegroundService, which posts a foreground
 * notification built from that table. A press on the notification's action button is routed by the
 * broadcast receiver to the JS message router as a message that carries the script Function.
 * Messages to the VM are captured by replacing the router's handler on the main looper, so tests
 * idle that looper before counting them. KonyMain.targetSdkVersion is static and varied per test
 * to choose the permission path, so setUp saves it and tearDown restores it.
 */
package com.solvavo.api.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.RuntimePermissions;

/**
 * kony.application.startForegroundService starts the service, whose ongoing notification
 * carries the title, body and action buttons; a button press reaches the script's callback. Also
 * that no click callback means none is registered, and a denied background permission is logged
 * instead of thrown on the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {
    /**
     * Holds copies of the messages the router delivers; copies are needed because the Looper
     * recycles a Message once handleMessage returns.
     */
    private final List<Message> vmMessages = new ArrayList<Message>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int targetSdk;

    @Before
    public void setUp() {
        // Saved so that tearDown can undo each test's change to this static.
        targetSdk = KonyMain.targetSdkVersion;
        // Notification permission is granted by default;
        // serviceStopsAfterNotificationPermissionIsRevoked denies it later.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        KonyMain.getJsMessageRouter().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                vmMessages.add(copy);
            }
        });
    }

    @After
    public void tearDown() {
        KonyMain.targetSdkVersion = targetSdk;
    }

    /**
     * Builds the table the library takes: title, body, one action button with its text, type and
     * callback, and onNotificationClick, which every test here passes as null.
     */
    private static LuaTable config(Function stop, Function click) {
        LuaTable action = new LuaTable();
        action.setTable("actionText", "Stop tracking");
        action.setTable("actionType", 11002.0);
        action.setTable("actionCallback", stop);
        LuaTable actions = new LuaTable();
        actions.add(action);
        LuaTable cfg = new LuaTable();
        cfg.setTable("title", "Trip in progress");
        cfg.setTable("body", "Sharing your location");
        cfg.setTable("actions", actions);
        cfg.setTable("onNotificationClick", click);
        return cfg;
    }

    @Test
    public void serviceShowsTheNotificationAndItsButtonCallsTheScript() {
        // 32 is below 33, the API level at which POST_NOTIFICATIONS became a runtime permission.
        KonyMain.targetSdkVersion = 32;
        Function stop = new Function();
        KonyForegroundServiceConnectionManager.getInstance().start(new Object[]{1001.0, config(stop, null)});

        // start does not run the service; it only issues startService, which Robolectric records,
        // so the intent is fetched here and its action type is checked.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KonyForegroundServiceConnectionManager.KonyServiceActionType.START,
                started.getIntExtra("ForegroundServiceActionType", 0));
        // create then startCommand runs the service lifecycle with that intent, which puts the
        // service in the foreground with its notification.
        KonyForegroundService service = Robolectric.buildService(KonyForegroundService.class, started)
                .create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Trip in progress", shadowOf(n).getContentTitle().toString());
        assertEquals("Sharing your location", shadowOf(n).getContentText().toString());
        assertEquals("Stop tracking", n.actions[0].title.toString());

        // The button's PendingIntent is unwrapped to the broadcast intent it would send, and that
        // intent is handed to the receiver by hand.
        Intent press = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        new KonyForegroundServiceConnectionManager.KonyForegroundServiceBroadcastReceiver().onReceive(app, press);
        // The router posts to the main-looper handler, so the message is seen only after the
        // looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(1, vmMessages.size());
        // The message's obj is the action's callback itself, the same Function object placed in
        // config.
        assertSame(stop, vmMessages.get(0).obj);
    }

    @Test
    public void noClickCallbackMeansNoneIsRegistered() {
        KonyMain.targetSdkVersion = 32;
        // onActionType is called statically with NotificationOnClick; because the config has no
        // click callback, nothing may be posted to the VM.
        KonyForegroundServiceConnectionManager.getInstance().start(new Object[]{1001.0, config(new Function(), null)});
        KonyForegroundServiceConnectionManager.onActionType(
                KonyForegroundServiceConnectionManager.KonyServiceActionType.NotificationOnClick);
        ShadowLooper.idleMainLooper();
        assertEquals(0, vmMessages.size());
    }

    @Test
    public void deniedBackgroundLocationIsLoggedNotThrown() {
        // Under target 34, start checks location permissions before starting anything; fine
        // location is granted but background location is made undeclared, so no service may start
        // and nothing may be thrown into the test.
        KonyMain.targetSdkVersion = 34;
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // an app that does not declare background location: the callback reports status 4
        String background = "android.permission.ACCESS_BACKGROUND_LOCATION";
        // remove reports whether the entry was there, so the finally block adds it back only in
        // that case and later tests see the declared set unchanged.
        boolean declared = RuntimePermissions.loadDeclaredPermissions().remove(background);
        try {
            KonyForegroundServiceConnectionManager.getInstance().start(new Object[]{1001.0, config(new Function(), null)});
            // Idling lets the posted permission result run before the check for a started service.
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            if (declared) {
                RuntimePermissions.loadDeclaredPermissions().add(background);
            }
        }
    }

    @Test
    public void serviceStopsAfterNotificationPermissionIsRevoked() {
        KonyMain.targetSdkVersion = 32;
        KonyForegroundServiceConnectionManager.getInstance().start(new Object[]{1001.0, config(new Function(), null)});
        // The service is started under 32, then target 33 with the permission denied, and stop
        // must still stop it.
        KonyMain.targetSdkVersion = 33;
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        KonyForegroundServiceConnectionManager.getInstance().stop(new Object[]{1001.0});
        // getNextStoppedService returns the intent of the recorded stopService call, whose
        // component names the service class.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(KonyForegroundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test(expected = com.solvavo.vm.LuaError.class)
    public void onlyType1001IsAccepted() {
        // Type 7 instead of 1001 makes start throw LuaError, which the annotation expects.
        KonyForegroundServiceConnectionManager.getInstance().start(new Object[]{7.0, new LuaTable()});
    }

    @Test
    public void konyApplicationUpdatesTheNotificationOfTheRunningService() throws Exception {
        // A full KonyMain activity starts the script VM on another thread; the loop polls every 20
        // ms for up to ten seconds until the VM reports started.
        ActivityController<KonyMain> main = Robolectric.buildActivity(KonyMain.class).setup();
        KonyMain.targetSdkVersion = 32;
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(KonyMain.getScriptVm() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.getScriptVm()).isStarted())) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // Services started during setup are cleared, so getNextStartedService returns the one this
        // call makes.
        shadowOf(app).clearStartedServices();
        vm.callLibrary("kony.application", "startForegroundService", new Object[]{1001.0, config(new Function(), null)});
        KonyForegroundService service = Robolectric.buildService(KonyForegroundService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // The ActivityManager shadow is told that the service runs in the foreground, so that
        // updateForegroundNotification finds it running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, KonyForegroundService.class);
        running.foreground = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        LuaTable update = new LuaTable();
        update.setTable("title", "Trip ended");
        update.setTable("autoHideNotificationInForeground", false);
        vm.callLibrary("kony.application", "updateForegroundNotification", new Object[]{1001.0, update});
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(KonyForegroundServiceConnectionManager.KonyServiceActionType.UPDATE,
                sent.getIntExtra("ForegroundServiceActionType", 0));
        // The UPDATE intent is fed by hand to the service already created, with startId 2.
        service.onStartCommand(sent, 0, 2);
        // The updated notification is read back from the NotificationManager shadow under id
        // 12345678.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12345678);
        assertEquals("Trip ended", shadowOf(n).getContentTitle().toString());

        // Each malformed call must throw LuaError code 100: a missing table, a string in place of
        // the table, and a type other than 1001.
        for (Object[] wrong : new Object[][]{{1001.0}, {1001.0, "Trip"}, {7.0, update}}) {
            try {
                vm.callLibrary("kony.application", "updateForegroundNotification", wrong);
                fail();
            } catch (LuaError e) {
                assertEquals(100, e.getErrorCode());
            }
        }
        // Runs the rest of the activity lifecycle before the test ends.
        main.pause().stop().destroy();
    }
}
