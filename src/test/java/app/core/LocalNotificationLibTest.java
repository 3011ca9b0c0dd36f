package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.app.AlarmManager;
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

import java.util.List;
import java.util.Vector;

/** kony.localnotifications: create stores and schedules a notification, getNotifications lists it, cancel removes it. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationLibTest {

    @Before
    public void start() {
        Robolectric.buildActivity(KonyMain.class).setup();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void createdNotificationIsListedUntilCancelled() {
        LocalNotificationLib lib = new LocalNotificationLib();
        LuaTable n = new LuaTable();
        n.setTable("id", "bill-1");
        n.setTable("message", "Your bill is due");
        n.setTable("title", "Reminder");
        LuaTable at = new LuaTable();
        at.setTable("date", "01/01/2030 09:00");
        at.setTable("format", "dd/MM/yyyy HH:mm");
        n.setTable("dateTime", at);
        lib.execute("create", new Object[]{n});
        Object listed = lib.execute("getNotifications", new Object[0])[0];
        assertTrue(String.valueOf(listed), String.valueOf(listed).contains("bill-1"));
        LuaTable ids = new LuaTable();
        ids.list.add("bill-1");
        lib.execute("cancel", new Object[]{ids});
        Object after = lib.execute("getNotifications", new Object[0])[0];
        assertTrue(String.valueOf(after), after instanceof Vector || !String.valueOf(after).contains("bill-1"));
    }

    @Test
    public void aNotificationForNowIsListedAndDueWhileTheAppIsShownReachesTheOnlineCallback() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.G();
        final List<Object> online = new Vector<>();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onlinenotification", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                online.add(((LuaTable) args[0]).getTable("notificationId"));
                return null;
            }
        });
        callbacks.setTable("offlinenotification", new Function());
        LuaTable n = new LuaTable();
        n.setTable("id", "call-2");
        n.setTable("message", "Call back");
        n.setTable("title", "Reminder");
        n.setTable("dateTime", LuaNil.nil);
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "setCallbacks", new Object[]{callbacks}));
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "create", new Object[]{n}));
        LuaTable listed = (LuaTable) RunningProgram.onVmThread(() -> vm.callLibrary("kony.localnotifications", "getNotifications", new Object[0]))[0];
        assertEquals("call-2", ((LuaTable) listed.list.get(0)).getTable("id"));
        // the alarm is due now: its broadcast arrives
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Intent due = Shadows.shadowOf(Shadows.shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        new KonyLocalNotificationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), due);
        long deadline = System.currentTimeMillis() + 5_000;
        while (online.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals("call-2", online.get(0));
    }

    @Test
    public void createWithoutATableIsError100() {
        try {
            new LocalNotificationLib().execute("create", new Object[]{"bill-1"});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }
}
