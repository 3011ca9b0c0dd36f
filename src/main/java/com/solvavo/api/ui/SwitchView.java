package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.core.LayoutInsets;

/**
 * The view of a SwitchWidgetModel: a two-state switch whose on side shows the left-side text and
 * whose off side the right-side text. Under a flex parent the switch itself is the widget's view;
 * other parents get it inside its own LinearLayout (buildLayout / getLayoutView), which holds the
 * margins, weight and alignment while padding goes to the switch.
 */
public class SwitchView extends Switch {

	private final LinearLayout container;
	private final LinearLayout.LayoutParams containerParams;
	private final LinearLayout.LayoutParams switchParams;
	private DimenUtil skin = null;
	private boolean highlightOnParentFocus = false;
	private int[] margins = null;
	private int[] paddings = null;

	public SwitchView(Context context) {
		super(context);
		setShowText(true);
		container = new LinearLayout(context);
		containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** The text of the on (checked, index 0) side. */
	public void setLeftSideText(String text) {
		setTextOn(text);
		requestLayout();
	}

	/** The text of the off (unchecked, index 1) side. */
	public void setRightSideText(String text) {
		setTextOff(text);
		requestLayout();
	}

	/** A null skin clears the background and leaves the platform's text colour. */
	public void applySkin(DimenUtil skin) {
		this.skin = skin;
		if (skin != null) {
			skin.applyFocus(this, false);
		} else {
			setBackground(null);
		}
	}

	public void setHighlightOnParentFocus(boolean highlight) {
		highlightOnParentFocus = highlight;
		setDuplicateParentStateEnabled(highlight);
	}

	/**
	 * Mode 0 hides the switch and its container alike; any other mode hides only the container,
	 * so the switch keeps its state for when the container shows again.
	 */
	public void applyVisibility(int mode, int visibility) {
		if (mode == 0) {
			setVisibility(visibility);
		}
		container.setVisibility(visibility);
	}

	public void setExpandVertically(boolean expand) {
		containerParams.height = expand ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	/** Places the switch inside its container (a Gravity value). */
	public void setAlignment(int gravity) {
		container.setGravity(gravity);
		containerParams.gravity = gravity;
	}

	/** Left, top, right, bottom, in pixels. */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	/** Left, top, right, bottom, in pixels. */
	public void setPaddings(int[] paddings) {
		this.paddings = paddings;
	}

	/** State 0 hides the switch from accessibility, 1 shows it, -1 leaves it to the platform. */
	public void setAccessibility(String text, int state) {
		setContentDescription(text);
		setImportantForAccessibility(state == 0 ? View.IMPORTANT_FOR_ACCESSIBILITY_NO
				: state == 1 ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
	}

	/** The widget the switch shows, kept as the view's tag. */
	public void setWidgetModel(LuaWidget model) {
		setTag(model);
	}

	/** Applies the stored padding and skin to the switch itself. */
	public void refreshView() {
		if (paddings != null) {
			setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
		}
		if (skin != null) {
			skin.applyFocus(this, highlightOnParentFocus && isActivated());
		}
		requestLayout();
		invalidate();
	}

	/** Puts the switch in its container (once) with the stored margins. */
	public void buildLayout() {
		if (getParent() == null) {
			container.addView(this, switchParams);
		}
		updateLayout();
	}

	public View getLayoutView() {
		return container;
	}

	/** Reapplies margins, padding and sizes after one of them changed. */
	public void updateLayout() {
		if (margins != null) {
			LayoutInsets.applyInsets(margins, container, containerParams);
		}
		if (getParent() == container) {
			container.setLayoutParams(containerParams);
		}
		refreshView();
	}

	/** A weight of the row the container stands in (0 to 1); the width then comes from the weight. */
	public void setWeight(float weight) {
		containerParams.width = 0;
		containerParams.weight = weight;
		switchParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void setWidth(int width) {
		containerParams.width = width;
		super.setWidth(width);
	}

	@Override
	public void setHeight(int height) {
		containerParams.height = height;
		super.setHeight(height);
	}

	public void setWidgetEnabled(boolean enabled) {
		setEnabled(enabled);
		container.setEnabled(enabled);
	}

	/** Pixel sizes depend on the orientation: the container is laid out again. */
	public void onOrientationChanged() {
		updateLayout();
	}

	/** Blurs the switch by the radius (0 to 100); zIndex keeps it in its place among its siblings. */
	public void applyBlur(float radius, float zIndex) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			setRenderEffect(RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP));
		}
		setZ(zIndex);
	}

	public void removeBlur() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			setRenderEffect(null);
		}
	}

	/** Drops listener, model and container so the view can be collected. */
	public void cleanup() {
		setOnCheckedChangeListener(null);
		setTag(null);
		container.removeAllViews();
	}
}
