/*
 * Runs a segmented list's RecyclerView add, remove and move animations from Lua animation tables,
 * and calls an optional Lua callback as rows animate. Each create method returns an
 * ItemAnimationInfo whose start sets the holder's widget up from a table's definition, config and
 * callbacks entries, starts the resulting animator and reports to the listener it was given. The
 * fields animationType and animator link the calls: a move reads the type of the last add or
 * remove and copies the timing of the last remove animator. Section and row numbers sent to Lua
 * come from SectionIndexer lookups of adapter and visible positions.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Iterator;
import java.util.Vector;

/**
 * Item animator subclass which creates ItemAnimationInfo for the different change types like ADD, REMOVE, MOVE.
 * For any change in the RecyclerView, the RecyclerView extracts the list of changes in the form of holders and calls
 * the matching methods to animate these changes, using the animation tables stored on each holder.
 */
class CssItemAnimator extends BaseItemAnimator {
    /**
     * Cast to AnimatedWidget in the constructor and passed as the first argument of every Lua
     * callback call.
     */
    private final AnimatedWidget widget;
    private final RecyclerView recyclerView;
    /**
     * Key names of the index tables handed to Lua, used both for the row being animated and for
     * the first and last visible rows.
     */
    private static String SECTION_INDEX_KEY = "sectionIndex";
    private static String ROW_INDEX_KEY = "rowIndex";
    /**
     * Animator of the most recent remove, or null when that remove had no animation; a move
     * started later copies its duration, delay and repeat count.
     */
    private ValueAnimator animator = null;
    /**
     * Cast to Function only when called; while null, runCallback returns at once and
     * createMoveAnimation always builds a move.
     */
    private Object luaCallback = null;
    private SectionIndexer sectionIndexer;
    /**
     * -1 until the first add or remove is created, then 0 after an add and 1 after a remove; it
     * keeps that value until the next one, so moves see the last of the two.
     */
    private int animationType = -1;

    /**
     * Constructor
     * @param widget SegmetUI object
     * @param recyclerView Main element of segmentUI widget
     * @param sectionIndexer this class provides mapping from the global row position (recycler view position) <-> (sectionIndex, rowIndex) pair.
     */
    public CssItemAnimator(LuaWidget widget, RecyclerView recyclerView, SectionIndexer sectionIndexer) {
        this.widget = (AnimatedWidget) widget;
        this.sectionIndexer = sectionIndexer;
        this.recyclerView = recyclerView;
        // Change animations are turned off in the base animator; rows reloaded in place are
        // handled through animateChange2 instead.
        this.setSupportsChangeAnimations(false);
    }

