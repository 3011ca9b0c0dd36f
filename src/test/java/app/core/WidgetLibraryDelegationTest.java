/*
 * Checks that FormJSLibrary, CalendarLib, FlexContainerLib, DataGridLibrary and PickerViewLibrary
 * each pass a call on to the same-named method of the object given as first argument, returning
 * its result in the first slot. A call with no widget gives error 100, and a void method gives a
 * null result.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The widget namespaces kony.ui.form, kony.ui.Calendar, kony.ui.FlexContainer, kony.ui.DataGrid and kony.ui.PickerView
 * pass each call on to their delegate, which runs the method of the widget given first.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryDelegationTest {

    private static void assertForwards(JSLibrary lib) throws Exception {
        // Any object serves as the widget: ArrayList.add(Object) returns true and stores row, so
        // both the result and the side effect show that the call got through.
        ArrayList<Object> widget = new ArrayList<>();
        assertEquals(Boolean.TRUE, lib.execute("add", new Object[]{widget, "row"})[0]);
        assertEquals("row", widget.get(0));
    }

    @Test
    public void formCalendarFlexAndGridForwardToTheWidget() throws Exception {
        assertForwards(new FormJSLibrary());
        assertForwards(new CalendarLib());
        assertForwards(new FlexContainerLib());
        assertForwards(new DataGridLibrary());
        assertForwards(new PickerViewLibrary());
    }

    @Test
    public void aCallWithoutWidgetIsError100() throws Exception {
        try {
            new CalendarLib().execute("setDate", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(100, e.getErrorCode());
        }
    }

    @Test
    public void voidWidgetMethodsReturnNothing() throws Exception {
        ArrayList<Object> widget = new ArrayList<>(java.util.Arrays.asList("a", "b"));
        // ArrayList.clear is void, so execute returns null while the list is still emptied.
        assertNull(new FlexContainerLib().execute("clear", new Object[]{widget}));
        assertEquals(0, widget.size());
    }
}
