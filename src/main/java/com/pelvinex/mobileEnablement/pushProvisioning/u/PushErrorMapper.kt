/*
 * Converts errors from three sources (provisioning error codes, network failures and in-app core
 * errors) into VPError values. Every result carries the correlation id read from the in-app SDK
 * config once, when this object is first used. Provisioning codes and core error types map one to
 * one through exhaustive when expressions, except that a core authorization failure is routed
 * through fromNetworkError. Server responses other than 401 are classified by parsing their body
 * as JSON and matching its reason field against strings built at run time by decode. decode runs a
 * block cipher whose key words and helpers are static methods found by reflection and cached by
 * invokeCached, and a 401 clears stored session data and app config as a side effect.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.u

import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.model.ErrorCode
import com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError
import com.pelvinex.mobileEnablement.pushProvisioning.d.BlockCipher
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ErrorResponse
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method

/**
 * Maps {@link VICError}, {@link ProvisionError}, and {@link NetworkError} into {@link VPError}.
 */
object PushErrorMapper {

    // Key words for the string decoding routine; each is passed through the cached "y" method before use.
    private val encodedKey = IntArray(18)

    // Correlation id attached to every mapped error

    private val correlationId : String = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId
    /**
     * Maps {@link ProvisionError} to {@link VPError}.
     *
     * @param error the ProvisionError to map
     * @return equivalent VPError
     */
    fun fromProvisionError(error: ProvisionError): VPError {
        // The when is an expression, so it must cover every ErrorCode, and a new code will not
        // compile until it gets a branch here. Most codes map to the VPErrorType of the same name,
        // while InvalidOperationInput, FeatureNotSupported, TokenNotFound, InvalidRequest and
        // TokenStatusExists map to their TLCM-prefixed counterparts.
        val errorType = when (error.errorCode) {
            ErrorCode.EmptyAppId                 -> VPErrorType.EmptyAppId
            ErrorCode.DeviceAuthenticationFailed -> VPErrorType.DeviceAuthenticationFailed
            ErrorCode.DeviceRootDetection        -> VPErrorType.DeviceRootDetection
            ErrorCode.HookDetection              -> VPErrorType.HookDetection
            ErrorCode.PlayIntegrityCheckFailed   -> VPErrorType.PlayIntegrityCheckFailed
            ErrorCode.EmptyEncryptedPayload      -> VPErrorType.EmptyEncryptedPayload
            ErrorCode.InvalidOperationInput      -> VPErrorType.TLCMInvalidOperationInput
            ErrorCode.FeatureNotSupported        -> VPErrorType.TLCMFeatureNotSupported
            ErrorCode.NetworkFailure             -> VPErrorType.NetworkFailure
            ErrorCode.SessionExpired             -> VPErrorType.SessionExpired
            ErrorCode.ApiError                   -> VPErrorType.ApiError
            ErrorCode.InvalidNonce               -> VPErrorType.InvalidNonce
            ErrorCode.SDKLockout                 -> VPErrorType.SDKLockout
            ErrorCode.TokenNotFound              -> VPErrorType.TLCMTokenNotFound
            ErrorCode.InvalidRequest             -> VPErrorType.TLCMInvalidRequest
            ErrorCode.TokenStatusExists          -> VPErrorType.TLCMTokenStatusExists
            ErrorCode.InvalidCardId              -> VPErrorType.InvalidCardId
            ErrorCode.PayloadDecryptionFailed    -> VPErrorType.PayloadDecryptionFailed
        }
        // Code and description are taken from the mapped type itself, not from the incoming error.
        return VPError(errorType, errorType.code, errorType.description, correlationId)
    }

    // ---- NETWORK ERROR MAPPING ----

    /**
     * Maps {@link NetworkError} to {@link VPError}.
     *
     * @param fallback type used when the network error is of none of the known kinds
     * @param throwable NetworkError to map (NoNetwork, Server, Timeout, Unknown)
     * @return equivalent VPError
     */
    fun toVPError(type: VPErrorType, error: NetworkError? = null): VPError = fromNetworkError(type, error)

    /**
     * Delegates exactly as toVPError does, so both give the same result as fromNetworkError for
     * the same arguments.
     */
    fun createError(type: VPErrorType, error: NetworkError? = null): VPError = fromNetworkError(type, error)

