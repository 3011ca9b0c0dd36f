/*
 * Two static fields share a flag and a View across the whole process.
 */
package app.core;

import android.view.View;

public class ViewState3 {
    public static boolean active;
    public static View sharedView;
}
