/*
 * Sends a token life-cycle request to a remote service. The public suspend method hands off to a
 * private one, which builds the URL from the environment configuration, adds one header whose
 * value comes from createAuthHeader, encrypts the request body and posts it through the inherited
 * data provider. The header name and the parameter for createAuthHeader are not kept as literals;
 * the companion's decode routine rebuilds them on every request. For each character, decode calls
 * four reflectively loaded helpers in a fixed order, all sharing one CipherState, and caches their
 * Method objects in ReflectionCache under integer keys.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.lifecycle

import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ApplyTokenLifeCycleRequest
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

import java.lang.reflect.Method

import okhttp3.Response

/**
 * Relies on environmentConfig, defaultHeaders and dataProvider inherited from BaseService, so
 * those must be ready before a request is made.
 */
class TokenLifeCycleService(
    environmentConfig: EnvironmentConfiguration,
    httpConfig: HttpConfiguration,
) : BaseService(environmentConfig, httpConfig) {

    /**
     * Public entry point; it adds nothing and only delegates, so the result is whatever
     * NetworkResult the post produces.
     */
    suspend fun requestTokenLifeCycle(req: ApplyTokenLifeCycleRequest): NetworkResult<Response> {
        return postTokenLifeCycle(req)
    }

    private suspend fun postTokenLifeCycle(req: ApplyTokenLifeCycleRequest): NetworkResult<Response> {
        // The relative path is kept apart from the full URL because createAuthHeader receives it
        // without the base URL.
        val endpointPath = "/${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/tokenLifeCycle"
        val endpoint = Endpoint("${environmentConfig.baseUrl}$endpointPath")

        // Rebuilt through decode on every call; intern() returns the canonical pooled instance of
        // the resulting string.
        val headerName = decode(
            "\u5043\u9879\u63d3\u1a41",
            android.os.Process.getGidForName("") - 744982191,
            (16739 - KeyEvent.keyCodeFromString("")).toChar(),
            "\u0000\u0000\u0000\u0000",
            "\u460d\u7e3c\u5489\uaf82\ua550\ucc1b\u3282\u8ff6\ud874\u3122-\uc9bf\uc769",
        ).intern()
        val threadTime = SystemClock.currentThreadTimeMillis()
        // The key offset is 1 minus the sign of the thread CPU time, so it is 2, 1 or 0 depending
        // on whether the reading is below, equal to or above -1.
        val authHeaderParam = decode(
            "\u3c5a\u7a7b\u2194\u0831",
            1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
            (12577 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
            "\u0000\u0000\u0000\u0000",
            "\u8b35\ubaab\ue717\u6bae",
        ).intern()

        // newBuilder works on a copy, so the shared default headers stay unchanged; add appends
        // even if a header of that name already exists.
        val headers = defaultHeaders
            .newBuilder()
            .add(headerName, this.createAuthHeader(authHeaderParam, endpointPath))
            .build()

        val body = encryptBody(req)

        // The anonymous TypeToken subclass captures the Response type for the data provider's post
        // call.
        val responseType = object : TypeToken<Response>() {}.type
        return dataProvider.post(endpoint, headers, body, responseType)
    }

    /**
     * These constants are used only in the final XOR step of decode, each combined with KEY_MASK
     * there.
     */
    private companion object {
        private const val CHAR_KEY = '\ufc96'
        private const val LONG_KEY = -7736824329834136426L
        private const val INT_KEY = 219190087
        private const val KEY_MASK = -0x6b5eb8bc8d5d036aL

        /** Recovers a protected string constant using the reflectively loaded cipher steps. */
        private fun decode(key: String, keyOffset: Int, keyMask: Char, seed: String, data: String): String {
            // The key needs at least four characters, because it is indexed modulo 4, and the seed
            // needs at least three, because index 2 is adjusted, or decode throws an index
            // exception.
            val dataChars = data.toCharArray()
            val seedChars = seed.toCharArray()
            val keyChars = key.toCharArray()
            val state = CipherState()
            val keyCopy = CharArray(keyChars.size)
            val seedCopy = CharArray(seedChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.size)
            // Only the first key character and the third seed character are altered by the
            // caller-supplied arguments before the loop starts.
            keyCopy[0] = (keyCopy[0].code xor keyMask.code).toChar()
            seedCopy[2] = (seedCopy[2].code + keyOffset).toChar()
            val result = CharArray(dataChars.size)
            // state.index is both the loop counter and the position the reflective helpers read
            // from the shared state.
            state.index = 0
            while (state.index < dataChars.size) {
                val seedIndex = try {
                    // The Method is looked up only when the cache has no entry for this key; the
                    // helper's Int result is used as an index into seedCopy.
                    var method = ReflectionCache.methodCache[-1469791320]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - ExpandableListView.getPackedPositionGroup(0L),
                            (56859 - AndroidCharacter.getMirror('0').code).toChar(),
                            -1 - TextUtils.lastIndexOf("", '0', 0),
                        ) as Class<*>).getMethod("e", Any::class.java)
                        ReflectionCache.methodCache[-1469791320] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause surfaces the original error.
                    throw e.cause ?: e
                }

                // This helper's result selects which key and seed slot is rewritten for this
                // character.
                val keyIndex = try {
                    var method = ReflectionCache.methodCache[-1892493146]
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            Gravity.getAbsoluteGravity(0, 0) + 50,
                            (56811 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                        ) as Class<*>).getMethod("c", Any::class.java)
                        ReflectionCache.methodCache[-1892493146] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The call to helper "a" has no result kept; it only updates the shared state,
                // whose keyChar is read further down.
                val scrambledKey = keyCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[seedIndex]
                try {
                    var method = ReflectionCache.methodCache[419173508]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.loadClass(
                            49 - TextUtils.lastIndexOf("", '0'),
                            (56811 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1,
                        ) as Class<*>).getMethod("a", Any::class.java, Int::class.java, Int::class.java)
                        ReflectionCache.methodCache[419173508] = method
                    }
                    (method as Method).invoke(null, state, scrambledKey, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val scrambledKeyAtIndex = keyCopy[keyIndex].code * 32718
                val seedCharAtIndex = seedCopy[seedIndex]
                // Helper "j" folds the scaled key character at keyIndex with the seed character
                // into the new seed value.
                val mixedChar = try {
                    var method = ReflectionCache.methodCache[1621945181]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val now = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 50,
                            ((if (now < -1L) -1 else if (now == -1L) 0 else 1) + 56810).toChar(),
                            TextUtils.getOffsetBefore("", 0),
                        ) as Class<*>).getMethod("j", Int::class.java, Int::class.java)
                        ReflectionCache.methodCache[1621945181] = method
                    }
                    (method as Method).invoke(null, scrambledKeyAtIndex, seedCharAtIndex.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // Writing back into the seed and key makes each character depend on all earlier
                // ones, so the four calls must stay in this order.
                seedCopy[keyIndex] = mixedChar
                keyCopy[keyIndex] = state.keyChar
                val position = state.index
                // The output character is the data character XORed with the updated key character
                // and with the constants folded through KEY_MASK, then truncated to 16 bits by
                // toChar.
                val mixed = (dataChars[state.index].code xor keyCopy[keyIndex].code).toLong() xor (LONG_KEY xor KEY_MASK)
                result[position] = ((INT_KEY.toLong() xor KEY_MASK).toInt().toLong() xor mixed xor
                    (CHAR_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // The result always has the same length as data.
            return String(result)
        }
    }
}
