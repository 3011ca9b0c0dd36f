package com.pelvinex.mobileEnablement.pushProvisioning.failures

/**
 * A request that a provisioning task hands to its controller.
 */
interface ProvisionRequest
