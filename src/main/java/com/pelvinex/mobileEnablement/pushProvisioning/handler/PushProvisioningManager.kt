package com.pelvinex.mobileEnablement.pushProvisioning.handler

/** The push provisioning client's task runner and event handler. */
typealias PushProvisioningManager = com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisioningController
