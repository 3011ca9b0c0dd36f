package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves gaps after each item for dividers; sizes are fixed or resolved from string sources.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration{
    private int orientation;
    private int bottomSize;
    private String bottomSource;
    private int rightSize;
    private String rightSource;

    public DividerDecoration(int orientation) {
        new ColorDrawable(Color.GRAY);
	    bottomSize = com.solvavo.api.ui.DimenUtil.dpToPx(0);
        new ColorDrawable(Color.GRAY);
	    rightSize = com.solvavo.api.ui.DimenUtil.dpToPx(0);
        // Throws for any orientation other than 0 or 1.
        setOrientation(orientation);
    }
	/**
	 * Sets orientation of the DividerItemDecoration
	 * @param orientation
	 */
    public void setOrientation(int orientation) {
        // Only 0 and 1 are valid; onDraw treats 1 as vertical.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        } else {
            this.orientation = orientation;
        }
    }

    /*
    * Sets the source of the bottom divider size
    */
    public void setBottomSource(String bottomSource) {
	    this.bottomSource = bottomSource;
    }

	public int getBottomSize(){
    	return bottomSize;
	}

	public void setRightSource(String rightSource){
    	this.rightSource = rightSource;
	}

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (this.orientation == 1) {
            this.drawVertical(parent);
        } else {
            this.drawHorizontal(parent);
        }

    }

    public void drawVertical(RecyclerView parent) {
        parent.getChildCount();
    }

    public void drawHorizontal(RecyclerView parent) {
        parent.getChildCount();
    }

	/**
	 * Leaves room for the dividers after each item; custom items get none.
	 * @param outRect
	 * @param view
	 * @param parent
	 * @param state
	 */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    	// The adapter must be a RecyclerBaseAdapter2, or the cast throws; custom items get no gap.
    	if(((RecyclerBaseAdapter2) parent.getAdapter()).isCustomItem(parent.getChildAdapterPosition(view))){
    		outRect.set(0, 0, 0, 0);
    	} else if (this.orientation == 1) {
            outRect.set(0, 0, this.rightSize, bottomSize);
        } else {
            // In the other orientation the sizes swap sides: bottomSize goes to the right and
            // rightSize to the bottom.
            outRect.set(0, 0, bottomSize, rightSize);

        }

    }

    /**
     * Resolves the sources that do not depend on the list's extent (dp, px) before the first
     * layout; percent sources come out 0 here and are resolved by applyRightSize/applyBottomSize.
     */
    public void prepare() {
        if (rightSource != null) {
            rightSize = (int) FlexLayout.FlexMath.resolve(FlexLayout.FlexMath.parse(rightSource), 268435456L, 0);
        }
        if (bottomSource != null) {
            bottomSize = (int) FlexLayout.FlexMath.resolve(FlexLayout.FlexMath.parse(bottomSource), 268435456L, 0);
        }
    }

    // Resolves the right divider size from its source against the manager's extent.
    public void applyRightSize(GridLayoutManager2 manager){
    	// A null source keeps the current size. A resolved value is truncated to int and used by
    	// later getItemOffsets calls.
    	if(rightSource != null) {
		    int maxWidth = manager.getEndAfterPadding();
		    rightSize = (int) FlexLayout.FlexMath.resolve(FlexLayout.FlexMath.parse(rightSource),
						    268435456L, maxWidth);
	    }
    }

    // Resolves the bottom divider size from its source against the manager's extent.
    public void applyBottomSize(GridLayoutManager2 manager) {
    	if (bottomSource != null) {
		    // Measured against getTotalSpace, while the right size uses getEndAfterPadding.
		    int maxHeight = manager.getTotalSpace();
		    bottomSize = (int) FlexLayout.FlexMath.resolve(FlexLayout.FlexMath.parse(bottomSource),
				    268435456L, maxHeight);
	    }
    }
}