    /**
     * Checks run in a fixed order: NoNetwork, then Server, then Timeout or Unknown; fallback is
     * used only when none match, including a null throwable. For example,
     * fromNetworkError(InvalidInfo, null) yields InvalidInfo, while a Timeout yields ApiError
     * whatever the fallback.
     */
    fun fromNetworkError(fallback: VPErrorType, throwable: NetworkError? = null): VPError {
        if (throwable is NetworkError.NoNetwork) {
            val type = VPErrorType.NetworkFailure
            return VPError(type, type.code, type.description, correlationId)
        }

        if (throwable is NetworkError.Server) {
            // An unauthorized response ends the session: stored session data and app config are cleared
            if (throwable.httpStatusCode == 401) {
                // Clearing happens before the error is returned, so any caller mapping a 401
                // discards the stored session and app config, including fromInAppError for an
                // authorization failure.
                val visaClient = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
                visaClient.clearSessionData()
                visaClient.clearAppConfig()
                val type = VPErrorType.SessionExpired
                return VPError(type, type.code, type.description, correlationId)
            }
            // Any other server status is classified by its message, treated as the JSON response
            // body. The status code plays no further part, so a 400 and a 500 with the same body
            // map alike.
            return fromJsonBody(throwable.message)
        }

        if (throwable is NetworkError.Timeout || throwable is NetworkError.Unknown) {
            val type = VPErrorType.ApiError
            return VPError(type, type.code, type.description, correlationId)
        }

        return VPError(fallback, fallback.code, fallback.description, correlationId)
    }

    /**
     * Maps a JSON response body to the most specific {@link VPErrorType}.
     *
     * @param jsonString the raw JSON error response body
     * @return mapped VPError
     */
    private fun fromJsonBody(jsonString: String?): VPError {

        // Stays null unless a recognised reason matched; the check further down turns every
        // unmatched path into ApiError.
        var error: VPError? = null

        if (jsonString != null) {
            try {
                val errorResponse = com.google.gson.Gson()
                        .fromJson(jsonString, ErrorResponse::class.java)

                val reason = errorResponse?.reason
                if (reason != null) {
                    // Branch conditions are tested in order with string equality, and each decode
                    // runs only when the earlier branches failed. A body with an unknown reason
                    // therefore decodes all five candidate strings on every call.
                    when (reason) {

                        // Only this reason uses the response's errorMessages list; the other
                        // reasons map to a fixed type.
                        decode(intArrayOf(905809913, 1896916880, -1971250909, 415478012), 8).intern() -> {
                            error = fromErrorResponse(errorResponse)
                        }

                        // decode takes the encoded words and the number of characters to keep, so
                        // six words giving twelve characters are cut to nine here.
                        decode(intArrayOf(905809913, 1896916880, 94291803, 547036622, -797564964,
                                -1558833914), 9).intern() -> {
                            val type = VPErrorType.PayloadDecryptionFailed
                            error = VPError(type, type.code, type.description, correlationId)
                        }

                        decode(intArrayOf(905809913, 1896916880, 94291803, 547036622, 1959961620,
                                -608591317), 9).intern() -> {
                            val type = VPErrorType.SDKLockout
                            error = VPError(type, type.code, type.description, correlationId)
                        }

                        decode(intArrayOf(905809913, 1896916880, 1286480319, 959264080), 8).intern() -> {
                            val type = VPErrorType.InvalidNonce
                            error = VPError(type, type.code, type.description, correlationId)
                        }

                        decode(intArrayOf(211565164, -824905206, -1041223479, 206299745, 1832358649,
                                1383478868), 10).intern() -> {
                            val type = VPErrorType.InvalidCardId
                            error = VPError(type, type.code, type.description, correlationId)
                        }
                    }
                }

            } catch (e: com.google.gson.JsonSyntaxException) {
                // Only JsonSyntaxException is caught and logged. error stays null, so a malformed
                // body maps to ApiError, while other exceptions from Gson reach the caller.
                Logger.log("JsonSyntaxException ${e.getStackTrace()}")
            }
        }

        // This covers a null body, a null parsed response or reason, an unmatched reason and a
        // syntax error alike.
        if (error == null) {
            val type = VPErrorType.ApiError
            error = VPError(type, type.code, type.description, correlationId)
        }

        return error!!
    }

