package com.pelvinex.mobileEnablement.pushProvisioning.session

/** The result callback of a card provisioning. */
typealias ProvisionSession = com.pelvinex.mobileEnablement.pushProvisioning.callbacks.CardProvisioningResultCallback
