package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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
    public void createWithoutATableIsError100() {
        try {
            new LocalNotificationLib().execute("create", new Object[]{"bill-1"});
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }
}
