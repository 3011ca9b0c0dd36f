/*
 * Queues add, remove and move requests from RecyclerView in pendingChanges. runPendingAnimations
 * then moves each entry into activeChanges and posts a runnable on the item view that attaches a
 * type-specific listener. Removals are posted first, moves are delayed by the remove duration, and
 * adds are delayed by both the move and remove durations. Each listener's finish runs the subclass
 * hook, drops the entry from activeChanges, reports the item finished, and reports the whole batch
 * finished once both lists are empty. Subclasses supply the AnimationInfo objects and the start
 * and finish hooks; endAnimation and endAnimations cut entries short through finishItem.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.RecyclerBaseAdapter2.ItemHolder;

/**
 * This is a basic implementation of an animator that can be used with a RecyclerView.
 */
public abstract class BaseItemAnimator2 extends SimpleItemAnimator {
    /**
     * Holds requests recorded by the animate methods but not yet started. Its copy-on-write
     * iterators are snapshots, so endAnimation can remove an entry while looping over the list.
     */
    private List<AnimationInfo> pendingChanges = new CopyOnWriteArrayList<AnimationInfo>();
    /**
     * Holds entries handed out by runPendingAnimations that have not yet finished or been ended.
     * The posted runnables check this list, so an entry ended before its runnable fires gets no
     * listener.
     */
    private List<AnimationInfo> activeChanges = new CopyOnWriteArrayList<AnimationInfo>();
    /**
     * Counts removals queued since the last runPendingAnimations; a nonzero value delays moves and
     * adds by getRemoveDuration().
     */
    private int removeCount;
    /**
     * Counts moves queued since the last runPendingAnimations; a nonzero value delays adds by
     * getMoveDuration().
     */
    private int moveCount;
    /**
     * Base listener that ties an animation end to its AnimationInfo; subclasses override finish to
     * wrap the per-type callbacks around the removal from activeChanges.
     */
    public class ItemListener extends AnimatorListenerAdapter {
        AnimationInfo item;
        ItemListener(AnimationInfo info) {
            item = info;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            finish();
        }

        public void finish() {
            activeChanges.remove(item);
        }
    }

    private class AddListener extends ItemListener
    {
        AddListener(AnimationInfo info)
        {
            super(info);
        }

        @Override
        public void finish()
        {
            // The order matters: the subclass hook runs first, and the entry leaves activeChanges
            // before dispatchIfIdle checks isRunning, so the last item to finish triggers
            // dispatchAnimationsFinished. The remove and move listeners follow the same order.
            onAddFinished(item.holder);
            super.finish();
            dispatchAddFinished(item.holder);
            dispatchIfIdle();
        }
    }

    private class RemoveListener extends ItemListener
    {
        RemoveListener(AnimationInfo info)
        {
            super(info);
        }

        @Override
        public void finish()
        {
            onRemoveFinished(item.holder);
            super.finish();
            dispatchRemoveFinished(item.holder);
            dispatchIfIdle();
        }
    }

    private class MoveListener extends ItemListener
    {
        MoveListener(AnimationInfo info)
        {
            super(info);
        }

        @Override
        public void finish()
        {
            onMoveFinished(item.holder);
            super.finish();
            dispatchMoveFinished(item.holder);
            dispatchIfIdle();
        }
    }

    @Override
    public void runPendingAnimations() {
        if(!pendingChanges.isEmpty()) {
            Iterator<AnimationInfo> changes = pendingChanges.iterator();
            while(changes.hasNext()) {
                final AnimationInfo info = changes.next();
                // Entries join activeChanges before their runnables are posted, so isRunning stays
                // true through any delay and endAnimation can still find and cancel them.
                activeChanges.add(info);
                if(info instanceof AnimationInfo.RemoveItem) {
                    // Removals start on the next animation frame with no delay, ahead of any moves
                    // and adds in the same batch.
                    ViewCompat.postOnAnimation(info.holder.itemView,
                            new Runnable() {
                        public void run() {
                            // An entry that was ended before this frame is no longer in
                            // activeChanges and is skipped.
                            if (!activeChanges.contains(info)) return;
                            info.setListener(new RemoveListener(info));
                        }
                    });
                }
                else if(info instanceof AnimationInfo.AddItem) {
                    // additions wait for pending moves and removals
                    int delay = 0;
                    // Example: with one move and one remove queued and durations of 250 and 120
                    // ms, the add is posted 370 ms later; when only adds are queued the delay
                    // stays 0.
                    if(moveCount>0) {
                        delay += getMoveDuration();
                    }
                    if(removeCount>0) {
                        delay += getRemoveDuration();
                    }
                    ViewCompat.postOnAnimationDelayed(info.holder.itemView,
                            new Runnable() {
                        public void run() {
                            if (!activeChanges.contains(info)) return;
                            info.setListener(new AddListener(info));
                        }
                    }, delay);
                }
                else if(info instanceof AnimationInfo.MoveInfo) {
                    // Moves wait only for removals, so with a remove queued and a 120 ms remove
                    // duration the move starts 120 ms after the frame.
                    int delay = 0;
                    if(removeCount>0) {
                        delay += getRemoveDuration();
                    }
                    ViewCompat.postOnAnimationDelayed(info.holder.itemView,
                            new Runnable() {
                        public void run() {
                            if (!activeChanges.contains(info)) return;
                            info.setListener(new MoveListener(info));
                        }
                    }, delay);
                }
            }
            // The counters and the queue reset together, so the next batch computes its delays
            // from its own requests only.
            removeCount = 0;
            moveCount = 0;
            pendingChanges.clear();
        }
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // The cast requires holders from RecyclerBaseAdapter2; a holder of any other type throws
        // ClassCastException.
        ItemHolder testHolder = (ItemHolder) holder;
        // Only holders with cachedPosition 0 and a skinTable, or cachedPosition 2 and an
        // extraTable, are animated. Any other add is reported finished at once, and returning
        // false tells RecyclerView that no pending run is needed for it.
        if((testHolder.cachedPosition==0&&testHolder.skinTable!=null)||(testHolder.cachedPosition==2&&testHolder.extraTable!=null)) {
            onAddStart(testHolder);
            pendingChanges.add(createAddItem(testHolder));
            return true;
        }
        dispatchAddFinished(holder);
        return false;
    }

