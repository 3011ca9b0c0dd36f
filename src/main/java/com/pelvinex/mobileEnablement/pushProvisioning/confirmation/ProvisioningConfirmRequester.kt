/*
 * Sends a provisioning confirmation through a confirm service taken from ServiceFactory, then
 * records an analytics event for success or a bulk event for failure. Both public entry points
 * lead to confirmInternal. When tsp is null the request is keyed by a client device id; otherwise
 * tsp is sent as opcKey. Analytics arguments come from decode in the companion, which runs each
 * character through reflectively loaded methods that are cached in ReflectionCache. It moves a
 * shared DecodeState cursor with advance.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.confirmation

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ConfirmProvisioningService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import java.lang.reflect.Method

class ProvisioningConfirmRequester {

    /**
     * A null payload becomes an empty string here, so callers holding a nullable payload reach the
     * same path as confirm.
     */
    suspend fun sendConfirmation(
        tsp: String?,
        actionType: ProvisioningModels.ActionType,
        decId: String?,
        payload: String?
    ) = confirm(tsp, actionType, decId, payload ?: "")

    /**
     * tsp and decId default to null, and if both stay null, confirmInternal returns without
     * sending anything.
     */
    suspend fun confirm(
        tsp: String? = null,
        actionType: ProvisioningModels.ActionType,
        decId: String? = null,
        payload: String
    ) {
        confirmInternal(tsp, actionType, decId, payload)
    }

    private suspend fun confirmInternal(
        tsp: String?,
        actionType: ProvisioningModels.ActionType,
        decId: String?,
        payload: String
    ) {
        var internalDecId = decId
        // tsp picks the request shape: without it the decId must be present as the client device
        // id; with it decId is optional.
        if (tsp == null) {
            // With neither identifier there is nothing to address, so it returns silently and
            // reports no analytics.
            if (internalDecId == null) return
            val result = getConfirmService().confirmProvisioning(
                ProvisioningModels.ConfirmRequest(
                    clientDeviceId = ProvisioningModels.ClientDeviceId(internalDecId),
                    actionType = actionType.name,
                    deviceName = FeatureModuleBridge.getProvider().getDeviceName(),
                    payload = payload
                )
            )
            // Success and Failure are checked separately, so a result that is neither records no
            // event.
            if (result is NetworkResult.Success) {
                val code = result.statusCode
                val headers = result.headers
                val response = result.result
                trackCompletion()
            }
            if (result is NetworkResult.Failure) {
                val code = result.error.getStatusCode()
                // The same decId fills both the id and device id arguments, and the status code is
                // passed as text.
                reportResult(internalDecId, "$code", internalDecId)
            }
        } else {
            val result = getConfirmService().confirmProvisioning(
                ProvisioningModels.ConfirmRequest(
                    opcKey = tsp,
                    actionType = actionType.name,
                    deviceName = FeatureModuleBridge.getProvider().getDeviceName(),
                    payload = payload
                )
            )
            if (result is NetworkResult.Success) {
                val code = result.statusCode
                val headers = result.headers
                val response = result.result
                trackCompletion()
            }
            if (result is NetworkResult.Failure) {
                val code = result.error.getStatusCode()
                // decId may be null on this branch, so a value from decode fills both id arguments
                // in its place.
                reportResult(internalDecId ?: decode("", 54941), "$code", internalDecId ?: decode("", 54941))
            }
        }
    }

    private fun trackCompletion() {
        // Both arguments come from decode, and the first is shared with the failure event in
        // reportResult.
        AnalyticsReporter.trackEvent(decode("", 54083), decode("", 29587))
    }

    private fun reportResult(decId: String, status: String, deviceId: String) {
        AnalyticsReporter.trackBulkEvent(decode("", 54083), decode("", 13523), decId, status, deviceId)
    }

    private fun getConfirmService(): ConfirmProvisioningService {
        // The !! throws if the factory returns null, and the cast throws if the service is not a
        // ConfirmProvisioningService.
        val service: BaseService = ServiceFactory.createService(ServiceType.ANDROID_CONFIRM_PROVISIONING)!!
        return service as ConfirmProvisioningService
    }

    companion object {
        /**
         * XORed with the constant on the masking line to form one mask applied to every value in
         * the first pass.
         */
        private const val KEY_SEED = 2139317023485480164L

        // Decodes an encoded string literal; each character is transformed through reflectively loaded cipher steps.
        private fun decode(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // First pass: each character code is passed with the shared state to a cached
            // reflective method, and the result is stored at the index read before the call.
            while (state.index < chars.size) {
                val position = state.index
                val character = chars[state.index]
                val value: Long = try {
                    // Looked up by an integer key; on the first miss the method is resolved from
                    // the loaded class and stored for reuse.
                    var method = ReflectionCache.methodCache[-68272596]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(50, 56811.toChar(), 0) as Class<*>)
                            .getMethod("", Int::class.java, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-68272596] = method
                    }
                    (method as Method).invoke(null, character.code, state, state) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps thrown errors in InvocationTargetException, so
                    // rethrowing the cause surfaces the underlying error.
                    throw e.cause ?: e
                }
                values[position] = value xor (KEY_SEED xor 0x35adf9d39a8d45d8L)
                advance(state)
            }
            val decoded = CharArray(length)
            // Second pass: the index is reset and moved with the same advance call, so both passes
            // visit the same positions.
            state.index = 0
            while (state.index < chars.size) {
                // Truncating to Int and then Char keeps only the low 16 bits of each masked value.
                decoded[state.index] = values[state.index].toInt().toChar()
                advance(state)
            }
            return String(decoded)
        }

        // Moves the decode state on to the next character.
        private fun advance(state: DecodeState) {
            try {
                // Uses its own cache key and a two-argument method from the same loaded class as
                // decode.
                var method = ReflectionCache.methodCache[373511451]
                if (method == null) {
                    method = (ReflectionCache.loadClass(50, 56811.toChar(), 0) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[373511451] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
