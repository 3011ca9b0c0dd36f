/*
 * Sends an encrypted status query and returns the decoded token response. queryStatus hands the
 * request to executeQuery. executeQuery builds the path from the API product path and external app
 * id, then posts the encrypted body to the base URL plus that path with two extra headers. It then
 * decodes the encrypted reply envelope into a TokenResponse. The header names and the auth request
 * method come from decodeString, which builds each character through methods looked up
 * reflectively and cached in ReflectionCache.methodCache by integer key.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

class EncryptedQueryService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {

    suspend fun queryStatus(
        request: ProvisioningModels.EncryptRequest
    ): NetworkResult<ProvisioningModels.TokenResponse> {
        return executeQuery(request)
    }

    private suspend fun executeQuery(request: ProvisioningModels.EncryptRequest) : NetworkResult<ProvisioningModels.TokenResponse> {
        // The same path string is used both in the endpoint and as the uri passed to
        // createAuthHeader, so the two stay identical.
        val url =
            "${environmentConfig.apiProductPath}${environmentConfig.externalAppId}"
        // maxVolume only selects a decode key: 12890 minus its sign (1, 0 or -1), so a positive
        // maximum volume gives 12889.
        val maxVolume = AudioTrack.getMaxVolume()
        // The post is typed as the raw encrypted envelope BaseEncDataModel, and decode then turns
        // that envelope into TokenResponse; the anonymous TypeToken keeps the generic type
        // available to Gson at runtime.
        return dataProvider.post<BaseEncDataModel>(
            endpoint = Endpoint(environmentConfig.baseUrl + url),
            headers = defaultHeaders.newBuilder()
                .add(
                    decodeString(
                        "",
                        12890 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    ).intern(),
                    createAuthHeader(
                        requestMethod = decodeString("", 64271 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern(),
                        uri = url
                    )
                )
                .add(
                    decodeString("", Color.alpha(0) + 22853).intern(),
                    environmentConfig.dfpSessionId
                ).build(),
            content = encryptBody(request),
            type = object : TypeToken<BaseEncDataModel>() {}.type
        ).decode(ProvisioningModels.TokenResponse::class.java)
    }

    companion object {
        /**
         * Combined by xor with a second constant, it forms the 64-bit mask applied to every value
         * produced in the first loop of decodeString.
         */
        private const val DECODE_SEED = -1922872312241479021L

        // Decodes an obfuscated string literal; each character step is resolved reflectively.
        private fun decodeString(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            // DecodeState carries the key and the loop index, and the same state object is handed
            // to both reflective methods, so they read and change it.
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // Nothing in this loop body increments state.index; the reflective call at the end of
            // each pass, which receives state, is the only code here that can move it, so the loop
            // ends only when that call advances it.
            while (state.index < chars.size) {
                val index = state.index
                val ch = chars[state.index]
                val longValue: Long
                try {
                    // Method lookups are cached by integer key, so loadClass and getMethod run
                    // only on the first miss and later characters reuse the cached Method.
                    var method = ReflectionCache.methodCache.get(-68272596)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        // complexToFloat(0) is 0.0, so the sign term is 0 and classId is 50.
                        val classId = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 50
                        // A drawing cache size below 2^24 shifts to 0, giving the character 56811.
                        val classKey = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 56811).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            classId,
                            classKey,
                            1 - globalActionKeyTimeout.compareTo(0L)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-68272596, method)
                    }
                    // The character code and state go in, and the boxed result is cast to Long.
                    longValue = (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflective invocation wraps exceptions thrown by the target, so the cause is
                    // rethrown to surface the underlying error rather than the wrapper.
                    throw e.cause ?: e
                }
                // The value is stored at the index captured before the advancing call below, so it
                // lands at the current position even though that call may change state.index.
                values[index] = longValue xor (DECODE_SEED xor 0x35adf9d39a8d45d8L)
                try {
                    var method = ReflectionCache.methodCache.get(373511451)
                    if (method == null) {
                        // TextUtils.indexOf on an empty text finds nothing and returns -1, so the
                        // third argument below is -1 - (-1) = 0.
                        method = (ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 56811).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(373511451, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass keeps only the low 16 bits of each masked value through toInt then
            // toChar, so the result has exactly as many characters as the input.
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    // This uses the same cache key as the first loop, so once either loop has
                    // loaded this Method the other reuses it; the differently written loadClass
                    // arguments only run on a miss.
                    var method = ReflectionCache.methodCache.get(373511451)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            KeyEvent.keyCodeFromString("") + 50,
                            (Color.green(0) + 56811).toChar(),
                            ViewConfiguration.getFadingEdgeLength() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(373511451, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(result)
        }
    }
}
