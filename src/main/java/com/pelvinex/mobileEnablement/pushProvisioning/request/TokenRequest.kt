package com.pelvinex.mobileEnablement.pushProvisioning.request

typealias TokenRequest = com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
