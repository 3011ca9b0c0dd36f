package com.calrolin.synapse.util

/**
 * The user's answer in the SSO login popup.
 */
enum class LoginConsentResult {
    PROCEED,
    DENIED;

    companion object {
        /** The popup emits its answers under these names. */
        @JvmField
        val ALLOW_SSO_LOGIN = PROCEED

        @JvmField
        val DENY_SSO_LOGIN = DENIED
    }
}
