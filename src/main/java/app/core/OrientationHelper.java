package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstracts layout measurements of a {@link RecyclerView.LayoutManager} along either the
 * horizontal or the vertical axis.
 */
public abstract class OrientationHelper {
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    protected final RecyclerView.LayoutManager layoutManager;
    private int cachedSize = INVALID_SIZE;

    /**
     * Private, so only the anonymous subclasses created by the factory methods below can extend
     * this class.
     */
    private OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Creates an OrientationHelper for the provided LayoutManager.
     *
     * @param layoutManager The LayoutManager to attach to.
     * @param mainAxis      The axis to attach to: 1 for horizontal, 2 for vertical.
     * @return A new OrientationHelper
     */
    public static OrientationHelper createHelper(
            RecyclerView.LayoutManager layoutManager, int mainAxis) {
        // Any mainAxis other than 1 or 2, including 0, throws instead of falling back to a default
        // axis.
        switch (mainAxis) {
            case 1:
                return createHorizontalHelper(layoutManager);
            case 2:
                return createVerticalHelper(layoutManager);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * Creates a horizontal OrientationHelper for the provided LayoutManager.
     *
     * @param layoutManager The LayoutManager to attach to.
     * @return A new OrientationHelper
     */
    public static OrientationHelper createHorizontalHelper(
            final RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // End boundary of the content area, e.g. a width of 1080 with right padding 32
                // gives 1048.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpace() {
                return layoutManager.getWidth();
            }

            @Override
            public void offsetChildren(int amount) {
                // Positive amounts move children right; negative amounts move them left.
                layoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getOtherStartPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                // Assumes the child's LayoutParams are RecyclerView.LayoutParams; any other type
                // fails with ClassCastException.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Full space a child takes along the axis: decorated width plus both margins, e.g.
                // 200 + 8 + 8 = 216.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                // Adding the end margin makes getDecoratedStart plus getDecoratedMeasurement equal
                // this value for a child laid out at its measured width.
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                // Subtracting the margin moves the start outward, e.g. a decorated left of 100
                // with left margin 8 gives 92.
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getTotalSpaceMinusPadding() {
                // Usable space between the paddings, e.g. 1080 - 16 - 16 = 1048.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpaceOtherMinusPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }
        };
    }

    /**
     * Creates a vertical OrientationHelper for the provided LayoutManager.
     *
     * @param layoutManager The LayoutManager to attach to.
     * @return A new OrientationHelper
     */
    public static OrientationHelper createVerticalHelper(
            final RecyclerView.LayoutManager layoutManager) {
        // Mirrors the horizontal helper, with height, top and bottom in place of width, left and
        // right; the "other" methods here measure the horizontal axis.
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpace() {
                return layoutManager.getHeight();
            }

            @Override
            public void offsetChildren(int amount) {
                // Positive amounts move children down; negative amounts move them up.
                layoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getOtherStartPadding() {
                // The orthogonal axis is horizontal, so its start padding is the left padding.
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                // Includes the bottom margin, which the decorated bottom alone leaves out.
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) view.getLayoutParams();
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getTotalSpaceMinusPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingTop()
                        - layoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpaceOtherMinusPadding() {
                return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                        - layoutManager.getPaddingRight();
            }
        };
    }

    /**
     * Offsets the positions of the child Views along this helper's axis.
     *
     * @param amount The number of pixels to offset the children.
     */
    public abstract void offsetChildren(int amount);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    /**
     * Includes both paddings; getTotalSpaceMinusPadding excludes them.
     */
    public abstract int getTotalSpace();

    public abstract int getTotalSpaceMinusPadding();

    /**
     * Comparable to {@link #getTotalSpaceMinusPadding()} but considering the axis orthogonal to
     * #getTotalSpaceMinusPadding.
     */
    public abstract int getTotalSpaceOtherMinusPadding();

    abstract public int getDecoratedMeasurement(View view);

    abstract public int getDecoratedMeasurementInOther(View view);

    /**
     * Returns the view bottom or right (depending on the orientation), including the end
     * margin. {@link RecyclerView.LayoutManager#getDecoratedBottom(View)} does not include
     * margins.
     *
     * @param view The view to retrieve the end boundary.
     * @return The View bottom or right with the margin included.
     */
    abstract public int getDecoratedEnd(View view);

    /**
     * Returns the view top or left (depending on the orientation), including the start
     * margin. {@link RecyclerView.LayoutManager#getDecoratedTop(View)} does not include
     * margins.
     *
     * @param view The view to retrieve the start boundary.
     * @return The View top or left with the margin included.
     */
    abstract public int getDecoratedStart(View view);

    /**
     * Returns the start padding of the axis orthogonal to this helper's axis.
     */
    public abstract int getOtherStartPadding();

    /**
     * @return Extra offset along this helper's axis; zero by default.
     */
    public int getExtraOffset() {
        // Neither helper created by the factory methods overrides this, so both return zero.
        return 0;
    }
}
