package com.pelvinex.mobileEnablement.pushProvisioning.callback

typealias TokenRequest = com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession

typealias WalletRequestData = com.pelvinex.mobileEnablement.pushProvisioning.callbacks.WalletRequestData
