package com.solvavo.api.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * The native widget that app.core.ViewFactory hands out for type 3. Nothing in the code tells what
 * it shows, so it is the plainest widget: ViewWidget's calls on a TextView of its own.
 */
public class TextWidget extends ViewWidget {

    public TextWidget(Context context) {
        super(new TextView(context));
    }
}
