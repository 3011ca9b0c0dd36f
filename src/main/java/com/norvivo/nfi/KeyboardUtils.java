package com.norvivo.nfi;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static boolean isKeyboardVisible(Activity activity) {
        // Get the view that's at the top of the view hierarchy
        View rootView = activity.findViewById(android.R.id.content);

        // Calculate the usable screen area
        Rect visibleBounds = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleBounds);

        // Check the difference between the page height and rootView visible bounds height
        int heightDiff = rootView.getHeight() - visibleBounds.bottom;

        // If the difference is over 15% of the view height, consider it visible
        double threshold = rootView.getHeight() * 0.15;

        return heightDiff > threshold;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
