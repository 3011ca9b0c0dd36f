/*
 * Checks that TransformLibrary applies rotate3D and setPerspective to a WidgetTransform. It also
 * checks that NotificationSettingsLibrary builds actions and categories from script tables and
 * stores registered categories where NotificationDb reads them. Categories go through
 * createAction, createCategory, then registerCategory, with the result of createCategory placed in
 * the categories list.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** kony.transform keeps the 3D rotation and perspective of a transform; kony.notificationsettings stores actions and categories. */
@RunWith(RobolectricTestRunner.class)
public class TransformAndNotificationSettingsTest {

    @Test
    public void rotate3DTurnsOnlyTheSelectedAxes() {
        TransformLibrary lib = new TransformLibrary();
        WidgetTransform t = (WidgetTransform) lib.createInstance(new Object[0], 1L);
        // With angle 30 and axis weights x 1, y 0.5, z 1, the test expects x and z to turn by the
        // negated angle, -30, and y to stay at 0.
        lib.execute("rotate3D", new Object[]{t, 30.0, 1.0, 0.5, 1.0});
        // The perspective of 800 is expected back unchanged as the camera distance.
        lib.execute("setPerspective", new Object[]{t, 800.0});
        assertEquals(-30f, t.getRotationX(), 0f);
        assertEquals(0f, t.getRotationY(), 0f);
        assertEquals(-30f, t.getRotationZ(), 0f);
        assertEquals(800f, t.getCameraDistance(), 0f);
    }

    /**
     * Builds an action reference as a category expects it: a table holding only actionId.
     */
    private static LuaTable action(String id) {
        LuaTable a = new LuaTable();
        a.setTable("actionId", id);
        return a;
    }

    @Test
    public void registeredCategoryKeepsEachActionOnce() {
        // A running KonyMain activity is set up before the library and NotificationDb are used.
        Robolectric.buildActivity(KonyMain.class).setup();
        NotificationSettingsLibrary lib = new NotificationSettingsLibrary();
        LuaTable pay = new LuaTable();
        pay.setTable("id", "pay");
        pay.setTable("label", "Pay now");
        assertEquals("pay", ((LuaTable) lib.execute("createAction", new Object[]{pay})[0]).getTable("actionId"));
        LuaTable category = new LuaTable();
        category.setTable("categoryId", "bill");
        LuaTable actions = new LuaTable();
        actions.list.add(action("pay"));
        actions.list.add(action("later"));
        // pay is listed twice, and the stored actions are expected once each, in first-seen order:
        // pay, then later.
        actions.list.add(action("pay"));
        category.setTable("actions", actions);
        LuaTable created = (LuaTable) lib.execute("createCategory", new Object[]{category})[0];
        LuaTable register = new LuaTable();
        LuaTable categories = new LuaTable();
        categories.list.add(created);
        register.setTable("categories", categories);
        lib.execute("registerCategory", new Object[]{register});
        // A new NotificationDb reads what registerCategory stored, and it is closed after the
        // check.
        NotificationDb db = new NotificationDb();
        assertArrayEquals(new String[]{"pay", "later"}, db.getCategoryActions("bill"));
        db.close();
    }

    @Test
    public void moreThanThreeActionsIsError102() {
        Robolectric.buildActivity(KonyMain.class).setup();
        LuaTable category = new LuaTable();
        category.setTable("categoryId", "many");
        LuaTable actions = new LuaTable();
        // Four actions make createCategory fail with error 102.
        for (String id : new String[]{"a", "b", "c", "d"}) {
            actions.list.add(action(id));
        }
        category.setTable("actions", actions);
        try {
            new NotificationSettingsLibrary().execute("createCategory", new Object[]{category});
            fail();
        } catch (LuaError e) {
            assertEquals(102, e.getErrorCode());
        }
    }
}