    /**
     * Builds a VPError from an ErrorResponse with named error messages.
     *
     * @param jsonError the parsed error response
     * @return VPError with combined error messages
     */
    private fun fromErrorResponse(jsonError: ErrorResponse): VPError {

        // Non-null messages are joined with " & " into one InvalidInfo description, so messages
        // "a", null, "b" yield "a & b". A non-empty list whose messages are all null yields an
        // empty description rather than the default used below.
        val errorMessages = jsonError.errorMessages

        if (errorMessages != null && !errorMessages.isEmpty()) {

            var msg = ""
            for (index in 0 until errorMessages.size) {

                val currentMsg = errorMessages[index].message
                if (currentMsg != null) {
                    msg = if (msg.isEmpty()) {
                        msg + currentMsg
                    } else {
                        msg + " & " + currentMsg
                    }
                }
            }

            val error = VPErrorType.InvalidInfo

            return VPError(
                error,
                error.code,
                msg,
                correlationId
            )
        } else {

            val error = VPErrorType.InvalidInfo

            // With a null or empty list, the description is a fixed 82-character text decoded from
            // 42 words, which give 84 characters before the last two are dropped.
            return VPError(
                error,
                error.code,
                decode(intArrayOf(-1508327042, -393141508, 854332792, -403146525, -298256707, -701202320,
                        -1343377470, -1303772768, -2026755257, 660669614, 1450591823, -1886349810, -117224580,
                        -1950953608, -702852361, 101885665, 770019531, -2024676111, 592559251, 2021469040,
                        -1958020414, -1554854544, -2026096370, 468444600, 63754144, -1812868757, -303591848,
                        -1856223633, -2019964311, -590954726, -1972901497, -1002613800, 1118416543, -1485529740,
                        324230132, 545812817, -237288464, -1448388407, 1104599141, -1013947000, 1676049914,
                        409026527), 82).intern(),
                correlationId
            )
        }
    }

    // ---- IN-APP CORE ERRORS ----

    /**
     * Maps {@link VICError} to {@link VPError}.
     *
     * @param error the VICError to map
     * @return equivalent VPError
     */
    fun fromInAppError(error: VICError): VPError {

        // A NoNetwork cause takes precedence over the error type, so even EmptyAppId with no
        // network maps to NetworkFailure.
        if (error.networkError != null) {
            if (error.networkError is NetworkError.NoNetwork) {
                val type = VPErrorType.NetworkFailure
                return VPError(type, type.code,type.description,correlationId)
            }
        }

        // The when is exhaustive over VICErrorType, so a new core type must be mapped here before
        // this compiles. Both DeviceRegistrationFailed and DeviceAuthenticationFailed become
        // DeviceAuthenticationFailed.
        return when (error.errorType) {

            VICErrorType.EmptyAppId -> {
                val type = VPErrorType.EmptyAppId
                VPError(type, type.code,type.description,correlationId)
            }

            VICErrorType.DeviceRegistrationFailed -> {
                val type = VPErrorType.DeviceAuthenticationFailed
                VPError(type, type.code,type.description,correlationId)
            }

            VICErrorType.DeviceRootDetection -> {
                val type = VPErrorType.DeviceRootDetection
                VPError(type, type.code,type.description,correlationId)
            }

            VICErrorType.HookDetection -> {
                val type = VPErrorType.HookDetection
                VPError(type, type.code,type.description,correlationId)
            }

            VICErrorType.DeviceAuthorizationFailed -> {
                // Only authorization failures look at the network cause beyond NoNetwork: a 401
                // ends the session, other server errors are classified by their body, and without
                // a known cause the result is ApiError.
                fromNetworkError(VPErrorType.ApiError, error.networkError)
            }

            VICErrorType.DeviceAuthenticationFailed -> {
                val type = VPErrorType.DeviceAuthenticationFailed
                VPError(type, type.code,type.description,correlationId)
            }

            VICErrorType.PlayIntegrityCheckFailed -> {
                val type = VPErrorType.PlayIntegrityCheckFailed
                VPError(type, type.code,type.description,correlationId)
            }
        }
    }

    // ---- STRING DECODING ----