    /**
     * animate additions
     * @param holder Viewholder containing details of view which needs to be animated
     * @return ItemAnimationInfo for add animation
     */
    @Override
    public ItemAnimationInfo.ChangeInfo createAddAnimation(RecyclerBaseAdapter.CellHolder holder) {
        final View itemView = holder.itemView;
        // Marks the last change as an add, which stops createMoveAnimation from animating moves
        // while a Lua callback is set.
        animationType = 0;
        return new ItemAnimationInfo.ChangeInfo(holder) {
            @Override
            void start(ItemListener listener) {
                Object animDefTable = null, callbackTable = null,
                        configTable = null;

                // Only rowIndex 0 with a cellTable uses cellTable, and only rowIndex 2 uses
                // extraTable; any other rowIndex leaves all three tables null.
                if (holder.rowIndex == 0 &&
                        holder.cellTable != null) {
                    animDefTable = holder.cellTable
                            .getTable("definition");
                    callbackTable = holder.cellTable
                            .getTable("callbacks");
                    configTable = holder.cellTable
                            .getTable("config");
                } else if (holder.rowIndex == 2) {
                    if (holder.extraTable != null) {
                        animDefTable = holder.extraTable
                                .getTable("definition");
                        callbackTable = holder.extraTable
                                .getTable("callbacks");
                        configTable = holder.extraTable
                                .getTable("config");
                    }
                }

                holder.widget.setAnimation(animDefTable, configTable,
                        callbackTable, false);
                // The animation is built but not started, so the listener can be attached to its
                // animator before anything runs.
                holder.widget.applyAnimationButDontStart();

                // Undoes the zero alpha set in prepareAdd, so the row is visible when its own
                // animation begins.
                itemView.setAlpha(1.0f);

                WidgetAnimator matchingAnimatorSet = (WidgetAnimator) holder.widget.getAnimationObject();

                // The listener goes on the ValueAnimator from getValue2 so it hears the end of the
                // add; with no animator the info goes straight to removeActive.
                if (matchingAnimatorSet != null) {
                    ((ValueAnimator) matchingAnimatorSet. getValue2()). addListener(listener);
                    this.animation = AnimationUtils.startAnimation(matchingAnimatorSet);
                    // Event code 0 is sent for cellTable rows and 2 for rowIndex 2 rows;
                    // runCallback does nothing while no Lua callback is set.
                    if(holder.rowIndex != 2) {
                        runCallback(holder, 0);
                    }else{
                        runCallback(holder, 2);
                    }
                }else{
                    removeActive(this);
                }
            }
            @Override
            void cancel() {
                // Only ObjectAnimator or AnimatorSet values are cancelled; a null or other value
                // is left alone.
                final Object animation = this.animation;
                if (animation instanceof ObjectAnimator) {
                    ((ObjectAnimator) animation).cancel();
                }else if (animation instanceof AnimatorSet) {
                    AnimationUtils.cancelAnimations((WidgetAnimator[]) animation);
                }
            }
        };

    }

    @Override
    public void prepareAdd(RecyclerBaseAdapter.CellHolder holder) {
        // Only rows that have an add table are hidden here, so start can fade them in; rows
        // without one keep their alpha.
        if (holder.cellTable != null || holder.extraTable != null) {
            View itemView = holder.itemView;
            itemView.setAlpha(0f);
        }
    }

    @Override
    public ItemAnimationInfo.AddInfo createRemoveAnimation(RecyclerBaseAdapter.CellHolder holder) {
        // Marks the last change as a remove, which lets move animations started afterwards reuse
        // this remove's timing.
        animationType = 1;
        return new ItemAnimationInfo.AddInfo(holder) {
            @Override
            void start(ItemListener listener) {
                // Only rowTable drives a remove, and both fallback branches set animator to null
                // so a later move does not copy a stale animator.
                if (holder.rowTable != null) {
                    Object rowAnimDefTable = holder.rowTable
                            .getTable("definition");
                    Object callbackTable = holder.rowTable
                            .getTable("callbacks");
                    Object configTable = holder.rowTable
                            .getTable("config");

                    holder.widget.setAnimation(rowAnimDefTable, configTable,
                            callbackTable, false);
                    holder.widget.applyAnimationButDontStart();

                    WidgetAnimator matchingAnimatorSet = (WidgetAnimator) holder.widget
                            .getAnimationObject();

                    if (matchingAnimatorSet != null) {
                        // Kept in the shared field as well as hearing the listener, so the moves
                        // that follow this remove can match its timing.
                        animator = ((ValueAnimator) matchingAnimatorSet.
                                getValue2());
                        animator.addListener(listener);
                        this.animation = AnimationUtils
                                .startAnimation(matchingAnimatorSet);
                    } else {
                        animator = null;
                        removeActive(this);
                    }
                } else {
                    animator = null;
                    removeActive(this);
                }
            }

            @Override
            void cancel() {
                final Object animation = this.animation;
                if (animation instanceof ObjectAnimator) {
                    ((ObjectAnimator) animation).cancel();
                }else if (animation instanceof AnimatorSet) {
                    AnimationUtils.cancelAnimations((WidgetAnimator[]) animation);
                }
            }
        };
    }

