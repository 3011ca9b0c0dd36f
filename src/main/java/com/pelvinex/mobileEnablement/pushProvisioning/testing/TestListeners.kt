package com.pelvinex.mobileEnablement.pushProvisioning.testing

/** Wraps a token details listener for a test scenario. */
typealias TokenDetailsTestListener = com.pelvinex.mobileEnablement.pushProvisioning.scenario.DelegatingListener

/** Wraps an update token status listener for a test scenario. */
internal typealias UpdateTokenStatusTestListener = com.pelvinex.mobileEnablement.pushProvisioning.scenario.DelegatingListener2
