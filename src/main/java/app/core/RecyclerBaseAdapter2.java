package app.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.Skin;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Abstract base adapter for RecyclerView-based collection widget rendering.
 *
 * Responsibilities:
 *  - Create and bind item view holders from the row templates of the data model.
 *  - Manage selection state and report it to subclasses via onSelectionChanged().
 *  - Resolve per-item background drawables from skins and cache them on each ItemHolder.
 *  - Apply the accessibility-hidden property per item.
 *  - Forward data-model mutations (notifyChanged / notifyInserted / notifyRemoved)
 *    to the appropriate RecyclerView notification methods.
 */
public abstract class RecyclerBaseAdapter2 extends RecyclerView.Adapter<RecyclerBaseAdapter2.ItemHolder> {

    /** Root Lua widget that owns this collection; used for flex params and clone bookkeeping. */
    private LuaWidget parentWidget;

    /** Transparent colour drawable used as the placeholder state of the collection-level state drawable. */
    private Drawable placeholderDrawable;

    /** Collection-level {@link StateListDrawable} built from the row skins. */
    private StateListDrawable stateDrawable;

    /** Active {@link SectionIndex} backing this adapter's data model. */
    public SectionIndex dataModel;

    /**
     * Every widget created in onCreateViewHolder, kept so clearItems and stopAnimations can reach
     * them; emptied only by clearItems.
     */
    private ArrayList<GestureWidgetGroup> widgets = new ArrayList<GestureWidgetGroup>();

