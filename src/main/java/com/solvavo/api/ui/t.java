package com.solvavo.api.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * The native widget that app.core.ViewFactory hands out for type 3. Nothing in the code tells what
 * it shows, so it is the plainest widget: f's calls on a TextView of its own.
 */
public class t extends f {

    public t(Context context) {
        super(new TextView(context));
    }
}