    /**
     * The removing row needs no setup; its animation comes entirely from rowTable in start.
     */
    @Override
    public void prepareRemove(RecyclerBaseAdapter.CellHolder holder) {

    }

    @Override
    public ItemAnimationInfo.MoveInfo createMoveAnimation(RecyclerBaseAdapter.CellHolder holder,
                                                          int fromX, int fromY, int toX, int toY) {
        final View itemView = holder.itemView;
        // Offsets are from minus to, and negative results are clamped to 0, so only rows moving to
        // smaller coordinates get an offset. For example fromY 300 and toY 200 give a translation
        // of 100, while fromY 100 and toY 200 give 0.
        int deltaX = fromX - toX;
        int deltaY = fromY - toY;
        if ((deltaX <= 0)) {
            deltaX = 0;
        }
        if ((deltaY <= 0)) {
            deltaY = 0;
        }
        // With a Lua callback set and an add as the last change, null is returned and no move
        // animation is made; otherwise the row is placed at its offset first.
        if (luaCallback == null || animationType != 0) {
            itemView.setTranslationX(deltaX);
            itemView.setTranslationY(deltaY);
            return new ItemAnimationInfo.MoveInfo(holder) {
                @Override
                void start(ItemListener listener) {
                    // A move only runs after a remove that had an animator; after an add, or with
                    // no animator, the info ends at once through removeActive.
                    if (animationType == 1 && animator != null) {
                        startMatchingAnimator(this, animator, listener);
                    } else {
                        removeActive(this);
                    }
                }

                @Override
                void cancel() {
                    // Clears the translation as well, so a cancelled move leaves the row at its
                    // final place.
                    final Object animation = this.animation;
                    if (animation instanceof ObjectAnimator) {
                        ((ObjectAnimator) animation).cancel();
                    }
                    itemView.setTranslationX(0);
                    itemView.setTranslationY(0);
                }
            };
        }
        return null;
    }

    @Override
    public void onMoveStarted(RecyclerBaseAdapter.CellHolder holder) {
        // The translation set in createMoveAnimation is cleared as soon as the move starts, so the
        // row shows at its new place while the matching animator only keeps time.
        final View itemView = holder.itemView;
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
    }

    private void startMatchingAnimator(ItemAnimationInfo info, ValueAnimator anim, ItemListener listener) {
        // With an empty PropertyValuesHolder array the ObjectAnimator changes no property on the
        // view; it only copies the remove animator's duration, start delay and repeat count, so
        // the listener hears the end of the move at the same time.
        PropertyValuesHolder[] propertyValuesHolder = new PropertyValuesHolder[0];
        ObjectAnimator animatorNew = ObjectAnimator.ofPropertyValuesHolder(info.holder.itemView, propertyValuesHolder);
        animatorNew.setDuration(anim.getDuration());
        animatorNew.addListener(listener);
        animatorNew.setStartDelay(anim.getStartDelay());
        animatorNew.setRepeatCount(anim.getRepeatCount());
        // Stored on the info so its cancel can stop this animator.
        info.animation = animatorNew;
        animatorNew.start();
    }

    /**
     * Add, remove and move need no work when they start; each start method already sets its view
     * up.
     */
    @Override
    public void onAddStarted(RecyclerBaseAdapter.CellHolder holder) {

    }

    @Override
    public void onRemoveStarted(RecyclerBaseAdapter.CellHolder holder) {

    }

    @Override
    public void prepareMove(RecyclerBaseAdapter.CellHolder holder) {

    }

