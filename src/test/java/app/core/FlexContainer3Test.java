package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flex container script widget (FlexContainer3) building its FlexLayout and laying out its child widgets. */
@RunWith(RobolectricTestRunner.class)
public class FlexContainer3Test {

    private static FlexContainer3 container(String id, String width, String height) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(2));
        LuaTable layout = new LuaTable();
        layout.setTable("width", width);
        layout.setTable("height", height);
        return new FlexContainer3(basic, layout, null);
    }

    @Test
    public void verticalContainerStacksItsChildWidgets() throws Exception {
        RunningProgram.start();
        FlexContainer3 parent = container("flxParent", "400px", "300px");
        FlexContainer3 first = container("flxFirst", "100%", "30px");
        FlexContainer3 second = container("flxSecond", "50%", "20px");
        parent.addChildren(new Object[]{null, first, second});

        View root = parent.getWidget();
        root.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

        View a = first.getWidget();
        View b = second.getWidget();
        assertEquals(400, a.getWidth());
        assertEquals(30, a.getHeight());
        assertEquals(30, b.getTop());
        assertEquals(200, b.getWidth());
        assertEquals(20, b.getHeight());
    }
}
