/*
 * Asks the user to allow or deny single sign-on in a popup that is neither draggable nor
 * cancelable. createContentView binds the merchant config, loads the merchant and partner icons,
 * fills in any user details the host callback supplies, then wires the two buttons. Each press
 * emits a LoginConsentResult on eventSubject for subscribers.
 */
package com.calrolin.synapse.view.popup

import android.view.View
import com.bumptech.glide.Glide
import com.calrolin.synapse.R
import com.calrolin.synapse.SynapseConfig
import com.calrolin.synapse.databinding.LoginPopupBinding
import com.calrolin.synapse.util.LoginConsentResult
import com.calrolin.synapse.util.SynapseLog
import com.calrolin.synapse_interface.models.UserDetails
import io.reactivex.subjects.PublishSubject
import synapse.bff.v1.MerchantConfig

class SsoLoginPopup(private val configResponse: MerchantConfig) : BasePopup(
    isDraggable = false,
    cancelable = false
) {
    private lateinit var binding: LoginPopupBinding
    /**
     * A PublishSubject replays nothing, so only subscribers attached before a click receive its
     * result.
     */
    val eventSubject: PublishSubject<LoginConsentResult> = PublishSubject.create()

    override fun getLayoutId(): Int = R.layout.sy_login_popup_layout

    override fun createContentView(view: View): View {
        binding = LoginPopupBinding.bind(view)
        binding.merchantConfig = configResponse
        binding.popupHeader.setSecondaryHeaderText(false)

        // Each icon URL is baseUri joined directly to uri, with no separator added.
        Glide.with(this)
            .load(configResponse.icon.baseUri + configResponse.icon.uri)
            .into(binding.popupHeader.iconView)
        Glide.with(this)
            .load(configResponse.partnerIcon.baseUri + configResponse.partnerIcon.uri)
            .into(binding.loginDetailsSection.loginIcon)
        var userDetails: UserDetails? = null;
        // Any exception while reading the host's user details is logged and swallowed, leaving
        // userDetails null.
        try{
            userDetails = SynapseConfig.INSTANCE.sdkBase.synapseCallback.userDetails
        }catch (e: Exception){
            SynapseLog.logObject(SynapseConfig.INSTANCE.TAG, e.toString())
        }

        userDetails?.let {
            binding.userDetails = it
            // Email and mobile rows are switched on only for non-empty values; nothing here
            // switches them off.
            if (!it.emailId.isNullOrEmpty()) {
                binding.loginDetailsSection.setUserEmailVisibility(true)
            }
            if (!it.mobileNumber.isNullOrEmpty()) {
                binding.loginDetailsSection.setUserMobileVisibility(true)
            }
        }
        bindListeners()
        return binding.root
    }

    /**
     * Public, so calling it again only replaces the two click listeners.
     */
    fun bindListeners() {
        binding.skipButton.setOnClickListener(this::onDenyClick)
        binding.loginButton.setOnClickListener(this::onAllowClick)
    }

    private fun onDenyClick(view: View) {
        eventSubject.onNext(LoginConsentResult.DENY_SSO_LOGIN)
    }

    private fun onAllowClick(view: View) {
        eventSubject.onNext(LoginConsentResult.ALLOW_SSO_LOGIN)
    }
}
