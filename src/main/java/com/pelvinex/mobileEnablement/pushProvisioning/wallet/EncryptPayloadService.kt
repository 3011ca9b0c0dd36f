/*
 * Posts a provisioning URL request to the product API in encrypted form and decodes the encrypted
 * reply into a ProvisionUrlResponse. The class adds only requestUrl; BaseService supplies
 * environmentConfig and dataProvider. Called without arguments, it reads both configurations from
 * the in-app core's SDK config interface once, when the object is constructed.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.ProvisionUrlRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.ProvisionUrlResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Asks the service, encrypted, for the provisioning page of a wallet (the synchronous VCEH flow).
 * Without arguments it uses the in-app core's configuration.
 */
class EncryptPayloadService(
    environmentConfiguration: EnvironmentConfiguration =
        VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getEnvironmentConfiguration(),
    httpConfiguration: HttpConfiguration =
        VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().httpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {

    /**
     * The request is encrypted by encryptBody and posted as a BaseEncDataModel, and decode turns
     * the reply into the response type. The caller receives a NetworkResult, and getOrThrow can
     * unwrap it.
     */
    suspend fun requestUrl(request: ProvisionUrlRequest): NetworkResult<ProvisionUrlResponse> {
        // The same path is appended to baseUrl and passed to the header builder, so the headers
        // are built from the path actually called. With apiProductPath "/api/v1/" and
        // externalAppId "abc", the path is "/api/v1/abc". When externalAppId is empty, the path is
        // apiProductPath alone.
        val path = "${environmentConfig.apiProductPath}${environmentConfig.externalAppId}"
        // EncDataModelTypeToken supplies the reflected type that the data provider parses the
        // reply body into before decode runs.
        return dataProvider.post<BaseEncDataModel>(
            Endpoint(environmentConfig.baseUrl + path),
            defaultWithAuthHeaders("POST", path),
            encryptBody(request),
            EncDataModelTypeToken().type
        ).decode(ProvisionUrlResponse::class.java)
    }
}
