/*
 * Base for bottom sheet dialogs that place a subclass layout inside a shared frame with a close
 * button. onCreateView inflates the frame and the subclass layout with the SDK theme, hands the
 * content to createContentView, adds the result to the content section, then registers a
 * PeekHeightListener and the close-button subscription. That subscription is held in disposables,
 * which onDismiss clears. The show listener set in onCreateDialog makes the sheet's parent
 * background transparent.
 */
package com.calrolin.synapse.view.popup

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralnotec.rx.RxViewUtil
import com.calrolin.synapse.R
import com.calrolin.synapse.Synapse
import com.calrolin.synapse.databinding.BasePopupBinding
import io.reactivex.disposables.CompositeDisposable

abstract class BasePopup(isDraggable: Boolean = true, private val cancelable: Boolean = true) : BottomSheetDialogFragment() {
   private val disposables = CompositeDisposable()
   /**
    * Assigned in onCreateView and read by PeekHeightListener, so it must not be used before the
    * view is created.
    */
   lateinit var basePopupLayoutBinding: BasePopupBinding

   /**
    * returned view will be placed inside popup
    * @param view inflated content layout
    * @return view which you want to show.
    */
   abstract fun createContentView(view: View): View
   /**
    * Layout resource inflated as the content and passed to createContentView.
    */
   protected abstract fun getLayoutId(): Int

   override fun getTheme(): Int {
      return R.style.SheetDialog
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val d = super.onCreateDialog(savedInstanceState)
      d.setOnShowListener { dialog -> onDialogShow(dialog) }
      return d
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      val layout = R.layout.sy_base_popup_layout
      // Both inflations wrap the activity in the theme from the Synapse instance's
      // sdkBase.themeId, so the frame and content share that theme.
      val generalView = inflater.cloneInContext(ContextThemeWrapper(activity, Synapse.requireInstance().sdkBase.themeId)).inflate(layout, container, false)
      basePopupLayoutBinding = BasePopupBinding.bind(generalView)
      basePopupLayoutBinding.onClose()
      // The constructor's cancelable flag decides whether the dialog can be cancelled without
      // calling dismiss.
      isCancelable = cancelable
      val contentHolder: ViewGroup = basePopupLayoutBinding.contentSection
      val contentLayout = getLayoutId()
      val contentView = inflater.cloneInContext(ContextThemeWrapper(activity, Synapse.requireInstance().sdkBase.themeId)).inflate(contentLayout, container, false)
      // The content is inflated against container without being attached. Whatever
      // createContentView returns, which need not be the view it received, is what gets added.
      contentHolder.addView(createContentView(contentView))

      // The peek height is set once the layout pass is done.
      val viewTreeObserver = basePopupLayoutBinding.bottomSheet.viewTreeObserver
      val behavior: BottomSheetBehavior<LinearLayout> = BottomSheetBehavior.from(basePopupLayoutBinding.bottomSheet)
      // No layout has run yet, so the measured height here would be zero, which is why the
      // listener waits for the first global layout.
      viewTreeObserver.addOnGlobalLayoutListener(PeekHeightListener(this, behavior))

      bindClickListeners()

      return generalView
   }



   override fun onDismiss(dialog: DialogInterface) {
      super.onDismiss(dialog)
      // clear disposes the subscriptions but keeps the container usable, so a later onCreateView
      // can add new ones.
      disposables.clear()
   }

   private fun onDialogShow(dialog: DialogInterface) {
      // The show callback can arrive when no view exists, so the parent is only touched when one
      // does.
      if (view != null) {
         val parent = requireView().parent
         if (parent is ViewGroup) {
            parent.background = ColorDrawable(Color.TRANSPARENT)
         }
      }

   }


   fun bindClickListeners() {
      disposables.add(RxViewUtil.click(basePopupLayoutBinding.closeButton).subscribe { o: Any -> dismissOnClick(o) })
   }

   private fun dismissOnClick(o: Any) {
      dismiss()
   }
}
