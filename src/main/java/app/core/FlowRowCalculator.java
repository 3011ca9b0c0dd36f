package app.core;

import android.view.View;

import java.util.ArrayList;

/**
 * Breaks the visible children of a flow container (layoutMode 4) into rows: a child goes on the
 * current row while the row's frames, margins and horizontal spacing fit the container's width,
 * else it starts a new row. Each child must carry FlexLayoutParams with a measured frame.
 */
public class FlowRowCalculator {

    public static class Row {
        public final ArrayList<View> views = new ArrayList<View>();
        public int height;
    }

    public ArrayList<Row> getRows(FlexContainer2 container) {
        ArrayList<Row> rows = new ArrayList<Row>();
        // a scroll container's rows wrap at what it shows
        int available = FlexLayoutEngine.shown(container).getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int spacing = container.getHorizontalSpacing();
        Row row = null;
        int used = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            FlexContainer2.Frame frame = ((FlexContainer2.FlexLayoutParams) child.getLayoutParams()).frame;
            int width = frame.marginLeft + frame.width + frame.marginRight;
            if (row == null || (row.views.size() > 0 && used + spacing + width > available)) {
                row = new Row();
                rows.add(row);
                used = width;
            } else {
                used += (row.views.isEmpty() ? 0 : spacing) + width;
            }
            row.views.add(child);
        }
        return rows;
    }
}
