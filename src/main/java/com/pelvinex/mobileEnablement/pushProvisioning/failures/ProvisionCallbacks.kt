package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.events.ProvisioningEventListener
import com.pelvinex.mobileEnablement.pushProvisioning.handler.TaskExecutor

/**
 * Runs provisioning tasks and receives the wallet screens' results.
 */
interface ProvisionCallbacks : TaskExecutor, ProvisioningEventListener
