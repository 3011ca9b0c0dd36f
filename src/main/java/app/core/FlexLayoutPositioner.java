/*
 * Places a flex-layout child by resolving each constraint that is set in its layout params against
 * the parent size and writing the result into params.frame. Horizontal placement adds to
 * frame.position from the previous sibling's frame, so siblings must be processed in order, each
 * after its predecessor. layoutRightSide does the mirror computation from the container's right
 * content edge. postLayout copies the final frame back into params.resolved as left, top, right,
 * bottom and center values.
 */
package app.core;

import android.view.View;

public class FlexLayoutPositioner extends FlexLayoutAlgorithm {

    @Override
    protected void alignHorizontal(FlexContainer flexContainer, View child, FlexLayout.FlexLayoutParams params, View previousChild, long parentWidthMetric) {

        // 9221120237041090560L is the bit pattern of Double.NaN and marks an unset position
        if (params.centerX != 9221120237041090560L) {
            // centerX takes precedence over left: the left edge is the resolved center minus half
            // the width, so a center of 100 and a width of 40 give 80.
            params.frame.left = (int) (FlexLayout.UnitUtil.resolveDimension(params.centerX, parentWidthMetric, flexContainer.getParentWidth()) - params.frame.width / 2);
        } else if (params.left != 9221120237041090560L) {
            int left = (int) FlexLayout.UnitUtil.resolveDimension(params.left, parentWidthMetric, flexContainer.getParentWidth());
            params.frame.left = left;
        }

        // right is resolved on its own, independent of left or center, and is used as the gap
        // after this child when the next sibling is stacked.
        if (params.right != 9221120237041090560L) {
            int right = (int) FlexLayout.UnitUtil.resolveDimension(params.right, parentWidthMetric, flexContainer.getParentWidth());
            params.frame.right = right;
        }
        //relative with previous
        if (previousChild != null) {
            FlexLayout.FlexLayoutParams prevLp = (FlexLayout.FlexLayoutParams) previousChild.getLayoutParams();
            if (prevLp != null && prevLp.frame != null) {
                // The previous sibling's slot ends at its position plus its width plus its right
                // value; with 10, 50 and 5, and an own left of 8, a position starting at 0 becomes
                // 73.
                params.frame.position += prevLp.frame.position +
                        prevLp.frame.width +
                        prevLp.frame.right;
            }

            params.frame.position +=
                    params.frame.left;
        } else {
            params.frame.position +=
                    params.frame.left;
        }
    }

    @Override
    protected void alignVertical(FlexContainer flexContainer, View child, FlexLayout.FlexLayoutParams params, View previousChild, long parentWidthMetric) {


        // Vertical precedence is centerY, then top, then bottom; if none is set, frame.top is left
        // as it was.
        if (params.centerY != 9221120237041090560L) {
            params.frame.top = (int) (FlexLayout.UnitUtil.resolveDimension(params.centerY, parentWidthMetric, flexContainer.getParentHeight()) - params.frame.height / 2);
        } else if (params.top != 9221120237041090560L) {
            int top = (int) FlexLayout.UnitUtil.resolveDimension(params.top, parentWidthMetric, flexContainer.getParentHeight());
            params.frame.top = top;
        } else if (params.bottom != 9221120237041090560L) {
            // With only bottom set, top is the parent height minus bottom minus the child's
            // height, for example 600 - 20 - 100 = 480.
            params.frame.top = (int) (flexContainer.getParentHeight() - FlexLayout.UnitUtil.resolveDimension(params.bottom, parentWidthMetric, flexContainer.getParentHeight()) - params.frame.height);
        }
    }

    @Override
    protected  void postLayout(FlexContainer flexContainer, View child, FlexLayout.FlexLayoutParams params, View previousChild, long parentWidthMetric)
    {
        // The base postLayout runs first, and the resolved values are then derived from the final
        // frame.
        super.postLayout(flexContainer,child,params,previousChild,parentWidthMetric);
        if(params.resolved != null)
        {
            params.resolved.left =params.frame.left;
            params.resolved.top=params.frame.top;
            params.resolved.right=params.frame.right;
            // bottom is measured up from the parent's bottom edge, the same way bottom constraints
            // are read in alignVertical.
            params.resolved.bottom=
                    flexContainer.getParentHeight()-
                            (params.frame.top +
                                    params.frame.height);
            params.resolved.centerX=params.frame.left + params.frame.width/2;
            params.resolved.centerY=params.frame.top + params.frame.height/2;
        }
    }

    @Override
    protected void layoutRightSide(FlexContainer flexContainer, View child, FlexLayout.FlexLayoutParams params, View previousChild, long parentWidthMetric) {
        //relative with previous
        if (previousChild != null) {
            FlexLayout.FlexLayoutParams prevLp = (FlexLayout.FlexLayoutParams) previousChild.getLayoutParams();
            if (prevLp != null && prevLp.frame != null) {
                // In right-side layout, the previous sibling's position minus its left gives that
                // sibling's left boundary; prev position 200 and left 10 give 190, and this
                // child's width 50 plus right 5 then place it at 135.
                params.frame.position = prevLp.frame.position -
                        prevLp.frame.left;
            }

            params.frame.position -=
                    params.frame.width + params.frame.right;
        } else {
            // The first child is aligned to the content width: a content width of 320, width 50
            // and right 10 give a position of 260.
            params.frame.position =
                    flexContainer.getContentWidth()
                            -
                            (params.frame.width + params.frame.right);
        }
    }
}
