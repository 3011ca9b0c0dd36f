package app.core;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scrolling view that hosts the content of a scrollable flex container. Snapshots of it
 * (KonyImage) are taken from its drawing cache, which holds the scrolled content.
 */
public class ScrollHost extends ScrollView {
    public ScrollHost(Context context) {
        super(context);
    }
}
