package app.core;

import static app.core.ListFixtures.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The collection view's list (ScrollTarget laid out by GridLayoutManager2, rows from a
 * RecyclerBaseAdapter2): items fill rows across the list with the dividers' gaps, a scroll moves
 * the rows and reports the end, and a pull at the top past the header's height asks for a refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionGridTest {

    private static WidgetState2 item(FlexContainer3 template, String text) {
        WidgetState2 item = new WidgetState2();
        item.skin = template;
        LuaTable value = new LuaTable();
        value.setTable("text", text);
        item.value = value;
        return item;
    }

    /** The collection's adapter as its widget subclasses it; each item is 100 x 40 px. */
    static class Adapter extends RecyclerBaseAdapter2 {
        Adapter(SectionIndex model, LuaWidget parent) {
            super(model, parent);
        }

        @Override
        protected void onSelectionChanged(int section, int row, boolean selected) {
        }

        @Override
        protected void onBindItem(ItemHolder holder, Hashtable rowData, GestureWidgetGroup widget) {
            holder.itemView.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(100, 40));
        }
    }

    private ScrollTarget list;
    private GridLayoutManager2 grid;

    /** A vertical grid of count items, 320 px wide, with 10 px between rows. */
    private void showGrid(int count) throws Exception {
        KonyMain main = RunningProgram.start();
        FlexContainer3 rowTemplate = template("flxItem");
        ShapeData section = new ShapeData();
        section.points = new Vector<>();
        for (int i = 0; i < count; i++) {
            section.points.add(new ModelHolder(item(rowTemplate, "item" + i)));
        }
        Vector<ShapeData> sections = new Vector<>();
        sections.add(section);
        SectionIndex model = new SectionIndex(sections);
        model.itemsByKey.put(0, item(rowTemplate, null));

        list = new ScrollTarget(main);
        DividerDecoration dividers = new DividerDecoration(1);
        dividers.setBottomSource("10px");
        grid = new GridLayoutManager2(1, dividers, list);
        list.setLayoutManager(grid);
        list.addItemDecoration(dividers);
        list.setAdapter(new Adapter(model, new CollectionWidget(new LuaTable())));
        list.setLayoutParams(new android.view.ViewGroup.LayoutParams(320, 200));
        android.widget.FrameLayout root = new android.widget.FrameLayout(main);
        root.addView(list, new android.widget.FrameLayout.LayoutParams(320, 200));
        main.setContentView(root);
        ShadowLooper.idleMainLooper();
    }

    private View itemAt(int position) {
        return grid.findViewByPosition(position);
    }

    @Test
    public void itemsFillRowsAcrossTheListWithDividerGaps() throws Exception {
        showGrid(5);

        // three 100 px items fit across 320 px; the 20 px left are spread between them
        assertEquals(5, list.getChildCount());
        assertEquals(0, itemAt(0).getLeft());
        assertEquals(110, itemAt(1).getLeft());
        assertEquals(220, itemAt(2).getLeft());
        assertEquals(0, itemAt(2).getTop());
        // the second row starts below the first row and its 10 px divider; the last row is not spread
        assertEquals(50, itemAt(3).getTop());
        assertEquals(0, itemAt(3).getLeft());
        assertEquals(100, itemAt(4).getLeft());
    }

    @Test
    public void aScrollToTheTopOfAnEmptyListKeepsItEmpty() throws Exception {
        showGrid(0);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aScrollMovesTheRowsAndReportsTheEnd() throws Exception {
        showGrid(30);
        final List<String> edges = new ArrayList<>();
        grid.setScrollListener(new ScrollEdgeCallback() {
            @Override
            public void onStartReached(int orientation) {
                edges.add("start");
            }

            @Override
            public void onEndReached(int orientation) {
                edges.add("end");
            }
        });
        grid.setWidthHeightSpecMax(0L, FlexLayout.FlexMath.parse("100px"));
        list.requestLayout();
        ShadowLooper.idleMainLooper();

        list.scrollBy(0, 120);
        ShadowLooper.idleMainLooper();
        assertEquals(120, grid.getVerticalOffset());
        // row 2 (items 6-8) started at 100 and now stands 20 px above the top
        assertEquals(-20, itemAt(6).getTop());
        assertEquals(List.of("end"), edges);
        assertFalse(grid.isAtTopEdge());

        list.scrollBy(0, -120);
        ShadowLooper.idleMainLooper();
        assertEquals(0, grid.getVerticalOffset());
        assertEquals(0, itemAt(0).getTop());
        assertTrue(grid.isAtTopEdge());
    }

    private static MotionEvent touch(long down, int action, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 150, y, 0);
    }

    private final List<String> calls = new ArrayList<>();

    @Test
    public void aPullAtTheTopPastTheHeaderAsksForARefresh() throws Exception {
        showGrid(5);
        // the header and its "release" form are the views of two templates, 40 px high
        list.setPullViews((FlexLayout) template("flxPull").getWidget(), (FlexLayout) template("flxRelease").getWidget());
        list.setPullHandler(ListFixtures.refresh(calls, true, false));
        // the header views are measured before the next frame is drawn
        list.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(40, list.pullController.scrollLimitX);

        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 10));
        // the first move past the touch slop takes the gesture from the tapped item
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 20));
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 40));
        assertEquals(30, list.getTopOffset());
        assertEquals(1, list.pullController.getScrollState());
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 100));
        assertEquals(90, list.getTopOffset());
        assertEquals(2, list.pullController.getScrollState());
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 100));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("pull"), calls);
        // the header is put away again
        assertEquals(0, list.getTopOffset());
        assertEquals(0, list.pullController.getScrollState());
        assertEquals(0, itemAt(0).getTop());
    }

    @Test
    public void aPushAtTheEndPastTheFooterAsksForARefresh() throws Exception {
        showGrid(5);
        list.setFooterViews((FlexLayout) template("flxPush").getWidget(), (FlexLayout) template("flxRelease").getWidget());
        list.setPullHandler(ListFixtures.refresh(calls, false, true));
        list.getViewTreeObserver().dispatchOnPreDraw();

        long down = SystemClock.uptimeMillis();
        // below the last row: the list itself takes the gesture from the first event
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 150));
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 120));
        assertEquals(30, list.getBottomOffset());
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 60));
        assertEquals(90, list.getBottomOffset());
        list.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 60));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("push"), calls);
        assertEquals(0, list.getBottomOffset());
        assertEquals(0, itemAt(0).getTop());
    }
}
