package com.pelvinex.mobileEnablement.pushProvisioning.session

typealias TokenRequest = ProvisioningSession
