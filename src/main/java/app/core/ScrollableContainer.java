package app.core;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The vertical scroll area of a popup (CustomPopup), between its middle section and its footer.
 */
public class ScrollableContainer extends ScrollView {
    public ScrollableContainer(Context context) {
        super(context);
    }
}
