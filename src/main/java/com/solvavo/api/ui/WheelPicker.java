/*
 * Shows a row of scrolling wheel columns, one WheelView child per column, and wraps the row in a
 * separate outer LinearLayout that callers place through getContainerView. Columns are created or
 * refilled by addColumn and setColumnItems from PickerItem collections. Two skins, set through the
 * FlexWidgetSkins callbacks, are turned into wheel text styles, item drawables and the row
 * background by hide(), which also runs from attachToContainer, refreshLayout and setThemeMode.
 * Wheel selection changes come back through onColumnItemChanged and go to the PickerListener with
 * the column index, while each wheel passes every touch event to touchListener before handling it.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.Collection;

import app.core.FlexWidgetSkins;
import app.core.LayoutInsets;
import app.core.TouchEventListener;

public class WheelPicker
	extends LinearLayout
	implements WheelView.WheelListener, FlexWidgetSkins {
	/**
	 * Resolved once per class load from the app context, so KonyMain's context must exist before
	 * this class is first used.
	 */
	private final static int wheelItemLayoutId =
		KonyMain.getAppContext().getResources().getIdentifier(
			"wheel_item",
			"layout",
			KonyMain.getAppContext().getPackageName());
	// 2001 draws the framed gradient look, 2000 the flat look
	private int themeMode =

		(KonyMain.platformVersion < 7000)
			? 2001
			: 2000;
    private Context context;
    private LinearLayout container;
    private LayoutParams containerParams;
    private LayoutParams itemParams;

    public WheelPicker(Context context) {
    	super(context);
    	this.context = context;
        this.container = new LinearLayout(context);
        this.containerParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.itemParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

	private DimenUtil normalStyle;
	private DimenUtil highlightStyle;
	@Override
	public void defaultOnFocusSkin(DimenUtil offFocusSkin) {
		if(normalStyle != offFocusSkin)
			normalStyle = offFocusSkin;
		
	}
	@Override
	public void defaultOffFocusSkin(DimenUtil onFocusSkin) {
		if(highlightStyle != onFocusSkin)
			highlightStyle = onFocusSkin;
		
	}
	public void applyLayoutParams(int[] layoutParams) {
		LayoutInsets.applyInsets(layoutParams, container, itemParams);
	}

	/**
	 * Expects at least four values in left, top, right, bottom order; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setPaddings(int[] padding) {
		Rect paddings = new Rect();
		paddings.left = padding[0];
		paddings.top = padding[1];
		paddings.right = padding[2];
		paddings.bottom = padding[3];
		this.setPadding(paddings.left, paddings.top, paddings.right,
				paddings.bottom);
	}

	public void attachToContainer() {
		this.container.setLayoutParams(itemParams);
		this.setGravity(Gravity.CENTER);
		// The check keeps repeat calls from adding this view to the container a second time.
		if (this.container.indexOfChild(this) == -1) {
			this.container.addView(this, containerParams);
		}
		hide();
	}

	@Override
	public void hide() {

		int childCount = getChildCount();
		DimenUtil selectionDivider =highlightStyle;
		DimenUtil selectedText =normalStyle;
		WheelView.TextStyle pickerStyle = null;
		if (selectionDivider != null)
			pickerStyle = new WheelView.TextStyle(selectionDivider.getFontColor(),
					selectionDivider.getFontSize(),
					selectionDivider.getFontStyle(),
					selectionDivider.getTypeface());
		else{
			// With no highlight skin, only mode 2000 gets a fallback text style; other modes pass
			// a null style to the wheels.
			if(themeMode==2000)
			pickerStyle = new WheelView.TextStyle(0x7F000000,
					18.0F,
					1, null);
		}

		for (int i = 0; i < childCount; i++) {
			WheelView wheel = (WheelView) this.getChildAt(i);
			Drawable selectionDividerDrawable = null;
			Drawable selectedTextDrawable = null;
			if (selectionDivider != null) {
				selectionDividerDrawable = selectionDivider.getBackgroundDrawable();
				// In mode 2000 the divider drawable is made fully transparent.
				if(themeMode==2000)
				selectionDividerDrawable.setAlpha(0);
			}
			if (selectedText != null) {
				selectedTextDrawable = selectedText.getBackgroundDrawable();
				wheel.setTextColor(selectedText.getFontColor());
			}
			else{
				if(themeMode==2000)
				wheel.setTextColor(Color.BLACK);
			}
			wheel.setItemDrawables(selectionDividerDrawable, selectedTextDrawable);
			wheel.setTextStyle(pickerStyle);
		}
		// Mode 2001 draws a rounded grey-black-grey frame with fixed padding; mode 2000 drops
		// padding and reuses the highlight skin's background; any other mode leaves background and
		// padding as they were.
		if (themeMode == 2001) {

			GradientDrawable shape = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.GRAY, Color.BLACK, Color.GRAY });
			shape.setCornerRadius(5);
			shape.setStroke(1, Color.BLACK);
			int padding = DimenUtil.toPixels(5);
			setPadding(padding, padding, padding, padding);
			setBackgroundDrawable(shape);
		} else if (themeMode == 2000) {
			setPadding(0, 0, 0, 0);

			if (selectionDivider != null)
				setBackgroundDrawable(selectionDivider.getBackgroundDrawable());

		}

	}

	public void setPanelVisibility(int visiblity) {
		this.setVisibility(visiblity);
	}

	/**
	 * Reuses the wheel at this index if present, otherwise inserts a new one there, so the index
	 * should not exceed the current column count.
	 */
	public void addColumn(int column, Collection<PickerItem> data, int colWidth) {
		WheelView wheel = ((WheelView) getChildAt(column));
		if (wheel == null) {
			wheel = new WheelView(context, 1985, themeMode) {
				@Override
				public boolean dispatchTouchEvent(MotionEvent event) {
					TouchEventListener listener = WheelPicker.this.touchListener;
					if (listener != null) {
						listener.onTouchEvent(event);
					}
					return super.dispatchTouchEvent(event);
				}
			};
			addView(wheel, column);
			// Registers only when a PickerListener is already set; setPickerListener covers wheels
			// created before it.
			if (listener != null) {
				wheel.setWheelListener(this);
			}
		}
		LinearLayout.LayoutParams columnParam = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// colWidth is a percentage: 40 gives width 0 and weight 0.4, 100 fills the parent, and 0
		// or less keeps wrap-content width.
		if (colWidth > 0 && colWidth != 100) {
			columnParam.width = 0;
			columnParam.weight = (float) colWidth / 100;
		} else if (colWidth == 100) {
			columnParam.width = LayoutParams.MATCH_PARENT;
		}
		columnParam.gravity = Gravity.CENTER;
		wheel.setLayoutParams(columnParam);

		ArrayList<WheelView.WheelItem> arrayList = new ArrayList<WheelView.WheelItem>(data);
		wheel.setWheelAdapter(wheel.new WheelAdapter(context, wheelItemLayoutId,arrayList));

	}

	/**
	 * With five columns and cols 3, the two wheels from index 3 onward are removed; a count at or
	 * above the column count does nothing.
	 */
	public void trimColumns(int cols) {
		int trimCount = getChildCount() - cols;
		if (trimCount > 0) {
			removeViews(cols, trimCount);
		}
		
	}

	/**
	 * Replaces the items of an existing column only; a missing column index is ignored.
	 */
	public void setColumnItems(int column, Collection<PickerItem> data) {
		WheelView wheelView = ((WheelView) getChildAt(column));
		if (wheelView != null){
			ArrayList<WheelView.WheelItem> arrayList = new ArrayList<WheelView.WheelItem>(data);
			wheelView.setWheelAdapter(wheelView.new WheelAdapter(context,wheelItemLayoutId,arrayList));
		}
		
	}

	public static class PickerItem extends WheelView.WheelItem {
		public int id;
		public String text;

        public PickerItem(String text, String value, int id, String tooltip) {
        	this.text = text;
        	this.value = value;
        	this.id = id;
            this.tooltip = tooltip != null ? tooltip.trim() : null;
        }
    }
	
    private PickerListener listener;
    public View getContainerView() {
		return container;
	}
    /**
     * Both the container and this row get the same width mode; it takes effect when
     * attachToContainer or refreshLayout applies the params.
     */
    public void setMatchWidth(boolean matchWidth) {    	
    	this.itemParams.width = matchWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
    	this.containerParams.width = !matchWidth ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
	}

	public void setColumnWeight(float weight) {

		// Zero width with a weight lets the parent share space by weight.
		this.itemParams.width = 0;
		this.itemParams.weight = weight;
	}
	
	
	public interface PickerListener {
		void onColumnSelected(int column, PickerItem item);
	}

	public void setPickerListener(PickerListener listener) {
		this.listener = listener;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			WheelView child = (WheelView) this.getChildAt(i);
			// The wheels present now are registered here, wheels added later in addColumn. A null
			// listener leaves registrations as they are.
			if (listener != null && child != null) {
				child.setWheelListener(this);
			}
		}
	}
	
	public void onColumnItemChanged(WheelView wheel, WheelView.WheelItem wheelItem) {
		int childCount = getChildCount();
		int col = 0;

		for (; col < childCount; col++) {
			if (wheel == this.getChildAt(col)) {
				break;
			}
		}
		// If the wheel is not a child, col equals the child count.
		if (this.listener != null) {
			listener.onColumnSelected(col,
					(PickerItem) wheelItem);
		}
	}

	/**
	 * Returns null for a missing column; the cast holds because every adapter is filled from
	 * PickerItem collections.
	 */
	public PickerItem getSelectedItem(int col) {
		WheelView wheelView = ((WheelView) getChildAt(col));
		if (wheelView != null) {
			int selectedIndex = wheelView.getCurrentItem();
			return (PickerItem) ((WheelView.WheelAdapter)wheelView
					.getWheelAdapter()).getItem(selectedIndex);
		}
		return null;

	}

	/**
	 * No check here: a column index with no wheel throws NullPointerException.
	 */
	public void selectItem(int col, int item) {
		((WheelView) this.getChildAt(col)).setCurrentItem(item);
	}

	/**
	 * Unlike removeColumns, this also detaches this row from its container and drops the touch
	 * listener.
	 */
	public void clearColumns() {
		container.removeAllViews();
		this.removeAllViews();
		this.touchListener = null;
	}

	public void removeColumns() {
		this.removeAllViews();
	}

	public void refreshLayout() {
		this.container.setLayoutParams(this.itemParams);
		this.hide();
	}
	public void setAccessibilityLabel(String label) {
		// Below API 16, a null label clears the content description instead of changing the
		// accessibility importance.
		if(KonyMain.sdkVersion > 3) {
			if(label != null){
				setContentDescription(label);  				
				if(KonyMain.sdkVersion >=16) {
					setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				}
			}else{
				if(KonyMain.sdkVersion >=16) {
    				setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    			}else{
    				setContentDescription("");
    			}
				
			}
		}
	}
	@Override
	public String getLabel() {
		return "KonyPickerView";
	}
	TouchEventListener touchListener;
	public void setTouchListener(TouchEventListener l) {
		this.touchListener = l;
	}
	/**
	 * Pushes the new mode to every wheel, then restyles through hide().
	 */
	public void setThemeMode(int themeMode) {
		this.themeMode = themeMode; 
		int childCount=getChildCount();
			for (int i = 0; i < childCount; i++) {
				WheelView child = (WheelView) this.getChildAt(i);
				child.setThemeMode(themeMode);
			}
		hide();
	}
	

}
