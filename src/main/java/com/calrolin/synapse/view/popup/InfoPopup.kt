/*
 * Shows one caller-supplied string in a popup that can be dragged and cancelled.
 */
package com.calrolin.synapse.view.popup

import android.view.View
import com.calrolin.synapse.R
import com.calrolin.synapse.databinding.ConstraintTextBinding

class InfoPopup(
    private val info: String
) : BasePopup(
    isDraggable = true,
    cancelable = true
) {
    private lateinit var binding: ConstraintTextBinding

    override fun getLayoutId(): Int = R.layout.sy_info_popup_layout

    /**
     * Binds the inflated layout, writes the text into sySupportedPaymentsHeader and returns the
     * bound root.
     */
    override fun createContentView(view: View): View {
        binding = ConstraintTextBinding.bind(view)
        binding.sySupportedPaymentsHeader.text = info
        return binding.root
    }
}
