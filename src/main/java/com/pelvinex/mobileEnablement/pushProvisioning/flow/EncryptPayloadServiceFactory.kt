/*
 * Supplies an EncryptPayloadService from ServiceFactory, either through create() or by calling the
 * object as a function.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.flow

import com.pelvinex.mobileEnablement.pushProvisioning.wallet.EncryptPayloadService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceType

internal object EncryptPayloadServiceFactory : () -> EncryptPayloadService {
    /**
     * Throws NullPointerException if ServiceFactory returns null, and ClassCastException if the
     * result is not an EncryptPayloadService.
     */
    fun create(): EncryptPayloadService =
        ServiceFactory.createService(ServiceType.VCEH_ENCRYPT_PAYLOAD)!! as EncryptPayloadService

    override fun invoke() = create()
}