    /**
     * Change animations are never run by this animator; both holders are reported finished at once.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        ItemHolder testHolder = (ItemHolder) holder;
        // A holder without a dataTable is removed without animation and reported finished
        // immediately.
        if(testHolder.dataTable!=null) {
            onRemoveStart(testHolder);
            // The counter rises together with the queue entry, so runPendingAnimations delays this
            // batch's moves and adds.
            removeCount++;
            pendingChanges.add(createRemoveItem(testHolder));
            return true;
        }
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int oldX, int oldY, int newX, int newY) {
        ItemHolder testHolder = (ItemHolder) holder;
        // A null result from createMoveItem means the subclass declines the move, so the move is
        // finished immediately and moveCount is left unchanged.
        AnimationInfo.MoveInfo info = createMoveItem(testHolder, oldX, oldY, newX, newY);
        if(info!=null) {
            onMoveStart(testHolder);
            moveCount++;
            pendingChanges.add(info);
            return true;
        }
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public void endAnimation(final RecyclerView.ViewHolder item) {
        // Only the first matching entry in each list is handled. finishItem runs before the
        // pending removal, so its counter adjustment still sees the entry as queued.
        for (AnimationInfo info : pendingChanges) {
            if (info.holder == item) {
                finishItem(info);
                pendingChanges.remove(info);
                break;
            }
        }
        for (AnimationInfo info : activeChanges) {
            if (info.holder == item) {
                // The active entry is cancelled and reported finished, then dropped, so a posted
                // runnable that has not fired yet skips it.
                info.cancel();
                finishItem(info);
                activeChanges.remove(info);
                break;
            }
        }
        // The batch-finished event fires here only if both lists are now empty.
        dispatchIfIdle();
    }

    @Override
    public void endAnimations() {
        // Every queued and running entry is reported finished before the lists and counters are
        // wiped. The cleared lists make dispatchIfIdle report the batch finished.
        for (AnimationInfo info : pendingChanges) {
            finishItem(info);
        }
        for (AnimationInfo info : activeChanges) {
            finishItem(info);
        }
        moveCount = 0;
        removeCount = 0;
        pendingChanges.clear();
        activeChanges.clear();
        dispatchIfIdle();
    }

    /**
     * For subclasses that end an entry themselves: removes the entry from activeChanges, then
     * cancels it and reports it finished. It does not call dispatchIfIdle.
     */
    protected void removeAndFinish(AnimationInfo info) {
        activeChanges.remove(info);
        finishItem(info);
    }

    /**
     * A finish of a still queued entry adjusts the matching counter so delays computed later stay
     * in step with what is still queued.
     */
    protected void finishItem(AnimationInfo info) {
        info.cancel();
        if(info instanceof AnimationInfo.AddItem) {
            dispatchAddFinished(info.holder);
        }
        else if(info instanceof AnimationInfo.RemoveItem) {
            if (pendingChanges.contains(info)) removeCount--;
            dispatchRemoveFinished(info.holder);
        }
        else if(info instanceof AnimationInfo.MoveInfo) {
            if (pendingChanges.contains(info)) moveCount--;
            dispatchMoveFinished(info.holder);
        }
    }

    /**
     * Items still waiting in pendingChanges count as running, as started entries do.
     */
    @Override
    public boolean isRunning() {
        return !(pendingChanges.isEmpty() && activeChanges.isEmpty());
    }

    /**
     * Called from each listener finish and from both end methods, so RecyclerView gets
     * dispatchAnimationsFinished once nothing is queued or running.
     */
    private void dispatchIfIdle() {
        if(!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Factories and hooks implemented by subclasses; createMoveItem may return null to skip a
     * move.
     */
    public abstract AnimationInfo.MoveInfo createMoveItem(ItemHolder holder, int oldX, int oldY, int newX, int newY);
    public abstract AnimationInfo.AddItem createAddItem(ItemHolder holder);
    public abstract AnimationInfo.RemoveItem createRemoveItem(ItemHolder holder);
    public abstract void onAddStart(ItemHolder holder);
    public abstract void onAddFinished(ItemHolder holder);
    public abstract void onRemoveStart(ItemHolder holder);
    public abstract void onRemoveFinished(ItemHolder holder);
    public abstract void onMoveStart(ItemHolder holder);
    public abstract void onMoveFinished(ItemHolder holder);
}
