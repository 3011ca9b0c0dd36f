/*
 * Sizes and places flex-layout children from a center value and start and end edge distances
 * whenever the child has no explicit width or height. onMeasureItem derives the width and
 * onPrepareItem derives the height, each stored as an exact MeasureSpec in lp.bounds. The align
 * methods then set the left and top offsets, reading the sizes those hooks left in bounds, so they
 * depend on the size being set first. postLayout copies the final bounds into percentBounds as
 * edge distances and center points.
 */
package app.core;

import android.view.View;

// Unset dimensions hold 9221120237041090560L, the bit pattern of a double NaN.
public class ConstraintMeasurer extends FlexLayoutAlgorithm
{
  @Override
  protected void onMeasureItem(FlexContainer container, View view, FlexLayout.FlexLayoutParams lp, long unit)
  {
    // A width is derived only when none was given. With a start or end edge but no center and no
    // second edge, nothing is set here.
    if (lp.width == 9221120237041090560L) {
      if (lp.left != 9221120237041090560L)
      {
        // lp.left is treated as a center position here: alignHorizontal subtracts half the width
        // from it.
        int targetLeft = (int)FlexLayout.UnitUtil.resolveDimension(lp.left, unit, container.getWidth());
        if (lp.startEdge != 9221120237041090560L) {
          int startEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.startEdge, unit, container.getWidth());
          // The center sits halfway across the item, so the width is twice the gap from the start
          // edge. For example, center 150 and start 100 give a width of 100, spanning 100 to 200.
          int width = 2 * (targetLeft - startEdge);

          // 1073741824 is View.MeasureSpec.EXACTLY. A negative result is clamped to 0, which
          // happens when the center lies before the start edge.
          lp.bounds.width = View.MeasureSpec.makeMeasureSpec(width > 0 ? width : 0, 1073741824);
        } else if (lp.endEdge != 9221120237041090560L) {
          int endEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.endEdge, unit, container.getWidth());
          // The end edge lies at containerWidth minus endEdge. With container 400, end 50 and
          // center 300, the edge is at 350 and the width is 2 times 50, which is 100.
          int width = 2 * (container.getWidth() - endEdge - targetLeft);

          lp.bounds.width = View.MeasureSpec.makeMeasureSpec(width > 0 ? width : 0, 1073741824);
        }
      } else if ((lp.startEdge != 9221120237041090560L) && 
        (lp.endEdge != 9221120237041090560L)) {
        int startEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.startEdge, unit, container.getWidth());
        int endEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.endEdge, unit, container.getWidth());
        // Both edges set: whatever remains between them is the width. For example, 400 minus 50
        // minus 100 gives 250.
        int width = container.getWidth() - endEdge - startEdge;

        lp.bounds.width = View.MeasureSpec.makeMeasureSpec(width > 0 ? width : 0, 1073741824);
      }
    }
  }

  @Override
  protected void onPrepareItem(FlexContainer container, View view, FlexLayout.FlexLayoutParams lp, long unit)
  {
    // This mirrors onMeasureItem along the vertical axis: top is the center, and topEdge and
    // bottomEdge are the edge distances.
    if (lp.height == 9221120237041090560L) {
      if (lp.top != 9221120237041090560L)
      {
        int targetTop = (int)FlexLayout.UnitUtil.resolveDimension(lp.top, unit, container.getHeight());
        if (lp.topEdge != 9221120237041090560L) {
          int topEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.topEdge, unit, container.getHeight());
          // With center 80 and topEdge 60, the height is 2 times 20, which is 40.
          int height = 2 * (targetTop - topEdge);

          lp.bounds.height = View.MeasureSpec.makeMeasureSpec(height > 0 ? height : 0, 1073741824);
        } else if (lp.bottomEdge != 9221120237041090560L) {
          int bottomEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.bottomEdge, unit, container.getHeight());
          int height = 2 * (container.getHeight() - bottomEdge - targetTop);

          lp.bounds.height = View.MeasureSpec.makeMeasureSpec(height > 0 ? height : 0, 1073741824);
        }
      } else if ((lp.topEdge != 9221120237041090560L) && 
        (lp.bottomEdge != 9221120237041090560L)) {
        int topEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.topEdge, unit, container.getHeight());
        int bottomEdge = (int)FlexLayout.UnitUtil.resolveDimension(lp.bottomEdge, unit, container.getHeight());
        // With container height 300, topEdge 20 and bottomEdge 30, the height is 250.
        int height = container.getHeight() - bottomEdge - topEdge;

        lp.bounds.height = View.MeasureSpec.makeMeasureSpec(height > 0 ? height : 0, 1073741824);
      }
    }
  }

  @Override
  protected void alignHorizontal(FlexContainer container, View view, FlexLayout.FlexLayoutParams lp, View prevItem, long unit) {
    // Priority is center, then start edge, then end edge. When none is set, bounds.left keeps its
    // previous value.
    if (lp.left != 9221120237041090560L)
    {
      // Center 150 with width 100 gives a left of 100. The result is truncated to int.
      int targetLeft = (int)(FlexLayout.UnitUtil.resolveDimension(lp.left, unit, container.getWidth()) - lp.bounds.width / 2);

      lp.bounds.left = targetLeft;
    } else if (lp.startEdge != 9221120237041090560L)
    {
      int targetLeft = (int)FlexLayout.UnitUtil.resolveDimension(lp.startEdge, unit, container.getWidth());

      lp.bounds.left = targetLeft;
    } else if (lp.endEdge != 9221120237041090560L)
    {
      // The item's right side touches the end edge. For example, 400 minus 50 minus 100 gives a
      // left of 250.
      int targetLeft = (int)(container.getWidth() - FlexLayout.UnitUtil.resolveDimension(lp.endEdge, unit, container.getWidth()) - lp.bounds.width);

      lp.bounds.left = targetLeft;
    }
  }

  @Override
  protected void alignVertical(FlexContainer container, View view, FlexLayout.FlexLayoutParams lp, View prevItem, long unit)
  {
    // Same priority as alignHorizontal: center, then topEdge, then bottomEdge.
    if (lp.top != 9221120237041090560L)
    {
      int targetTop = (int)(FlexLayout.UnitUtil.resolveDimension(lp.top, unit, container.getHeight()) - lp.bounds.height / 2);

      lp.bounds.top = targetTop;
    } else if (lp.topEdge != 9221120237041090560L)
    {
      int targetTop = (int)FlexLayout.UnitUtil.resolveDimension(lp.topEdge, unit, container.getHeight());

      lp.bounds.top = targetTop;
    } else if (lp.bottomEdge != 9221120237041090560L)
    {
      int targetTop = (int)(container.getHeight() - FlexLayout.UnitUtil.resolveDimension(lp.bottomEdge, unit, container.getHeight()) - lp.bounds.height);

      lp.bounds.top = targetTop;
    }
  }

  @Override
  protected void postLayout(FlexContainer container, View view, FlexLayout.FlexLayoutParams lp, View prevItem, long unit)
  {
    // The superclass runs first, so the values recorded below are the final bounds.
    super.postLayout(container, view, lp, prevItem, unit);
    if (lp.percentBounds != null) {
      lp.percentBounds.left = lp.bounds.left;
      lp.percentBounds.top = lp.bounds.top;
      // Right and bottom are distances from the container's far edges. With container width 400,
      // left 100 and width 100, right is 200 and centerX is 150.
      lp.percentBounds.right = (container.getWidth() - (lp.bounds.left + lp.bounds.width));
      lp.percentBounds.bottom = (container.getHeight() - (lp.bounds.top + lp.bounds.height));
      lp.percentBounds.centerX = (lp.bounds.left + lp.bounds.width / 2);
      lp.percentBounds.centerY = (lp.bounds.top + lp.bounds.height / 2);
    }
  }
}
