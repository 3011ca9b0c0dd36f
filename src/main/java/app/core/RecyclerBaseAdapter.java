/*
 * Adapts a sectioned data source to a RecyclerView: each flat position maps to a WidgetState whose
 * flags decide how the cell view is created and bound. Subclasses supply header, footer and
 * template views, table binding, tap handling and accessibility labels. onCreateViewHolder creates
 * or clones the view, and onBindViewHolder fills it, gives it a per-holder cached background or
 * selector and wires the click and accessibility handlers. Clicks change selection state kept in
 * the data source and move a focus background from the previously focused holder to the tapped
 * one. The notify helpers turn section/row pairs into flat positions and log IllegalStateException
 * instead of throwing it.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.SelectionImageView;
import com.solvavo.api.ui.Skin;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class RecyclerBaseAdapter
		extends RecyclerView.Adapter<RecyclerBaseAdapter.CellHolder> {

	/**
	 * Holds a cell view plus the caches that the background helpers reuse across rebinds; widget
	 * is null for views built by the header, footer and template branches of onCreateViewHolder.
	 */
	public class CellHolder extends RecyclerView.ViewHolder {
		public final GestureWidgetGroup widget;
		public LuaTable rowTable = null;
		public LuaTable cellTable = null;

		public int rowIndex;
		public LuaTable itemTable;
		public LuaTable extraTable;


		/**
		 * Cached background and the skin it was built from; resolveRowDrawable reuses
		 * defaultBackground only while the current skin is the same object as backgroundSource.
		 */
		protected Drawable defaultBackground;
		protected Skin backgroundSource;

		/**
		 * Selectors cached by resolveStateDrawable for normal rows, renderer-skinned rows and odd
		 * alternate rows; currentSelector is the one last applied, which the click handler puts
		 * back when focus leaves this cell.
		 */
		protected StateListDrawable normalSelector;
		protected StateListDrawable pressedSelector;
		protected StateListDrawable disabledSelector;
		protected StateListDrawable currentSelector;

		public CellHolder(View view, GestureWidgetGroup widget) {
			super(view);
			this.widget = widget;
		}
	}

	private SectionIndexer data;
	private LuaWidget parentWidget;
	/**
	 * Widgets created in the last branch of onCreateViewHolder, kept so clearItems and
	 * stopAnimations can reach them.
	 */
	private ArrayList<GestureWidgetGroup> widgets = new ArrayList<GestureWidgetGroup>();

	private StateListDrawable primaryStateDrawable;
	private StateListDrawable secondaryStateDrawable;
	private Drawable emptyDrawable;

	public RecyclerBaseAdapter(SectionIndexer data, LuaWidget parentWidget) {
		this.data = data;
		this.parentWidget = parentWidget;
		initialize();
	}

	private void initialize() {
		// The transparent drawable must exist before the two build methods run, since both add it
		// as their first state entry.
		emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
		buildPrimaryStates();
		buildSecondaryStates();
	}

	/**
	 * Prefers the focus skin and uses the default skin only when no focus skin is set; returns
	 * null when neither is set, so callers must handle a null drawable.
	 */
	protected Drawable resolveDefaultDrawable() {
		Skin skin = data.focusSkin;
		Drawable drawable = null;
		if (skin != null) {
			drawable = skin.getDrawable();
		} else {
			skin = data.defaultSkin;
			if (skin != null) {
				drawable = skin.getDrawable();
			}
		}
		return drawable;
	}

	public void buildPrimaryStates() {
		Skin skin = data.primarySkin;
		Drawable primary = skin != null ? skin.getDrawable() : null;
		Drawable focus = resolveDefaultDrawable();

		// StateListDrawable uses the first entry whose state set matches, so the placeholder entry
		// is checked before focus, and focus before the normal primary drawable.
		primaryStateDrawable = new StateListDrawable();
		primaryStateDrawable.addState(StateConstants.PLACEHOLDER_STATE, emptyDrawable);
		primaryStateDrawable.addState(StateConstants.FOCUS_STATE, focus);
		primaryStateDrawable.addState(StateConstants.NORMAL_STATE, primary);
	}

	public void buildSecondaryStates() {
		Skin skin = data.secondarySkin;
		Drawable secondary = skin != null ? skin.getDrawable() : null;
		Drawable focus = resolveDefaultDrawable();

		// Same entry order as the primary list, with the secondary skin as the normal entry.
		secondaryStateDrawable = new StateListDrawable();
		secondaryStateDrawable.addState(StateConstants.PLACEHOLDER_STATE, emptyDrawable);
		secondaryStateDrawable.addState(StateConstants.FOCUS_STATE, focus);
		secondaryStateDrawable.addState(StateConstants.NORMAL_STATE, secondary);
	}

	@Override public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		GestureWidgetGroup widget = null;

		// viewType is the value returned by getItemViewType, so it picks the state that describes
		// this kind of row.
		WidgetState state = data.getItemState(viewType);
		// The parent widget is attached as master target only once, and only for widgets whose
		// controller-name entry is not nil.
		if (state.widget != null && state.widget.getTable("_konyControllerName") != LuaNil.nil &&
				state.widget.getMasterTarget() == null) {
			state.widget.setMasterTarget((Object) parentWidget);
		}
		// Rows flagged visible, enabled, or focusable without a widget get a view from a subclass
		// factory or reuse the state widget's view directly; the holder's widget stays null for
		// these.
		if (state.visible) {
			if (state.widget == null) {
				view = createHeaderView(state);
			} else {
				view = state.widget.getWidget();
			}
		} else if (state.enabled) {
			if (state.widget == null) {
				view = createFooterView(state);
			} else {
				view = state.widget.getWidget();
			}
		} else if (state.focusable && state.widget == null) {
			view = createTemplateView(state);
		} else {
			if (state.visible || state.enabled) {
				widget = state.widget;
			} else {
				widget = (GestureWidgetGroup) state.widget.a(parentWidget, data.controllerTable);
			}
			view = widget.getWidget();
			// Only this branch adds to widgets, so clearItems and stopAnimations act on these
			// widgets alone.
			widgets.add(widget);
		}
		CellHolder cell = new CellHolder(view, widget);
		// For FlexContainer3 widgets the clone flags are read only while
		// hasTemplateTouch_Dolayout_Registered is null; index 0 is stored as pressed and index 1
		// as dirty, and a dirty state makes the widget get cloned against the parent widget.
		if (widget instanceof FlexContainer3) {
			//update pressed and dirty state
			if(widget.hasTemplateTouch_Dolayout_Registered == null){
				Boolean[] cloneTouchFlag = WidgetCloner.getCloneFlags(widget);
				state.pressed = cloneTouchFlag[0];
				state.dirty = cloneTouchFlag[1];
			}
			if(state.dirty){
				WidgetCloner.cloneWidget(widget, parentWidget);
			}
		}
		return cell;
	}

	@Override public void onBindViewHolder(CellHolder holder, int position) {
		final View viewRef = holder.itemView;
		final View view = viewRef;
		// Returns without binding when the position has no state or the holder has no view.
		WidgetState state = data.getStateAt(position);
		if (state == null || view == null) {
			return;
		}
		// Three row kinds: visible or enabled rows keep the view made for them, focusable rows get
		// text or table data plus a row background, and the rest get table data, a state selector
		// and click handling.
		if (state.visible || state.enabled) {
			// nothing to bind for these rows
		} else if (state.focusable) {
			if (state.widget == null) {
				// With no widget the view came from createTemplateView and is cast to a TextView
				// showing a String value.
				TextView label = (TextView) view;
				String text = (String) state.value;
				label.setText(text);
				label.setContentDescription(getAccessibilityLabel(state.properties, text));
			} else {
				holder.widget.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG,
										state.properties);
				LuaTable value = (LuaTable) state.value;
				bindWidgetTable(holder, value.map, state.widget);
			}
			// A row is made focusable only when it has an accessibility config.
			if (state.properties != null) {
				view.setFocusable(true);
			}
			Drawable background = resolveRowDrawable(holder, state);
			view.setBackgroundDrawable(background);
		} else {
			InputFieldState inputState = state.renderer;

			holder.widget.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, state.properties);
			LuaTable value = (LuaTable) state.value;
			bindWidgetTable(holder, value.map, state.widget);

			StateListDrawable selector = resolveStateDrawable(holder, state, position);
			view.setBackgroundDrawable(selector);

			int selectionMode = data.selectionMode;
			// A row is clickable when it has no input-field state or that state is selected;
			// otherwise the view is disabled.
			if (inputState == null || inputState.selected) {
				view.setEnabled(true);
				view.setOnClickListener(itemClickListener);
				// The checkable accessibility delegate is attached only in selection modes 1 and
				// 2, and only when the view has none yet, since a recycled view keeps its
				// delegate.
				if ((selectionMode == 2 || selectionMode == 1) &&
						!ViewCompat.hasAccessibilityDelegate(view)) {
					ViewCompat.setAccessibilityDelegate(view, accessibilityDelegate);
				}
			} else {
				view.setEnabled(false);
			}

			// If this position is the stored selected section/row, the focus or default drawable
			// replaces the selector and the holder is remembered, so a later click restores its
			// currentSelector. Example: selectedSection 0 and selectedRow 2 mapping to position 2
			// highlight only position 2.
			if (data.selectionEnabled && data.selectedSection != -1 &&
					data.selectedRow != -1 && data.getPosition(data.selectedSection,
					data.selectedRow) == position) {
				Drawable background = resolveDefaultDrawable();
				if (background != null) {
					view.setBackgroundDrawable(background);
				}
				focusedHolder = holder;
			}
		}
		state.view = view;
		// The relayout is posted rather than run inline, so it happens after the current bind
		// returns.
		if (view instanceof FlexContainer2 && (state.pressed)) {
			view.post(new Runnable() {
				@Override public void run() {
					((FlexContainer2) viewRef).requestLayout();
				}
			});
		}

		// The tag lets the click listener and isViewSelected get from a view back to its holder
		// and adapter position.
		view.setTag(holder);
		LuaTable properties = state.properties;
		boolean a11yHidden = false;
				if(properties != null){
					Object a11y_hidden = properties.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN);
					applyAccessibilityHidden(view, a11y_hidden);
					a11yHidden = Boolean.TRUE.equals(a11y_hidden);
				}
		// This runs after the a11y-hidden flag is applied. A hidden row keeps the setting applied
		// above.
		if (a11yHidden) {
			// keep the hidden setting
		} else if (data.accessibilityEnabled && state.renderer != null && state.renderer.enabledFlag) {
			// When the row is not hidden, this overrides the YES set by applyAccessibilityHidden:
			// rows with enabledFlag in accessibility mode are left out, and all others go back to
			// AUTO.
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
		} else {
			view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
		}
	}

	@Override public int getItemCount() {
		return data.size();
	}

	@Override public int getItemViewType(int position) {
		// With an empty data set -1 is returned without asking the data source for a type.
		if (data.size() == 0) {
			return -1;
		}
		return data.getItemType(position);

	}

	/**
	 * Cloned widgets get their controller destroyed. All of them are then passed to CommonUtil.releaseClones
	 * in one call instead of one call per widget.
	 */
	public void clearItems() {
		ArrayList<LuaWidget> aiwWidgetList = null;
		for (GestureWidgetGroup widget : widgets) {
			widget.cleanup();
			if (widget.isJsObjectCloneCreated()) {
				//destroy the controller at virtualized widgets
				if (widget.controller != null){
					Object ctrlValue = widget.getTable("_konyControllerName");
					MvcUtils.destroyController(ctrlValue);
				}

				//collect cloned widgets for one bulk update
				if (aiwWidgetList == null) {
					aiwWidgetList = new ArrayList<LuaWidget>();
				}
				aiwWidgetList.add(widget);
			}
		}
		//bulk updates JS obj
		if (aiwWidgetList != null) {
			CommonUtil.releaseClones(parentWidget, aiwWidgetList);
		}
		// The list is emptied before notifying, so widgets cleaned here are not cleaned again by a
		// later call.
		widgets.clear();
		try {
			// The removed range uses the data source's current size, so if the data was already
			// emptied the range is zero items. RecyclerView throws IllegalStateException when
			// notified while it computes a layout or scrolls; that is logged and ignored, as in
			// the other notify helpers.
			notifyItemRangeRemoved(0, getItemCount());

		} catch (IllegalStateException ise) {
			KonyApplication.getLogger().log(0, TAG,
								 "caught exception - " + ise.getMessage());
		}
	}

	public void stopAnimations() {
		for (GestureWidgetGroup widget : widgets) {
			widget.cleanAnimations(true);
		}
	}

	/**
	 * Turns a section/row pair into a flat position; -1 means it could not be mapped, so the whole
	 * list is refreshed instead. Example: inserting 3 rows that map to position 5 notifies
	 * positions 5 to 7.
	 */
	protected void notifyItemsInserted(int section, int row, int count) {
		try {
			int position = data.getPosition(section, row);
			if (position != -1) {
				notifyItemRangeInserted(position, count);
			} else {
				notifyDataSetChanged();
			}
		} catch (IllegalStateException ise) {
			KonyApplication.getLogger().log(0, TAG,
								 "caught exception - " + ise.getMessage());
		}
	}

	/**
	 * A section of -1 falls back to a full refresh.
	 */
	protected void notifyItemsRemoved(int section, int row) {
		try {
			if (section != -1) {
				notifyItemRangeRemoved(section, row);
			} else {
				notifyDataSetChanged();
			}
		} catch (IllegalStateException ise) {
			KonyApplication.getLogger().log(0, TAG,
								 "caught exception - " + ise.getMessage());
		}
	}

	/**
	 * Same mapping and fallback as notifyItemsInserted, for changed rows.
	 */
	protected void notifyItemsChanged(int section, int row, int count) {
		try {
			int position = data.getPosition(section, row);
			if (position != -1) {
				notifyItemRangeChanged(position, count);
			} else {
				notifyDataSetChanged();
			}
		} catch (IllegalStateException ise) {
			KonyApplication.getLogger().log(0, TAG,
								 "caught exception - " + ise.getMessage());
		}
	}

	/**
	 * Picks the background for focusable rows and caches it in the holder with its source skin, so
	 * rebinding with the same skin reuses the drawable object instead of building a new one. An
	 * input-field renderer skin wins over the data source's fallback skin.
	 */
	private Drawable resolveRowDrawable(CellHolder holder, WidgetState state) {
		Drawable resourceId = null;
		Drawable rendererBg = null;

		InputFieldState renderer = state.renderer;
		Skin rendererSkin = null;
		if (renderer != null) {
			rendererSkin = renderer.renderer;
		}
		if (rendererSkin != null) {
			// opt for InputField skin if it exists, else use data skin
			if (rendererSkin == holder.backgroundSource) {
				resourceId = holder.defaultBackground;
			} else {
				rendererBg = rendererSkin.newBackgroundDrawable();
				holder.backgroundSource = rendererSkin;
				resourceId = holder.defaultBackground = rendererBg;
			}
		} else if (((resourceId = holder.defaultBackground) != null &&
				holder.backgroundSource == data.fallbackSkin) ||
					resourceId != null &&
							holder.backgroundSource == null &&
							data.fallbackSkin == null) {
			// Reached when the cached drawable came from the current fallback skin, including the
			// case where both skins are null.
			return resourceId;
		} else {
			// use default data skin
			if (data.fallbackSkin != null) {
				// Only a PaddedDrawable result is kept; any other drawable type gives a null
				// background, which is cached too.
				rendererBg = data.fallbackSkin.getBackgroundDrawable(true);
				resourceId = null;
				if (rendererBg instanceof PaddedDrawable) {
					resourceId = (PaddedDrawable) rendererBg;
				}
				holder.defaultBackground = resourceId;
				holder.backgroundSource = data.fallbackSkin;
			} else {
				// create a fallback gradient drawable if no fallback skin exists
				Drawable drawable = resourceId = new PaddedDrawable(
						180, new int[]{ Color.BLUE, Color.WHITE }, new float[]{ 0.0f, 1.0f });
				// Without any skin a gradient PaddedDrawable is built from literal values and
				// cached with a null source, so later binds take the reuse branch above.
				holder.backgroundSource = null;
				holder.defaultBackground = drawable;
			}
		}
		return resourceId;
	}

	/**
	 * Builds or reuses the selector for ordinary rows; each selector lists placeholder, focus,
	 * then the row drawable, so a focused state shows the focus drawable ahead of the row's own.
	 */
	private StateListDrawable resolveStateDrawable(CellHolder holder, WidgetState state, int position) {
		Drawable focusBg = null;
		Drawable pressedBg = null;
		Drawable normalBg = null;
		Drawable disabledBg = null;

		// opt for InputField skin if available, else use default selector
		InputFieldState renderer = state.renderer;
		Skin rendererSkin = null;

		if (renderer != null) {
			rendererSkin = renderer.renderer;
		}
		// A renderer skin gives a fresh drawable only when it differs from the skin cached in the
		// holder.
		if (rendererSkin != null && rendererSkin != holder.backgroundSource) {
			pressedBg = rendererSkin.getDrawable();
		}
		// These two calls drop the holder's cached normal and alternate selectors whenever the
		// matching skin is set, so a cached one is reused only when that skin is null.
		normalBg = resolveNormalDrawable(holder);
		disabledBg = resolveDisabledDrawable(holder);
		focusBg = resolveDefaultDrawable();

		boolean alternateRow = false;
		ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
		StateListDrawable defaultSelector;
		if (rendererSkin != null) {
			// pressedBg is null here only when the renderer skin equals holder.backgroundSource,
			// so the selector built earlier for that skin is reused.
			if (pressedBg == null && holder.backgroundSource != null) {
				// reuse inputfield selector if exists, else create a new one
				defaultSelector = holder.pressedSelector;
			} else {
				StateListDrawable rendererSelector = new StateListDrawable();
				rendererSelector.addState(StateConstants.PLACEHOLDER_STATE, transparent);
				rendererSelector.addState(StateConstants.FOCUS_STATE, focusBg);
				rendererSelector.addState(StateConstants.NORMAL_STATE, pressedBg);
				holder.pressedSelector = rendererSelector;
				defaultSelector = rendererSelector;
			}
		} else {
			// odd rows use the secondary skin when one is set
			if (data.secondarySkin != null) {
				// Alternate rows are chosen by row index within the section: indices [0, 3] give
				// row 3, which is odd, so the secondary selector is used; [0, 4] falls through to
				// the normal one.
				int[] indices = data.getIndices(position);
				if (indices != null && indices[1] % 2 != 0) {
					alternateRow = true;
				}
			}
			if (alternateRow) {
				if (holder.disabledSelector != null) {
					defaultSelector = holder.disabledSelector;
				} else {
					StateListDrawable disabledSelector = new StateListDrawable();
					disabledSelector.addState(StateConstants.PLACEHOLDER_STATE, transparent);
					disabledSelector.addState(StateConstants.FOCUS_STATE, focusBg);
					disabledSelector.addState(StateConstants.NORMAL_STATE, disabledBg);
					holder.disabledSelector = disabledSelector;
					defaultSelector = disabledSelector;
				}
			} else if (normalBg == null && holder.normalSelector != null) {
				defaultSelector = holder.normalSelector;
			} else {
				StateListDrawable normalSelector = new StateListDrawable();
				normalSelector.addState(StateConstants.PLACEHOLDER_STATE, transparent);
				normalSelector.addState(StateConstants.FOCUS_STATE, focusBg);
				normalSelector.addState(StateConstants.NORMAL_STATE, normalBg);
				holder.normalSelector = normalSelector;
				defaultSelector = normalSelector;
			}
		}
		// Saved so the click handler can put this selector back when focus moves to another cell.
		holder.currentSelector = defaultSelector;
		return defaultSelector;
	}

	protected abstract void bindWidgetTable(CellHolder holder, Hashtable map, GestureWidgetGroup widget);

	protected abstract View createHeaderView(WidgetState data);

	protected abstract View createFooterView(WidgetState data);

	protected abstract View createTemplateView(WidgetState data);

	protected abstract String getAccessibilityLabel(Object property, String fallback);


	/**
	 * setImportantForAccessibility exists from API 16; older devices hide the row by clearing its
	 * content description instead. Only a Boolean true that is not the script nil hides the row.
	 */
	private void applyAccessibilityHidden(View view, Object o) {
		if (o != LuaNil.nil && (Boolean) o) {
			if (KonyMain.deviceApiLevel >= 16) {
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
			} else {
				view.setContentDescription("");
			}
		} else {
			if (KonyMain.deviceApiLevel >= 16) {
				view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}
	}

	/**
	 * Holder that last got the focus background, set either while binding the selected position or
	 * by a click.
	 */
	private CellHolder focusedHolder = null;

	// drops the cached normal selector when the primary skin is set
	private Drawable resolveNormalDrawable(CellHolder holder) {
		// Returns the primary skin drawable, or null when no primary skin is set.
		Drawable rendererSelector = null;
		if ((data.primarySkin != null || holder.normalSelector == null) &&
				data.primarySkin != null) {
			rendererSelector = data.primarySkin.getDrawable();
			holder.normalSelector = null;
		}
		return rendererSelector;
	}

	// drops the cached alternate-row selector when the secondary skin is set
	private Drawable resolveDisabledDrawable(CellHolder holder) {
		Drawable rendererSelector = null;
		if ((data.secondarySkin != null || holder.disabledSelector == null) &&
				data.secondarySkin != null) {
			rendererSelector = data.secondarySkin.getDrawable();
			holder.disabledSelector = null;
		}
		return rendererSelector;
	}

	//On Click Item choose action
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		// Handles taps on rows bound in the last branch of onBindViewHolder; the holder comes from
		// the view tag.
		@Override public void onClick(View view) {
			try {
				CellHolder holder = (CellHolder) view.getTag();
				view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
				int selectionMode = data.selectionMode;
				int position = holder.getAdapterPosition();
				boolean selected = false;
				// In selection modes 1 and 2 the selection is toggled and the row rebound so its
				// checked look updates.
				if (selectionMode == 2 || selectionMode == 1) {
					selected = toggleSelection(holder);
					notifyItemChanged(position);
				}
				// The subclass gets the section and row of the tap with the resulting selected
				// flag, which stays false outside modes 1 and 2.
				int[] indices = data.getIndices(position);
				if (indices != null) {
					onItemTapped(indices[0], indices[1], selected);
				}
				// Moves the focus look: the previously focused cell gets its saved selector back,
				// then the tapped cell shows the focus skin, or the default skin if no focus skin
				// is set. On the first tap focusedHolder is the tapped holder itself, so its
				// restore is overwritten at once.
				if (data.selectionEnabled) {
					if (focusedHolder == null) {
						focusedHolder = holder;
					}
					focusedHolder.itemView
							.setBackgroundDrawable(focusedHolder.currentSelector);
					focusedHolder = holder;
					Skin focusSkin = data.focusSkin;
					if (focusSkin != null) {
						holder.itemView.setBackgroundDrawable(focusSkin.getDrawable());
					} else {
						Skin skin = data.defaultSkin;
						if (skin != null) {
							holder.itemView.setBackgroundDrawable(skin.getDrawable());
						}
					}
				}
			} catch (IllegalStateException ise) {
				KonyApplication.getLogger().log(0, TAG,
									 "caught exception - " + ise.getMessage());
			}
		}
	};
	private static final String TAG = "KonyRecylerBaseAdapter";

	protected abstract void onItemTapped(int section, int row, boolean selected);

	//Checkbox check behaviour
	private boolean toggleSelection(CellHolder holder) {
		// Updates the state's selected flag and returns it. In mode 1, tapping an unselected row
		// clears the last selected one, resets its selection image to the renderer hint and
		// rebinds it; tapping the selected row leaves it selected. Other modes flip the flag each
		// tap.
		WidgetState selectedState = null;
		try {
			int position = holder.getAdapterPosition();
			selectedState = this.data.getStateAt(position);
			if (selectedState == null) {
				return false;
			}
			if (data.selectionMode == 1) {
				if (!selectedState.selected) {
					if (data.lastSelectedState != null) {
						data.lastSelectedState.selected = false;
						InputFieldState renderer = data.lastSelectedState.renderer;
						ImageView checkboxView = renderer != null ? (ImageView) renderer.container : null;
						if (checkboxView instanceof SelectionImageView) {
							SelectionImageView radio = (SelectionImageView) checkboxView;
							radio.setImageName(renderer.hint);
						}
						int index = data.indexOf(data.lastSelectedState);
						if (index != -1) {
							notifyItemChanged(index);
						}
					}
					selectedState.selected = true;
				}
				data.lastSelectedState = selectedState;
			} else {
				selectedState.selected ^= true;
			}
		} catch (IllegalStateException ise) {
			KonyApplication.getLogger().log(0, TAG,
								 "caught exception - " + ise.getMessage());
		}
		// Returns false when no state exists at the position.
		return selectedState != null ? selectedState.selected : false;
	}

	/**
	 * Reports rows as checkable items whose checked state is read through isViewSelected; the
	 * event and node carry PullRefreshRecyclerView's class name.
	 */
	AccessibilityDelegateCompat accessibilityDelegate = new AccessibilityDelegateCompat() {
		@Override public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
			super.onInitializeAccessibilityEvent(host, event);
			event.setClassName(PullRefreshRecyclerView.class.getName());
			event.setPackageName(KonyMain.getAppContext().getPackageName());
			if (ViewCompat.hasAccessibilityDelegate(host)) {
				event.setChecked(isViewSelected(host));
			}
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
			super.onInitializeAccessibilityNodeInfo(host, info);
			info.setClassName(PullRefreshRecyclerView.class.getName());
			info.setCheckable(true);
			if (ViewCompat.hasAccessibilityDelegate(host)) {
				info.setChecked(isViewSelected(host));
			}
		}
	};

	/**
	 * Reports checked only in selection modes 1 and 2; other modes and positions without a state
	 * give false.
	 */
	private boolean isViewSelected(View view) {
		CellHolder holder = (CellHolder) view.getTag();
		try {
			int position = holder.getAdapterPosition();
			WidgetState state = data.getStateAt(position);
			if (state == null) {
				return false;
			}
			int selectionMode = data.selectionMode;
			if (selectionMode == 1 || selectionMode == 2) {
				return state.selected;
			}
		} catch (IllegalStateException ise) {
			KonyApplication.getLogger()
						  .log(0, TAG, "caught exception - " + ise.getMessage());
		}
		return false;
	}

	/**
	 * Swaps the two entries in the data source before notifying, so the RecyclerView sees the data
	 * already moved; a position that does not map to indices ends the call with no change.
	 */
	public void moveItem(int fromPosition, int toPosition) {
		try {
			int[] fromIndices = data.getIndices(fromPosition);
			int[] toIndices = data.getIndices(toPosition);
			if (fromIndices == null || toIndices == null) {
				return;
			}
			data.swapItems(fromIndices, toIndices);
			notifyItemMoved(fromPosition, toPosition);
		} catch (IllegalStateException ise) {
			KonyApplication.getLogger().log(0, TAG,
								 "caught exception - " + ise.getMessage());
		}
	}
}
