package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * _kony.mvc as KonyLibraryProxy creates it ("mvc" -> AppLevelWidgetLib): showForm and destroyForm
 * reach the form's own show and destroy; setAppLevelWidget keeps the app-level container.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLevelWidgetLibTest {

    /** A form as the script hands it over. */
    public static class Form {
        public String log = "";

        public void show() {
            log += "show;";
        }

        public void destroy() {
            log += "destroy;";
        }
    }

    private static FlexContainer3 container() {
        LuaTable basic = new LuaTable();
        basic.setTable("id", "flxHeader");
        basic.setTable("layoutType", Double.valueOf(1));
        LuaTable layout = new LuaTable();
        layout.setTable("width", "100%");
        layout.setTable("height", "50px");
        return new FlexContainer3(basic, layout, null);
    }

    private static LuaTable config(double type, Object container) {
        LuaTable t = new LuaTable();
        t.setTable("type", type);
        t.setTable("container", container);
        return t;
    }

    @Test
    public void formsAreShownAndTheAppLevelContainerIsKept() throws Exception {
        RunningProgram.start();
        KonyLibraryProxy mvc = new KonyLibraryProxy("mvc");
        Form form = new Form();
        mvc.execute("showForm", new Object[]{form});
        mvc.execute("destroyForm", new Object[]{form});
        assertEquals("show;destroy;", form.log);

        FlexContainer3 header = container();
        assertEquals(8000, mvc.execute("setAppLevelWidget", new Object[]{config(1, header)})[0]);
        assertSame(header, KonyMain.m1);
        FlexContainer3 footer = container();
        assertEquals(8000, mvc.execute("setAppLevelWidget", new Object[]{config(2, footer)})[0]);
        assertSame(footer, KonyMain.l1);
        assertTrue(header.isFromAppLevelWidget);
    }

    @Test
    public void badArgumentsGiveTheirCodes() throws Exception {
        RunningProgram.start();
        KonyLibraryProxy mvc = new KonyLibraryProxy("mvc");
        assertEquals(8001, mvc.execute("setAppLevelWidget", new Object[0])[0]);
        assertEquals(8002, mvc.execute("setAppLevelWidget", new Object[]{"flxHeader"})[0]);
        assertEquals(8003, mvc.execute("setAppLevelWidget", new Object[]{config(1, "flxHeader")})[0]);
        try {
            mvc.execute("setAppLevelWidget", new Object[]{config(2, "flxHeader")});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
