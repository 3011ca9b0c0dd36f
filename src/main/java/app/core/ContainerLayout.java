package app.core;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The view of a native container widget: a plain RelativeLayout to which the app's native code adds
 * its own views.
 */
public class ContainerLayout extends RelativeLayout {

    public ContainerLayout(Context context) {
        super(context);
    }
}
