package com.calrolin.synapse.activity

import android.os.Bundle

/**
 * Payment-flow launch while a merchant web screen is open: Synapse.getSynapseIntent has already
 * posted the payload to that screen, so this one only brings it back to the front and closes.
 */
class MerchantLoadActivity : BaseSynapseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
