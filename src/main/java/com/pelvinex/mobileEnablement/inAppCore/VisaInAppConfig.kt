/*
 * Immutable settings where environment and appId are required and otherInfo is null when omitted.
 */
package com.pelvinex.mobileEnablement.inAppCore

data class VisaInAppConfig(
        val environment: VisaInAppEnvironment,
        val appId:String,
        val otherInfo:Map<String,Any>? = null
)
