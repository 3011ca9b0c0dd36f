package com.pelvinex.mobileEnablement.pushProvisioning.repository

import com.pelvinex.mobileEnablement.pushProvisioning.failures.ProvisionRequest

/**
 * The controllers of a push provisioning client, and the request that later wallet results
 * belong to.
 */
class ProvisionRepository : ProvisionStore {
    private val controllers = HashMap<Class<*>, Any>()

    var currentRequest: ProvisionRequest? = null
        private set

    @Suppress("UNCHECKED_CAST")
    override fun <C : Any> controller(type: Class<C>, create: () -> C): C = synchronized(controllers) {
        controllers.getOrPut(type, create) as C
    }

    fun handle(request: ProvisionRequest?) {
        currentRequest = request
    }
}
