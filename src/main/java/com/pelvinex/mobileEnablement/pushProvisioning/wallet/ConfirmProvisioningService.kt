/*
 * Sends a push-provisioning confirmation: confirmProvisioning delegates to postConfirmation, which
 * builds the request path from the environment configuration, serializes the ConfirmRequest to
 * JSON and posts it through the inherited dataProvider, returning the typed NetworkResult
 * unchanged. The header name and the first argument to createAuthHeader are not literals. Each is
 * produced at call time by decodeString from an integer seed. decodeString runs every character
 * through two helper methods that are looked up by reflection and cached in ReflectionCache. The
 * companion's counters are static, so every instance and every call reads and writes the same
 * values.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.GsonBuilder
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ConfirmRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ConfirmResult
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Holds no properties of its own; configuration and the dataProvider come from BaseService, and
 * the mutable counters live in the companion.
 */
class ConfirmProvisioningService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {

    /**
     * Returns whatever postConfirmation yields, success or failure, without inspecting it; the
     * surrounding arithmetic only updates stepCounter and evaluates the guard checks.
     */
    suspend fun confirmProvisioning(responses: ConfirmRequest): NetworkResult<ConfirmResult> {
        // With seedA at its initial 1, step is 126, so stepCounter becomes 126 and the even step
        // selects parityFlag 29.
        val step = seedA + 125
        stepCounter = step % 128
        val parityFlag = if (step % 2 != 0) 23 else 29
        val result = postConfirmation(responses)
        // Guard branches: seedA is never reassigned, so they are not taken.
        if (parityFlag != 29) {
            (null as Any?)!!.hashCode()
        }
        // Likewise nextStep is 102: stepCounter becomes 102, and the even value yields 1, which
        // matches the check below.
        val nextStep = seedA + 101
        stepCounter = nextStep % 128
        if ((if (nextStep % 2 != 0) 0 else 1) != 1) {
            (null as Array<Any?>?)!!.size
        }
        return result
    }

    private suspend fun postConfirmation(
        responses: ConfirmRequest
    ): NetworkResult<ConfirmResult> {
        // The path is relative to baseUrl; the same string is also the second argument to
        // createAuthHeader, so the requested URL and the auth value are built from one path.
        val confirmPath =
            "${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/androidConfirmProvisioning"
        val dataProvider = dataProvider
        val endpoint = Endpoint(environmentConfig.baseUrl + confirmPath)
        val headerBuilder = defaultHeaders.newBuilder()
        val floatSign = TypedValue.complexToFloat(0)
        // The sign of complexToFloat(0), as -1, 0 or 1, is added to 47441; when it returns 0.0f
        // the seed is 47441 itself.
        val headerSeed = (if (floatSign > 0.0f) 1 else if (floatSign == 0.0f) 0 else -1) + 47441
        val headerOut = arrayOfNulls<Any>(1)
        decodeString("", headerSeed, headerOut)
        // decodeString reports its result only through out[0], so the array is read after the
        // call; intern() makes equal decoded strings share one String instance.
        val authHeader = (headerOut[0] as String).intern()
        val minVolume = AudioTrack.getMinVolume()
        // Same pattern with the minimum AudioTrack volume: a 0.0f result leaves the seed at 53377.
        val authSeed = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 53377
        val authOut = arrayOfNulls<Any>(1)
        decodeString("", authSeed, authOut)
        val authHeaderString = (authOut[0] as String).intern()

        // The first decoded string becomes the header name, and createAuthHeader's output,
        // computed from the second decoded string and confirmPath, becomes its value.
        val headers = headerBuilder
            .add(
                authHeader,
                createAuthHeader(
                    authHeaderString,
                    confirmPath
                )
            )
            .build()
        val content = Content(
            GsonBuilder().disableHtmlEscaping().create().toJson(responses)
        )
        // ConfirmResponseTypeToken supplies the generic ConfirmResult type, which erasure would
        // otherwise lose, so the provider can deserialize the response into it.
        val result: NetworkResult<ConfirmResult> = dataProvider.post(
            endpoint,
            headers,
            content,
            ConfirmResponseTypeToken().type
        )
        // With seedA at 1 this sets stepCounter to 112, after the request has completed.
        val step = seedA + 111
        stepCounter = step % 128
        return result
    }