    /**
     * Animates a reloaded row. If a callback function is set it is called for the old row,
     * otherwise the row animation table is applied to the old row.
     * @param rowAnimDefTables row animation table
     * @param callbackTables not used
     * @param oldHolder holder of old row to be animated
     * @param newHolder not used
     */
    public void animateChange2(Object rowAnimDefTables, Object callbackTables, RecyclerBaseAdapter.CellHolder oldHolder, RecyclerBaseAdapter.CellHolder newHolder) {
            // With a Lua callback set, the old row gets event code 3 and no animation; otherwise
            // rowAnimDefTables is applied through animateDisappear. callbackTables and newHolder
            // are not read.
            if (luaCallback != null) {
                runCallback(oldHolder, 3);
            }else{
                animateDisappear(rowAnimDefTables, oldHolder);
            }
    }

    /**
     * The first argument is a LuaTable with definition, callbacks and config entries; a null
     * argument does nothing, and the animation starts with no listener and no Lua callback call.
     */
    public void animateDisappear(Object callbackTable, RecyclerBaseAdapter.CellHolder holder) {
        if (callbackTable != null) {
            Object animDefTable = null, callbackTables = null, configTable = null;
            animDefTable = ((LuaTable) callbackTable)
                    .getTable("definition");
            callbackTables = ((LuaTable) callbackTable)
                    .getTable("callbacks");
            configTable = ((LuaTable) callbackTable)
                    .getTable("config");

            holder.widget.setAnimation(animDefTable, configTable,
                    callbackTables, false);
            holder.widget.applyAnimationButDontStart();
            WidgetAnimator matchingAnimatorSet = (WidgetAnimator) holder.widget.getAnimationObject();
            // rowIndex is set to 3 whether or not an animator was made.
            holder.rowIndex = 3;
            if (matchingAnimatorSet != null) {
                AnimationUtils.startAnimation(matchingAnimatorSet);
            }
        }
    }

