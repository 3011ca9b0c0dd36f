package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

typealias TokenRequest = com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
