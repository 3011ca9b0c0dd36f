/*
 * Exercises the script widget base through BoxWidget, a small subclass that builds a plain
 * FrameLayout on first request and passes a property write on to propertyChanged only once that
 * view exists. The tests check four behaviours of widgets. Writes made before the view is built
 * are stored but not applied, and a child attached to its parent is found by id from every
 * ancestor until it is removed. An animation's final step lands on the view and fires its end
 * callback. Gradient tables are read into colors, stops and an angle, and a Skin builds its
 * background drawable with a border.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget base the script's widgets stand on: property changes reach the built view
 * through the propertyChanged chain, children are found by id through their parents, an
 * animation's last step is applied and its end reported, and a skin builds its background.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetBaseTest {

    /** A widget as the script's widgets are made: a table of properties and a view built on demand. */
    static class BoxWidget extends LuaWidget {
        /**
         * Records each key that reaches applyProperty, in call order, so a test can count how many
         * writes got through to the view.
         */
        final List<Object> applied = new ArrayList<Object>();

        /**
         * The id that box() puts in this table is what getID later returns, which the lookup-by-id
         * test relies on.
         */
        BoxWidget(LuaTable props) {
            super(props, null);
        }

        /**
         * Builds the view lazily on the first call and moves the widget into the restore state.
         * Later calls return the same view, so setTable starts applying changes only after this
         * has run once.
         */
        @Override
        public View getWidget() {
            if (widgetView == null) {
                widgetView = new FrameLayout(RuntimeEnvironment.getApplication());
                widgetState = KONY_WIDGET_RESTORE;
            }
            return widgetView;
        }

        /**
         * The value is always stored in the table first, so getTable sees it whether or not a view
         * exists. It is pushed to the view only in the restore state.
         */
        @Override
        public void setTable(Object key, Object value) {
            super.setTable(key, value);
            if (getWidgetState() == KONY_WIDGET_RESTORE) {
                propertyChanged(key, value);
            }
        }

        /**
         * Logs the key before delegating, so the list counts every call even if the base does
         * nothing with that key.
         */
        @Override
        protected void applyProperty(Object key, Object value) {
            applied.add(key);
            super.applyProperty(key, value);
        }
    }

    /**
     * Returns an unbuilt widget whose only property is its id.
     */
    private static BoxWidget box(String id) {
        LuaTable props = new LuaTable();
        props.setTable(LuaWidget.ATTR_WIDGET_ID, id);
        return new BoxWidget(props);
    }

    @Test
    public void propertyChangesReachTheViewOnceItIsBuilt() {
        BoxWidget w = box("btnPay");
        // No view exists yet, so the widget is not in the restore state and this write is only
        // stored.
        w.setVisibility(false);
        assertTrue(w.applied.isEmpty());
        View view = w.getWidget();
        // This is the same value again, yet it still counts as an applied change, giving two
        // entries together with the opacity write below.
        w.setVisibility(false);
        w.setOpacity(0.5f);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        // There is one entry per write made after the view was built; the write made before it
        // added none.
        assertEquals(2, w.applied.size());

        // cleanup moves the widget to the backup state, and the visibility written earlier stays
        // readable from the table.
        w.cleanup();
        assertEquals(LuaWidget.KONY_WIDGET_BACKUP, w.getWidgetState());
        assertEquals(Boolean.FALSE, w.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE));
    }

    @Test
    public void childrenAreReachableByIdFromEveryParent() {
        BoxWidget form = box("frmHome");
        BoxWidget panel = box("flxPanel");
        BoxWidget label = box("lblName");
        // Only panel gets attachParent, yet form also finds the label, so a lookup by id on form
        // reaches widgets attached to its descendants.
        panel.setParent(form);
        label.setParent(panel);
        panel.attachParent(label.getID(), label);
        assertSame(label, panel.getTable("lblName"));
        assertSame(label, form.getTable("lblName"));

        // Removing the label clears both its parent link and the id entry; the missing key reads
        // back as LuaNil.nil, not Java null.
        label.removeFromParent();
        assertNull(label.getParent());
        assertEquals(LuaNil.nil, panel.getTable("lblName"));
    }

    @Test
    public void animationAppliesItsLastStepAndRunsTheEndCallback() {
        BoxWidget w = box("imgLogo");
        // Builds the view first so the animation has a view to change.
        w.getWidget();
        LuaTable last = new LuaTable();
        last.setTable(LuaWidget.ATTR_WIDGET_OPACITY, 0.0);
        LuaTable steps = new LuaTable();
        // Key "100" marks the final step of the definition; its opacity of 0 is what ends up on
        // the view.
        steps.setTable("100", last);
        LuaTable animation = new LuaTable();
        animation.setTable("definition", steps);
        final boolean[] ended = {false};
        // The callback flag is asserted straight after this call, so setAnimationNow applies the
        // last step and runs the end callback before returning.
        w.setAnimationNow(animation, new Runnable() {
            @Override
            public void run() {
                ended[0] = true;
            }
        });
        assertEquals(0f, w.getWidget().getAlpha(), 0.001f);
        assertTrue(ended[0]);
    }

    @Test
    public void gradientTablesAreReadAsTheAnimatorsExpect() {
        LuaTable colors = new LuaTable();
        colors.add("ff000000");
        colors.add("0000ff64");
        LuaTable stops = new LuaTable();
        stops.add(0.0);
        stops.add(100.0);
        LuaTable gradient = new LuaTable();
        gradient.setTable("colors", colors);
        gradient.setTable("colorStops", stops);
        gradient.setTable("angle", 90.0);
        // Colors come back as ARGB ints in table order; the asserts below pin how each hex string
        // is read.
        int[] c = LuaWidget.getGradientBackgroundColors(gradient);
        assertEquals(0xffff0000, c[0]);
        assertEquals(Color.argb(155, 0, 0, 255), c[1]);
        // A stop of 100 reads as 1.0, so stops are percentages scaled into the 0..1 range.
        assertEquals(1f, LuaWidget.getGradientBackgroundColorStops(gradient)[1], 0f);
        assertEquals(90, LuaWidget.getGradientBackgroundAngle(gradient));
        // A table with no angle yields -1 rather than a default angle.
        assertEquals(-1, LuaWidget.getGradientBackgroundAngle(new LuaTable()));
    }

    @Test
    public void skinBuildsItsBackgroundWithBorder() {
        // A single color with background type "one" gives a GradientDrawable filled with that
        // color, which hasPlainBackground reports as plain.
        Skin skin = new Skin();
        skin.setBackground(Color.RED);
        skin.setBackgroundType("one");
        skin.setBorderWidth(2);
        skin.setBorderColor(Color.BLUE);
        skin.setCornerRadius(8.0);
        GradientDrawable d = (GradientDrawable) skin.getDrawable();
        assertEquals(Color.RED, d.getColor().getDefaultColor());
        assertTrue(skin.hasPlainBackground());
        assertEquals(2, skin.getBorderWidth());
        assertEquals(Color.BLUE, skin.getBorderColor());
        assertTrue(skin.getCornerRadius() > 0);
    }
}
