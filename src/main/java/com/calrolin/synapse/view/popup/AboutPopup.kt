package com.calrolin.synapse.view.popup

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.calrolin.synapse.R
import com.calrolin.synapse.adapter.OfferListAdapter
import com.calrolin.synapse.databinding.AboutPopupBinding
import io.reactivex.subjects.PublishSubject
import synapse.bff.v1.MerchantConfig
import synapse.bff.v1.Offer
import synapse.bff.v1.TextSection

/**
 * Draggable, cancelable sheet that shows the merchant icon, the about text and the offers list.
 * The config travels in the arguments, so the fragment manager can recreate the sheet.
 */
class AboutPopup() : BasePopup(true, true) {
   constructor(configResponse: MerchantConfig) : this() {
      arguments = Bundle().apply { putByteArray("merchant_config", configResponse.toByteArray()) }
   }
   val configResponse: MerchantConfig by lazy { MerchantConfig.parseFrom(requireArguments().getByteArray("merchant_config")) }
   private val offers: ArrayList<Offer> = ArrayList()
   override fun getLayoutId(): Int {
      return R.layout.sy_about_popup_layout;
   }

   lateinit var binding: AboutPopupBinding
   override fun createContentView(view: View): View {
      binding = AboutPopupBinding.bind(view)
      binding.setMerchantConfig(configResponse)
      val requestBuilder: RequestBuilder<Drawable> =
         Glide.with(this).load(configResponse.icon.baseUri + configResponse.icon.uri)
      requestBuilder.into(binding.popupHeader.iconView)
      // The same popup is shown again on each About tap, so the list from the last view goes first.
      offers.clear()
      for (offer in configResponse.aboutSection.offersList) {
         offers.add(offer)
      }
      val adapter = OfferListAdapter(context, offers)
      binding.popupHeader.setShowClose(true)
      // Reads the second merchant detail. This throws if there are fewer than two entries or if
      // that entry is not a TextSection.
      binding.aboutText.text = (configResponse.aboutSection.merchantDetailsList[1] as TextSection).content
      binding.offerSection.setAdapter(adapter)

      val sectionContainer = view.rootView.findViewById<LinearLayout>(R.id.offer_section_container)
      val bottomDivider = view.rootView.findViewById<View>(R.id.offer_section_bottom_divider)

      // With no offers, the offer section and its divider are hidden rather than left empty.
      if(offers.isEmpty()) {
         sectionContainer?.visibility = View.GONE
         bottomDivider?.visibility = View.GONE
      }

      return binding.root
   }

   val dismissSubject: PublishSubject<Boolean> = PublishSubject.create()


   override fun onDismiss(dialog: DialogInterface) {
      super.onDismiss(dialog)
      // Emits false once for every dismissal, after the base class has cleared its subscriptions.
      dismissSubject.onNext(false)
   }
}
