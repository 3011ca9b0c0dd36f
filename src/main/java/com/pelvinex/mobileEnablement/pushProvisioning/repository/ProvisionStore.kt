package com.pelvinex.mobileEnablement.pushProvisioning.repository

/**
 * Keeps one instance of each provisioning controller for the tasks of a client, so that what a
 * controller learns in one call (the wallets, the card) is there for the next.
 */
interface ProvisionStore {
    fun <C : Any> controller(type: Class<C>, create: () -> C): C
}
