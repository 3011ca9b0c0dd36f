/*
 * Tests PagerWidget, which shows the rows of a segment as pages of a SegUIPageView. A widget is
 * built from a Lua table with id, data, rowTemplate and optional callbacks. Its adapter makes one
 * page per row by cloning the template and binding that row's data, and pageMapper converts
 * between flat page indices and section/row coordinates, leaving section headers out. The tests
 * drive view.pager directly and idle the main looper so that layout, scrolling and callbacks run,
 * while script-side calls go to the VM thread through RunningProgram.onVmThread.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The paged segment (PagerWidget on SegUIPageView): one page per row, cloned from the row template, and the onSwipe callback. */
@RunWith(RobolectricTestRunner.class)
public class PagerWidgetTest {

    /**
     * Builds a flex container with the given id that fills its parent; layoutType is passed as a
     * Double, like every script number.
     */
    private static FlexContainer3 container(String id) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(2));
        LuaTable layout = new LuaTable();
        layout.setTable("width", "100%");
        layout.setTable("height", "100%");
        return new FlexContainer3(basic, layout, null);
    }

    /**
     * Row data is keyed by the child widget id flxInner and sets that child's tag, which the tests
     * read back to tell which row a page shows.
     */
    private static LuaTable row(String tag) {
        LuaTable props = new LuaTable();
        props.setTable("tag", tag);
        LuaTable row = new LuaTable();
        row.setTable("flxInner", props);
        return row;
    }

    @Test
    public void rowsBecomePagesAndASwipeReportsItsRow() throws Exception {
        KonyMain main = RunningProgram.start();
        FlexContainer3 template = container("flxRow");
        // The template gets a child with id flxInner, the key that row data uses, so that binding
        // reaches it.
        template.addChildren(new Object[]{null, container("flxInner")});

        // Room for the four onSwipe arguments, asserted below as the widget, 0, 2 and false after
        // the pager moves from page 0 to page 2.
        final Object[] swiped = new Object[4];
        final CountDownLatch called = new CountDownLatch(1);
        Function onSwipe = new Function() {
            @Override
            public Object[] execute(Object[] args) {
                System.arraycopy(args, 0, swiped, 0, 4);
                called.countDown();
                return null;
            }
        };
        LuaTable data = new LuaTable();
        data.add(row("first"));
        data.add(row("second"));
        data.add(row("third"));
        LuaTable table = new LuaTable();
        table.setTable("id", "segPager");
        table.setTable("data", data);
        table.setTable("rowTemplate", template);
        table.setTable("onSwipe", onSwipe);
        PagerWidget widget = new PagerWidget(table, 0L);

        SegUIPageView view = (SegUIPageView) widget.getWidget();
        // The view has to be attached and the looper idled before the pager lays out and creates
        // its pages.
        main.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, widget.getAdapter().getCount());

        // the first page is a clone of the template, bound to the first row's data
        ViewGroup page = (ViewGroup) view.pager.getChildAt(0);
        View child = page.getChildAt(0);
        // The first child of each page carries a PageHolder in its tag, which links the page back
        // to its cloned Lua widget.
        PagerWidget.PageAdapter.PageHolder holder = (PagerWidget.PageAdapter.PageHolder) child.getTag();
        assertEquals("first", holder.luaWidget.getChildWidgets().get(0).getTable("tag"));
        // Reference inequality shows that the page got a clone, so binding rows leaves the
        // template untouched.
        assertTrue(holder.luaWidget != template);

        // the pager comes to rest on the third page as after a user swipe
        view.pager.setCurrentItem(2, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.pager.computeScroll(); // the scroll reaches its end
        view.pager.computeScroll(); // and the pager settles (idle)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("onSwipe called", called.await(10, TimeUnit.SECONDS));
        assertSame(widget, swiped[0]);
        assertEquals(0.0, ((Number) swiped[1]).doubleValue(), 0);
        assertEquals(2.0, ((Number) swiped[2]).doubleValue(), 0);
        assertEquals(Boolean.FALSE, swiped[3]);

        // the script changes the shown row from the VM thread, through kony.ui.SegmentedUI2
        RunningProgram.onVmThread(() -> ((KonyJavaScriptVM) KonyMain.getScriptVm()).callLibrary("kony.ui.SegmentedUI2",
                "onRowChanged", new Object[]{widget, row("changed"), 2.0, null}));
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < view.pager.getChildCount(); i++) {
            View rowView = ((ViewGroup) view.pager.getChildAt(i)).getChildAt(0);
            shown.add(((PagerWidget.PageAdapter.PageHolder) rowView.getTag()).luaWidget.getChildWidgets().get(0).getTable("tag"));
        }
        assertTrue(shown.contains("changed"));
    }

    @Test
    public void aContentOffsetSetBeforeThePagerIsMeasuredDoesNotThrow() throws Exception {
        RunningProgram.start();
        LuaTable data = new LuaTable();
        data.add(row("first"));
        data.add(row("second"));
        LuaTable table = new LuaTable();
        table.setTable("id", "segPager");
        table.setTable("data", data);
        table.setTable("rowTemplate", container("flxRow"));
        PagerWidget widget = new PagerWidget(table, 0L);
        SegUIPageView view = (SegUIPageView) widget.getWidget();

        // the form sets the offset right after building the widget, before the first layout
        LuaTable offset = new LuaTable();
        offset.setTable("x", "0px");
        offset.setTable("y", "0px");
        // The pager has not been measured yet, so it has no width; setting the offset must not
        // throw, and the current page stays 0.
        widget.propertyChanged("contentOffset", offset);
        assertEquals(0, view.getCurrentPage());
    }

    /**
     * A section is a two-element list: first its header row, then the list of its rows.
     */
    private static LuaTable section(String header, LuaTable... rows) {
        LuaTable rowList = new LuaTable();
        for (LuaTable r : rows) {
            rowList.add(r);
        }
        LuaTable section = new LuaTable();
        section.add(row(header));
        section.add(rowList);
        return section;
    }

    @Test
    public void sectionHeadersAreNotPagesAndSelectionAndPropertiesApply() throws Exception {
        RunningProgram.start();
        LuaTable data = new LuaTable();
        data.add(section("h0", row("a"), row("b")));
        data.add(section("h1", row("c")));
        LuaTable table = new LuaTable();
        table.setTable("id", "segPager");
        table.setTable("data", data);
        table.setTable("rowTemplate", container("flxRow"));
        table.setTable("selectionBehavior", Double.valueOf(1));
        table.setTable("a11yEnableTableStructure", Boolean.TRUE);
        PagerWidget widget = new PagerWidget(table, 0L);
        View view = widget.getWidget();

        // Two sections with 2 and 1 rows give 3 pages; headers add no pages.
        assertEquals(3, widget.getAdapter().getCount());
        // the third page is the first row of the second section: its header's slot is skipped
        assertEquals(2, widget.pageMapper.toSectionPage(1, 0));
        // getPageCoords(2) returns section 1, row 0, the reverse of toSectionPage(1, 0) = 2;
        // toSectionPage(2, 0) is -1 because there is no section 2, and page 1 holds row 1 of
        // section 0.
        assertArrayEquals(new int[]{1, 0}, widget.pageMapper.getPageCoords(2, null));
        assertEquals(-1, widget.pageMapper.toSectionPage(2, 0));
        assertEquals(1, widget.getEntry(1).rowIndex);

        // With selectionBehavior 1, selecting (1,0) after (0,1) leaves only (1,0) selected.
        assertTrue(widget.toggleIndexSelection(0, 1));
        assertTrue(widget.toggleIndexSelection(1, 0));
        assertFalse(widget.isIndexSelected(0, 1));
        assertTrue(widget.isIndexSelected(1, 0));

        // a property the pager does not handle itself reaches the widget base under its own key
        widget.propertyChanged("isVisible", Boolean.FALSE);
        assertTrue(view.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aPageShownAgainKeepsItsSelectionImage() throws Exception {
        RunningProgram.start();
        LuaTable data = new LuaTable();
        data.add(row("first"));
        LuaTable table = new LuaTable();
        table.setTable("id", "segPager");
        table.setTable("data", data);
        table.setTable("rowTemplate", container("flxRow"));
        table.setTable("selectionBehavior", Double.valueOf(1));
        PagerWidget widget = new PagerWidget(table, 0L);
        SegUIPageView view = (SegUIPageView) widget.getWidget();

        // Instantiating page 0 a second time, as the pager does when a page is shown again, must
        // reuse the row's viewState view rather than replace it.
        widget.getAdapter().instantiateItem(view.pager, 0);
        RowData row = (RowData) widget.getEntry(0).row;
        View image = row.viewState.view;
        widget.getAdapter().instantiateItem(view.pager, 0);
        assertSame(image, row.viewState.view);
    }
}
