/*
 * Animates adds, removes and moves of items in a RecyclerView collection. The animation
 * definitions come from Lua tables stored on each item holder, and each animation can also be
 * reported to a Lua function. The create methods return AnimationInfo objects. Their start builds
 * the widget animation and attaches the listener, or finishes at once through removeAndFinish when
 * there is nothing to run. State shared across items: animationState records whether an add or a
 * remove was created last, and animator holds the remove animator whose timing later move
 * animations copy. dispatchAnimation passes the widget, a type code and section/item index tables
 * from SectionIndex to animationFunction.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

class CollectionItemAnimator extends BaseItemAnimator2 {
    /**
     * Keys for the index tables given to animationFunction; dispatchAnimation writes the same two
     * names as literals.
     */
    private static String sectionIndexKey = "sectionIndex";
    private static String itemIndexKey = "itemIndex";
    /**
     * Animator of the most recently started remove, read when a move starts. It is null when that
     * remove had nothing to animate.
     */
    private ValueAnimator animator = null;
    /**
     * Lua Function set through setAnimationFunction. While it is null, dispatchAnimation makes no
     * call; while it is set, createMoveItem skips moves that follow an add.
     */
    private Object animationFunction = null;
    /**
     * -1 before any add or remove info is created, 0 after createAddItem and 1 after
     * createRemoveItem. The value is held per animator, not per item, so the latest created info
     * decides.
     */
    private int animationState = -1;
    /**
     * Cast from the LuaWidget given to the constructor; passed as the first argument of
     * animationFunction.
     */
    private final AnimatedWidget widget;
    private SectionIndex sectionIndexer;
    private final RecyclerView recyclerView;

    public CollectionItemAnimator(LuaWidget luaWidget, RecyclerView recyclerView, SectionIndex sectionIndexer) {
        super();
        this.widget = (AnimatedWidget) luaWidget;
        this.sectionIndexer = sectionIndexer;
        this.recyclerView = recyclerView;
        this.setSupportsChangeAnimations(false);
    }

    @Override
    public AnimationInfo.AddItem createAddItem(RecyclerBaseAdapter2.ItemHolder holder) {
        View itemView = holder.itemView;
        // Set when the info is created rather than when it starts.
        animationState = 0;
        return new AnimationInfo.AddItem(holder) {
            @Override
            void start(BaseItemAnimator2.ItemListener listener) {
                Object definition = null;
                Object callbacks = null;
                Object config = null;
                // cachedPosition picks the source table: 0 reads skinTable and 2 reads extraTable.
                // Any other value, or a missing table, leaves definition, callbacks and config
                // null.
                if (itemHolder.cachedPosition == 0 && itemHolder.skinTable != null) {
                    definition = itemHolder.skinTable.getTable("definition");
                    callbacks = itemHolder.skinTable.getTable("callbacks");
                    config = itemHolder.skinTable.getTable("config");
                }
                else if (itemHolder.cachedPosition == 2 && itemHolder.extraTable != null) {
                    definition = itemHolder.extraTable.getTable("definition");
                    callbacks = itemHolder.extraTable.getTable("callbacks");
                    config = itemHolder.extraTable.getTable("config");
                }

                itemHolder.widget.setAnimation(definition, config, callbacks, false);
                itemHolder.widget.applyAnimationButDontStart();
                // Undoes the zero alpha set in onAddStart now that the animation is applied.
                itemHolder.itemView.setAlpha(1f);

                WidgetAnimator objectAnimator = (WidgetAnimator) itemHolder.widget.getAnimationObject();
                if (objectAnimator != null) {
                    ((ValueAnimator) objectAnimator.getValue2()).addListener(listener);

                    this.animations = AnimationUtils.createAnimator(objectAnimator);
                    // Reports type 2 to animationFunction for extraTable adds and type 0
                    // otherwise; nothing is reported while the function is null.
                    if(itemHolder.cachedPosition != 2)
                        CollectionItemAnimator.this.dispatchAnimation(this.itemHolder, 0);
                    else
                        CollectionItemAnimator.this.dispatchAnimation(this.itemHolder, 2);
                } else {
                    // No animator was produced, so the item is finished at once.
                    CollectionItemAnimator.this.removeAndFinish(this);
                }
            }

            @Override
            void cancel() {
                // Only an ObjectAnimator or AnimatorSet is cancelled; any other value, including
                // null, is ignored.
                if (this.animations instanceof ObjectAnimator) {

                    ((ObjectAnimator) this.animations).cancel();
                } else if (this.animations instanceof AnimatorSet) {
                    ((AnimatorSet) this.animations).cancel();
                }
            }
        };
    }

    @Override
    public AnimationInfo.AddInfo createRemoveItem(RecyclerBaseAdapter2.ItemHolder holder) {
        View itemView = holder.itemView;
        // Marks a remove, which makes moves that start afterwards eligible to copy its animator.
        animationState = 1;
        return new AnimationInfo.AddInfo(holder) {
            @Override
            void start(BaseItemAnimator2.ItemListener listener) {
                Object definition = null;
                Object callbacks = null;
                Object config = null;
                // Removes read only dataTable. Without it, or without a resulting widget animator,
                // the shared animator is reset to null and the item finishes at once. Unlike adds,
                // removes never call dispatchAnimation.
                if (this.itemHolder.dataTable != null) {
                    definition = this.itemHolder.dataTable.getTable("definition");
                    callbacks = this.itemHolder.dataTable.getTable("callbacks");
                    config = this.itemHolder.dataTable.getTable("config");
                    itemHolder.widget.setAnimation(definition, config, callbacks, false);
                    itemHolder.widget.applyAnimationButDontStart();
                    WidgetAnimator widgetAnimator = (WidgetAnimator) itemHolder.widget.getAnimationObject();
                    if (widgetAnimator != null) {
                        // Stored on the outer instance so moves can copy its duration, start delay
                        // and repeat count.
                        CollectionItemAnimator.this.animator = (ValueAnimator) widgetAnimator.getValue2();
                        CollectionItemAnimator.this.animator.addListener(listener);

                        this.animations = AnimationUtils.createAnimator(widgetAnimator);
                    } else {
                        CollectionItemAnimator.this.animator = null;
                        CollectionItemAnimator.this.removeAndFinish(this);
                    }
                } else {
                    CollectionItemAnimator.this.animator = null;
                    CollectionItemAnimator.this.removeAndFinish(this);
                }
            }

            @Override
            void cancel() {
                if (this.animations instanceof ObjectAnimator) {

                    ((ObjectAnimator) this.animations).cancel();
                } else if (this.animations instanceof AnimatorSet) {
                    ((AnimatorSet) this.animations).cancel();
                }
            }
        };
    }

    @Override
    public AnimationInfo.MoveInfo createMoveItem(RecyclerBaseAdapter2.ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View itemView = holder.itemView;
        // Only moves toward lower coordinates get an offset. From 120 to 80 gives 40; from 80 to
        // 120 gives -40, which is clamped to 0. Y is handled the same way.
        int deltaX = fromX - toX;
        if (deltaX <= 0) {
            deltaX = 0;
        }
        int deltaY = fromY - toY;
        if (deltaY <= 0) {
            deltaY = 0;
        }

        // With a Lua function set and an add created last, no move info is produced and no
        // translation is applied.
        if (animationFunction != null && animationState== 0)
            return null;

        // The view starts offset by the clamped delta; onMoveFinished and cancel reset it to 0.
        itemView.setTranslationX(deltaX);
        itemView.setTranslationY(deltaY);
        return new AnimationInfo.MoveInfo(holder) {
            @Override
            void start(BaseItemAnimator2.ItemListener listener) {
                // Checked when the move starts, not when it was created. The latest created info
                // must be a remove, and that remove must have produced an animator; otherwise the
                // move finishes at once.
                if (CollectionItemAnimator.this.animationState == 1 && CollectionItemAnimator.this.animator != null)
                    CollectionItemAnimator.this.startMoveAnimator(this, CollectionItemAnimator.this.animator, listener);
                else
                    CollectionItemAnimator.this.removeAndFinish(this);
            }

            @Override
            void cancel() {
                if (this.animations instanceof  ObjectAnimator)
                    ((ObjectAnimator) this.animations).cancel();

                // Clears the offset applied when the move was created.
                itemView.setTranslationX(0);
                itemView.setTranslationY(0);
            }
        };
    }

    @Override
    public void onAddStart(RecyclerBaseAdapter2.ItemHolder holder) {
        // An item with an add table stays invisible until start applies its animation and restores
        // alpha.
        if (holder.skinTable != null || holder.extraTable != null)
            holder.itemView.setAlpha(0.0f);
    }

    @Override
    public void onAddFinished(RecyclerBaseAdapter2.ItemHolder holder) {
    }

    @Override
    public void onRemoveStart(RecyclerBaseAdapter2.ItemHolder holder) {
    }

    @Override
    public void onRemoveFinished(RecyclerBaseAdapter2.ItemHolder holder) {
    }

    @Override
    public void onMoveStart(RecyclerBaseAdapter2.ItemHolder holder) {
    }

    @Override
    public void onMoveFinished(RecyclerBaseAdapter2.ItemHolder holder) {
        // Clears the offset applied in createMoveItem.
        View itemView = holder.itemView;
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
    }

    /**
     * Builds an ObjectAnimator on the item view that copies duration, start delay and repeat count
     * from template, which is the last remove's animator. It is stored in info.animations so that
     * cancel can reach it.
     */
    private void startMoveAnimator(AnimationInfo info, ValueAnimator template, BaseItemAnimator2.ItemListener listener) {
        ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(info.itemHolder.itemView);
        moveAnimator.setDuration(template.getDuration());
        moveAnimator.addListener(listener);
        moveAnimator.setStartDelay(template.getStartDelay());
        moveAnimator.setRepeatCount(template.getRepeatCount());
        info.animations = moveAnimator;
        moveAnimator.start();
    }

    /**
     * With animationFunction set, this only reports type 3 and applies nothing. Otherwise it
     * applies the definition, config and callbacks from animationConfig to the holder's widget
     * without starting the animation.
     */
    public void animateAddWithCss(Object animationConfig, RecyclerBaseAdapter2.ItemHolder holder) {
        if (animationFunction != null) {
            dispatchAnimation(holder, 3);
        } else if (animationConfig != null) {
            LuaTable table = (LuaTable) animationConfig;
            Object definition = table.getTable("definition");
            Object callbacks = table.getTable("callbacks");
            Object config = null;
            config = table.getTable("config");

            holder.widget.setAnimation(definition, config, callbacks, false);
            holder.widget.applyAnimationButDontStart();
            WidgetAnimator widgetAnimator = (WidgetAnimator) holder.widget.getAnimationObject();
            // The value 3 is neither 0 nor 2, so a later add start on this holder reads no table
            // and passes nulls to setAnimation.
            holder.cachedPosition = 3;
            if (widgetAnimator != null) {
                AnimationUtils.createAnimator(widgetAnimator);
            }
        }
    }

    void dispatchAnimation(RecyclerBaseAdapter2.ItemHolder holder, int animationType) {
        if (animationFunction == null) 
            return;
        
        Object itemIndex = null;
        // A holder's accessTable is passed as the item index unchanged. Without one, the index is
        // built from the adapter position.
        if (holder.accessTable == null) {
            itemIndex = new LuaTable();
            int position = holder.getAdapterPosition();
            int[] location = sectionIndexer.locateItem(position);
            // A position that cannot be located cancels the callback. An empty location array
            // sends an empty table instead.
            if (location == null) 
                return;
            
            if (location.length > 0) {
                ((LuaTable) itemIndex).setTable("sectionIndex", new Double(location[0]));
                ((LuaTable) itemIndex).setTable("itemIndex", new Double(location[1]));
            }
        } else {
            itemIndex = holder.accessTable;
        }
        /* Build first visible index */
        Object firstVisible = buildFirstVisibleIndex();
        /* Build last visible index */
        Object lastVisible = buildLastVisibleIndex();

        // The function runs only when both visible indices resolve. An exception from it is logged
        // with its stack trace and not rethrown.
        if (firstVisible != null && lastVisible != null) {
            try {
                ((Function) animationFunction).execute(
                        new Object[]{widget,
                        new Double((double) animationType), itemIndex, firstVisible, lastVisible});
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, "KonyCollectionViewCSSItemAnimator", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Replaces any earlier function; null turns the callbacks off.
     */
    public void setAnimationFunction(Object function) {
        animationFunction = function;
    }

    /**
     * Returns the section and item of the first visible position, with both values stored as
     * Double. It returns null when there is no layout manager, no visible item (position -1), or
     * when locateItem returns null. The layout manager is cast to LinearLayoutManager.
     */
    public LuaTable buildFirstVisibleIndex() {
        Object table = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int[] location = null;
            if (position != -1) 
                location = sectionIndexer.locateItem(position);
            if (location != null) {
                 table = new LuaTable(2, 0);
                ((LuaTable) table).setTable(sectionIndexKey, new Double(location[0]));
                ((LuaTable) table).setTable(itemIndexKey, new Double(location[1]));
            }
        }
        return (LuaTable) table;
    }

    /**
     * Same as buildFirstVisibleIndex, but for the last visible position.
     */
    public LuaTable buildLastVisibleIndex() {
        Object table = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int[] location = null;
            if (position != -1) 
                location = sectionIndexer.locateItem(position);
            if (location != null) {
                 table = new LuaTable(2, 0);
                ((LuaTable) table).setTable(sectionIndexKey, new Double(location[0]));
                ((LuaTable) table).setTable(itemIndexKey, new Double(location[1]));
            }
        }
        return (LuaTable) table;
    }

}
