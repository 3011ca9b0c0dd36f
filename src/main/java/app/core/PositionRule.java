/*
 * Places each child of a FlexContainer from explicit position values, resolving each with
 * FlexLayout.UnitUtil.resolveDimension against the container's layout width or height.
 * alignHorizontal takes centerX, then left, then right; alignVertical takes centerY, then top, and
 * resolves bottom on its own. A running frame.cursorY passes from the previous child's layout
 * params: alignVertical adds to it, and onFinishItem recomputes it from the content height.
 * postLayout copies the finished frame into lp.position when one exists.
 */
package app.core;

import android.view.View;

public class PositionRule extends FlexLayoutAlgorithm {
    // bit pattern of Double.NaN, marks a value that was not set
    private static final long UNSET = 9221120237041090560L;

    @Override
    protected void alignHorizontal(FlexContainer fContainer, View v, FlexLayout.FlexLayoutParams lp, View prevChild, long parentDesignSize) {
        // Only the first set value counts, and if none is set frame.left keeps its value; with
        // centerX resolving to 200 and width 100, left becomes 150.
        if (lp.centerX != UNSET) {
            lp.frame.left = (int)(FlexLayout.UnitUtil.resolveDimension(lp.centerX, parentDesignSize, fContainer.getLayoutWidth()) - lp.frame.width / 2);
        } else if (lp.left != UNSET) {
            lp.frame.left = (int)FlexLayout.UnitUtil.resolveDimension(lp.left, parentDesignSize, fContainer.getLayoutWidth());
        } else if (lp.right != UNSET) {
            // Measured from the container's right edge: with width 400, right resolving to 20 and
            // frame width 100, left becomes 280.
            lp.frame.left = (int)(fContainer.getLayoutWidth() - FlexLayout.UnitUtil.resolveDimension(lp.right, parentDesignSize, fContainer.getLayoutWidth()) - lp.frame.width);
        }
    }

    @Override
    protected void alignVertical(FlexContainer fContainer, View v, FlexLayout.FlexLayoutParams lp, View prevChild, long parentDesignSize) {
        if (lp.centerY != UNSET) {
            lp.frame.top = (int) (FlexLayout.UnitUtil.resolveDimension(lp.centerY, parentDesignSize, fContainer.getLayoutHeight()) - lp.frame.height / 2);
        } else if(lp.top != UNSET) {
            lp.frame.top = (int)FlexLayout.UnitUtil.resolveDimension(lp.top, parentDesignSize, fContainer.getLayoutHeight());
        }

        // Bottom is resolved whether or not centerY or top was used, and it feeds the cursor
        // arithmetic below.
        if(lp.bottom != UNSET ) {
            lp.frame.bottom = (int)FlexLayout.UnitUtil.resolveDimension(lp.bottom, parentDesignSize, fContainer.getLayoutHeight());
        }

        if (prevChild != null) {
            FlexLayout.FlexLayoutParams plp = (FlexLayout.FlexLayoutParams) prevChild.getLayoutParams();
            if (plp != null) {
                if (plp.frame != null) {
                    // Adds to whatever cursorY already holds: with the previous cursorY 0, height
                    // 50 and bottom 10, plus this top of 5, cursorY grows by 65.
                    lp.frame.cursorY += plp.frame.cursorY + plp.frame.height + plp.frame.bottom;
                }
            }
            lp.frame.cursorY += lp.frame.top;
        } else {
            lp.frame.cursorY += lp.frame.top;
        }
    }

    @Override
    protected void postLayout(FlexContainer fContainer, View v, FlexLayout.FlexLayoutParams lp, View prevChild, long parentDesignSize) {
        super.postLayout(fContainer, v, lp, prevChild, parentDesignSize);
        if (lp.position != null) {
            lp.position.left = lp.frame.left;
            lp.position.top = lp.frame.top;
            // Right is recomputed from the frame, so the example with left 280 and width 100 in a
            // 400-wide container gives back 20.
            lp.position.right = fContainer.getLayoutWidth() - (lp.frame.left + lp.frame.width);
            lp.position.bottom = lp.frame.bottom;
            lp.position.centerX = lp.frame.left + lp.frame.width / 2;
            lp.position.centerY = lp.frame.top + lp.frame.height / 2;
        }
    }

    @Override
    protected void onFinishItem(FlexContainer fContainer, View v, FlexLayout.FlexLayoutParams lp, View prevChild, long parentDesignSize) {
        if (prevChild != null) {
            FlexLayout.FlexLayoutParams plp = (FlexLayout.FlexLayoutParams) prevChild.getLayoutParams();
            if (plp != null) {
                if (plp.frame != null) {
                    // Starts from the previous child's cursor minus its top, then steps up by this
                    // child's height and bottom.
                    lp.frame.cursorY = plp.frame.cursorY - plp.frame.top;
                }
            }
            lp.frame.cursorY -= lp.frame.height + lp.frame.bottom;
        } else {
            // The first child counts up from the content height: with content height 600, height
            // 50 and bottom 10, cursorY becomes 540.
            lp.frame.cursorY = fContainer.getContentHeight() - (lp.frame.height + lp.frame.bottom);
        }
    }
}
