/*
 * Holds a skin, a view and enabled and visible flags; visible starts true.
 */
package app.core;

import android.view.View;

import com.solvavo.api.ui.Skin;

class ViewState2
{

	public Skin widget;
	public View view;
	public boolean enabled;
	public boolean visible = true;

}
