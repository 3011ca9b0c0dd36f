/*
 * Starts an asynchronous provisioning by posting an encrypted StartProvisionRequest to the product
 * API. The encrypted reply is decoded into a StartProvisionResponse, whose provisionId is then
 * used for status polls. Path, headers and body encryption follow the URL request service exactly;
 * only the request and response types differ. Both configurations must be passed in, because there
 * are no in-app core defaults here.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.StartProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.StartProvisionResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Starts a provisioning with a wallet (the asynchronous VCEH flow); its id is then polled through
 * [ProvisioningStatusService].
 */
class ProvisionStarter(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {

    /**
     * Returns a NetworkResult. getOrThrow yields the provisionId or throws a ServiceException
     * carrying the network error.
     */
    suspend fun startProvision(request: StartProvisionRequest): NetworkResult<StartProvisionResponse> {
        // This is the same endpoint as the provisioning URL request, so the two calls differ only
        // in their bodies.
        val path = "${environmentConfig.apiProductPath}${environmentConfig.externalAppId}"
        return dataProvider.post<BaseEncDataModel>(
            Endpoint(environmentConfig.baseUrl + path),
            defaultWithAuthHeaders("POST", path),
            encryptBody(request),
            EncDataModelTypeToken().type
        ).decode(StartProvisionResponse::class.java)
    }
}
