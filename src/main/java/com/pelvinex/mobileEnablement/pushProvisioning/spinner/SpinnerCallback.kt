package com.pelvinex.mobileEnablement.pushProvisioning.spinner

/** The spinner screen's completion handler. */
typealias SpinnerCallback = com.pelvinex.mobileEnablement.pushProvisioning.wallet2.CompletionHandler2
