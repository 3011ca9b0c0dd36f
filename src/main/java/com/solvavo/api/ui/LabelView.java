/*
 * A TextView label that wraps itself in a LinearLayout container and takes its background, padding
 * and text colour from a normal and a focused DimenUtil style. The skin setters only cache
 * drawables; hide(), which the container, style and scaling methods call, applies them and builds
 * a StateListDrawable when parent state is duplicated. Size, weight and gravity setters edit
 * containerParams and labelParams, which reach the container when it is attached or refreshed.
 * Layout, size and draw callbacks push line count, text style and font metrics into the
 * StateStore, and max lines shrink to the lines that fit when ellipsis is on under flex layout.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

import app.core.AccessibilityState;
import app.core.ChildWidget;
import app.core.FlexItemView;
import app.core.FlexLayout;
import app.core.LayoutInsets;
import app.core.LocationEventListener;
import app.core.PaddedDrawable;
import app.core.StateStore;
import app.core.StyledView;

public class LabelView extends TextView implements View.OnCreateContextMenuListener,
		MenuItem.OnMenuItemClickListener, StyledView, FlexItemView {
	/**
	 * Normal skin: its background drawable and text colour serve the enabled, unfocused state.
	 */
	private DimenUtil style = null;
	/**
	 * Focused skin: its highlight drawable and text colour serve the focused and pressed states
	 * when parent state is duplicated.
	 */
	private DimenUtil selectedStyle = null;
	/**
	 * Working padding that applyBackground applies; setAvailableWidth rescales it from
	 * originalPaddingRect.
	 */
	private Rect paddingRect = null;
	/**
	 * Unscaled padding kept as the base for each rescale, so repeated scaling does not compound.
	 */
	private Rect originalPaddingRect = null;
	private Rect marginRect = null;
	/**
	 * Receives numberOfLines, textStyle and fontMetrics; while it is null nothing is pushed.
	 */
	StateStore stateListener = null;
	/**
	 * When true, applyBackground builds a state list from the highlight and normal drawables.
	 */
	private boolean duplicateParentState = false;

	/**
	 * Created lazily by applyShadowOffset and dropped by clearDrawCallback; it is given layout
	 * bounds and a draw-flag reset after each dispatchDraw.
	 */
	private DrawCallback drawCallback = null;

	/**
	 * Reused by buildFontMetrics, so every caller gets the same table, overwritten on each call.
	 */
	private LuaTable tableCache = new LuaTable();
	/**
	 * Replaced outright by applyTextStyle; pushTextStyle writes letterSpacing and strikeThrough
	 * back into whichever table it holds.
	 */
	public LuaTable textStyle = new LuaTable();

	/**
	 * Set once attachToContainer has added the label to its container.
	 */
	boolean attached = false;
	private LocationEventListener gestureHandler = null;
	private Vector<ChildWidget> children = null;
	/**
	 * Integer.MAX_VALUE stands for no line limit.
	 */
	private int maxLines;
	/**
	 * True only while an end ellipsis is set; it gates the fit-to-height logic in updateLineLimit.
	 */
	private Boolean ellipsizeEnabled = false;
	private boolean highlighted;
	public boolean accessibilityEnabled = false;
	private LinearLayout.LayoutParams containerParams;
	private LinearLayout.LayoutParams labelParams;
	private Drawable backgroundDrawable;
	private Drawable highlightDrawable;
	private LinearLayout container;
	/**
	 * Last percentage given to setAvailableWidth, replayed by resetMeasure.
	 */
	private int scalePercent; 

	public LabelView(Context context) {
		super(context);
		maxLines = Integer.MAX_VALUE;
		highlighted = false;
		this.container = new LinearLayout(context);
		this.containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Drawing cache is enabled only above API 14.
		if (KonyMain.apiLevel > 14) {
			this.setDrawingCacheEnabled(true);
		}
		// Below Jelly Bean, with an accessibility service on, the label is made focusable.
		if ((((AccessibilityManager) KonyMain.getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled()) && (KonyMain.apiLevel < Build.VERSION_CODES.JELLY_BEAN)) {
			this.setFocusable(true);
		}
	}

	/**
	 * Only caches the style and its background drawable; nothing is redrawn until hide() runs.
	 */
	@Override
	public void defaultOffFocusSkin(DimenUtil style) {
		this.style = style;
		if (style != null) {
			this.backgroundDrawable = style.getBackgroundDrawable(true);
		} else {
			this.backgroundDrawable = null;
		}
	}

	public DimenUtil getStyle() {
		return this.style;
	}

	@Override
	public void defaultOnFocusSkin(DimenUtil style) {
		this.selectedStyle = style;
		if (style != null) {
			this.highlightDrawable = style.getHighlightDrawable();
			if (this.highlightDrawable instanceof PaddedDrawable) {
				((PaddedDrawable) this.highlightDrawable).setPaddingEnabled(true);
			}
		} else {
			this.highlightDrawable = null;
		}
	}

	/**
	 * Expects at least four values in left, top, right, bottom order, e.g. {4, 8, 4, 8}; the
	 * container gets them as insets at once.
	 */
	public void setMarginValues(int[] margin) {
		this.marginRect = new Rect();
		this.marginRect.left = margin[0];
		this.marginRect.top = margin[1];
		this.marginRect.right = margin[2];
		this.marginRect.bottom = margin[3];
		LayoutInsets.applyInsets(margin, container, this.containerParams);
	}

	/**
	 * Fills both the working and the base Rect with the same values; they take effect on the next
	 * hide().
	 */
	public void setPaddingValues(int[] padding) { 
		this.paddingRect = new Rect();
		this.paddingRect.left = padding[0];
		this.paddingRect.top = padding[1];
		this.paddingRect.right = padding[2];
		this.paddingRect.bottom = padding[3];
		this.originalPaddingRect = new Rect();
		this.originalPaddingRect.left = padding[0];
		this.originalPaddingRect.top = padding[1];
		this.originalPaddingRect.right = padding[2];
		this.originalPaddingRect.bottom = padding[3];
	}

	@Override
	public void hide() {
		applyBackground();
		updateFocusState();
	}

	/**
	 * With a style set, the text is passed through its formatter first.
	 */
	public void setLabelText(String text) {
		if (this.style != null) {
			CharSequence labelText = this.style.formatText(text);
			setText(labelText);
		} else {
			setText(text);
		}
		requestLayout();
		invalidate();
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
	}

	/**
	 * The label itself is either VISIBLE or GONE, while the container takes the value as given,
	 * e.g. INVISIBLE leaves the label GONE and the container INVISIBLE.
	 */
	public void applyVisibility(int visibility) {
		this.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
		container.setVisibility(visibility);
	}

	public void applyVisibilityWithContainer(int labelVisibility, int containerVisibility) {
		// -1 means the label follows the container, as in applyVisibility.
		if (labelVisibility == -1) {
			this.setVisibility(containerVisibility == View.VISIBLE ? View.VISIBLE : View.GONE);
		} else {
			this.setVisibility(labelVisibility);
		}
		container.setVisibility(containerVisibility);
	}

	public View getContainer() {
		return container;
	}

	/**
	 * Clears the container background and both cached drawables, sends a nil fontMetrics to the
	 * listener and drops any shadow callback.
	 */
	public void reset() {
		container.setBackgroundDrawable(null);
		this.backgroundDrawable = null;
		this.highlightDrawable = null;
		if (stateListener != null) {
			stateListener.updateState("fontMetrics", null);
		}
		clearDrawCallback();
	}

	public void setActive(boolean active) {
		this.setEnabled(active);
	}

	public void applyHyphenationFrequency(int frequency) {
		// Hyphenation frequency exists only from API 23, so earlier levels ignore the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.setHyphenationFrequency(frequency);
		}
	}

	public void applyBreakStrategy(int strategy) {
		// Break strategy exists only from API 23, so earlier levels ignore the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			this.setBreakStrategy(strategy);
		}
	}

	public void setSelectable(boolean opt) {
		// A disabled label, or API below 11, ignores the call.
		if (KonyMain.apiLevel >= 11 && this.isEnabled()) {
			this.setTextIsSelectable(opt);
		}
	}

	public void refreshContainer() {
		// Re-applies styling and container params without adding the label again; the tag lets the
		// container lead back to this label.
		hide();
		container.setLayoutParams(this.containerParams);
		container.setTag(this);
	}

	// Wraps the label in its container only once
	public void attachToContainer() {
		// A view can have only one parent, so a second addView would throw; the flag makes repeat
		// calls no-ops.
		if (attached) {
			return;
		}
		container.addView(this, this.labelParams);
		hide();
		container.setLayoutParams(this.containerParams);
		container.setTag(this);
		attached = true;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();				
	}

	private void updateFocusState() {
		// Both branches apply the same focus styling; only a focused label that is also pressed is
		// skipped.
		if (isFocused()) {
			if (!isPressed()) {
				if (this.style != null) {
					this.style.applyFocusState(this);
				} else {
					DimenUtil.applyFocusState(this, false);
				}
			}
		} else {
			if (this.style != null) {
				this.style.applyFocusState(this);
			} else {
				DimenUtil.applyFocusState(this, false);
			}
		}
	}

	private void applyBackground() {
		PaddedDrawable implicitPadding;
		// Pushes the working padding into a PaddedDrawable background before either branch uses
		// it.
		if (this.paddingRect != null) {
			if (this.backgroundDrawable != null && this.backgroundDrawable instanceof PaddedDrawable) {
				implicitPadding = (PaddedDrawable) backgroundDrawable;
				implicitPadding.setPadding(this.paddingRect);
			}
		}
		// The state list takes the first entry that matches, so focused and pressed-enabled show
		// the highlight ahead of the plain enabled background.
		if (this.duplicateParentState && this.highlightDrawable != null) {
			if (this.paddingRect != null) {
				if (this.backgroundDrawable != null && backgroundDrawable instanceof PaddedDrawable) {
					implicitPadding = (PaddedDrawable) backgroundDrawable;
					implicitPadding.setPadding(this.paddingRect);
				}
				if (highlightDrawable instanceof PaddedDrawable) {
					implicitPadding = (PaddedDrawable) highlightDrawable;
					implicitPadding.setPadding(this.paddingRect);
				}
			}
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(FOCUSED_STATE_SET, highlightDrawable);
			drawable.addState(PRESSED_ENABLED_STATE_SET, highlightDrawable);
			drawable.addState(ENABLED_STATE_SET, this.backgroundDrawable);
			setBackgroundDrawable(drawable);
			((DrawableContainer.DrawableContainerState) drawable.getConstantState()).setConstantSize(true);
			// Text colours follow the same state order, falling back to black when a style is
			// missing.
			int[][] states = { FOCUSED_STATE_SET, PRESSED_ENABLED_STATE_SET, ENABLED_STATE_SET };
			int[] color = { ((selectedStyle != null) ? selectedStyle.getTextColor() : Color.BLACK), ((selectedStyle != null) ? selectedStyle.getTextColor() : Color.BLACK),
					((style != null) ? style.getTextColor() : Color.BLACK) };
			ColorStateList colors = new ColorStateList(states, color);
			setTextColor(colors);
		} else {
			setBackgroundDrawable(this.backgroundDrawable);
			if (paddingRect != null) {
				// A PaddedDrawable background writes its padding into the copy, which becomes the
				// view's padding; otherwise paddingRect is used as it is.
				Rect implicitPaddingRect = new Rect(paddingRect);
				if (this.backgroundDrawable instanceof PaddedDrawable) {
					implicitPadding = (PaddedDrawable) this.backgroundDrawable;
					implicitPadding.getPadding(implicitPaddingRect);
				}
				setPadding(implicitPaddingRect.left, implicitPaddingRect.top, implicitPaddingRect.right, implicitPaddingRect.bottom);
			}
			if (this.style != null)
				setTextColor(this.style.getTextColor());
			else
				setTextColor(Color.BLACK);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Empties the menu, so long-press shows no items.
		menu.clear();
	}

	@Override
	public String getLabel() {
		return "KonyLabel";
	}

	@Override
	public boolean onMenuItemClick(MenuItem arg0) {
		return false;
	}

	public void setTextGravity(int gravity) {
		setGravity(gravity);
	}

	@Override
	public void setHeight(int height) {
		// Only the container's height is set; the label's own height is not touched.
		this.containerParams.height = height;
	}

	public void setFillWidth(boolean fillWidth) {
		// The label and its container fill or wrap together.
		this.containerParams.width = fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		this.labelParams.width = fillWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	public void setFillHeight(boolean fillHeight) {
		this.labelParams.height = fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void setWidth(int width) {
		this.containerParams.width = width;
		super.setWidth(width);
	}

	public void setWeight(float weight) {
		// Width 0 lets the LinearLayout share space by weight.
		this.containerParams.width = 0;
		this.containerParams.weight = weight;
	}

	public void setContentGravity(int opt1) {
		this.containerParams.gravity = opt1;
		container.setGravity(opt1);
	}

	public void refreshStyles() {
		// Re-derives drawables from the current styles before re-applying them.
		defaultOffFocusSkin(style);
		defaultOnFocusSkin(selectedStyle);
		hide();
	}

	public void setAccessibilityLabel(String label, int mode) {
		// Mode 0 makes the label unfocusable and 1 focusable; any other mode leaves focusability
		// as it is.
		if (KonyMain.apiLevel > Build.VERSION_CODES.CUPCAKE) {
			if (mode == 0) {
				setFocusable(false);
			} else if (mode == 1) {
				setFocusable(true);
			}
			if (label != null) {
				setContentDescription(label);
				if (KonyMain.apiLevel >= Build.VERSION_CODES.JELLY_BEAN) {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			} else {
				// With no label, Jelly Bean and later mark the view not important for
				// accessibility; older levels get a blank description.
				if (KonyMain.apiLevel >= Build.VERSION_CODES.JELLY_BEAN) {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				} else {
					setContentDescription("");
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateLineLimit();
	}

	@Override
	public void setStateListener(StateStore stateListener) {
		// Pushes the current text style to the new listener at once.
		this.stateListener = stateListener;
		pushTextStyle();
	}

	public void setDuplicateStateEnabled(boolean enabled) {
		// Applied to both container and label; applyBackground uses the flag on the next hide().
		this.duplicateParentState = enabled;
		container.setDuplicateParentStateEnabled(enabled);
		this.setDuplicateParentStateEnabled(enabled);
	}

	/**
	 * e.g. (3.0, 1.0) gives three lines with an end ellipsis, (3.0, null) gives three lines and no
	 * ellipsis, and a null or zero maxLines removes the limit; updateLineLimit runs only if the
	 * limit changed.
	 */
	public void setMaxLinesAndEllipsis(Double maxLines, Double ellipsize) {
		int prev = this.maxLines;
		int lines = (maxLines != null) ? maxLines.intValue() : 0;
		if (lines > 0) {
			setMaxLines(lines);
			int ellipsisOption = (ellipsize != null) ? ellipsize.intValue() : 3;
			if (ellipsisOption == 0 || ellipsisOption == 1 || ellipsisOption == 2) {
				this.ellipsizeEnabled = true;
				this.setEllipsize(TextUtils.TruncateAt.END);
			}			
			else {
				this.ellipsizeEnabled = false;
				setEllipsize(null);
			}
			this.maxLines = lines;
		} else {
			this.maxLines = Integer.MAX_VALUE;
			setMaxLines(Integer.MAX_VALUE);
			setEllipsize(null);
			this.ellipsizeEnabled = false;
		}
		if (this.maxLines != prev) {
			updateLineLimit();
		}
	}

	/**
	 * e.g. height 100, padding 10 top and 10 bottom, line height 20 give newmax 4; maxLines 3 sets
	 * 3 lines, while maxLines 6 with 8 laid-out lines sets 4. The reported count is the smaller of
	 * maxLines and lineCount.
	 */
	private void updateLineLimit() {
		final int lineCount = getLineCount();
		ViewGroup.LayoutParams layoutParams = (getLayoutParams() instanceof FlexLayout.FlexLayoutParams) ? getLayoutParams() : null;
		// 9221120237041090560L is the raw bit pattern of Double.NaN
		if (ellipsizeEnabled && layoutParams != null && ((FlexLayout.FlexLayoutParams) layoutParams).weight != 9221120237041090560L) {
			float height = getLineHeight();
			Rect pad = new Rect(paddingRect);
			int newmax = (int) ((getHeight() - pad.bottom - pad.top) / height);
			if (newmax <= 1) {
				newmax = 1;
			}
			if (maxLines <= newmax) {
				setLines(maxLines);
			} else if (lineCount > newmax) {
				setLines(newmax);
			}
			// Re-setting the same text makes the TextView lay it out again under the new line
			// count.
			setText(getText());
		}
		int lines = maxLines > lineCount ? lineCount : maxLines;
		if (stateListener != null) {
			stateListener.updateState("numberOfLines", CommonUtil.toLuaNumber(lines));
		}
	}

	public void setLineSpacingValue(Double spacing) {
		// Null spacing means no extra space; the multiplier stays 1.
		int extra = spacing != null ? DimenUtil.toPixels(spacing.intValue()) : 0;
		setLineSpacing(extra, 1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateLineLimit();
		if (drawCallback != null)
			drawCallback.layoutBlur(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		pushTextStyle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.drawCallback != null)
			drawCallback.resetDrawFlag();
	}

	/**
	 * Letter spacing is measured in ems, so the pixel value is divided by the text size, e.g. 4 px
	 * at size 16 gives 0.25; spacing must not be null.
	 */
	public void setLetterSpacingValue(Double spacing) {
		if (KonyMain.apiLevel >= Build.VERSION_CODES.LOLLIPOP) {
			Number letterSpacing = (float) divideAsFloat(DimenUtil.toPixels(spacing.intValue()), (int) getTextSize());
			setLetterSpacing(letterSpacing.floatValue());
		}
	}

	/**
	 * Float division never throws: a zero divisor gives infinity or NaN.
	 */
	public static float divideAsFloat(int value1, int value2) {
		return ((float) value1) / value2;
	}

	/**
	 * The inverse of the em conversion: ems times text size, truncated to whole pixels, then
	 * converted back by CommonUtil.
	 */
	public static int toScaledPixels(float value, float px) {
		int pixels = (int) (value * px);
		return CommonUtil.fromPixels(pixels);
	}

	public Double getLetterSpacingValue() {
		// Below Lollipop this returns null, and pushTextStyle stores that null.
		if (KonyMain.apiLevel >= Build.VERSION_CODES.LOLLIPOP) {
			return (double) toScaledPixels(getLetterSpacing(), getTextSize());
		}
		return null;
	}

	/**
	 * Font-metric values come from the current paint, alongside the line height and text size.
	 */
	public LuaTable buildFontMetrics() {
		Paint.FontMetrics metrics = getPaint().getFontMetrics();
		tableCache.setTable("ascent", (double) metrics.ascent);
		tableCache.setTable("top", (double) metrics.top);
		tableCache.setTable("descent", (double) metrics.descent);
		tableCache.setTable("bottom", (double) metrics.bottom);
		tableCache.setTable("leading", (double) metrics.leading);
		tableCache.setTable("lineHeight", (double) getLineHeight());
		tableCache.setTable("fontSize", (double) getTextSize());
		return tableCache;
	}

	public void setStrikeThrough(boolean value) {
		if (value) {
			setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			setPaintFlags(getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	public boolean isStrikeThrough() {
		// Checks only the strike-through bit, leaving other paint flags aside.
		return (getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG;
	}

	/**
	 * Runs on every onDraw and whenever a listener is set, so the listener tracks the live paint
	 * state.
	 */
	private void pushTextStyle() {
		if (stateListener != null) {
			textStyle.setTable("letterSpacing", getLetterSpacingValue());
			textStyle.setTable("strikeThrough", isStrikeThrough());
			stateListener.updateState("textStyle", textStyle);
			stateListener.updateState("fontMetrics", buildFontMetrics());
		}
	}

	public void applyTextStyle(LuaTable style) {
		// Each key is optional and nil values are skipped; letterSpacing and lineSpacing are
		// converted with type 1 and read as Double, strikeThrough with type 0 as Boolean.
		textStyle = style;
		Object _value = style.getTable("letterSpacing");
		if (_value != LuaNil.nil) {
			_value = CommonUtil.convertToType(_value, 1);
			if (_value != null) {
				setLetterSpacingValue((Double) _value);
			}
		}
		_value = style.getTable("lineSpacing");
		if (_value != LuaNil.nil) {
			_value = CommonUtil.convertToType(_value, 1);
			if (_value != null) {
				setLineSpacingValue((Double) _value);
			}
		}
		_value = style.getTable("strikeThrough");
		if (_value != LuaNil.nil) {
			_value = CommonUtil.convertToType(_value, 0);
			if (_value != null) {
				setStrikeThrough((Boolean) _value);
			}
		}
	}

	@Override
	public void setExpanded(boolean highlighted) {
		this.highlighted = highlighted;
	}

	@Override
	public boolean isMeasured() {
		return highlighted;
	}

	@Override
	public void setAvailableWidth(int newWidth) {
		this.scalePercent = newWidth;
		Rect rect = this.originalPaddingRect;
		if (rect != null) {
			int left = rect.left;
			int top = rect.top;
			int right = rect.right;
			int bottom = rect.bottom;
			Rect paddingRect = this.paddingRect;
			paddingRect.left = left * newWidth / 100;
			paddingRect.top = top * newWidth / 100;
			paddingRect.right = right * newWidth / 100;
			paddingRect.bottom = bottom * newWidth / 100;
		}
		this.hide();
	}

	@Override
	public void resetMeasure() {
		// scalePercent starts at 0, so before any setAvailableWidth call this zeroes the padding.
		this.setAvailableWidth(scalePercent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void applyShadowOffset(float xOffset, float yOffset) {
		// The y offset is truncated to an int while x stays a float.
		if (drawCallback == null)
			drawCallback = new DrawCallback();
		drawCallback.attachToSibling(this, xOffset, (int) yOffset);
	}

	public void clearDrawCallback() {
		if (this.drawCallback != null) {
			this.drawCallback.detach();
			this.drawCallback = null;
		}
	}

	public void setAccessibilityEnabled(boolean enabled) {
		this.accessibilityEnabled = enabled;
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		// With AccessibilityState.visible false, every action goes to the framework; otherwise
		// only an accessibility-enabled label handles it, and the rest return false.
		if (!AccessibilityState.visible) {
			return super.performAccessibilityAction(action, arguments);
		}
		if (accessibilityEnabled) {
			return super.performAccessibilityAction(action, arguments);
		}
		return false;
	}
}
