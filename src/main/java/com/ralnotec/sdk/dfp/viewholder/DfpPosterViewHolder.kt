/*
 * Binds one poster ad in the carousel: it loads the image into ad_iv with a placeholder, sized
 * from the height and width of the given layout params, and reports taps on the image to the
 * callback.
 */
package com.ralnotec.sdk.dfp.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralnotec.sdk.R
import com.ralnotec.sdk.dfp.callback.DfpCallBack
import com.ralnotec.sdk.utilities.ImageUtils

class DfpPosterViewHolder(itemView: View, private val dfpPosterAdapter: DfpCallBack) :
    RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.ad_iv)
    val cardView: CardView = itemView.findViewById(R.id.ad_cardView)

    fun bind(imageUri: String, position: Int, layoutParams: ViewGroup.LayoutParams){
        ImageUtils.loadImageWithImagePlaceholder(
            imageView,
            imageUri,
            R.drawable.nu_rectangle_placeholder,layoutParams.height,layoutParams.width
        )
        // The listener keeps the position passed to this bind call, and that is the value the
        // callback gets on a tap.
        imageView.setOnClickListener {
            dfpPosterAdapter.adOnClick(position)
        }
    }
}
