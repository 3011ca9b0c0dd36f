/*
 * Custom RelativeLayout that inflates an error layout into itself, binds its four child views, and
 * shows an image, title and description chosen by error type. Every constructor calls initViews,
 * which assigns binding and wires the retry button, so binding exists before setErrorType runs. A
 * retry tap goes through onRetryClicked to retryListener. Assigning action replaces retryListener
 * with one that calls the new function, so whichever of the two was set last decides what a retry
 * does.
 */
package com.calrolin.synapse.view.error_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.calrolin.synapse.R
import com.calrolin.synapse.databinding.ErrorViewBinding
import com.calrolin.synapse.util.SynapseLog

class SynapseErrorView : RelativeLayout {
   private val TAG: String = SynapseErrorView::class.java.name
   /**
    * Can be set directly, and is overwritten each time action is assigned.
    */
   var retryListener: RetryListener? = null
   /** The screen sets what a retry does as a function. */
   var action: () -> Unit = {}
      set(value) { field = value; retryListener = RetryListener { value() } }

   lateinit var binding: ErrorViewBinding

   /**
    * NO_INTERNET gets its own icon and text, while SERVER_ERROR and every other type share one
    * generic icon and message.
    */
   fun setErrorType(errorType: ErrorType) {

      when (errorType) {
         ErrorType.NO_INTERNET -> {
            binding!!.errorViewImage.setImageResource(R.drawable.sy_ic_no_internet)
            binding!!.errorTitle.setText("No Internet")
            binding!!.errorDesc.setText("Could not connect to internet.\nPlease check your internet settings")
         }
         ErrorType.SERVER_ERROR -> {
            binding!!.errorViewImage.setImageResource(R.drawable.sy_ic_wrong)
            binding!!.errorTitle.setText("Something went wrong!")
            binding!!.errorDesc.setText("Uh-Oh!Something went wrong. Please retry")
         }
         else -> {
            binding!!.errorViewImage.setImageResource(R.drawable.sy_ic_wrong)
            binding!!.errorTitle.setText("Something went wrong!")
            binding!!.errorDesc.setText("Uh-Oh!Something went wrong. Please retry")
         }
      }

   }

   constructor(context: Context) : super(context) {
      initViews(context)
   }

   constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
      initViews(context)
   }

   constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      initViews(context)
   }

   /**
    * The lookups run in the order description, title, image, button, and id always holds the ID
    * being looked up. When one lookup fails, control drops out of the nesting and the exception
    * names that first missing view. Only when all four are found is binding assigned and the
    * method returns early.
    */
   fun initViews(context: Context){
      val view = LayoutInflater.from(context).inflate(R.layout.sy_view_error, this, true)
      // Binds the child views, reporting the first one that is missing
      var id = R.id.error_desc
      val errorDesc = ViewBindings.findChildViewById<TextView>(view, id)
      if (errorDesc != null) {
         id = R.id.error_title
         val errorTitle = ViewBindings.findChildViewById<TextView>(view, id)
         if (errorTitle != null) {
            // With attachToRoot true, inflate returns this view itself, so the cast to
            // RelativeLayout holds and it becomes the binding root.
            val root = view as RelativeLayout
            id = R.id.error_view_image
            val errorViewImage = ViewBindings.findChildViewById<ImageView>(view, id)
            if (errorViewImage != null) {
               id = R.id.retry_btn
               val retryBtn = ViewBindings.findChildViewById<Button>(view, id)
               if (retryBtn != null) {
                  binding = ErrorViewBinding(root, errorDesc, errorTitle, errorViewImage, retryBtn)
                  retryBtn.setOnClickListener { v -> onRetryClicked(v) }
                  return
               }
            }
         }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: " + resourceName)
   }

   /**
    * Without a listener a tap only logs an error and does nothing else.
    */
   private fun onRetryClicked(v: View) {
      if (retryListener != null)
         retryListener!!.call()
      else
         SynapseLog.logError(TAG, "please attach listener")
   }

}
