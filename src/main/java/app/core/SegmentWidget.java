package app.core;

import com.solvavo.api.ui.GestureWidgetGroup;

/**
 * A segment widget that shows its rows through row templates.
 */
public interface SegmentWidget {

    /** The template (a container widget) that a segment's rows are cloned from. */
    class RowTemplate {
        public final GestureWidgetGroup widget;

        public RowTemplate(GestureWidgetGroup widget) {
            this.widget = widget;
        }
    }
}
