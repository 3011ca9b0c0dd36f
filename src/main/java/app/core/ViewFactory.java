package app.core;

import com.solvavo.android.KonyMain;

/**
 * Maps a numeric view code to a widget: 2 gives a calendar, 3 gives text, and any other value
 * gives a plain view.
 */
public class ViewFactory {
    public static Widget createView(int type) {
        if (type == 2) {
            return new com.solvavo.api.ui.CalendarWidget(KonyMain.getActContext());
        } else if (type == 3) {
            return new com.solvavo.api.ui.TextWidget(KonyMain.getActContext());
        }

        return new com.solvavo.api.ui.ViewWidget(KonyMain.getActContext());
    }
}
