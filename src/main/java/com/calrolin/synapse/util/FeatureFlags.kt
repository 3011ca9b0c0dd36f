package com.calrolin.synapse.util

/**
 * Switches of the Synapse SDK. [enabled] is on while a merchant web screen is alive; a payment
 * launch then goes through MerchantLoadActivity, which hands the payload to that screen.
 */
object FeatureFlags {
    @JvmStatic
    var enabled: Boolean = false

    val isMerchantLoadEnabled: Boolean
        get() = enabled
}