    /**
     * Decodes an encoded string: each pair of words is a 64-bit block run through 16 Feistel rounds.
     *
     * @param data encoded words, two per block
     * @param length number of characters of the result
     * @return decoded string
     */
    private fun decode(data: IntArray, length: Int): String {
        // state holds the block index and the two 32-bit halves that the reflective helpers also
        // receive. out has room for two characters per input word, and the caller's length trims
        // it.
        val state = BlockCipher()
        val block = CharArray(4)
        val out = CharArray(data.size * 2)
        // Round keys are recomputed on every call by passing each of the 18 key words through the
        // cached static helper "y". Entries 0 to 15 feed the rounds, and entries 16 and 17 feed
        // the final xor.
        val roundKeys = IntArray(encodedKey.size) {
            invokeCached(1076153433, "y", arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), encodedKey[it]) as Int
        }

        state.index = 0
        while (state.index < data.size) {
            // Each word is split into its high and low 16 bits as chars and then rebuilt, so left
            // and right hold the same bits as the two words. For example, 0x12345678 becomes chars
            // 0x1234 and 0x5678 and then 0x12345678 again.
            block[0] = (data[state.index] shr 16).toChar()
            block[1] = data[state.index].toChar()
            block[2] = (data[state.index + 1] shr 16).toChar()
            block[3] = data[state.index + 1].toChar()
            state.left = (block[0].code shl 16) + block[1].code
            state.right = (block[2].code shl 16) + block[3].code
            // The round keys go through BlockCipher.processKey before the rounds of each block and
            // again after that block's output is formed.
            BlockCipher.processKey(roundKeys)

            // Each round xors left with its key and applies the round function. Helper "v" then
            // combines that output with state into the new right half, and the old right half
            // moves to left; reading right before reassigning it keeps its value.
            for (round in 0 until 16) {
                state.left = state.left xor roundKeys[round]
                val roundOutput = BlockCipher.roundFunction(state.left)
                val mixed = invokeCached(
                    290555948,
                    "v",
                    arrayOf<Class<*>>(Any::class.java, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java),
                    state, roundOutput, state, state
                ) as Int
                state.left = state.right
                state.right = mixed
            }

            // The swap undoes the exchange made by the last round, and then keys 16 and 17 are
            // xored into the halves.
            val swap = state.left
            state.left = state.right
            state.right = swap
            state.right = state.right xor roundKeys[16]
            state.left = state.left xor roundKeys[17]

            // The output halves are split back into high and low 16-bit chars, in the same order
            // the input words were read.
            block[0] = (state.left ushr 16).toChar()
            block[1] = state.left.toChar()
            block[2] = (state.right ushr 16).toChar()
            block[3] = state.right.toChar()
            BlockCipher.processKey(roundKeys)

            // Characters are placed at twice the block index, which matches the
            // two-characters-per-word size of out.
            out[state.index * 2] = block[0]
            out[state.index * 2 + 1] = block[1]
            out[state.index * 2 + 2] = block[2]
            out[state.index * 2 + 3] = block[3]

            // Advances the block index
            invokeCached(-532282069, "x", arrayOf<Class<*>>(Any::class.java, Any::class.java), state, state)
        }

        // Characters past length are dropped. length must not exceed twice data.size, or the
        // String constructor throws.
        return String(out, 0, length)
    }

    /**
     * Invokes a static helper method looked up reflectively and cached under [id];
     * a failure is rethrown as its cause when it has one.
     */
    private fun invokeCached(id: Int, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
        // The Method is looked up in ReflectionCache under id. On a miss it is resolved by name
        // and parameter types on the class returned by ReflectionCache.loadClass and then stored,
        // so later calls skip the lookup. Passing null as the receiver means only static methods
        // can be invoked.
        try {
            var method = ReflectionCache.cache.get(id)
            if (method == null) {
                method = (ReflectionCache.loadClass(50, 56811.toChar(), 0) as Class<*>)
                        .getMethod(name, *parameterTypes)
                ReflectionCache.cache.put(id, method)
            }
            return (method as Method).invoke(null, *args)
        } catch (t: Throwable) {
            // Reflection wraps a helper's exception in InvocationTargetException, so rethrowing
            // the cause lets callers see the original exception. A failure without a cause is
            // rethrown as is.
            throw t.cause ?: t
        }
    }
}
