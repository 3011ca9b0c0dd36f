package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.api.ui.BottomSheetWidget;
import com.solvavo.api.ui.KonyBottomSheet;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * kony.ui.BottomSheet as KonyLibraryProxy creates it ("BottomSheet" -> BottomSheetLibrary): show
 * builds the sheet from its basic config on the VM thread and shows it with its content widget;
 * dismiss closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetLibraryTest {

    @Test
    public void showAndDismissTheSheet() throws Exception {
        RunningProgram.start();
        LuaTable basic = basic("flxSheetContent");
        LuaTable layout = new LuaTable();
        layout.setTable("width", "100%");
        layout.setTable("height", "120px");
        FlexContainer3 content = new FlexContainer3(basic, layout, null);
        LuaTable config = new LuaTable();
        config.setTable("contentWidget", content);
        config.setTable("skipCollapsed", Boolean.TRUE);
        BottomSheetWidget sheet = new BottomSheetWidget(new LuaTable());
        // the engine's part: the widget's script object, whose model holds its basic config
        LuaTable model = new LuaTable();
        model.setTable("basicConfig", config);
        sheet.setJSObject(model);

        KonyLibraryProxy lib = new KonyLibraryProxy("BottomSheet");
        lib.execute("show", new Object[]{sheet});
        Dialog shown = awaitDialog(true);
        assertTrue(shown instanceof KonyBottomSheet);
        // the content widget's view is in the sheet's window
        View root = content.getWidget();
        while (root.getParent() instanceof View) {
            root = (View) root.getParent();
        }
        assertSame(shown.getWindow().getDecorView(), root);

        lib.execute("dismiss", new Object[]{sheet});
        ShadowLooper.idleMainLooper();
        assertFalse(shown.isShowing());

        // destroyed by a script on the VM thread, the shown sheet lets its content's views go
        lib.execute("show", new Object[]{sheet});
        awaitDialog(true);
        content.addChildren(new Object[]{null, new FlexContainer3(basic("flxRow"), new LuaTable(), null)});
        ShadowLooper.idleMainLooper();
        ViewGroup contentView = (ViewGroup) content.getWidget();
        RunningProgram.onVmThread(() -> lib.execute("destroy", new Object[]{sheet}));
        ShadowLooper.idleMainLooper();
        assertEquals(0, contentView.getChildCount());
    }

    private static LuaTable basic(String id) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(1));
        return basic;
    }

    private static Dialog awaitDialog(boolean showing) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() == showing) {
                return d;
            }
            assertTrue("sheet shown", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