    public companion object {
        /**
         * XORed with a second fixed constant at every position in decodeString, so all characters
         * of a call share one mask.
         */
        private val keyLong: Long = 
            -8471389435418569579L
        private var seedA: Int = 1
        private var stepCounter: Int = 0

        /**
         * guardCounter and guardIndex feed each other modulo 128 inside decodeString: from
         * guardIndex 1, a non-null input sets guardCounter to 30, then guardIndex to (30 + 113) %
         * 128 = 15, and the second pass sets guardIndex to 30 + 41 = 71.
         */
        private var guardCounter: Int = 0
        private var guardIndex: Int = 1

        /**
         * Decodes an obfuscated string through reflectively loaded helpers
         * and stores the result in out[0].
         */
        private fun decodeString(
            c: String?,
            keyNameHash: Int,
            out: Array<Any?>
        ) {
            // Converting c also advances the guard counters; a null c skips both and yields null
            // chars.
            val chars: CharArray? = if (c != null) {
                val nextCounter = guardIndex + 29
                guardCounter = nextCounter % 128
                val converted = c.toCharArray()
                val nextIndex = guardCounter + 113
                guardIndex = nextIndex % 128
                converted
            } else {
                null
            }
            val state = DecodeState()
            state.seed = keyNameHash
            // A null c fails here with NullPointerException, so callers must pass a non-null
            // string.
            val length = chars!!.size
            // Holds one raw code per input character; the first pass fills it and the second
            // narrows it to chars, with both passes walking state.index from 0.
            val codes = LongArray(length)
            state.index = 0
            // This loop never increments state.index itself; it ends only because the helper
            // invoked at the end of each iteration advances the shared DecodeState.
            while (state.index < chars.size) {
                val position = state.index
                val current = chars[state.index]
                val code = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = current.code
                    // The helper is resolved only on a cache miss: resolveClass supplies the
                    // class, the Method is stored under -68272596, and later characters and calls
                    // reuse it.
                    var method: Any? = ReflectionCache.methodCache.get(-68272596)
                    if (method == null) {
                        val classIndex = Drawable.resolveOpacity(0, 0) + 50
                        val classKey = (KeyEvent.keyCodeFromString("") + 56811).toChar()
                        val cpuTime = Process.getElapsedCpuTime()
                        // With a positive elapsed CPU time, the third resolveClass argument is 1 -
                        // 1 = 0.
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            classKey,
                            1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                        ) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-68272596, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // A Method.invoke call wraps the helper's own exception, so its cause is
                    // rethrown to surface the real failure; a Throwable with no cause is rethrown
                    // as is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // keyLong XOR 0x35adf9d39a8d45d8 is the same for every position, so each helper
                // result is masked identically before storage.
                codes[position] = code xor (keyLong xor 0x35adf9d39a8d45d8L)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // This uses the same cache key 373511451 as the second pass, so whichever
                    // resolves it first supplies the Method both passes use.
                    var method: Any? = ReflectionCache.methodCache.get(373511451)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - Gravity.getAbsoluteGravity(0, 0),
                            (KeyEvent.getModifierMetaStateMask().toByte() + 56812).toChar(),
                            View.MeasureSpec.getMode(0)
                        ) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(373511451, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            val decoded = CharArray(length)
            state.index = 0
            // The second pass also relies on the helper to advance state.index, so the helper must
            // step through every position exactly as in the first pass.
            while (state.index < chars.size) {
                val phase = guardCounter + 41
                guardIndex = phase % 128
                // toInt().toChar() keeps only the low 16 bits: a code of 0x10041 gives 'A' (0x41).
                decoded[state.index] = codes[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ReflectionCache.methodCache.get(373511451)
                    if (method == null) {
                        val classIndex = 50 - (Process.myPid() shr 22)
                        val classKey = (56810 - TextUtils.indexOf("", '0')).toChar()
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            classKey,
                            (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) - 1
                        ) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(373511451, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Written only after both passes finish; an exception from any helper leaves out[0]
            // untouched.
            out[0] = String(decoded)
        }
    }
}