    /**
     * Applies the animation of the animateRows API to the given rows.
     * @param rowArray view holders or widgets to be animated
     * @param rowAnimationTable animation table passed form animaterows API
     */
    public void animateRows2(Vector<Object> rowArray, LuaTable rowAnimationTable) {

        Object animDefTable = null, callbackTable = null, configTable = null;
        // The animation table sits under the "animation" key; if that entry is null or nil the
        // call returns quietly, but a nil definition inside it throws a LuaError with code 11001.
        animDefTable = rowAnimationTable.getTable("animation");

        if ((animDefTable == null) || (animDefTable == LuaNil.nil)) {
            return;
        }

        LuaTable animationTable = (LuaTable) animDefTable;
        animDefTable = animationTable
                .getTable("definition");

        if (animDefTable == LuaNil.nil) {
            throw new LuaError(
                    "Invalid type of arguments to Segment animateRows() API",
                    11001);
        }
        callbackTable = animationTable
                .getTable("callbacks");
        configTable = animationTable
                .getTable("config");

        // An empty vector starts nothing.
        if (rowArray.size() > 0) {
            WidgetAnimator anim[] = null;
            anim = new WidgetAnimator[rowArray.size()];

            Iterator it = rowArray.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object rowObject = it.next();
                // Entries may be cell holders or widgets; anything else leaves its slot null,
                // while i still advances so each slot matches its vector position.
                if (rowObject instanceof RecyclerBaseAdapter.CellHolder) {
                    RecyclerBaseAdapter.CellHolder holder = (RecyclerBaseAdapter.CellHolder) rowObject;
                    holder.widget.setAnimation(animDefTable, configTable,
                            callbackTable, false);
                    holder.widget.applyAnimationButDontStart();
                    // Holders animated through this method get rowIndex 5.
                    holder.rowIndex = 5;
                    anim[i] = (WidgetAnimator) holder.widget.getAnimationObject();
                } else if (rowObject instanceof LuaWidget) {
                    LuaWidget widget = (LuaWidget) rowObject;
                    widget.setAnimation(animDefTable, configTable,
                            callbackTable, false);
                    widget.applyAnimationButDontStart();
                    anim[i] = (WidgetAnimator) widget.getAnimationObject();
                }
                // callbackTable is cleared after the first element, so only the first row's
                // animation gets the callbacks table.
                i++;
                // only the first row gets the callbacks
                callbackTable = null;
            }
            // All row animators are started together in one call.
            AnimationUtils.startAnimations(anim);
        }

    }

    /**
     * Sends the Lua callback the widget, the event code as a Double, the row's index table and the
     * first and last visible index tables. The row index is the holder's itemTable if set;
     * otherwise it is built from the adapter position, so if getSectionAndRow returned {1, 3} the
     * table would hold sectionIndex 1.0 and rowIndex 3.0.
     */
    void runCallback(RecyclerBaseAdapter.CellHolder holder, int indexVal) {
        if (luaCallback == null) {
            return;
        }
        LuaTable itemIndex = null;
        if(holder.itemTable == null) {
             itemIndex = new LuaTable();
            int rowPos = holder.getAdapterPosition();
            int[] indexarr = sectionIndexer.getSectionAndRow(rowPos);
            // A null lookup skips the callback; an empty array still sends an empty index table.
            if(indexarr == null)
                return;
            // A non-empty array must hold at least two entries, since both index 0 and index 1 are
            // read.
            if (indexarr.length > 0) {
                itemIndex.setTable(SECTION_INDEX_KEY, new Double(indexarr[0]));
                itemIndex.setTable(ROW_INDEX_KEY, new Double(indexarr[1]));
            }
        }else{
            itemIndex = holder.itemTable;
        }

        // The callback runs only when both visible index tables were found.
        LuaTable firstVisible = getFirstVisibleIndex();
        LuaTable lastVisible = getLastVisibleIndex();
        if(firstVisible !=  null && lastVisible != null) {
            try {
                ((Function) luaCallback).execute(
                        new Object[]{widget, new Double(indexVal), itemIndex
                                , firstVisible, lastVisible});
            } catch (Exception e) {
                // Any exception from the Lua function is logged at level 2 with its stack trace
                // and then dropped, so the animation goes on.
                KonyApplication.getLogger().log(2, "KonyCSSItemAnimator", Log.getStackTraceString(e));
            }
        }
    }

    /**
     *
     * @param callback Lua function called while rows are animated
     */
    public void setCallback(Object callback) {
        // Any object is accepted, but runCallback casts it to Function when called; null turns
        // callbacks off.
        luaCallback = callback;
    }

    /**
     * return section/row pair of currently visiable top view
     * @return LuaTable
     */
    public LuaTable getFirstVisibleIndex() {
        // The layout manager is cast to LinearLayoutManager. Null is returned when there is no
        // layout manager, when no item is visible (NO_POSITION), or when the indexer gives no
        // mapping.
        LuaTable firstscrolled = null;
        int position = 0;
        int[] indexarr = null;
        if (recyclerView.getLayoutManager() != null) {

            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if(position != RecyclerView.NO_POSITION){
                indexarr = sectionIndexer.getSectionAndRow(position);
            }
            if(indexarr != null){
                firstscrolled = new LuaTable(2, 0);
                firstscrolled.setTable(SECTION_INDEX_KEY, new Double(indexarr[0]));
                firstscrolled.setTable(ROW_INDEX_KEY, new Double(indexarr[1]));
            }

        }
        return firstscrolled;
    }

    /**
     *
     * @return section/row pair of last visiable view
     */
    public LuaTable getLastVisibleIndex() {
        // Works like getFirstVisibleIndex, but uses the last visible position.
        LuaTable lastscrolled = null;
        int position = 0;
        int[] indexarr = null;
        if (recyclerView.getLayoutManager() != null) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if(position != RecyclerView.NO_POSITION)
                indexarr = sectionIndexer.getSectionAndRow(position);
            if(indexarr != null){
                lastscrolled = new LuaTable(2, 0);
                lastscrolled.setTable(SECTION_INDEX_KEY, new Double(indexarr[0]));
                lastscrolled.setTable(ROW_INDEX_KEY, new Double(indexarr[1]));
            }
        }
        return lastscrolled;
    }

}
