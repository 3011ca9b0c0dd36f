/*
 * Enrolls a device subject by serializing the request to JSON and posting it to the subject
 * endpoint under the configured auth path. The response body is parsed into a DeviceEnrollResponse
 * through a Gson type token, and the result is returned as the data provider's NetworkResult.
 */
package com.pelvinex.mobileEnablement.displayCard.deviceAuth

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileEnablement.service.buildEndpoint
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Service to enroll the device subject
 *
 */
class DeviceEnrollService internal constructor(
    configuration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(configuration, httpConfiguration) {

    /**
     * Enroll device subject
     *
     * @param request device subject enroll request
     */
    suspend fun enroll(request: DeviceEnrollRequest): NetworkResult<DeviceEnrollResponse> {
        // The subject path is appended to apiAuthPath, so the auth path supplies any leading
        // segments; for example, an auth path of /auth gives /auth/oauth2/lcm/subject.
        val subjectPath = environmentConfig.apiAuthPath + "/oauth2/lcm/subject"
        val url = buildEndpoint(environmentConfig.baseUrl, environmentConfig.contextPath, subjectPath)

        // The request carries the service's default headers, and the token's Type tells the
        // provider which class to deserialize the body into.
        return dataProvider.post(
            url,
            defaultHeaders,
            Content(JsonUtil.convertObjectToJson(request)),
            DeviceEnrollResponseType().type
        )
    }

    /**
     * Subclassing TypeToken keeps the generic type DeviceEnrollResponse available at runtime,
     * which a plain class literal cannot carry.
     */
    private class DeviceEnrollResponseType : TypeToken<DeviceEnrollResponse>()
}
