/*
 * Extends SeekBar and wraps it in its own vertical container: the bar on top, then a row holding
 * optional left and right text labels. Callers set skins, thumbs, range, step and padding first,
 * and the setters mostly just store values. initialize() then adds the bar to the container once,
 * applies the pending progress and runs relayout(), which builds the thumb states, padding,
 * progress drawable and labels from that stored state. Callers add getContainerView() to a parent,
 * not the bar itself. Values the user sees are shifted by minOffset and snapped to stepSize.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.DimenUtil;

public class SeekBarWidget extends SeekBar implements FlexWidgetSkins {

	/**
	 * On Android M and later, takes the platform's default progress and background layers from the
	 * default progress drawable, either directly or from the first LayerDrawable inside a state
	 * list. combineDrawables falls back to these layers when a skin is missing.
	 */
	public SeekBarWidget(KonyMain p_context) {
		super(p_context);
		container = new SliderContainer(p_context);
		labelLayout = new RelativeLayout(p_context);
		container.setOrientation(LinearLayout.VERTICAL);
		containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		trackParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		createLabels();
		if (KonyMain.sdkVersion >= Build.VERSION_CODES.M) {
			LayerDrawable drawable = null;
			Drawable baseDrawable = getProgressDrawable();
			if (baseDrawable instanceof LayerDrawable) {
				drawable = (LayerDrawable) baseDrawable;
			} else if (baseDrawable instanceof StateListDrawable) {
				StateListDrawable states = (StateListDrawable) baseDrawable;
				Drawable[] children = ((DrawableContainer.DrawableContainerState)states.getConstantState()).getChildren();
				if(children != null && children.length > 0) {
					for(int i=0; i < children.length; i++) {
						if (children[i] instanceof LayerDrawable) {
							drawable = (LayerDrawable)children[i];
							break;
						}
					}
				}
			}
			if (drawable != null) {
				progressTemplate = drawable.findDrawableByLayerId(android.R.id.progress);
				backgroundTemplate = drawable.findDrawableByLayerId(android.R.id.background);
			}
		}

		if (KonyMain.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			// Turns off the split track, so the track is drawn under the thumb without a gap
			// around it.
			setSplitTrack(false);
		}

	}

	/**
	 * Both labels start empty, so hide() keeps them GONE until text is set.
	 */
	private void createLabels() {
		leftLabel = new TextView(getContext());
		rightLabel = new TextView(getContext());
		leftLabel.setText("");
		rightLabel.setText("");
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		leftLabel.setLayoutParams(params1);
		rightLabel.setLayoutParams(params2);
		labelLayout.addView(leftLabel);
		labelLayout.addView(rightLabel);
	}

	/**
	 * Does nothing once an explicit thumb offset is set through setThumbOffset2. Otherwise it
	 * widens the left and right padding by the thumb offset. With a custom thumb 40px wide and a
	 * thumb offset of 12, it adds |20 - 12| = 8px on each side.
	 */
	private void applyPadding() {

		if (thumbOffsetPx > -1) return;

		int left = paddingRect.left;
		int right = paddingRect.right;
		int top = paddingRect.top;
		int bottom = paddingRect.bottom;
		int offset = 0;
		if (emptyThumb != null) {
			offset = getThumbOffset();
			int thumwidth = emptyThumb.getIntrinsicWidth() / 2;
			offset = Math.abs(thumwidth - offset);
		} else {
			offset = getThumbOffset();
		}
		this.setPadding(left + offset, top, right + offset, bottom);
	}

	/**
	 * A non-empty string is treated as an image name; any other value goes to drawableFrom. The
	 * thumb only appears after the next relayout().
	 */
	public void setEmptyThumb(Object src) {
		if (src instanceof String && !((String) src).equalsIgnoreCase("")) {
			emptyThumb = DimenUtil.drawableFromImage((String) src);
		} else {
			emptyThumb = DimenUtil.drawableFrom(src);
		}
	}

	public void setPressedThumb(Object src) {
		if (src instanceof String && !((String) src).equalsIgnoreCase("")) {
			pressedThumb = DimenUtil.drawableFromImage((String) src);
		} else {
			pressedThumb = DimenUtil.drawableFrom(src);
		}
	}

	/**
	 * The pressed thumb covers the pressed, selected and focused states. The empty thumb is added
	 * last because EMPTY_STATE_SET matches every state and StateListDrawable uses the first match.
	 */
	private void buildThumbStates() {
		Rect oldBounds = null;
		// Reuses the old bounds so the new thumb draws at the same spot before the next layout
		// pass.
		if (thumbStates != null) {
			//Retrieve old bounds to apply on new ones.
			oldBounds = thumbStates.getBounds();
		}
		thumbStates = new StateListDrawable();

		if (pressedThumb != null) {
			thumbStates.addState(PRESSED_ENABLED_WINDOW_FOCUSED_STATE_SET, pressedThumb);
			thumbStates.addState(SELECTED_WINDOW_FOCUSED_STATE_SET, pressedThumb);
			thumbStates.addState(FOCUSED_WINDOW_FOCUSED_STATE_SET, pressedThumb);
		}
		if (emptyThumb != null) {
			thumbStates.addState(EMPTY_STATE_SET, emptyThumb);
		}
		// With neither thumb set, the platform thumb is left in place.
		if (emptyThumb != null || pressedThumb != null)
		{
			if(oldBounds!= null)
			{
				thumbStates.setBounds(oldBounds);
			}
			setThumb(thumbStates);
			// setThumb recomputes the thumb offset, so an explicit offset has to be set again
			// afterwards.
			if (thumbOffsetPx > -1) {
				setThumbOffset(thumbOffsetPx);
			}
			thumbStates.setState(EMPTY_STATE_SET);
		}
	}

	/**
	 * Only marks the skins dirty; the drawable is rebuilt on the next hide().
	 */
	public void setSecondarySkin(DimenUtil boxModel) {
		this.secondarySkin = boxModel;
		skinDirty = true;
	}

	public void setPrimarySkin(DimenUtil boxModel) {
		this.primarySkin = boxModel;
		skinDirty = true;
	}

	/**
	 * Applies the progress drawable, then shows each label only when it has text, giving it its
	 * skin and padded background.
	 */
	@Override
	public void hide() {
		applyProgressDrawable();
		if (leftLabel.getText().equals("")) {
			leftLabel.setVisibility(View.GONE);
		} else {

			if (leftLabelSkin != null) {
				leftLabelSkin.applyTo(leftLabel);
			}
			if (leftLabelBackground != null && leftLabelBackground instanceof PaddedDrawable) {
				((PaddedDrawable) leftLabelBackground).setPaddingRect(labelPaddingRect);
			}
			leftLabel.setBackgroundDrawable(leftLabelBackground);
			leftLabel.setVisibility(View.VISIBLE);
		}

		if (rightLabel.getText().equals("")) {
			rightLabel.setVisibility(View.GONE);
		} else {

			if (rightLabelSkin != null) {
				rightLabelSkin.applyTo(rightLabel);
			}
			if (rightLabelBackground != null && rightLabelBackground instanceof PaddedDrawable) {
				((PaddedDrawable) rightLabelBackground).setPaddingRect(labelPaddingRect);
			}
			rightLabel.setBackgroundDrawable(rightLabelBackground);
			rightLabel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Rebuilds the drawable only when there is no cache or the skins changed; otherwise it
	 * reapplies the cached one. If neither skin yields a drawable, the existing cache, if any, is
	 * kept.
	 */
	private void applyProgressDrawable() {
		if (progressCache == null || skinDirty) {
			Drawable primaryDrawable = null;
			if (primarySkin != null) {
				primaryDrawable = primarySkin.toDrawable();
			}
			Drawable secondaryDrawable = null;
			if (secondarySkin != null) {
				secondaryDrawable = secondarySkin.toDrawable();
			}
			if (primaryDrawable != null || secondaryDrawable != null) {
				progressCache = combineDrawables(primaryDrawable, secondaryDrawable);
			}
			if (progressCache != null) {
				setProgressDrawable(progressCache);
			}
			skinDirty = false;
		} else {
			setProgressDrawable(progressCache);
		}
	}

	/**
	 * The primary skin becomes the fill and the secondary skin the track. On M and later, the fill
	 * is wrapped in a ClipDrawable that is clipped from the left according to its level. The same
	 * fill serves the progress and secondaryProgress layers, and missing pieces fall back to the
	 * templates.
	 */
	private Drawable combineDrawables(Drawable progress, Drawable background) {
		if (KonyMain.sdkVersion >= Build.VERSION_CODES.M) {
			if (progress == null) {
				progress = progressTemplate;
			} else {
				progress = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			}
			if (background == null) {
				background = backgroundTemplate;
			}

			// The layer drawable is built once and its layers are swapped by id afterwards. The
			// ids let SeekBar find the background and progress layers.
			if (progressLayers == null) {
				progressLayers = new InsetLayerDrawable(new Drawable[] {
					background,
					progress,
					progress
				}, thumbMargin);
				progressLayers.setId(0, android.R.id.background);
				progressLayers.setId(1, android.R.id.progress);
				progressLayers.setId(2, android.R.id.secondaryProgress);
			} else {
				progressLayers.setDrawableByLayerId(android.R.id.progress, progress);
				progressLayers.setDrawableByLayerId(android.R.id.secondaryProgress, progress);
				progressLayers.setDrawableByLayerId(android.R.id.background, background);
			}

			return progressLayers;
		}
		return new ProgressBarDrawable(getProgressDrawable(), progress, background, thumbMargin);
	}
	
	public void setContainerVisibility(int visibility)
	{
		container.setVisibility(visibility);
	}

	public int getKeyIncrement() {
		return stepSize;
	}

	/**
	 * The step size also becomes the keyboard increment.
	 */
	public void setKeyIncrement(int value) {
		this.stepSize = value;
		setKeyProgressIncrement(value);
	}

	public void setMaxValue(int value) {
		maxValue = value;
		setMax(value);
	}

	public void setMinOffset(int value) {
		minOffset = value;
	}

	public int getMinOffset() {
		return minOffset;
	}

	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * Applies the margins to the container's layout params, not to the bar itself.
	 */
	public void applyMargins(int[] margins) {
		int l = margins[0];
		int r = margins[1];
		int p = margins[2];
		int b = margins[3];
		LayoutInsets.applyInsets(margins, container, containerParams);
	}

	/**
	 * Order is left, top, right, bottom. The values are used by applyPadding on the next
	 * relayout().
	 */
	public void setPaddingRect(int[] margins) {
		paddingRect.left = margins[0];
		paddingRect.top = margins[1];
		paddingRect.right = margins[2];
		paddingRect.bottom = margins[3];
	}

	/**
	 * The value is in the caller's range, including minOffset. It is applied when the bar is first
	 * added to the container.
	 */
	public void setPendingProgress(int val) {
		pendingProgress = val;
		hasPending = true;
	}

	/**
	 * Rounds progress down to a step, then adds minOffset. With progress 17, step 5 and minOffset
	 * 10, it returns 15 + 10 = 25.
	 */
	public int getProgressValue() {
		int val = getProgress();
		if (stepSize > 1) val = (val / stepSize) * stepSize;
		return minOffset + val;
	}

	/**
	 * With steps, the pending value is shifted by minOffset, clamped to [0, maxValue] (or set to
	 * maxValue / 2 when none is pending), then rounded to the nearest step. With pending 37,
	 * minOffset 10 and step 5: 27 / 5 = 5.4, which rounds to 5, giving progress 25.
	 */
	public void applyPendingProgress() {
		if (stepSize > 1) {
			int progressPendingEq = 0;
			if (hasPending) {
				progressPendingEq = pendingProgress - minOffset;
				if (progressPendingEq < 0) {
					progressPendingEq = 0;
				} else if (progressPendingEq > maxValue) {
					progressPendingEq = maxValue;
				}
			} else {
				progressPendingEq = maxValue / 2;
			}

			// Snap to the nearest step.
			if (progressPendingEq > 0) {
				float ticks = ((float) progressPendingEq) / ((float) stepSize);
				int tick = Math.round(ticks);
				progressPendingEq = stepSize * tick;
			}
			setProgress(progressPendingEq);
		} else {
			// Without steps, an out-of-range value clamps to getMax() or 0. With pending 5 and
			// minOffset 10, -5 becomes 0.
			if (pendingProgress > 0 || hasPending) {
				int progressEq = pendingProgress - minOffset;
				if (progressEq > maxValue || progressEq < 0) {
					if (progressEq > maxValue) {
						setProgress(getMax());
					}
					else if (progressEq < 0) {
						setProgress(0);
					}
				} else {
					setProgress(progressEq);
				}
			} else {
				if (hasPending) {
					setProgress(pendingProgress);
				} else {
					// When no value is pending, the bar starts at the middle.
					setProgress(maxValue / 2);
				}
			}
		}
	}

	public View getContainerView() {
		return container;
	}

	/**
	 * The attached flag makes repeated calls no-ops.
	 */
	public void initialize() {
		if (attached) {
			return;
		}
		attachToParent();
		relayout();
		container.setLayoutParams(containerParams);
		attached = true;
	}

	public void attachToParent() {
		// This guard adds the bar and labels only once. The bar goes first so the labels sit below
		// it in the vertical container.
		if (container.indexOfChild(this) == -1) {
			labelLayout.setLayoutParams(labelParams);
			container.addView((View) this, trackParams);
			container.addView(labelLayout);
			applyPendingProgress();
		}
	}

	public void relayout() {
		// Thumbs are built before padding, because applyPadding reads the new thumb's width and
		// offset.
		buildThumbStates();
		applyPadding();
		hide();
		// Move the progress back and forth so the new drawables get redrawn.
		int current = getProgress();
		int max = getMax();
		// Moves the progress one step away and back, ending on the same value, so the new
		// drawables are redrawn. At the maximum it steps down first, because a step up would be
		// clamped.
		if (current == max) {
			setProgress(current - 1);
			setProgress(current + 1);
		} else {
			setProgress(getProgress() + 1);
			setProgress(getProgress() - 1);
		}
	}

	/**
	 * Clears drawable callbacks so the drawables no longer point back at views, and drops the
	 * touch listener.
	 */
	public void releaseDrawables() {
		if (progressCache != null) {
			progressCache.setCallback(null);
		}
		if (emptyThumb != null) {
			emptyThumb.setCallback(null);
		}
		if (pressedThumb != null) {
			pressedThumb.setCallback(null);
		}
		touchListener = null;
	}

	public void setWeight(float weight) {
		// Zero width lets the weight share out space in a horizontal LinearLayout parent.
		containerParams.width = 0;
		containerParams.weight = weight;
	}

	public void setThumbMargin(int thumbDimen) {
		// Only affects progress drawables built afterwards, so call it before relayout().
		this.thumbMargin = DimenUtil.toPixels(thumbDimen);
	}

	public void setGravity(int gravity) {
		containerParams.gravity = gravity;
		container.setGravity(gravity);
	}
	
	public void setRightLabelText(String value)
	{
		rightLabel.setText(value);
	}
	
	public void setLeftLabelText(String value)
	{
		leftLabel.setText(value);
	}

	/**
	 * The background is created now but applied on the next hide().
	 */
	public void setLeftLabelSkin(DimenUtil boxModel) {
		leftLabelSkin = boxModel;
		if (boxModel != null) {
			leftLabelBackground = boxModel.createDrawable(true);
		} else {
			leftLabelBackground = null;
		}
	}

	public void setRightLabelSkin(DimenUtil boxModel) {
		rightLabelSkin = boxModel;
		if (boxModel != null) {
			rightLabelBackground = boxModel.createDrawable(true);
		} else {
			rightLabelBackground = null;
		}
	}

	public void reapplyLayout() {
		relayout();
		ViewGroup.LayoutParams params = container.getLayoutParams();
		if (params != null) {
			// Setting the same params again makes the container request a new layout.
			container.setLayoutParams(params);
		}
	}

	public void setHeight(int height) {
		containerParams.height = height;
		container.setLayoutParams(containerParams);
	}

	public void setWidth(int width) {
		containerParams.width = width;
		container.setLayoutParams(containerParams);
	}

	public void setEnabledState(boolean enabled) {
		this.setFocusable(enabled);
		this.setEnabled(enabled);
	}
	
	/**
	 * A non-negative value turns off applyPadding and is reapplied after each thumb rebuild; -1
	 * means unset.
	 */
	public void setThumbOffset2(int offset) {
		thumbOffsetPx = offset;
	}

	/**
	 * A null label removes the bar from accessibility on Jelly Bean and later; on older versions
	 * it clears the description.
	 */
	public void setAccessibilityLabel(String label) {
		if (KonyMain.sdkVersion > Build.VERSION_CODES.CUPCAKE) {
			if (label != null) {
				setContentDescription(label);
				if (KonyMain.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
					setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			}
			else {
				if (KonyMain.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
					setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else {
					setContentDescription("");
				}
			}
		}
	}

	public void setTouchListener(TouchEventListener listener) {
		touchListener = listener;
	}

	private boolean skinDirty = false;
	private DimenUtil primarySkin = null;
	private DimenUtil secondarySkin = null;
	private LinearLayout.LayoutParams containerParams;
	private LinearLayout.LayoutParams trackParams;
	private RelativeLayout.LayoutParams labelParams;
	private Drawable progressCache = null;
	private Drawable emptyThumb = null;
	private Drawable pressedThumb = null;
	private StateListDrawable thumbStates;
	private SliderContainer container = null;
	private RelativeLayout labelLayout = null;
	TouchEventListener touchListener;
	private TextView rightLabel = null;
	private TextView leftLabel = null;
	private DimenUtil leftLabelSkin = null;
	private DimenUtil rightLabelSkin = null;
	private Drawable leftLabelBackground = null;
	private Drawable rightLabelBackground = null;
	private int maxValue;
	private int minOffset = 0;
	private int stepSize = 1;
	private int pendingProgress = 0;
	private Rect paddingRect = new Rect(0, 0, 0, 0);
	private boolean attached = false;
	/**
	 * Default inset of 20 units, converted to pixels.
	 */
	private int thumbMargin = DimenUtil.toPixels(20);
	private int thumbOffsetPx = -1;
	int labelPadding = DimenUtil.toPixels(1);
	/**
	 * One unit of horizontal padding for label backgrounds.
	 */
	private Rect labelPaddingRect = new Rect(labelPadding, 0, labelPadding, 0);

	/**
	 * Only set on M and later, when the default drawable contains a LayerDrawable.
	 */
	private Drawable progressTemplate;
	private Drawable backgroundTemplate;

	private LayerDrawable progressLayers;

	/**
	 * Tells an explicitly set progress of 0 apart from no pending progress at all.
	 */
	private boolean hasPending = false;

	class SliderContainer extends LinearLayout implements TimeRange {

		public SliderContainer(Context context) {
			super(context);
		}

		@Override
		public long getEndTime() {

			return AppConfig.getLong("SliderWidth");
		}

		@Override
		public long getStartTime() {

			return AppConfig.getLong("SliderHeight");
		}

		/**
		 * Passes every intercepted touch to the listener first. It returns the default result, so
		 * the listener never takes events away from the children.
		 */
		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			ScreenInfo.isRestricted();
			if (touchListener != null) {
				touchListener.onTouch(ev);
			}
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public String getLabel() {
		return "KonySeekBar";
	}

}
