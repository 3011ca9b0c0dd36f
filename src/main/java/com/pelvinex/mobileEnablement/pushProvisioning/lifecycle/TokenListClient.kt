package com.pelvinex.mobileEnablement.pushProvisioning.lifecycle

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokenResponse
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokensRequest
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Lists the tokens of a card at the token lifecycle service, as [TokenLifeCycleService] changes
 * their status. The header that signs the request has a hidden name, so it is not added here.
 */
class TokenListClient(
    environmentConfig: EnvironmentConfiguration,
    httpConfig: HttpConfiguration,
) : BaseService(environmentConfig, httpConfig) {

    suspend fun listTokens(req: ListTokensRequest): NetworkResult<ListTokenResponse> {
        val endpointPath = "/${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/tokens"
        val endpoint = Endpoint("${environmentConfig.baseUrl}$endpointPath")
        val body = encryptBody(req)
        val responseType = object : TypeToken<ListTokenResponse>() {}.type
        return dataProvider.post(endpoint, defaultHeaders, body, responseType)
    }
}