    /**
     * Reports the checked state of items in selection modes 1 and 2.
     */
    AccessibilityDelegateCompat accessibilityDelegate = new AccessibilityDelegateCompat() {

        @Override
        public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(view, event);
            event.setClassName(StateConstants.class.getName());
            event.setPackageName(KonyMain.getAppContext().getPackageName());
            event.setChecked(isViewChecked(view));
        }
    };
    /**
     * Holder that currently shows the focus skin in single-selection mode with dataModel.hidden
     * set; its currentState is restored when focus moves.
     */
    private ItemHolder selectedHolder = null;

    /**
     * Shared click listener wired to every enabled item in the collection.
     *
     * <p>In selection modes 1 and 2 a click updates the item's selection state
     * and the change is reported via {@link #onSelectionChanged}. In mode 1 with
     * highlighting enabled, the focus skin moves from the previously selected
     * item to the clicked one.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the holder, set in onBindViewHolder, so only bound views reach this
            // listener.
            ItemHolder clicked = (ItemHolder) v.getTag();
            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            // scrollX is the selection mode: 1 is single selection, 2 toggles each item, and other
            // values leave the selection unchanged.
            int scrollDirection = dataModel.scrollX;
            int adapterPosition = clicked.getAdapterPosition();
            boolean isSelectionMode = scrollDirection == 2 || scrollDirection == 1;

            boolean currentlySelected = false;
            if (isSelectionMode) {
                // Only modes 1 and 2 change the selection. In other modes onSelectionChanged still
                // fires, with false.
                currentlySelected = toggleSelection(clicked);
                notifyItemChanged(adapterPosition);
            }

            // Maps the flat position to {section, row}. A null result skips the callback.
            int[] sectionAndRow = dataModel.locateItem(adapterPosition);
            if (sectionAndRow != null) {
                onSelectionChanged(sectionAndRow[0], sectionAndRow[1], currentlySelected);
            }

            // Restore the previous item's background and apply the focus skin to the clicked item
            RecyclerBaseAdapter2 adapter = RecyclerBaseAdapter2.this;
            if (adapter.dataModel.hidden && scrollDirection == 1) {
                // On the first click the previous holder is the clicked one, so its own background
                // is restored and then replaced by the focus skin.
                if (adapter.selectedHolder == null) {
                    adapter.selectedHolder = clicked;
                }
                ItemHolder previous = adapter.selectedHolder;
                previous.itemView.setBackgroundDrawable(previous.currentState);
                adapter.selectedHolder = clicked;
                Skin focusSkin = adapter.getFocusSkin(clicked);
                if (focusSkin != null) {
                    clicked.itemView.setBackgroundDrawable(focusSkin.newBackgroundDrawable());
                }
            }
        }
    };

    /**
     * Builds the collection-level drawables at once, so the model's skins must be set before the
     * adapter is constructed.
     */
    public RecyclerBaseAdapter2(SectionIndex dataModel, LuaWidget parentWidget) {
        this.dataModel    = dataModel;
        this.parentWidget = parentWidget;
        initDrawables();
    }

    /**
     * States are added as placeholder, focus, then normal. StateListDrawable uses the first state
     * that matches, so this order decides which drawable wins. A null skin adds a null drawable
     * for its state.
     */
    public void buildStateDrawables() {
        Skin normalSkin = this.dataModel.normalSkin;
        Drawable normalDrawable = normalSkin != null ? normalSkin.getDrawable() : null;
        Drawable highlightDrawable = getHighlightDrawable();
        this.stateDrawable = new StateListDrawable();
        this.stateDrawable.addState(StateConstants.PLACEHOLDER_STATE, this.placeholderDrawable);
        this.stateDrawable.addState(StateConstants.FOCUS_STATE, highlightDrawable);
        this.stateDrawable.addState(StateConstants.NORMAL_STATE, normalDrawable);
    }

    protected Drawable getHighlightDrawable() {
        SectionIndex s = this.dataModel;
        Skin focusSkin = s.focusSkin;
        return focusSkin != null ? focusSkin.getDrawable() : null;
    }

    private void initDrawables() {
        this.placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
        buildStateDrawables();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // itemType comes from getItemViewType, i.e. dataModel.getItemType, and selects the row
        // template.
        WidgetState2 item = this.dataModel.getWidget(itemType);
        GestureWidgetGroup widget = (GestureWidgetGroup) item.skin.f(this.parentWidget);

        if (widget instanceof FlexContainer3) {
            // The clone flags are read only while this field is null; otherwise item.editable
            // keeps its earlier value. flexFlags[0] is read and discarded.
            if (widget.hasTemplateTouch_Dolayout_Registered == null) {
                Boolean[] flexFlags = WidgetCloner.getCloneFlags(widget);
                flexFlags[0].booleanValue();
                item.editable = flexFlags[1].booleanValue();
            }
            // Only editable FlexContainer3 templates are passed to WidgetCloner.cloneWidget.
            if (item.editable) {
                WidgetCloner.cloneWidget(widget, this.parentWidget);
            }
        }

        View richWidget = widget.getWidget();
        this.widgets.add(widget);
        return new ItemHolder(richWidget, widget);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int row) {
        View itemView = holder.itemView;
        WidgetState2 item = this.dataModel.getItem(row);
        if (item != null && itemView != null) {
            // Three binding paths: items with the visible flag, items with the enabled flag, and
            // all others. Only the last attaches the click listener and the state-list background.
            if (item.visible) {
                holder.widget.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, item.styleTable);
                onBindItem((ItemHolder) holder, ((LuaTable) item.value).map, item.skin);
                this.dataModel.applyFillStyle(holder.widget);
                if (item.styleTable != null) {
                    itemView.setFocusable(true);
                }
                itemView.setBackgroundDrawable(resolveBackground((ItemHolder) holder, item));
            } else if (item.enabled) {
                holder.widget.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, item.styleTable);
                onBindItem((ItemHolder) holder, ((LuaTable) item.value).map, item.skin);
                this.dataModel.applyFillStyle(holder.widget);
                if (item.styleTable != null) {
                    itemView.setFocusable(true);
                }
                itemView.setBackgroundDrawable(resolveSelectedBackground((ItemHolder) holder, item));
            } else {
                ItemSkinInfo animatorInfo = item.animator;
                holder.widget.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, item.styleTable);
                onBindItem((ItemHolder) holder, ((LuaTable) item.value).map, item.skin);
                int scrollDirection = this.dataModel.scrollX;

                // An animator whose enabled flag is false disables the view. Otherwise the view
                // gets the click listener and, in modes 1 and 2, the accessibility delegate.
                if (animatorInfo != null && !animatorInfo.enabled) {
                    itemView.setEnabled(false);
                } else {
                    itemView.setEnabled(true);
                    itemView.setOnClickListener(this.itemClickListener);
                    if (scrollDirection == 2 || scrollDirection == 1) {
                        ViewCompat.setAccessibilityDelegate(itemView, this.accessibilityDelegate);
                    }
                }

                StateListDrawable stateDrawable2 = buildStateBackground((ItemHolder) holder, item);
                SectionIndex s = this.dataModel;
                boolean applyFocusSkin = false;
                // The focus skin applies only when dataModel.hidden is set and the item is
                // selected. In mode 1 the item must also be the stored
                // selectedSection/selectedRow; in mode 2 every selected item qualifies.
                if (s.hidden && item.focusable) {
                    int selectedSection;
                    int selectedRow;
                    if (scrollDirection == 1 && (selectedSection = s.selectedSection) != -1
                            && (selectedRow = s.selectedRow) != -1) {
                        if (s.toFlatIndex(selectedSection, selectedRow) == row) {
                            applyFocusSkin = true;
                            // Rebinding the selected row records its holder, so the next click
                            // restores this view's background.
                            this.selectedHolder = holder;
                        }
                    } else {
                        if (scrollDirection == 2) {
                            applyFocusSkin = true;
                        }
                    }
                }
                // Without a focus skin the item keeps the state-list background.
                if (applyFocusSkin) {
                    Skin focusSkin = getFocusSkin((ItemHolder) holder);
                    if (focusSkin != null) {
                        itemView.setBackgroundDrawable(focusSkin.newBackgroundDrawable());
                    } else {
                        itemView.setBackgroundDrawable(stateDrawable2);
                    }
                } else {
                    itemView.setBackgroundDrawable(stateDrawable2);
                }
            }
            // item.view holds the last view bound to this item. The tag lets the click listener
            // and accessibility delegate find the holder.
            item.view = itemView;
            itemView.setTag(holder);
            LuaTable accessibilityConfig = item.styleTable;
            if (accessibilityConfig != null) {
                applyAccessibilityHidden(itemView, accessibilityConfig.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.dataModel.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for an empty model; otherwise the type picks the template in
        // onCreateViewHolder.
        if (this.dataModel.getItemCount() == 0) {
            return -1;
        }
        return this.dataModel.getItemType(position);
    }

    /**
     * Cleans up every created widget and passes those with JS object clones together to
     * CommonUtil.releaseClones. The data model itself is not changed here.
     */
    public void clearItems() {
        ArrayList<LuaWidget> groupWidgetsClone = null;
        Iterator<GestureWidgetGroup> iter = this.widgets.iterator();
        while (iter.hasNext()) {
            GestureWidgetGroup w = iter.next();
            w.cleanup();
            if (w.isJsObjectCloneCreated()) {
                if (groupWidgetsClone == null) {
                    groupWidgetsClone = new ArrayList<>();
                }
                groupWidgetsClone.add(w);
            }
        }

        if (groupWidgetsClone != null) {
            CommonUtil.releaseClones(this.parentWidget, groupWidgetsClone);
        }
        this.widgets.clear();

        try {
            // RecyclerView throws IllegalStateException if notified while computing a layout or
            // scrolling; it is only logged here.
            notifyItemRangeRemoved(0, getItemCount());
        } catch (IllegalStateException e) {
            KonyApplication.getLogger().log(0,"KonyRecylerBaseAdapter","caught exception - "+e.getMessage());
        }
    }

    public void stopAnimations() {
        Iterator<GestureWidgetGroup> iter = this.widgets.iterator();
        while (iter.hasNext()) {
            GestureWidgetGroup w = iter.next();
            w.cleanAnimations(true);
        }
    }

    protected abstract void onSelectionChanged(int section, int row, boolean selected);

    protected abstract void onBindItem(ItemHolder holder, Hashtable rowData, GestureWidgetGroup widget);

    /**
     * toFlatIndex returns -1 when the section and row map to no position, and then the whole list
     * is refreshed.
     */
    protected void notifyInserted(int section, int row, int count) {
        int position = this.dataModel.toFlatIndex(section, row);
        if (position != -1) {
            notifyItemRangeInserted(position, count);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes a flat position; -1 forces a full refresh.
     */
    protected void notifyRemoved(int position, int count) {
        if (position != -1) {
            notifyItemRangeRemoved(position, count);
        } else {
            notifyDataSetChanged();
        }
    }

    protected void notifyChanged(int section, int row, int count) {
        int position = this.dataModel.toFlatIndex(section, row);
        if (position != -1) {
            notifyItemRangeChanged(position, count);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Each cached drawable is paired with the skin it was built from. Skins are compared by
     * identity, so a drawable is reused only for the same skin object.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        protected Skin cachedDisabledSkin;
        protected Skin cachedFocusSkin;
        protected Skin cachedPressedSkin;
        protected Skin cachedSelectedSkin;
        protected StateListDrawable currentState;
        protected Drawable defaultDrawable;
        protected StateListDrawable focusState;
        protected Drawable normalBackground;
        protected StateListDrawable normalState;
        protected Drawable selectedBackground;
        protected Skin cachedSkin;
        public LuaTable accessTable;
        public LuaTable dataTable;
        public int cachedPosition;
        public LuaTable extraTable;
        public LuaTable skinTable;
        public final GestureWidgetGroup widget;

        public ItemHolder(View itemView, GestureWidgetGroup widget) {
            super(itemView);
            this.widget = widget;
        }
    }

    /**
     * Resolves the background drawable for an item whose visible flag is set,
     * caching it on the holder together with the skin it was built from.
     *
     * @param holder the holder whose cache is used
     * @param wsObj the widget state to evaluate
     * @return drawable to use as the item's background
     */
    private Drawable resolveBackground(ItemHolder holder, WidgetState2 wsObj) {
        // An animator skin takes priority and is cached in the same fields as the default-skin
        // background, so switching between them rebuilds the drawable.
        ItemSkinInfo skinInfo = wsObj.animator;
        Skin pressedSkin = skinInfo != null ? skinInfo.skin : null;

        if (pressedSkin != null) {
            if (pressedSkin == holder.cachedPressedSkin) {
                return holder.normalBackground;
            }
            Drawable drawableOut = pressedSkin.newBackgroundDrawable();
            holder.normalBackground = drawableOut;
            holder.cachedPressedSkin = pressedSkin;
            return drawableOut;
        }

        Skin focusSkin = getDefaultSkin(holder);
        Drawable cachedDrawable = holder.normalBackground;

        // Reuse when the cached drawable came from the same skin, or when there was no skin and
        // the model has no default skin.
        boolean reuseCaches = (cachedDrawable != null && holder.cachedPressedSkin == focusSkin)
                || (cachedDrawable != null && holder.cachedPressedSkin == null && this.dataModel.defaultSkin == null);

        if (reuseCaches) {
            return holder.normalBackground;
        }

        Drawable background = null;
        // A new drawable is built from the skin, or from the gradient when there is neither a skin
        // nor a cached drawable.
        if (focusSkin != null || cachedDrawable == null) {
            if (focusSkin != null) {
                background = focusSkin.getDrawable();
            } else {
                // Fallback: blue-to-white gradient
                background = new PaddedDrawable(180,
                        new int[]{Color.BLUE, Color.WHITE},
                        new float[]{0.0f, 1.0f});
                holder.cachedPressedSkin = null;
            }
            holder.normalBackground = background;
        }

        // Recording the skin lets the next bind with the same skin reuse the drawable.
        holder.cachedPressedSkin = focusSkin;
        return background;
    }

    /**
     * Resolves the background drawable for an item whose enabled flag is set,
     * caching it on the holder together with the skin it was built from.
     *
     * @param holder the holder whose cache is used
     * @param wsObj the widget state to evaluate
     * @return drawable to use as the new background
     */
    private Drawable resolveSelectedBackground(ItemHolder holder, WidgetState2 wsObj) {
        // Same caching scheme as resolveBackground, using the selected fields and the model's
        // active skin.
        ItemSkinInfo skinInfo = wsObj.animator;
        Skin selectedSkin = skinInfo != null ? skinInfo.skin : null;

        if (selectedSkin != null) {
            if (selectedSkin == holder.cachedSelectedSkin) {
                return holder.selectedBackground;
            }
            Drawable drawableOut = selectedSkin.newBackgroundDrawable();
            holder.selectedBackground = drawableOut;
            holder.cachedSelectedSkin = selectedSkin;
            return drawableOut;
        }

        Skin focusSkin = getActiveSkin(holder);
        Drawable cachedDrawable = holder.selectedBackground;

        boolean reuseCaches = (cachedDrawable != null && holder.cachedSelectedSkin == focusSkin)
                || (cachedDrawable != null && holder.cachedSelectedSkin == null && this.dataModel.defaultSkin == null);

        if (reuseCaches) {
            return holder.selectedBackground;
        }

        Drawable background = null;
        if (focusSkin != null || cachedDrawable == null) {
            if (focusSkin != null) {
                background = focusSkin.getDrawable();
            } else {
                // Fallback: blue-to-white gradient
                background = new PaddedDrawable(180,
                        new int[]{Color.BLUE, Color.WHITE},
                        new float[]{0.0f, 1.0f});
                holder.cachedSelectedSkin = null;
            }
            holder.selectedBackground = background;
        }

        holder.cachedSelectedSkin = focusSkin;
        return background;
    }

    /**
     * Builds the {@link StateListDrawable} background for a clickable item from
     * the item's own skin (or the normal skin) and the focus skin.
     *
     * <p>Results are cached per-holder so repeated calls with unchanged skins
     * return the same drawable instance without re-allocation.
     *
     * @param holder
     *   the holder whose cache is used
     * @param wsObj
     *   the widget state to evaluate
     * @return drawable to use as the item's background
     */
    private StateListDrawable buildStateBackground(ItemHolder holder, WidgetState2 wsObj) {
        // cachedDisabledSkin holds the animator skin of the last build. An unchanged skin, with an
        // unchanged focus skin, leaves stateNoFocus null.
        ItemSkinInfo skinInfo = wsObj.animator;
        Skin selectedSkin = skinInfo != null ? skinInfo.skin : null;
        Skin activeSkin = getFocusSkin(holder);
        boolean focusUnchanged = activeSkin == holder.cachedFocusSkin;

        Drawable stateNoFocus = null;
        if (selectedSkin != null && (selectedSkin != holder.cachedDisabledSkin || !focusUnchanged)) {
            stateNoFocus = selectedSkin.getDrawable();
        }

        Drawable placeholder = holder.defaultDrawable;
        if (placeholder == null) {
            placeholder = new ColorDrawable(Color.TRANSPARENT);
        }

        Skin normalSkin = getNormalSkin(holder);

        // The normal-state drawable is rebuilt only when the normal or focus skin changed or no
        // normal state is cached. A null stateFocused marks it as unchanged.
        boolean normalUnchanged = normalSkin == holder.cachedSkin && focusUnchanged && holder.normalState != null;
        Drawable stateFocused;
        if (normalUnchanged) {
            stateFocused = null;
        } else {
            stateFocused = normalSkin != null ? normalSkin.getDrawable() : placeholder;
            holder.normalState = null;
        }

        // The focus-state drawable is built for whichever state list is rebuilt below.
        Drawable stateSelected = (selectedSkin != null ? stateNoFocus != null : stateFocused != null)
                ? (activeSkin != null ? activeSkin.getDrawable() : placeholder)
                : null;

        StateListDrawable result;
        if (selectedSkin != null) {
            // With an animator skin, the cached focusState is reused when that skin and the focus
            // skin are unchanged.
            boolean selectedUnchanged = stateNoFocus == null && holder.cachedDisabledSkin != null;
            if (selectedUnchanged) {
                result = holder.focusState;
            } else {
                result = new StateListDrawable();
                result.addState(StateConstants.PLACEHOLDER_STATE, placeholder);
                result.addState(StateConstants.FOCUS_STATE, stateSelected);
                result.addState(StateConstants.NORMAL_STATE, stateNoFocus);
                holder.focusState = result;
            }
        } else {
            boolean normalUnchanged2 = stateFocused == null && holder.normalState != null;
            if (normalUnchanged2) {
                result = holder.normalState;
            } else {
                result = new StateListDrawable();
                result.addState(StateConstants.PLACEHOLDER_STATE, placeholder);
                result.addState(StateConstants.FOCUS_STATE, stateSelected);
                result.addState(StateConstants.NORMAL_STATE, stateFocused);
                holder.normalState = result;
            }
        }

        holder.cachedSkin           = normalSkin;
        holder.cachedFocusSkin      = activeSkin;
        Skin disabledSkin              = holder.cachedDisabledSkin;
        holder.cachedDisabledSkin   = selectedSkin == disabledSkin ? disabledSkin : selectedSkin;
        Drawable prevPlaceholder    = holder.defaultDrawable;
        holder.defaultDrawable      = placeholder == prevPlaceholder ? prevPlaceholder : placeholder;
        // currentState is what onClick restores when the focus skin moves to another item.
        holder.currentState         = result;
        return result;
    }

    /**
     * Returns the widget's own skin, falling back to the collection's normal skin.
     *
     * @param holder the holder of the widget
     * @return skin for the normal state
     */
    private Skin getNormalSkin(ItemHolder holder) {
        Skin widgetSkin = holder.widget.getSkin();
        return widgetSkin != null ? widgetSkin : this.dataModel.normalSkin;
    }

    /**
     * Returns the widget's focus skin, falling back to the collection's focus skin.
     *
     * @param holder the holder of the widget
     * @return skin for the focused state
     */
    private Skin getFocusSkin(ItemHolder holder) {
        Skin widgetSkin = holder.widget.getFocusSkin();
        return widgetSkin != null ? widgetSkin : this.dataModel.focusSkin;
    }

    /**
     * Returns the widget's own skin, falling back to the collection's default skin.
     *
     * @param holder the holder of the widget
     * @return skin for the background of items with the visible flag
     */
    private Skin getDefaultSkin(ItemHolder holder) {
        Skin widgetSkin = holder.widget.getSkin();
        return widgetSkin != null ? widgetSkin : this.dataModel.defaultSkin;
    }

    /**
     * Returns the widget's own skin, falling back to the collection's active skin.
     *
     * @param holder the holder of the widget
     * @return skin for the background of items with the enabled flag
     */
    private Skin getActiveSkin(ItemHolder holder) {
        Skin widgetSkin = holder.widget.getSkin();
        return widgetSkin != null ? widgetSkin : this.dataModel.activeSkin;
    }

    /**
     * Applies the accessibility-hidden flag to a view.
     *
     * @param view the item view to configure
     * @param value the value from the property table ({@code LuaNil.nil} or a Boolean)
     */
    private void applyAccessibilityHidden(View view, Object value) {
        // value must be LuaNil.nil or a Boolean, as the cast requires. nil and false both mean
        // visible to accessibility.
        boolean hidden = value != LuaNil.nil && (Boolean) value;
        if (hidden) {
            if (KonyMain.deviceApiLevel >= 16) {
                // Only the last call takes effect; 4 also hides the item's descendants.
                view.setImportantForAccessibility(2); // NO
                view.setImportantForAccessibility(4); // NO_HIDE_DESCENDANTS
            } else {
                view.setContentDescription("");
            }
        } else {
            if (KonyMain.deviceApiLevel >= 16) {
                view.setImportantForAccessibility(1); // YES
            }
        }
    }

    /**
     * Updates the selection of the holder's item: in single-selection mode (1)
     * the item is selected and the previously selected item is deselected,
     * otherwise the selection is toggled.
     *
     * @return the item's new selection state
     */
    private boolean toggleSelection(ItemHolder holder) {
        // In mode 1, selecting an unselected item clears the previous selectedWidget's flag and
        // refreshes its row; clicking the selected item keeps it selected. Other modes flip the
        // flag.
        WidgetState2 item = null;
        try {
            int position = holder.getAdapterPosition();
            item = this.dataModel.getItem(position);

            SectionIndex s = this.dataModel;
            if (s.scrollX == 1) {
                if (!item.focusable) {
                    WidgetState2 old = this.dataModel.selectedWidget;
                    if (old != null) {
                        old.focusable = false;
                        SectionIndex s2 = this.dataModel;
                        // The old index is looked up after its flag is cleared; -1 skips the
                        // refresh.
                        int oldIndex = s2.indexOfWidget(s2.selectedWidget);
                        if (oldIndex != -1) {
                            this.notifyItemChanged(oldIndex);
                        }
                    }
                    item.focusable = true;
                }
                this.dataModel.selectedWidget = item;
            } else {
                item.focusable = item.focusable ^ true;
            }
        } catch (IllegalStateException e) {
            KonyApplication.getLogger().log(0,"KonyRecylerBaseAdapter","caught exception - "+e.getMessage());
        }
        // Returns false if the item could not be fetched before the exception.
        return item != null ? item.focusable : false;
    }

    private boolean isViewChecked(View view) {
        WidgetState2 item = this.dataModel.getItem(((ItemHolder) view.getTag()).getAdapterPosition());
        return item != null && item.focusable;
    }

    /**
     * Both flat indexes must map to items; otherwise nothing is swapped or notified.
     */
    public void moveItem(int fromFlatIndex, int toFlatIndex) {
        int[] sourceLocation = this.dataModel.locateItem(fromFlatIndex);
        int[] targetLocation = this.dataModel.locateItem(toFlatIndex);
        if (sourceLocation != null && targetLocation != null) {
            this.dataModel.swapItems(sourceLocation, targetLocation);
            notifyItemMoved(fromFlatIndex, toFlatIndex);
        }
    }

    public FlexContainer2.FlexLayoutParams getItem(int flatIndex) {
        // These helpers require parentWidget to be a CollectionWidget; the cast fails otherwise.
        CollectionWidget listView = (CollectionWidget) this.parentWidget;
        return listView.getItemFlexParams(flatIndex);
    }

    public boolean isItemEnabled(int position) {
        WidgetState2 ws = this.dataModel.getItem(position);
        return ((CollectionWidget) this.parentWidget).isAutogrowEnabled(ws.skin);
    }

    /**
     * True for items bound through the visible or enabled paths, which get no click listener or
     * state-list background.
     */
    public boolean isCustomItem(int position) {
        WidgetState2 ws = this.dataModel.getItem(position);
        if (ws.visible) {
            return true;
        }
        return ws.enabled;
    }

    public long getItemWidgetId(int position) {
        WidgetState2 wdgState2Obj = this.dataModel.getItem(position);
        return wdgState2Obj.skin.getDefaultUnitSize();
    }
}
