/*
 * Draws a centered row of dot page indicators over a RecyclerView and adds fixed padding around
 * every item. On each frame, onDrawOver asks positionController for the item count, draws every
 * dot in the dimmed paint, then draws one larger white dot for the first completely visible item.
 * The two paints are set up once in init and shared by both draw helpers. The parent's layout
 * manager must be a CustomLinearLayoutManager, or the cast in onDrawOver throws.
 */
package com.ralnotec.sdk.views

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.ralnotec.sdk.dfp.utils.DFPPositionController

class NuDotRecyclerItemDecoration(private var positionController: DFPPositionController) :
    RecyclerView.ItemDecoration() {

    /**
     * Density comes from the system resources, so every dp-based size below follows the device
     * density rather than the view's own configuration.
     */
    private val DP: Float = Resources.getSystem().displayMetrics.density
    private val indicatorHeight: Int = (DP * 14).toInt()
    private val mIndicatorStrokeWidth: Float = DP * 1
    private val indicatorRadius: Float = DP * 2
    private val colorActive: Int = Color.parseColor("#FFFFFF")
    /**
     * The gap between dots equals one dot diameter, so each dot takes four radii of width.
     */
    private val indicatorItemPadding: Float = indicatorRadius * 2
    /**
     * itemCount and shouldShowIndicator are overwritten on every onDrawOver call.
     */
    private var itemCount: Int = 0
    private val inactivePaint: Paint = Paint()
    private val activePaint: Paint = Paint()
    private var shouldShowIndicator: Boolean = true
    /**
     * Same white at alpha 100 of 255, so inactive dots show as translucent white.
     */
    private val colorInactive: Int = ColorUtils.setAlphaComponent(colorActive, 100)

    init {
        inactivePaint.strokeCap = Paint.Cap.ROUND
        inactivePaint.strokeWidth = mIndicatorStrokeWidth
        inactivePaint.style = Paint.Style.FILL
        inactivePaint.isAntiAlias = true
        inactivePaint.color = colorInactive

        activePaint.strokeCap = Paint.Cap.ROUND
        activePaint.strokeWidth = mIndicatorStrokeWidth
        activePaint.style = Paint.Style.FILL
        activePaint.isAntiAlias = true
        activePaint.color = colorActive
        inactivePaint.flags = Paint.ANTI_ALIAS_FLAG
        activePaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Method that draws active dot
     * Dot position depends on passed parameter highlightPosition
     */
    private fun drawActiveDot(
        c: Canvas, indicatorStartX: Float, indicatorPosY: Float,
        highlightPosition: Int
    ) {
        // Width of item indicator including padding
        val itemWidth = indicatorRadius * 2 + indicatorItemPadding
        // Uses the same spacing as drawInactiveDots so the active dot lands on top of an inactive
        // one; with radius 4px and start 180, position 1 gives 180 + 4 + 16 = 200.
        val highlightStart = indicatorStartX + indicatorRadius + itemWidth * highlightPosition
        // The radius is enlarged by 2 raw pixels, not dp, so the active dot covers the dimmed dot
        // under it.
        c.drawCircle(
            highlightStart, indicatorPosY,
            indicatorRadius + 2, activePaint
        )
    }

    /**
     * Method that draws inactive dots.
     * The number of dots is passed with the itemCount parameter
     */
    private fun drawInactiveDots(
        c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int
    ) {
        // Width of item indicator including padding
        val itemWidth = indicatorRadius * 2 + indicatorItemPadding
        // The first centre sits one radius in from the row start, and each later centre moves one
        // full itemWidth.
        var start = indicatorStartX + indicatorRadius
        for (i in 0 until itemCount) {
            c.drawCircle(start, indicatorPosY, indicatorRadius, inactivePaint)
            start += itemWidth
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Offsets are raw pixels and are not scaled by density.
        outRect.left = 10
        outRect.right = 10
        outRect.top = 10
        outRect.bottom = 10

        // Only adapter position 0 gets the wider left inset, and only when the controller reports
        // more than one item.
        if (!positionController.isTotalSizeOneOrLess() && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 30
        }
    }


    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        if (!positionController.isTotalSizeOneOrLess()) {
            itemCount = positionController.getTotalSize()
            shouldShowIndicator = itemCount > 1
            if (shouldShowIndicator) {
                // Total row width is all diameters plus the gaps between dots; at radius 4px and
                // padding 8px, 3 items give 24 + 16 = 40, so a 400px parent starts the row at 180.
                val topNChildTotalWidth = itemCount * (2 * indicatorRadius) + indicatorItemPadding * Math.max(0, itemCount - 1)
                val indicatorStartX = (parent.width - topNChildTotalWidth) / 2.0f
                // This is the dots' centre line, 14dp above the parent's bottom edge.
                val indicatorPosY: Float = (parent.height - indicatorHeight).toFloat()
                drawInactiveDots(
                    canvas,
                    indicatorStartX,
                    indicatorPosY,
                    itemCount
                )
                val layoutManager =
                    parent.layoutManager as CustomLinearLayoutManager
                val itemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                // The inactive dots are already drawn, so while no item is fully visible, for
                // example mid-scroll, the row shows with no highlight.
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return
                }
                // The modulo keeps the index inside the dot row; position 5 with 3 items
                // highlights dot 2.
                drawActiveDot(
                    canvas,
                    indicatorStartX,
                    indicatorPosY,
                    itemPosition % itemCount
                )
            }
        }
    }
}
