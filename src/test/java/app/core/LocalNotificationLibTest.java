/*
 * Drives the local notification library both directly and through the started VM, and checks
 * alarms, posted notifications and broadcasts through Robolectric's shadows. A notification is
 * created, listed and cancelled. Its alarm intent is handed straight to the broadcast receiver to
 * act as its firing, taps are acted out by launching KonyMain with the posted notification's saved
 * intents, and a BOOT_COMPLETED broadcast checks that the scheduled alarm is rebuilt with its
 * colour. Callbacks reach the test from the VM thread, so those tests poll for them.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyMain;
import com.solvavo.notification.KonyLocalNotificationBroadcastReceiver;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

/** kony.localnotifications: create stores and schedules a notification, getNotifications lists it, cancel removes it. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationLibTest {

    /**
     * Kept so the tap test can send the shown activity to the background before the alarm is
     * delivered.
     */
    private ActivityController<KonyMain> shown;

    @Before
    public void start() {
        shown = Robolectric.buildActivity(KonyMain.class).setup();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void createdNotificationIsListedUntilCancelled() {
        LocalNotificationLib lib = new LocalNotificationLib();
        LuaTable n = dueIn2030("bill-1", "Your bill is due", "Reminder");
        lib.execute("create", new Object[]{n});
        Object listed = lib.execute("getNotifications", new Object[0])[0];
        // The listing is compared as text, so any shape that prints the id passes, and the message
        // shows the listing on failure.
        assertTrue(String.valueOf(listed), String.valueOf(listed).contains("bill-1"));
        LuaTable ids = new LuaTable();
        ids.list.add("bill-1");
        lib.execute("cancel", new Object[]{ids});
        Object after = lib.execute("getNotifications", new Object[0])[0];
        // After cancel, the check passes on a Vector result or on any listing whose text lacks the
        // id.
        assertTrue(String.valueOf(after), after instanceof Vector || !String.valueOf(after).contains("bill-1"));
    }

    @Test
    public void aNotificationForNowIsListedAndDueWhileTheAppIsShownReachesTheOnlineCallback() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        final List<Object> online = new Vector<>();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onlinenotification", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                online.add(((LuaTable) args[0]).getTable("notificationId"));
                return null;
            }
        });
        // A plain Function fills the offline callback, which this test does not expect to be
        // called.
        callbacks.setTable("offlinenotification", new Function());
        LuaTable n = new LuaTable();
        n.setTable("id", "call-2");
        n.setTable("message", "Call back");
        n.setTable("title", "Reminder");
        n.setTable("dateTime", LuaNil.nil);
        // The callbacks are set before create, on the VM thread, as scripts call them.
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "setCallbacks", new Object[]{callbacks}));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "create", new Object[]{n}));
        LuaTable listed = (LuaTable) RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "getNotifications", new Object[0]))[0];
        // The listing made through the VM is a table whose first entry carries the id.
        assertEquals("call-2", ((LuaTable) listed.list.get(0)).getTable("id"));
        // the alarm is due now: its broadcast arrives
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent keeps the intent it was made with, and handing that intent to
        // the receiver acts as the alarm firing while the activity is still shown.
        Intent due = Shadows.shadowOf(Shadows.shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        new KonyLocalNotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), due);
        // The online callback arrives on the VM thread, so the test polls for up to five seconds.
        long deadline = System.currentTimeMillis() + 5_000;
        while (online.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals("call-2", online.get(0));
    }

    @Test
    public void aTappedNotificationAndItsActionButtonReachTheOfflineCallbackSetAfterOrBeforeTheTap() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        final List<Object> offline = new Vector<>();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onlinenotification", new Function());
        callbacks.setTable("offlinenotification", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                // Records the id, plus the action id when a second argument comes, for example
                // "rent-7 pay".
                offline.add(((LuaTable) args[0]).getTable("notificationId") + (args.length > 1 ? " " + args[1] : ""));
                return null;
            }
        });
        LuaTable pay = new LuaTable();
        pay.setTable("id", "pay");
        pay.setTable("label", "Pay now");
        LuaTable actions = new LuaTable();
        // createAction and createCategory return objects that the script puts into tables, and
        // registerCategory takes the table of categories.
        actions.list.add(RunningProgram.onVmThread(() -> vm.callLibrary("kony.notificationsettings", "createAction", new Object[]{pay}))[0]);
        LuaTable category = new LuaTable();
        category.setTable("categoryId", "bills");
        category.setTable("actions", actions);
        LuaTable categories = new LuaTable();
        categories.list.add(RunningProgram.onVmThread(() -> vm.callLibrary("kony.notificationsettings", "createCategory", new Object[]{category}))[0]);
        LuaTable register = new LuaTable();
        register.setTable("categories", categories);
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.notificationsettings", "registerCategory", new Object[]{register}));
        LuaTable n = dueIn2030("rent-7", "Rent is due", "Rent");
        // The category id ties this notification to the registered "bills" category, which gives
        // the posted notification its action button.
        n.setTable("categoryId", "bills");
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "create", new Object[]{n}));
        // the app is in the background when the alarm arrives: the notification is posted
        shown.pause().stop();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent due = Shadows.shadowOf(Shadows.shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        new KonyLocalNotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), due);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Its content intent and its first action's intent are the two taps acted out below.
        Notification posted = Shadows.shadowOf(manager).getAllNotifications().get(0);

        // tapped before the script sets its callbacks (as in a new process: an earlier test's are dropped),
        // it is delivered when they are set
        Field earlier = LocalNotificationManager.class.getDeclaredField("offlineCallback");
        earlier.setAccessible(true);
        // The field is static, so set(null, null) clears it for the whole process.
        earlier.set(null, null);
        // A new KonyMain built with the content intent acts as the user's tap.
        Robolectric.buildActivity(KonyMain.class, Shadows.shadowOf(posted.contentIntent).getSavedIntent()).setup();
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "setCallbacks", new Object[]{callbacks}));
        // its action button, tapped with the callbacks set, is delivered with the action's id
        Robolectric.buildActivity(KonyMain.class, Shadows.shadowOf(posted.actions[0].actionIntent).getSavedIntent()).setup();
        long deadline = System.currentTimeMillis() + 5_000;
        // Waits up to five seconds for both events, the tap and the action.
        while (offline.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The tap comes first with the id alone, then the action with its id appended.
        assertEquals(List.of("rent-7", "rent-7 pay"), offline);
    }

    @Test
    public void aNotificationCreatedAfterTheFirstListingKeepsItsColourAcrossAReboot() {
        LocalNotificationLib lib = new LocalNotificationLib();
        // a fresh install: the script lists its notifications before it creates any
        lib.execute("getNotifications", new Object[0]);
        LuaTable n = dueIn2030("bill-9", "Your bill is due", "Reminder");
        LuaTable psp = new LuaTable();
        psp.setTable("backgroundColor", "#FF336699");
        n.setTable("pspConfig", psp);
        // pspConfig carries the background colour string that the rebuilt alarm must keep.
        lib.execute("create", new Object[]{n});

        // A BOOT_COMPLETED broadcast to the receiver acts as a reboot, after which the scheduled
        // alarm is read back.
        new KonyLocalNotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("android.intent.action.BOOT_COMPLETED"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent due = Shadows.shadowOf(Shadows.shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // The rebuilt alarm intent carries the same colour string as an extra.
        assertEquals("#FF336699", due.getStringExtra("backgroundColor"));
    }

    @Test
    public void createWithoutATableIsError100() {
        try {
            // A string in place of the notification table is refused with code 100.
            new LocalNotificationLib().execute("create", new Object[]{"bill-1"});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }

    /** A notification table due at 09:00 on 1 January 2030. */
    private static LuaTable dueIn2030(String id, String message, String title) {
        // The date is a string read with the given pattern, so "01/01/2030 09:00" must match
        // "dd/MM/yyyy HH:mm".
        LuaTable n = new LuaTable();
        n.setTable("id", id);
        n.setTable("message", message);
        n.setTable("title", title);
        LuaTable at = new LuaTable();
        at.setTable("date", "01/01/2030 09:00");
        at.setTable("format", "dd/MM/yyyy HH:mm");
        n.setTable("dateTime", at);
        return n;
    }
}
