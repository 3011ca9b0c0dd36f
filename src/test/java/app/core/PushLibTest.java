/*
 * Tests push registration and tapped notifications in a started program. The first test sets the
 * script's callbacks, calls register and waits for the success callback, then checks the token,
 * the callback's thread and the registration status. The tap test posts a message through the
 * receiver and takes the notification's tap intent. It then launches the activity with that intent
 * before and after the callbacks exist, and counts the offlinenotification calls. The last test
 * checks the error codes for missing arguments.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;
import com.wellato.push.custom.CustomPushNotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** kony.push: registration hands the token to the script's callback, on the VM thread; a tapped message reaches offlinenotification once; argument rules. */
@RunWith(RobolectricTestRunner.class)
public class PushLibTest {

    @Test
    public void registerDeliversTheTokenToTheCallbackOnTheVmThread() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Filled by the callback and read by the poll loop below.
        final List<Object> token = new ArrayList<>();
        final List<Thread> ranOn = new ArrayList<>();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onsuccessfulregistration", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                ranOn.add(Thread.currentThread());
                token.add(args[0]);
                return null;
            }
        });
        vm.callLibrary("push", "setCallbacks", new Object[]{callbacks});
        LuaTable config = new LuaTable();
        config.setTable("senderid", "1234");
        vm.callLibrary("push", "register", new Object[]{config});

        // Each turn idles the main looper so work that registration posted there can run. If no
        // token comes within five seconds, the list stays empty and get(0) fails.
        long deadline = System.currentTimeMillis() + 5_000;
        while (token.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(((String) token.get(0)).length() > 0);
        assertSame(KonyMain.getJsMessageRouter().getThread2(), ranOn.get(0));
        // A status of 1 is expected once the token has reached the callback.
        assertEquals(1, PushManager.getRegistrationStatus());
    }

    @Test
    public void aTappedPushReachesOfflinenotificationAlsoWhenTheCallbacksAreSetAfterTheTap() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // A Vector, because offlinenotification appends from another thread while the wait loop
        // reads the size.
        final List<Object> offline = new Vector<>();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("offlinenotification", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                offline.add(((LuaTable) args[0]).getTable("content"));
                return null;
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        // An intent with the RECEIVE action and title and content extras makes the receiver post
        // the notification that the next line reads back from the notification manager.
        new CustomPushNotificationReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Card blocked").putExtra("content", "Card 4421 blocked"));
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The notification's content PendingIntent holds the intent a tap would deliver. Launching
        // the activity with it stands for the tap.
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        // tapped before the script sets its callbacks (as in a new process: an earlier test's are dropped)
        Field earlier = PushManager.class.getDeclaredField("callbacks");
        earlier.setAccessible(true);
        // Passing null as the object works because callbacks is a static field. The null value
        // means no callbacks have been set in this process.
        earlier.set(null, null);
        // This launch finds no callbacks, so the message must be kept until setCallbacks runs on
        // the VM thread, and then delivered.
        Robolectric.buildActivity(KonyMain.class, tap).setup();
        RunningProgram.onVmThread(() -> vm.callLibrary("push", "setCallbacks", new Object[]{callbacks}));
        // and tapped again with the callbacks set; a configuration change then recreates the screen
        ActivityController<KonyMain> again = Robolectric.buildActivity(KonyMain.class, tap).setup();
        long deadline = System.currentTimeMillis() + 5_000;
        // Waits up to five seconds for both deliveries: one from the kept tap and one from the
        // second launch.
        while (offline.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Recreating the activity for a configuration change reuses the same tap intent, and must
        // not deliver the message a third time.
        again.recreate();
        // An empty call on the VM thread returns only after the work queued there before it. A
        // third delivery would therefore already be in the list.
        RunningProgram.onVmThread(() -> null);
        assertEquals(List.of("Card 4421 blocked", "Card 4421 blocked"), offline);
    }

    @Test
    public void registerNeedsASenderId() throws Exception {
        try {
            // A config table without senderid gives 1401, and setCallbacks with no argument gives
            // 1400.
            new PushLib().execute("register", new Object[]{new LuaTable()});
            fail();
        } catch (LuaError e) {
            assertEquals(1401, e.getErrorCode());
        }
        try {
            new PushLib().execute("setCallbacks", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(1400, e.getErrorCode());
        }
    }
}
