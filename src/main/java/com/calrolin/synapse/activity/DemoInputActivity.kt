/*
 * A demo screen that turns input into a deeplink and hands it to the host app's callback. One
 * button wraps the launching intent's "param" extra into a merchant web view deeplink. The other
 * builds an external deeplink with DeeplinkGenerator from the form fields. Both paths finish the
 * activity before calling handleDeeplink and only log exceptions thrown by it.
 */
package com.calrolin.synapse.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.calrolin.synapse.SynapseConfig
import com.calrolin.synapse.databinding.DemoInputBinding
import com.calrolin.synapse.deeplink.DeeplinkGenerator
import com.calrolin.synapse.util.SynapseLog

class DemoInputActivity : BaseSynapseActivity() {

    lateinit var binding: DemoInputBinding

    private fun openMerchantWebView(intent: Intent, view: View) {
        // The launching intent must carry a "param" string extra; without it, this line throws.
        val param = intent.getStringExtra("param")!!
        val deeplink = "torverio://torverio/common/synapse/merchantWebView/cleartop?param=" + param
        // The activity closes before the callback runs, so it is gone even when handling fails.
        finish()
        val config = SynapseConfig.INSTANCE
        // The host app handles the deeplink; failures are only logged
        try {
            config.sdkBase.synapseCallback.handleDeeplink(deeplink)
        } catch (e: Exception) {
            SynapseLog.log(config.TAG, e.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent
        binding = DemoInputBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // The intent read in onCreate is the one captured for the click.
        binding.openMockButton.setOnClickListener { view: View -> openMerchantWebView(intent, view) }

        binding.openMerchantButton.setOnClickListener { view: View -> submitDeeplink(view) }
    }

    private fun submitDeeplink(view: View) {
        // URL, merchant id and name are all required; if any is empty, the click does nothing.
        if (!binding.urlInput.text.isNullOrEmpty() && !binding.merchantIdInput.text.isNullOrEmpty() && !binding.nameInput.text.isNullOrEmpty()) {
            // An empty icon field falls back to a default logo URL.
            val iconUrl = if (binding.iconUrlInput.text.isNullOrEmpty()) "https://storage.example/container/synapse/synapse_logo.png" else binding.iconUrlInput.text.toString()
            val deeplink = DeeplinkGenerator.generateExternalDeeplink(
                    url = binding.urlInput.text.toString(),
                    title = binding.nameInput.text.toString(),
                    iconUrl = iconUrl,
                    merchantId = binding.merchantIdInput.text.toString(),
                    isBaseUrl = true
            )
            finish()
            val config = SynapseConfig.INSTANCE
            // The host app handles the deeplink; failures are only logged
            try {
                config.sdkBase.synapseCallback.handleDeeplink(deeplink)
            } catch (e: Exception) {
                SynapseLog.log(config.TAG, e.toString())
            }
        }
    }


}
