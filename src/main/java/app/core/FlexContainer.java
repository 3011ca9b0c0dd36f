package app.core;

import android.view.View;

/**
 * A view that lays out its children by flex rules (FlexContainer2): it measures one child from its
 * FlexLayoutParams, runs the children's layout delegates, and gives the unit that unitless sizes
 * resolve in.
 */
public interface FlexContainer extends WidgetView {

    int[] measureFlexChild(View view, FlexContainer2.FlexLayoutParams params);

    void performLayout(View view);

    long getPercentBase();

    /** The size children are placed in: the scroll wrapper's for a scroll container, else the view's. */
    int getContentWidth();

    int getContentHeight();

    /** The size percent positions resolve against. */
    int getLayoutWidth();

    int getLayoutHeight();

    /**
     * Packed dimension values (FlexContainer2.Units) under the names the animators use.
     */
    class UnitUtil {
        /** A number with the given unit bits, as a packed value. */
        public static long toFlexValue(Object value, long unit) {
            return FlexContainer2.Units.fromNumber(value, unit);
        }

        /** A packed value in pixels against measureSpec's size. */
        public static long resolveDimension(long value, long unit, int measureSpec) {
            return FlexContainer2.Units.resolve(value, unit, measureSpec);
        }
    }
}
