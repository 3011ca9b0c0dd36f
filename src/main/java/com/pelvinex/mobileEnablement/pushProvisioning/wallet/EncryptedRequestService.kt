/*
 * Posts an encrypted request payload and returns the decoded request result. postRequest delegates
 * to executePost, which mirrors the query service: the same path is built from the API product
 * path and external app id, and two extra headers are added whose names and auth request method
 * come from decodeString. It sends an encrypted body, and the encrypted envelope is decoded into
 * RequestResult. decodeString first expands its input through Base64StringDecoder.decodeChars,
 * then rebuilds each character after a four-character prefix with a reflectively found method.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.Base64StringDecoder
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

class EncryptedRequestService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {

    suspend fun postRequest(
        request: ProvisioningModels.RequestPayload
    ): NetworkResult<ProvisioningModels.RequestResult> {
        return executePost(request)
    }

    private suspend fun executePost(request: ProvisioningModels.RequestPayload) : NetworkResult<ProvisioningModels.RequestResult> {
        // The path is both the endpoint suffix and the uri signed by createAuthHeader.
        val url =
            "${environmentConfig.apiProductPath}${environmentConfig.externalAppId}"
        // View.resolveSize(0, 0) returns 0, and the timeouts shifted right 16 bits are 0 while
        // below 65536, so all three decode keys in this call work out to 1.
        return dataProvider.post<BaseEncDataModel>(
            endpoint = Endpoint(environmentConfig.baseUrl + url),
            headers = defaultHeaders.newBuilder()
                .add(
                    decodeString("", View.resolveSize(0, 0) + 1).intern(),
                    createAuthHeader(
                        requestMethod = decodeString("", 1 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern(),
                        uri = url
                    )
                )
                .add(
                    decodeString("", 1 - (ViewConfiguration.getTapTimeout() shr 16)).intern(),
                    environmentConfig.dfpSessionId
                ).build(),
            content = encryptBody(request),
            type = object : TypeToken<BaseEncDataModel>() {}.type
        ).decode(ProvisioningModels.RequestResult::class.java)
    }

    companion object {
        /**
         * Xored with a second constant, it is the mask handed to decodeChars; it is also passed
         * unchanged as the seed to the per-character method.
         */
        private const val DECODE_SEED = -8418550726304679708L

        // Decodes an obfuscated string literal; each character step is resolved reflectively.
        private fun decodeString(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            // This Base64StringDecoder instance only holds index and offset for the reflective
            // calls.
            val state = Base64StringDecoder()
            val decoded = Base64StringDecoder.decodeChars(DECODE_SEED xor 0x18c641c7849e125fL, chars, key)
            // The first four decoded characters act as a repeating key and are never overwritten,
            // because the loop starts at 4 and writes only at the current index.
            state.index = 4
            while (state.index < decoded.size) {
                // offset counts positions in the output: index 6 gives offset 2 and is mixed with
                // decoded[6 % 4], that is decoded[2].
                state.offset = state.index - 4
                val index = state.index
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val seed = DECODE_SEED
                val value: Char
                try {
                    // This lookup is cached by integer key, so the class load and getMethod run
                    // only once.
                    var method = ReflectionCache.methodCache.get(2139573892)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - Color.alpha(0),
                            (TextUtils.indexOf("", "") + 56811).toChar(),
                            ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(2139573892, method)
                    }
                    // The method takes the mixed code, the offset and the seed as primitive longs
                    // and returns the replacement character.
                    value = (method as Method).invoke(null, mixed, offset, seed) as Char
                } catch (e: Throwable) {
                    // The cause is rethrown so the target's own exception surfaces instead of the
                    // reflective wrapper.
                    throw e.cause ?: e
                }
                decoded[index] = value
                try {
                    // As in the query service, nothing here increments state.index; this call,
                    // given state, is the only code that can advance it and end the loop.
                    var method = ReflectionCache.methodCache.get(1220804895)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 51,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 56812).toChar(),
                            ViewConfiguration.getTouchSlop() shr 8
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1220804895, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This drops the four-character prefix; decoded must hold at least four characters, or
            // the count passed here is negative.
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
