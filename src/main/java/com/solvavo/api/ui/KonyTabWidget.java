/*
 * Shows a row of tabs using a TabHost inflated from the "tabview" layout and placed inside this
 * LinearLayout, with an optional indicator line under the strip. Each TabEntry passed to addTab is
 * also the content factory that the TabHost calls to build that tab's page, and the page is
 * wrapped in a ScrollContainer when scrolling is disabled, the height is fixed or the widget fills
 * its parent. applyStates turns up to three state styles into rounded drawables for the tab
 * backgrounds and plain drawables for the line, and the styled flag it sets decides how later tabs
 * are built. Tab changes go to the StateStore under "activeTabs", and a touch released on a tab
 * goes to the tab select listener. release clears drawables, tabs and tabHost, after which the
 * widget is not meant to be used again.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;

import app.core.AppConfig;
import app.core.ExpandableView;
import app.core.FlexContainer2;
import app.core.FlexWidgetSkins;
import app.core.LayoutInsets;
import app.core.PaddedDrawable;
import app.core.ScreenInfo;
import app.core.ScrollContainer;
import app.core.StateStore;
import app.core.TimeRange;

public class KonyTabWidget extends LinearLayout implements TabContainerApi, TabHost.OnTabChangeListener, TimeRange, ExpandableView, FlexWidgetSkins {

	/**
	 * Default height of each tab view, 64 units converted to pixels. setTabHeight replaces it only
	 * for tabs added afterwards and for later content sizing.
	 */
	private static final int DEFAULT_HEIGHT = DimenUtil.toPixels(64);
	private TabHost tabHost = null;
	/**
	 * Holds entries in the order they were added, which matches the child order of the TabHost's
	 * TabWidget. release and refreshBackgrounds index those children by positions in this list.
	 */
	ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();

	boolean fillHeight = false;

	/**
	 * Style sources for the selected, enabled and pressed looks. setStateDrawables may copy one
	 * into a missing slot.
	 */
	DimenUtil stateSelected = null;
	DimenUtil stateEnabled = null;
	DimenUtil statePressed = null;

	// for the tab backgrounds
	Drawable selectedRounded = null;
	Drawable enabledRounded = null;
	Drawable pressedRounded = null;

	// for the indicator line
	Drawable selectedPlain = null;
	Drawable pressedPlain = null;

	StateListDrawable lineBackground = null;
	/**
	 * True only after applyStates received at least two of the three styles. addTab, release and
	 * refreshBackgrounds branch on it.
	 */
	private boolean styled = false;

	/**
	 * Cached selection, written by setSelectedTabs and getSelectedTabs and applied again by
	 * getView.
	 */
	int currentTab = 0;
	int lastIndex = 0;
	int lineId = 0;
	int layoutId = 0;
	/**
	 * One shared params object changed by setFillHeight, applyWeight, applyMargins and setHeight.
	 * Changes reach the view only through applyLayoutParams, applyMargins or setHeight.
	 */
	LayoutParams layoutParams;

	TabContainerApi.ContentCreatedListener contentListener = null;
	TabContainerApi.TabSelectListener tabSelectListener = null;
	private int tabHeight = DEFAULT_HEIGHT;
	StateStore stateStore = null;
	private boolean heightFixed;
	boolean scrollDisabled = false;
	private boolean touchEnabled = false;

	public KonyTabWidget(Context context, ContentCreatedListener listener, TabSelectListener selectListener) {
		super(context);
		fillHeight = false;
		contentListener = listener;
		tabSelectListener = selectListener;

		layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Layout and line ids are resolved by name at runtime, so both resources must exist in the
		// app package.
		layoutId = context.getResources().getIdentifier("tabview", "layout", context.getPackageName());
		tabHost = (TabHost) View.inflate(KonyMain.getActContext(), layoutId, null);
		// setup is needed before any tab is added to a TabHost that is not hosted by a
		// TabActivity.
		tabHost.setup();
		addView(tabHost);
		tabHost.setOnTabChangedListener(this);
		lineId = context.getResources().getIdentifier("tabline", "id", context.getPackageName());
		// At SDK level 3 or below the indicator line starts collapsed and hidden.
		if (KonyMain.sdkVersion <= 3) {
			updateTabLine(false);
		}
	}

	/**
	 * Only true changes the height. false clears the flag read by createTabContent but leaves an
	 * earlier MATCH_PARENT height in place.
	 */
	public void setFillHeight(boolean value) {
		if (value) {
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		this.fillHeight = value;
	}

	@Override
    public String getLabel() {
        return "KonyTabWidget";
    }

	public void setTabHeight(int height) {
		this.tabHeight = DimenUtil.toPixels(height);
	}

	@Override
	public void applyVisibility(int visibility) {
		setVisibility(visibility);
	}

	@Override
	public void setSelectedTabs(int[] indices) {
		// Only the first index is used. A null or empty array leaves the selection unchanged.
		if (indices == null || indices.length <= 0) {
			return;
		}
		currentTab = indices[0];
		tabHost.setCurrentTab(indices[0]);
	}

	@Override
	public int[] getSelectedTabs() {
		// Reads the TabHost, so the result reflects both touch and programmatic changes.
		currentTab = tabHost.getCurrentTab();
		return new int[] { currentTab };
	}

	@Override
	public void applyWeight(float w) {
		// Zero width plus a weight lets a parent LinearLayout share out horizontal space.
		layoutParams.width = 0;
		layoutParams.weight = w;
	}

	/**
	 * Reports whether styling can proceed. Example: selected and enabled given, pressed null, then
	 * pressed reuses selected and the result is true. With only one style given the result is
	 * false, although that style is still stored.
	 */
	private boolean setStateDrawables(DimenUtil stateSelected,
									  DimenUtil stateEnabled, DimenUtil statePressed) {
		this.stateSelected = stateSelected;
		this.stateEnabled = stateEnabled;
		this.statePressed = statePressed;
		if (stateSelected != null && stateEnabled != null && statePressed != null) {
			return true;
		}
		if (stateSelected == null && stateEnabled == null && statePressed == null) {
			return false;
		}
		// Any two styles missing means there is too little to fill the gap.
		if (stateSelected == null && stateEnabled == null || stateSelected == null && statePressed == null || stateEnabled == null && statePressed == null) {
			return false;
		}
		if (stateSelected != null && stateEnabled != null) {
			this.statePressed = stateSelected;
		} else if (statePressed != null && stateEnabled != null) {
			this.stateSelected = statePressed;
		} else if (statePressed != null && stateSelected != null) {
			this.stateEnabled = statePressed;
		}
		return true;
	}

	private void updateTabLine(boolean visible) {
		View v = tabHost.findViewById(lineId);
		if (visible) {
			// A shown line is 6 units tall, the same 6 units createTabContent subtracts from the
			// page height.
			v.getLayoutParams().height = DimenUtil.toPixels(6);
			v.setVisibility(View.VISIBLE);
		} else {
			v.getLayoutParams().height = 0;
			v.setVisibility(View.INVISIBLE);
		}
		requestLayout();
	}

	public void applyStates(DimenUtil selected, DimenUtil enabled, DimenUtil pressed) {
		// On failure the line is hidden, but drawables built by an earlier successful call are
		// kept.
		if(!setStateDrawables(selected, enabled, pressed)) {
			styled = false;
			updateTabLine(false);
			return;
		}
		styled = true;

		/**
		 * Create various drawables for different states
		 */
		if (stateSelected != null) {
			// Rounded drawables back the tab views. Plain ones are only for the line, which is why
			// enabled has no plain drawable.
			selectedRounded = createRoundedDrawable(stateSelected);
			selectedPlain = createPlainDrawable(stateSelected);
		}
		if (stateEnabled != null) {
			enabledRounded = createRoundedDrawable(stateEnabled);
		}
		if (statePressed != null) {
			pressedRounded = createRoundedDrawable(statePressed);
			pressedPlain = createPlainDrawable(statePressed);
		}

		// The line gets a fresh StateListDrawable on every successful call.
		tabHost.findViewById(lineId).setBackgroundDrawable(createLineBackground());
	}

    @Override
    public void applyStatesToTabs(DimenUtil selected, DimenUtil enabled, DimenUtil pressed) {
        applyStates(selected, enabled, pressed);
		// Replaces the backgrounds of tabs already added. New tabs get theirs in addTabSimple or
		// TabIndicatorView.
		for (int i = 0; i < tabs.size(); i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(createTabBackground());
		}
    }

	private Drawable createRoundedDrawable(DimenUtil state) {
		Drawable d = state.createDrawable(true);
		int r = state.getCornerRadius();
		// A radius of 0 leaves the drawable exactly as the style created it.
		if (r != 0 && d instanceof PaddedDrawable) {
			// set top-left and top-right corner radius values
			((PaddedDrawable) d).setCornerRadii(new float[] {r,r,r,r,0,0,0,0});
		}
		return d;
	}

	private Drawable createPlainDrawable(DimenUtil state) {
		Drawable d = state.createDrawable(true);
        // this drawable should have zero rounding
        if(state.getCornerRadius() != 0 && d instanceof PaddedDrawable){
            float r = 0;
            ((PaddedDrawable)d).setCornerRadii(new float[] {r,r,r,r,r,r,r,r});
        }
        return d;
    }

	@Override
	public void applyLayoutParams() {
		setLayoutParams(layoutParams);
	}

	@Override
	public View getView() {
		// Applies the cached index when the host asks for the view, so a selection made before the
		// view was attached still shows.
		tabHost.setCurrentTab(currentTab);
		return this;
	}

	/**
	 * Holds one tab's tag, label, icon source and index, and builds the tab's page when the
	 * TabHost asks for it.
	 */
	public class TabEntry implements TabHost.TabContentFactory {
		private String tag = null;
		private String label = null;
		private Object content = null;
		private int index = 0;
		TabContainerApi.TabContentHolder contentHolder;

		/**
		 * Constructor for the tab entry to be added
		 *
		 * @param tag Tag of the Tab
		 * @param label Label of the Tab
		 * @param obj Icon used by the Tab
		 * @param index index of the Tab
		 */
		TabEntry(String tag, String label, Object obj, int index) {
			this.tag = tag;
			this.label = label;
			this.content = obj;
			this.index = index;
		}

		public void setContentHolder(TabContainerApi.TabContentHolder ch) {
			contentHolder = ch;
		}

		/**
		 * Creates content view of the Tab
		 *
		 * @return View of the tabcontent
		 */
		@Override
		public View createTabContent(String label) {
			// setContentHolder must have been called before the TabHost first requests this tab's
			// content.
			View view = contentHolder.getContentView();
			ViewGroup tmp = new LinearLayout(KonyMain.getActivityContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// The wrapper pins heights only when this widget sits directly inside a
					// FlexContainer2.
					if (KonyTabWidget.this.getParent() instanceof FlexContainer2) {
						int numOfChild = getChildCount();
						for (int i = 0; i < numOfChild; i++) {
							View v = getChildAt(i);
							if (v instanceof FlexContainer2) {
								FlexContainer2 master = (FlexContainer2) v;
								int h = KonyTabWidget.this.getMeasuredHeight() - tabHeight - DimenUtil.toPixels(6);
								master.setFixedHeight(h);
								master.setWrapContentWidth(touchEnabled);
								v.measure(widthMeasureSpec, heightMeasureSpec);
							}
						}
					}
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				}
			};
			tmp.addView(view);
			// wrap the content in a scroll container when scrolling is disabled, the height is fixed or fills the parent
			if (scrollDisabled || heightFixed || fillHeight) {
				// Fill height is applied to the content only when fillHeight alone caused the
				// wrapping.
				if (!scrollDisabled && !heightFixed) {
					contentHolder.applyFillHeight();
				}
				ViewPager.LayoutParams params = new ViewPager.LayoutParams();
				ScrollContainer scroll = new ScrollContainer(KonyMain.getActContext());
				scroll.setScrollContainer(true);
				scroll.setScrollDirection(2);
				scroll.setLayoutParams(params);
				scroll.addView(tmp);
				tmp = scroll;
			}
			if (contentListener != null) {
				// Reports the index given at construction, not the tab's position in the TabHost.
				contentListener.onContentCreated(index);
			}
			return tmp;
		}
	}

	private StateListDrawable createLineBackground() {
		lineBackground = new StateListDrawable();
		// Every enabled, unpressed state matches the second entry. drawableStateChanged copies the
		// current tab's state here, so the line follows that tab.
		lineBackground.addState(View.PRESSED_ENABLED_STATE_SET, pressedPlain);
		// selected is added as second state, because it shouldn't override the pressed state
		lineBackground.addState(View.ENABLED_STATE_SET, selectedPlain);
		return lineBackground;
	}

	private StateListDrawable createTabBackground() {
		StateListDrawable back = new StateListDrawable();
		// Entries are tried in insertion order, so pressed wins over selected, and an enabled,
		// selected tab matches SELECTED_STATE_SET before the plain ENABLED entry.
		back.addState(View.PRESSED_FOCUSED_STATE_SET, pressedRounded);
		back.addState(View.PRESSED_ENABLED_STATE_SET, pressedRounded);
		back.addState(View.SELECTED_STATE_SET, selectedRounded);
		back.addState(View.FOCUSED_STATE_SET, selectedRounded);
		back.addState(View.ENABLED_STATE_SET, enabledRounded);
		back.addState(View.ENABLED_SELECTED_STATE_SET, selectedRounded);
		return back;
	}

	/**
	 * Uses the platform's own indicator with text and icon. A String icon source is loaded by name
	 * through the activity, and any other object goes through DimenUtil.toDrawable.
	 */
	private void addTabSimple(final TabEntry te, TabHost.TabSpec spec) {
		Object obj = te.content;
		Drawable icon = null;
		if (obj instanceof String) {
			icon = KonyMain.getActContext().getImageDrawable((String)te.content);
		} else {
			icon = DimenUtil.toDrawable(obj);
		}
		tabHost.addTab(spec.setIndicator(te.label, icon));
		// The tab just added is the last child, so only that view gets tabHeight.
		int tabs = tabHost.getTabWidget().getChildCount();
		View v = tabHost.getTabWidget().getChildAt(tabs - 1);
		v.getLayoutParams().height = tabHeight;

		if (styled) {
			v.setBackgroundDrawable(createTabBackground());
		}
	}

	public void addTab(TabEntry te) {
		tabs.add(te);
		// The entry's tag becomes the tab id, and the entry itself builds the content.
		TabHost.TabSpec spec = tabHost.newTabSpec(te.tag).setContent(te);
		if (styled) {
			if (KonyMain.sdkVersion > 3) {
				TabIndicatorView v = new TabIndicatorView(KonyMain.getActContext(), te);
				try {
					// Looks up and calls setIndicator(View) by reflection. Any exception,
					// including one thrown by addTab, falls back to addTabSimple with the same
					// spec.
					spec.getClass().getMethod("setIndicator", View.class).invoke(spec, v);
					tabHost.addTab(spec);
				} catch (Exception e) {
					addTabSimple(te, spec);
				}
			} else {
				addTabSimple(te, spec);
			}
		} else {
			addTabSimple(te, spec);
		}
		// Binds the listener to the index of the child just added. It returns false, so the
		// TabHost still handles the touch.
		int tabs = tabHost.getTabWidget().getChildCount();
		tabHost.getTabWidget().getChildAt(tabs - 1).setOnTouchListener(new TabTouchListener(tabs - 1));
	}

	@Override
	public void applyMargins(int[] margins) {
		LayoutInsets.applyInsets(margins, this, layoutParams);
		setLayoutParams(layoutParams);
	}

	@Override
	public void applyPadding(int[] padding) {
		setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	@Override
	public void release() {
		// Only styled tabs on newer SDKs were built as TabIndicatorView. The loop stops at the
		// first child of another type.
		if (tabHost != null && styled && KonyMain.sdkVersion > 3) {
			// need to call release on inner elements
			for (int i = 0; i < tabs.size(); i++) {
				View v = tabHost.getTabWidget().getChildAt(i);
				if (v instanceof TabIndicatorView) {
					((TabIndicatorView) v).releaseResources();
				} else {
					break;
				}
			}
		}

		// release background of tab line
		if (lineBackground != null) {
			// Clearing the callback leaves the drawable holding no reference to a view.
			lineBackground.setCallback(null);
			lineBackground = null;
		}

		// release plain selected drawable
		if (selectedPlain != null) {
			selectedPlain.setCallback(null);
			DimenUtil.releaseDrawable(selectedPlain);
			selectedPlain = null;
		}

		// release plain pressed drawable
		if (pressedPlain != null) {
			pressedPlain.setCallback(null);
			DimenUtil.releaseDrawable(pressedPlain);
			pressedPlain = null;
		}

		// release rounded selected drawable
		if (selectedRounded != null) {
			selectedRounded.setCallback(null);
			DimenUtil.releaseDrawable(selectedRounded);
			selectedRounded = null;
		}

		// release rounded enabled drawable
		if (enabledRounded != null) {
			enabledRounded.setCallback(null);
			DimenUtil.releaseDrawable(enabledRounded);
			enabledRounded = null;
		}

		// release rounded pressed drawable
		if (pressedRounded != null) {
			pressedRounded.setCallback(null);
			DimenUtil.releaseDrawable(pressedRounded);
			pressedRounded = null;
		}

		// From here on tabs and tabHost are null, so methods that use them, such as addTab or
		// getSelectedTabs, must not be called afterwards.
		if(tabs != null) {
			tabs.clear();
			tabs = null;
		}
		if (tabHost != null) {
			tabHost.setBackgroundDrawable(null);
			this.removeAllViews();
            tabHost = null;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		if (stateStore != null) {
			// Stores the selection as a one-element array. This runs for every change, whether it
			// came from a touch or from setSelectedTabs.
			stateStore.updateState("activeTabs", getSelectedTabs());
		}
	}

	@Override
	public void requestFocusInTouchMode() {
		// Focusable in touch mode is switched on only for the duration of the focus request.
		setFocusableInTouchMode(true);
		requestFocus();
		setFocusableInTouchMode(false);
	}

	/**
	 * Custom indicator for styled tabs: the icon is centred at the top, the label sits at the
	 * bottom, and the background comes from the shared state drawables.
	 */
	class TabIndicatorView extends RelativeLayout {

		private StateListDrawable back = null;
		Drawable icon = null;

		public TabIndicatorView(Context context, TabEntry te) {
			super(context);
			// Zero width with weight 1 makes all indicators share the strip equally.
			setLayoutParams(new LinearLayout.LayoutParams(DimenUtil.toPixels(0), tabHeight, 1.0f));
			Object obj = te.content;
			if (obj != null) {
				// image if available
				if (obj instanceof String) {
					icon = KonyMain.getActContext().getImageDrawable((String)te.content);
				} else {
					icon = DimenUtil.toDrawable(obj);
				}
				ImageView img = new ImageView(KonyMain.getActContext());
				img.setImageDrawable(icon);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				addView(img, params);
			}
			// text if available
			if (te.label != null && !te.label.equals("")) {
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				TextView tv = new TextView(KonyMain.getActContext());
				tv.setId(android.R.id.title);
				tv.setText(te.label);
				if (stateEnabled != null) {
					stateEnabled.applyTextStyle(tv);
				}
				tv.setSingleLine();
				tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				tv.setHorizontallyScrolling(true);
				addView(tv, params2);
			}

			back = createTabBackground();
			setBackgroundDrawable(back);
			updateLayoutParams();
		}

		@Override
		protected void drawableStateChanged() {
			super.drawableStateChanged();
			updateTextColor();
			// Only the current tab pushes its drawable state to the line, so the line shows that
			// tab's pressed or selected look.
			if (tabHost.getCurrentTabView() == this) {
				tabHost.findViewById(lineId).getBackground().setState(getDrawableState());
			}
		}

		private void updateTextColor() {
			View v = findViewById(android.R.id.title);
			if (v != null) {
				// Pressed takes priority over selected, and selected over enabled. A null style is
				// skipped and the next one is tried.
				if (statePressed != null && isPressed()) {
					statePressed.applyTextStyle((TextView) v);
				} else if (stateSelected != null && isSelected()) {
					stateSelected.applyTextStyle((TextView) v);
				} else if (stateEnabled != null) {
					stateEnabled.applyTextStyle((TextView) v);
				}
			}
		}

		public void updateLayoutParams() {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
		}

		public void releaseResources() {
			if (back != null) {
				back.setCallback(null);
				back = null;
			}
			if (icon != null) {
				icon.setCallback(null);
				icon = null;
			}

			setBackgroundDrawable(null);
		}

	}

	@Override
	public void refreshBackgrounds() {
		// Rebuilds from the stored styles, so the styled outcome matches the last applyStates
		// call.
		applyStates(stateSelected, stateEnabled, statePressed);
		if (tabHost != null && styled && KonyMain.sdkVersion > 3) {
			for (int i = 0; i < tabs.size(); i++) {
				tabHost.getTabWidget().getChildAt(i).setBackgroundDrawable(createTabBackground());
			}
		}
	}

	@Override
	public void setTabLineShown(boolean value) {
		updateTabLine(value);
	}

	@Override
	public void setHeight(int height) {
		// A fixed height makes later tab pages wrap in a ScrollContainer. The posted requestLayout
		// runs after the current layout pass.
		heightFixed = true;
		layoutParams.height = height;
		setLayoutParams(layoutParams);
		post(new Runnable() {
			@Override
			public void run() {
				KonyTabWidget.this.requestLayout();
			}
		});
	}

	@Override
	public void setIconId(int id) {
	}

	@Override
	public void setEnabledFlag(boolean enabled) {
	}

	@Override
	public void setCaption(String text) {
	}

	@Override
	public void setStateStore(StateStore store) {
		stateStore = store;
	}

	@Override
	public long getEndTime() {
		return AppConfig.getLong("TabWidth");
	}

	@Override
	public long getStartTime() {
		return AppConfig.getLong("TabHeight");
	}

	@Override
	public void disableScroll() {
		scrollDisabled = true;
	}

	@Override
	public void setTabTitle(String title, int tabIndex) {
		View view = tabHost.getTabWidget().getChildTabViewAt(tabIndex);
		// Only views that contain a view with id android.R.id.title get the new text, and
		// TabIndicatorView sets that id on its label.
		if(view.findViewById(android.R.id.title) != null) {
			((TextView)view.findViewById(android.R.id.title)).setText(title);
		}
	}

	@Override
	public void setTouchEnabled(boolean enable) {
		touchEnabled = enable;
	}

	@Override
	public void relayout() {
		// forceLayout only marks this view for layout. It does not schedule a pass by itself.
		forceLayout();
	}

	@Override
	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	class TabTouchListener implements OnTouchListener {
		int tabIndex;

		public TabTouchListener(int index) {
			tabIndex = index;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch counts as user interaction, but selection is reported only on ACTION_UP.
			ScreenInfo.onUserInteraction();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// tabSelectListener must be non-null once any tab can be touched.
				tabSelectListener.onTabSelected(tabIndex);
			}
			return false;
		}
	}
}
