/*
 * Plain mutable holder for one input field's view, skin and display state; enabledFlag starts
 * true.
 */
package app.core;

import android.view.View;

import com.solvavo.api.ui.Skin;

class InputFieldState {
    public View container;
    public Skin renderer;
    public boolean selected;
    public String label = null;
    public String hint = null;
    public boolean enabledFlag = true;
}
