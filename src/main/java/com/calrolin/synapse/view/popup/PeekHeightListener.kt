/*
 * Global layout listener that, on the first layout pass of a BasePopup's bottom sheet, removes
 * itself and sets the behavior's peek height to the sheet's measured height. The collapsed state
 * then shows the whole sheet.
 */
package com.calrolin.synapse.view.popup

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PeekHeightListener (private val popup: BasePopup,
                              private val behavior: BottomSheetBehavior<LinearLayout>
) : ViewTreeObserver.OnGlobalLayoutListener {
   override fun onGlobalLayout() {
      // Removing first makes this run once, so later layout changes leave the peek height
      // unchanged.
      popup.basePopupLayoutBinding.bottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
      // The measured height of the bottom sheet becomes its peek height
      val height = popup.basePopupLayoutBinding.bottomSheet.measuredHeight
      behavior.peekHeight = height
   }

}
