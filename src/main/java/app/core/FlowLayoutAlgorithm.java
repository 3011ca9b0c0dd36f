/*
 * Lays out a flex container's visible children on a grid of 12 units per line, wrapping to a new
 * line when a line fills. buildLines reads the device orientation, picks each child's span and
 * cell count, and stores them as percent values on the layout params. layoutChildren then
 * measures, aligns and positions each child line by line, shifting every line down by the heights
 * and spacing of the lines above it. layoutFlexItems later computes right-side offsets, and
 * measureLines repeats only the measuring to report a total height. The orientation field is
 * shared state, refreshed by every buildLines call.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;

import app.core.FlexContainer2.Bounds;
import app.core.FlexContainer2.FlexLayoutParams;
import app.core.FlexContainer2.PercentBounds;
import app.core.FlexContainer2.UnitUtil;

/**
 * Flow - Flex algorithm
 *
 */
public class FlowLayoutAlgorithm extends FlexLayoutAlgorithm {

    /**
     * Holds the Configuration orientation captured by the latest buildLines call. getChildMainSize
     * and getChildCrossSize read it, so they reflect the device only after buildLines has run.
     */
    int orientation = 0;

    /**
     * One row of the flow: the views placed on it, in order, and the tallest measured bounds
     * height among them, which sets how far the next row is pushed down.
     */
    public class FlowLine {
        ArrayList<View> views;
        public int maxHeight;

        public FlowLine() {
            this.views = new ArrayList<View>();
            this.maxHeight = 0;
        }

        public void addView(final View view) {
            views.add(view);
        }
    }

    @Override
    public void layoutChildren(final FlexContainer container) {
        ArrayList<FlowLine> lines = buildLines(container);
        int lineCount = lines.size();

        int lineOffset = 0;

        for (int i = 0; i < lineCount; i++) {
            FlowLine line = lines.get(i);

            // we layout horizontally
            View prevView = null;
            for (View view : line.views) {
                // reset layout params
                FlexLayoutParams lp = (FlexLayoutParams) view.getLayoutParams();
                // Width, height, limits, basis and the left and top margins are cleared to the
                // undefined marker, so sizing comes only from the percent values that buildLines
                // set and not from values left by an earlier pass.
                resetLayoutParams(lp);
                lp.bounds = new Bounds();

                long containerDimension = getItemOffset(container, view);

                // Stage 2 & 3: measure and alignment
                measureAndAlign(container, view, lp, containerDimension);

                // Stage 4: position calculation
                postLayout(container, view, lp, prevView, containerDimension);

                // Uses the height just measured; for example, views of heights 40, 60 and 50 leave
                // maxHeight at 60.
                int height = lp.bounds.height;
                if (line.maxHeight < height) {
                    line.maxHeight = height;
                }

                prevView = view;
            }

            // in this step we add offset to views of correct line based on line
            // spacing
            for (View view : line.views) {
                ((FlexLayoutParams) view.getLayoutParams()).bounds.top += lineOffset;
                // In a horizontally scrolling container the views are instead added in
                // layoutFlexItems, after their right offsets are known.
                if (!((FlexContainer2) container).isHorizontalScroll()) {
                    container.addChildView(view);
                }
            }

            // Spacing is read from the container for each line. With a first line of max height 60
            // and spacing 8, every view in the second line has its top shifted down by 68.
            int lineSpacing = getLineSpacing(container);

            // add line spacing to offset
            lineOffset += line.maxHeight + lineSpacing;
        }
    }

