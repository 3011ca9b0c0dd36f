package com.solvavo.api.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A push button of the runtime's own controls (the camera views' record button). Like LabelView
 * it lives in its own LinearLayout container: weight and gravity go to the container's params,
 * the skin to the button. initView builds the container; getView is what the owner adds.
 */
public class ActionButton extends Button {

	private final LinearLayout container;
	private final LinearLayout.LayoutParams containerParams;
	private final int initialVisibility;
	private boolean initialized = false;

	/** visibility: the View visibility the button starts with. */
	public ActionButton(Context context, int visibility) {
		super(context);
		initialVisibility = visibility;
		container = new LinearLayout(context);
		containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Zero width with a weight lets the enclosing LinearLayout share out the space by weight. */
	public void setWeight(float weight) {
		containerParams.width = 0;
		containerParams.weight = weight;
	}

	public void setContentGravity(int gravity) {
		containerParams.gravity = gravity;
		container.setGravity(gravity);
		setGravity(gravity);
	}

	/** Puts the button in its container once; the button fills the container. */
	public void initView() {
		if (initialized) {
			return;
		}
		container.addView(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.setLayoutParams(containerParams);
		container.setVisibility(initialVisibility);
		initialized = true;
	}

	public View getView() {
		return container;
	}

	/** The skin's text colour and background; null clears the skin and leaves the background as it is. */
	public void setSkin(DimenUtil skin) {
		if (skin != null) {
			skin.applyFocus(this, false);
		}
	}

	/** The text read out for the button; null clears it. */
	public void setCaption(String caption) {
		setContentDescription(caption);
	}
}
