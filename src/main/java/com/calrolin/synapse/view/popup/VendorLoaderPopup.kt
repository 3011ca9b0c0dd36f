/*
 * Loader popup built with cancelable false that shows a vendor icon, loaded with Glide from
 * vendorUrl, inside the BasePopup frame. It closes only through the frame's close button or a
 * dismiss call.
 */
package com.calrolin.synapse.view.popup

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.calrolin.synapse.R
import com.calrolin.synapse.databinding.RelativeImageBinding

class VendorLoaderPopup(val vendorUrl: String) : BasePopup(false, false) {

   override fun getLayoutId(): Int {
      return R.layout.sy_loader_popup_layout;
   }

   lateinit var binding: RelativeImageBinding
   /**
    * Checks loader_view, pbHeaderProgress and vendor_icon in order, with id tracking the one being
    * checked so the exception names the first missing view. The first two are only checked for
    * presence, and the binding keeps just the root and the icon.
    */
   override fun createContentView(view: View): View {
      // Binds the child views, reporting the first one that is missing
      var id = R.id.loader_view
      if (ViewBindings.findChildViewById<RelativeLayout>(view, id) != null) {
         id = R.id.pbHeaderProgress
         if (ViewBindings.findChildViewById<ProgressBar>(view, id) != null) {
            id = R.id.vendor_icon
            val vendorIcon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (vendorIcon != null) {
               // The content layout's root must be a RelativeLayout, or this cast throws.
               binding = RelativeImageBinding(view as RelativeLayout, vendorIcon)
               // Glide.with(this) ties the image load to this fragment's lifecycle.
               val requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(vendorUrl)
               requestBuilder.into(binding.syCard)
               return binding.root
            }
         }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
   }
}
