/*
 * Queues RecyclerView item animations for cell holders and starts them in phases, so moves wait
 * for removals and additions wait for both. The animate callbacks filter holders, let the subclass
 * prepare the view and build an animation entry, and add that entry to a pending list.
 * runPendingAnimations moves every entry to the running list and posts its start on the item view,
 * with a delay taken from the counts of queued removes and moves. When an entry's animator ends,
 * its listener calls a subclass hook, drops the entry, dispatches the matching finished callback
 * and reports idle once both lists are empty. endAnimation and endAnimations cut entries short
 * through finishAnimation.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseItemAnimator extends SimpleItemAnimator
{
    /**
     * Number of moves and removes queued since the last runPendingAnimations; they are read there
     * only to delay later phases, then reset.
     */
    private int moveCount;
    private int removeCount;
    /**
     * Copy-on-write lists let endAnimation remove entries inside its loops, because each loop
     * walks a snapshot of the list.
     */
    private List<ItemAnimationInfo> pendingAnimations = new CopyOnWriteArrayList<>();
    private List<ItemAnimationInfo> runningAnimations = new CopyOnWriteArrayList<>();

    @Override
    public void runPendingAnimations()
    {
        if (pendingAnimations.isEmpty()) return;

        // Each entry joins the running list before its start is posted, so endAnimation can still
        // find it in between.
        for (ItemAnimationInfo info : pendingAnimations)
        {
            runningAnimations.add(info);
            // Remove entries (AddInfo) form the first phase, so they start on the next animation
            // frame with no delay.
            if (info instanceof ItemAnimationInfo.AddInfo)
            {
                ViewCompat.postOnAnimation(info.holder.itemView, new Runnable() {
                    public void run() {
                        // Skips an entry that endAnimation or endAnimations dropped before this
                        // frame.
                        if (!runningAnimations.contains(info)) return;
                        info.start(new RemoveListener(info));
                    }
                });

            } else if (info instanceof ItemAnimationInfo.ChangeInfo)
            {
                // Wait for pending moves and removes before starting
                int delay = 0;
                // Additions wait for every earlier phase: with moves and removes queued and
                // durations of 250 and 120 ms, the delay is 370 ms; with only adds queued it is 0.
                if (moveCount > 0) delay += getMoveDuration();
                if (removeCount > 0) delay += getRemoveDuration();
                ViewCompat.postOnAnimationDelayed(info.holder.itemView, new Runnable() {
                    public void run() {
                        if (!runningAnimations.contains(info)) return;
                        info.start(new AddListener(info));
                    }
                }, delay);

            } else if (info instanceof ItemAnimationInfo.MoveInfo)
            {
                // Moves wait only for removes.
                int delay = 0;
                if (removeCount > 0) delay += getRemoveDuration();
                ViewCompat.postOnAnimationDelayed(info.holder.itemView, new Runnable() {
                    public void run() {
                        if (!runningAnimations.contains(info)) return;
                        info.start(new MoveListener(info));
                    }
                }, delay);
            }
        }

        // The counters are cleared after the loop because every delay above has already been
        // computed from them.
        removeCount = 0;
        moveCount = 0;
        pendingAnimations.clear();
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder inHolder)
    {
        // The cast assumes the adapter only supplies CellHolder instances; any other holder throws
        // ClassCastException.
        RecyclerBaseAdapter.CellHolder holder = (RecyclerBaseAdapter.CellHolder)inHolder;

        int row = holder.rowIndex;
        // Only row index 0 with a cell table, or row index 2 with an extra table, is animated; row
        // 1, or row 0 without a cell table, is finished at once.
        if( (row == 0 && holder.cellTable != null) || (row == 2 && holder.extraTable != null) )
        {
            prepareAdd(holder);
            pendingAnimations.add(createAddAnimation(holder));
            // Returning true makes RecyclerView call runPendingAnimations later.
            return true;

        } else
        {
            dispatchAddFinished(inHolder);
            return false;
        }
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder inHolder)
    {
        RecyclerBaseAdapter.CellHolder holder = (RecyclerBaseAdapter.CellHolder)inHolder;

        // A holder without a row table is removed with no animation.
        if(holder.rowTable != null)
        {
            prepareRemove(holder);
            // Counted so that queued moves and adds are delayed by the remove duration.
            removeCount += 1;
            pendingAnimations.add(createRemoveAnimation(holder));
            return true;

        } else
        {
            dispatchRemoveFinished(inHolder);
            return false;
        }
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder inHolder, int fromX, int fromY, int toX, int toY)
    {
        RecyclerBaseAdapter.CellHolder holder = (RecyclerBaseAdapter.CellHolder)inHolder;

        ItemAnimationInfo.MoveInfo info = createMoveAnimation(holder, fromX, fromY, toX, toY);

        // A null entry from the subclass means the move needs no animation, so it is reported
        // finished right away.
        if (info != null)
        {
            prepareMove(holder);
            moveCount += 1;
            pendingAnimations.add(info);
            return true;

        } else
        {
            dispatchMoveFinished(inHolder);
            return false;
        }
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop)
    {
        // Changes are never animated, so no change entry is ever queued; the change is reported
        // finished at once, as an add without an animation is.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void endAnimation(final RecyclerView.ViewHolder holder) {

        // finishAnimation runs before the entry leaves the pending list, because it checks that
        // list to lower the remove or move counter; swapping the order would leave the counter too
        // high and stretch later delays.
        for (ItemAnimationInfo info : pendingAnimations)
        {
            if (info.holder == holder) {
                finishAnimation(info);
                pendingAnimations.remove(info);
                break;
            }
        }

        // Only the first matching entry in each list is ended, so a holder is expected to have at
        // most one entry per list.
        for (ItemAnimationInfo info : runningAnimations)
        {
            if (info.holder == holder) {
                info.reset();
                finishAnimation(info);
                runningAnimations.remove(info);
                break;
            }
        }

        dispatchIfIdle();
    }

    /**
     * Pending entries are finished too, which lowers the counters just before they are zeroed.
     */
    @Override
    public void endAnimations() {
        for (ItemAnimationInfo info : pendingAnimations) {
            finishAnimation(info);
        }

        for (ItemAnimationInfo info : runningAnimations) {
            finishAnimation(info);
        }

        moveCount = 0;
        removeCount = 0;
        pendingAnimations.clear();
        runningAnimations.clear();
        dispatchIfIdle();
    }

    /**
     * Drops a running entry and finishes it, restoring the view through reset and sending the
     * matching finished callback.
     */
    protected void removeActive(ItemAnimationInfo info) {
        runningAnimations.remove(info);
        finishAnimation(info);
    }

    protected void finishAnimation(ItemAnimationInfo info) {
        info.reset();

        // createAddAnimation builds ChangeInfo entries, so these report add finished;
        // createRemoveAnimation builds AddInfo entries, which report remove finished.
        if (info instanceof ItemAnimationInfo.ChangeInfo) {
            dispatchAddFinished(info.holder);
        }
        else if (info instanceof ItemAnimationInfo.AddInfo) {
            // The counter is lowered only while the entry is still pending, because
            // runPendingAnimations already zeroed the counters for the entries it started.
            if (pendingAnimations.contains(info)) removeCount--;
            dispatchRemoveFinished(info.holder);
        }
        else if (info instanceof ItemAnimationInfo.MoveInfo) {
            if (pendingAnimations.contains(info)) moveCount--;
            dispatchMoveFinished(info.holder);
        }
    }

    @Override
    public boolean isRunning() {
        // Pending entries count as running, so this reports true between queuing and
        // runPendingAnimations.
        return !(pendingAnimations.isEmpty() && runningAnimations.isEmpty());
    }

    /**
     * Called after each finish path so RecyclerView gets dispatchAnimationsFinished once the last
     * entry is gone.
     */
    private void dispatchIfIdle() {
        if(!isRunning())
            dispatchAnimationsFinished();
    }

    /**
     * The returned type decides the phase and the listener in runPendingAnimations: ChangeInfo for
     * adds, AddInfo for removes, MoveInfo for moves, and null for a move that needs no animation.
     */
    public abstract ItemAnimationInfo.ChangeInfo createAddAnimation(RecyclerBaseAdapter.CellHolder holder);
    public abstract ItemAnimationInfo.AddInfo createRemoveAnimation(RecyclerBaseAdapter.CellHolder holder);
    public abstract ItemAnimationInfo.MoveInfo createMoveAnimation(RecyclerBaseAdapter.CellHolder holder, int fromX, int fromY, int toX, int toY);
    /**
     * Called before the entry is queued, to put the view in its starting state.
     */
    public abstract void prepareAdd(RecyclerBaseAdapter.CellHolder holder);
    public abstract void prepareRemove(RecyclerBaseAdapter.CellHolder holder);
    public abstract void prepareMove(RecyclerBaseAdapter.CellHolder holder);
    /**
     * Called from the listeners when the animator ends, before the entry leaves the running list.
     */
    public abstract void onAddStarted(RecyclerBaseAdapter.CellHolder holder);
    public abstract void onRemoveStarted(RecyclerBaseAdapter.CellHolder holder);
    public abstract void onMoveStarted(RecyclerBaseAdapter.CellHolder holder);

    private class AddListener extends ItemListener
    {
        AddListener(ItemAnimationInfo info)
        {
            super(info);
        }
        @Override
        public void removeFromActive() {
            // The entry leaves the running list before dispatchIfIdle, so isRunning no longer
            // counts it.
            onAddStarted(animInfo.holder);
            super.removeFromActive();
            dispatchAddFinished(animInfo.holder);
            dispatchIfIdle();
        }
    }

    private class RemoveListener extends ItemListener
    {
        RemoveListener(ItemAnimationInfo info)
        {
            super(info);
        }
        @Override
        public void removeFromActive() {
            onRemoveStarted(animInfo.holder);
            super.removeFromActive();
            dispatchRemoveFinished(animInfo.holder);
            dispatchIfIdle();
        }
    }

    private class MoveListener extends ItemListener
    {
        MoveListener(ItemAnimationInfo info)
        {
            super(info);
        }
        @Override
        public void removeFromActive() {
            onMoveStarted(animInfo.holder);
            super.removeFromActive();
            dispatchMoveFinished(animInfo.holder);
            dispatchIfIdle();
        }

    }

    /**
     * Ties one entry to its animator; when the animator ends, the entry is removed from the
     * running list, and the subclasses add the hook and the finished dispatch.
     */
    public class ItemListener extends AnimatorListenerAdapter
    {
        ItemAnimationInfo animInfo;
        ItemListener(ItemAnimationInfo info) { animInfo = info; }

        public void removeFromActive()
        {
            runningAnimations.remove(animInfo);
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            removeFromActive();
        }
    }
}
