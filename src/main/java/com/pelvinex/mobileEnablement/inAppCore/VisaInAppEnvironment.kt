package com.pelvinex.mobileEnablement.inAppCore

/**
 * VisaInAppEnvironment Server environment the SDK talks to.
 */
enum class VisaInAppEnvironment {
    Sandbox,
    Production
}