    /**
     * Returns a height for the view. It returns 0 if the view is not a FlexContainer, and the
     * passed height unchanged as soon as any visible child has an invalid size for its dimension.
     * Otherwise it returns the total height of the view's flow lines from measureLines.
     */
    public int findFittingChild(View view, int height) {
        if (!(view instanceof FlexContainer)) {
            return 0;
        }
        FlexContainer container = (FlexContainer) view;
        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            long length = getItemOffset(container, child);
            FlexLayoutParams lp = (FlexLayoutParams) child.getLayoutParams();

            if (isSizeInvalid(lp, length)) {
                return height;
            }
        }
        return measureLines(container);
    }

    // returns measured height of lines
    private int measureLines(final FlexContainer container) {
        // Unlike layoutChildren, this pass does not reset the layout params, position views or add
        // them; it only measures, to sum the line heights.
        ArrayList<FlowLine> lines = buildLines(container);
        int lineCount = lines.size();

        int lineOffset = 0;

        for (int i = 0; i < lineCount; i++) {
            FlowLine line = lines.get(i);
            for (View view : line.views) {
                // reset bounds of view's bounds data
                FlexLayoutParams lp = (FlexLayoutParams) view.getLayoutParams();
                lp.bounds = new Bounds();

                long containerDimension = getItemOffset(container, view);

                // Stage 2 & 3: measure and alignment
                measureAndAlign(container, view, lp, containerDimension);

                int height = lp.bounds.height;
                if (line.maxHeight < height) {
                    line.maxHeight = height;
                }
            }

            int lineSpacing = getLineSpacing(container);

            // add line spacing to offset
            lineOffset += line.maxHeight + lineSpacing;
        }

        Rect padding = ((FlexContainer2) container).getScaledPadding();
        if (padding != null) {
            // Vertical padding is added once for the whole container, and spacing follows every
            // line including the last. For example, lines of 60 and 40 with spacing 8 and padding
            // of 10 at top and bottom give 68 + 48 + 20 = 136.
            lineOffset += (padding.top + padding.bottom);
        }

        return lineOffset;
    }

    /**
     * Reads the app context's current configuration, so the split can change between portrait and
     * landscape without the container changing.
     */
    public ArrayList<FlowLine> buildLines(final FlexContainer container) {
        Context mContext = KonyMain.getAppContext();
        Configuration mConfiguration = mContext.getResources().getConfiguration();
        orientation = mConfiguration.orientation;
        ArrayList<FlowLine> lines = new ArrayList<FlowLine>();
        int childCount = container.getChildCount();
        FlowLine line = new FlowLine();
        int lineSize = 0;

        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);

            if (container.getChildAt(i).getVisibility() == View.GONE) {
                continue;
            }
            int childMainSize = getChildMainSize(view);
            int childCrossSize = getChildCrossSize(view);
            // Each child uses main plus cross units of the 12-unit line. If it would overflow a
            // non-empty line, that line is closed and i-- makes the loop revisit the same child on
            // a fresh line. A child that overflows an empty line is placed there alone, which
            // stops the loop from retrying it forever. For example, children of 5+1 and then 4+2
            // fill exactly 12 and fit; a third child of 3+0 closes that line and starts the next
            // one.
            if ((lineSize + childMainSize + childCrossSize) > 12) {
                if (lineSize == 0) {
                    setChildCrossSize(view, childCrossSize);
                    line.addView(view);
                } else {
                    i--;
                }
                // the line is full, start a new one
                lines.add(line);
                line = new FlowLine();
                lineSize = 0;
            } else {
                setChildCrossSize(view, childCrossSize);
                line.addView(view);
                lineSize += childMainSize + childCrossSize;
            }
        }
        // The current line is appended after the loop even when empty, so a container with no
        // visible children still yields one empty line.
        lines.add(line);

        return lines;
    }

    private int getChildMainSize(final View view) {
        FlexLayoutParams lp = (FlexLayoutParams) view.getLayoutParams();
        Double result;
        // Portrait uses the vertical span and other orientations use the horizontal span. The span
        // is also stored as a percent of 12; for example, a span of 6 gives 50 percent.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            result = (double) lp.spanVertical;
        } else {
            result = (double) lp.spanHorizontal;
        }
        // 536870912L is the percent unit type
        lp.mainPercent = UnitUtil.toFlexValue(result / 12.0 * 100d, 536870912L);
        return result.intValue();
    }

    private int getChildCrossSize(final View view) {
        FlexLayoutParams lp = (FlexLayoutParams) view.getLayoutParams();
        return orientation == Configuration.ORIENTATION_PORTRAIT
                ? (int) lp.heightCells : (int) lp.widthCells;
    }

    private void setChildCrossSize(final View view, int score) {
        // Stores the cross units as a percent of the 12-unit line; for example, 3 becomes 25
        // percent.
        Double result = (double) score / 12.0 * 100d;
        ((FlexLayoutParams) view.getLayoutParams()).crossPercent = UnitUtil.toFlexValue(result,
                536870912L);
    }

    // 9221120237041090560L is the NaN bit pattern that marks a value as undefined
    private void resetLayoutParams(final FlexLayoutParams lp) {
        lp.width = 9221120237041090560L;
        lp.height = 9221120237041090560L;
        lp.minWidth = 9221120237041090560L;
        lp.maxWidth = 9221120237041090560L;
        lp.minHeight = 9221120237041090560L;
        lp.maxHeight = 9221120237041090560L;
        lp.basis = 9221120237041090560L;
        lp.marginLeft = 9221120237041090560L;
        lp.marginTop = 9221120237041090560L;
    }

    @Override
    public void layoutFlexItems(final FlexContainer container) {
        ArrayList<FlowLine> lines = buildLines(container);
        int lineCount = lines.size();

        for (int i = 0; i < lineCount; i++) {
            FlowLine line = lines.get(i);
            View prevView = null;

            for (View view : line.views) {
                long containerDimension = getItemOffset(container, view);

                FlexLayoutParams lp = (FlexLayoutParams) view.getLayoutParams();

                layoutRightSide(container, view, lp, prevView, containerDimension);
                if (((FlexContainer2) container).isHorizontalScroll()) {
                    container.addChildView(view);
                }
                prevView = view;
            }
        }
    }

    private int getLineSpacing(FlexContainer container) {
        return ((FlexContainer2) container).measureMinWidth();
    }

    @Override
    protected void resolveWidth(final FlexContainer container, View view, final FlexLayoutParams lp, final long containerDimension) {
        if (lp.mainPercent == 9221120237041090560L || lp.mainPercent == -2L) {
            return;
        }

        FlexContainer2 c2 = ((FlexContainer2) container);
        Rect padding = c2.getScaledPadding();
        int containerWidth = container.getContainerWidth();
        if (padding != null) {
            containerWidth -= (padding.left + padding.right);
        }

        // The percent is resolved against the width inside the horizontal padding, then twice the
        // measureMinHeight value is subtracted and negative results clamp to 0. For example, a
        // resolved 200 with measureMinHeight 10 gives a size of 180.
        double dimension = UnitUtil.resolveDimension(lp.mainPercent, containerDimension, containerWidth);

        int measuredHeight = c2.measureMinHeight() * 2;
        int fixedWidth = (int) dimension - measuredHeight;


        if (fixedWidth <= 0) {
            fixedWidth = 0;
        }

        lp.bounds.size = fixedWidth;
    }

    @Override
    protected void alignVertical(final FlexContainer container, View view, final FlexLayoutParams lp, View prevView,
                                 final long containerDimension) {
        FlexContainer2 c2 = ((FlexContainer2) container);
        int minWidth = c2.measureMinWidth();
        // Every view gets the same top, measureMinWidth plus top padding; layoutChildren adds the
        // per-line shift afterwards.
        lp.bounds.top = minWidth;
        Rect padding = c2.getScaledPadding();
        if (padding != null) {
            lp.bounds.top += padding.top;
        }
    }

    @Override
    protected void alignHorizontal(final FlexContainer container, View view, final FlexLayoutParams lp, View prevView,
                                   final long containerDimension) {
        int containerWidth = container.getContainerWidth();
        FlexContainer2 c2 = ((FlexContainer2) container);
        Rect padding = c2.getScaledPadding();
        if (padding != null) {
            containerWidth -= (padding.left + padding.right);
        }

        int fixedWidth = 0;
        if (lp.crossPercent != 9221120237041090560L) {
            double resolveDimension = UnitUtil.resolveDimension(lp.crossPercent,
                    containerDimension, containerWidth);
            fixedWidth = (int) resolveDimension;
        }
        int measuredWidth = c2.measureMinHeight();
        // left is the resolved cross offset plus measureMinHeight, and the same measureMinHeight
        // value is stored as the margin. Left padding applies only to the first view of a line.
        lp.bounds.left = fixedWidth + measuredWidth;
        lp.bounds.margin = measuredWidth;
        if (padding != null && prevView == null) {
            lp.bounds.left += padding.left;
        }

        // right is derived from left, so it is computed after left got its padding
        if (prevView != null) {
            FlexLayoutParams prevLp = (FlexLayoutParams) prevView.getLayoutParams();
            if (prevLp != null) {
                Bounds prevBounds = prevLp.bounds;
                if (prevBounds != null) {
                    // right accumulates the previous view's right, size and margin, then adds this
                    // view's left. For example, starting from a right of 0, a previous right of
                    // 100, size of 80 and margin of 10 with this left of 20 give 210.
                    lp.bounds.right += prevBounds.right + prevBounds.size + prevBounds.margin;
                }
            }
            lp.bounds.right += lp.bounds.left;
        } else {
            lp.bounds.right += lp.bounds.left;
        }

    }

    @Override
    protected void layoutRightSide(final FlexContainer container, View view, final FlexLayoutParams lp, View prevView,
                                   final long containerDimension) {
        FlexContainer2 c2 = ((FlexContainer2) container);
        Rect padding = c2.getScaledPadding();


        // With a previous view, right becomes the previous right minus its left, less this view's
        // size and margin, plus the right padding. The first view of a line is instead measured
        // from the container height, less its size, its margin and the right padding.
        if (prevView != null) {
            FlexLayoutParams prevLp = (FlexLayoutParams) prevView.getLayoutParams();
            if(prevLp != null) {
            	Bounds prevBounds = prevLp.bounds;
                if(prevBounds !=null) {
                lp.bounds.right = prevBounds.right - prevBounds.left;
            }
            }
            lp.bounds.right -= (lp.bounds.size + lp.bounds.margin);
            if (padding != null) {
                lp.bounds.right += padding.right;
            }
        } else {
            lp.bounds.right = container.getContainerHeight() - (lp.bounds.size + lp.bounds.margin);
            if (padding != null) {
                lp.bounds.right -= padding.right;
            }
        }
    }

    @Override
    protected void postLayout(final FlexContainer container, View view, final FlexLayoutParams lp, View prevView,
                              final long containerDimension) {
        // The indicator copies the final bounds after the base positioning. Its bottom is the gap
        // from the view's bottom to the content height, and the centres fall halfway across size
        // and height; for example, a left of 20 and size of 100 give a centerX of 70.
        super.postLayout(container, view, lp, prevView, containerDimension);

        PercentBounds indicator = lp.indicator;
        if (indicator != null) {
            indicator.left = lp.bounds.left;
            indicator.top = lp.bounds.top;
            indicator.margin = lp.bounds.margin;
            indicator.bottom = container.getContentHeight() - (lp.bounds.top + lp.bounds.height);
            indicator.centerX = lp.bounds.left + lp.bounds.size / 2;
            indicator.centerY = lp.bounds.top + lp.bounds.height / 2;
        }
    }

}
