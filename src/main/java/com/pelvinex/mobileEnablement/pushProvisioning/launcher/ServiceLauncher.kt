/*
 * Wraps a SamsungPayProvisioner as a ProvisionFlow; start and stop forward directly to its
 * provisioning calls.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.launcher

import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner

class ServiceLauncher(private val service: SamsungPayProvisioner) : ProvisionFlow {
    fun start() {
        service.startProvisioning()
    }
    fun stop() {
        service.stopProvisioning()
    }
}
