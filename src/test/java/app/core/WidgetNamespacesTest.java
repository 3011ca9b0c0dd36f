package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.libintf.JSLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kony.ui.textbox2, kony.ui.Image2, kony.ui.SegmentedUI, kony.ui.SegmentedUI2 and kony.ui.PickerView
 * hand their calls to the widget given first.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetNamespacesTest {

    /** A widget as the script hands it over: the methods are the widget's own. */
    public static class Widget {
        public String log = "";

        public void setSelection(Object start, Object end) {
            log += "sel" + start + "-" + end;
        }

        public Object getSelection() {
            return "2-4";
        }

        public void addOverlayWidgets(Object overlays) {
            log += "overlay" + overlays;
        }

        public void setData(Object rows) {
            log += "data" + rows;
        }
    }

    @Test
    public void callsReachTheWidget() throws Exception {
        Widget w = new Widget();
        new KonyTextBoxLibrary().execute("setSelection", new Object[]{w, 2.0, 4.0});
        assertEquals("2-4", new KonyTextBoxLibrary().execute("getSelection", new Object[]{w})[0]);
        new ImageOverlayLibrary().execute("addOverlayWidgets", new Object[]{w, "o1"});
        for (JSLibrary list : new JSLibrary[]{new SegmentedUiLib(), new SegmentedUI2Lib(), new PickerViewLibrary()}) {
            list.execute("setData", new Object[]{w, "r"});
        }
        assertEquals("sel2.0-4.0overlayo1datardatardatar", w.log);
    }

    @Test
    public void namesOutsideTheNamespaceAreIgnored() throws Exception {
        assertNull(new KonyTextBoxLibrary().execute("setText", new Object[]{new Widget(), "x"}));
        assertNull(new ImageOverlayLibrary().execute("setSrc", new Object[]{new Widget(), "x"}));
    }
}
