package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import org.robolectric.shadows.ShadowLooper;

import java.util.Collection;
import java.util.List;

/**
 * What the list tests build alike: a row template, rows and lists, the list widget's refresh side,
 * a script handler that records its event and a drag.
 */
final class ListFixtures {
    private ListFixtures() {
    }

    /** A flex template 100% wide and 40 px high. */
    static FlexContainer3 template(String id) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(1));
        LuaTable layout = new LuaTable();
        layout.setTable("width", "100%");
        layout.setTable("height", "40px");
        return new FlexContainer3(basic, layout, null);
    }

    /** A row of the "flxName" template, tagged. */
    static LuaTable row(String tag) {
        LuaTable props = new LuaTable();
        props.setTable("tag", tag);
        LuaTable row = new LuaTable();
        row.setTable("flxName", props);
        return row;
    }

    /** A script list of the items. */
    static LuaTable list(Object... items) {
        LuaTable list = new LuaTable();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** An animation table that takes one attribute of the item from one value to another in 0.2 s. */
    static LuaTable animation(String attribute, Object from, Object to) {
        LuaTable first = new LuaTable();
        first.setTable(attribute, from);
        LuaTable last = new LuaTable();
        last.setTable(attribute, to);
        LuaTable definition = new LuaTable();
        definition.setTable("0", first);
        definition.setTable("100", last);
        LuaTable config = new LuaTable();
        config.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_DURATION, 0.2);
        config.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_FILL_MODE, 0.0);
        LuaTable animation = new LuaTable();
        animation.setTable("definition", definition);
        animation.setTable("config", config);
        return animation;
    }

    /** The widget's side: pull and push to refresh as enabled, the pull and push calls recorded. */
    static RefreshCallback refresh(final List<String> calls, final boolean pull, final boolean push) {
        return new RefreshCallback() {
            public void onReachingBeginning() {
            }

            public void onReachingEnd() {
            }

            public void onPull() {
                calls.add("pull");
            }

            public void onPush() {
                calls.add("push");
            }

            public void onRefreshFinished() {
            }

            public boolean isReachingBeginningEnabled() {
                return false;
            }

            public boolean isReachingEndEnabled() {
                return false;
            }

            public boolean isPullEnabled() {
                return pull;
            }

            public boolean isPushEnabled() {
                return push;
            }
        };
    }

    /** A script handler that records its event's name. */
    static Function recorder(final Collection<String> calls, final String name) {
        return new Function() {
            @Override
            public Object[] execute(Object[] args) {
                calls.add(name);
                return null;
            }
        };
    }

    /** A finger dragged over the view at x 150 from y to y in ten steps, then taken off. */
    static void drag(View view, float from, float to) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, from, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 150, from + (to - from) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_CANCEL, 150, to, 0));
        ShadowLooper.idleMainLooper();
    }
}
