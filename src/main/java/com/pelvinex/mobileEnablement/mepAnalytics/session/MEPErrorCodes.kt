package com.pelvinex.mobileEnablement.mepAnalytics.session

/**
 * Result codes and messages of the analytics device session.
 */
internal object MEPErrorCodes {
    const val ERROR_CODE_SDK_SESSION_TIMEOUT = 408
    const val ERROR_MESSAGE_SDK_SESSION_TIMEOUT = "SDK session timeout"
}
