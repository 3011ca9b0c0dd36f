/*
 * Sends a JSON body as an authenticated POST to the configured base URL plus a path. postJson
 * hands off to doPost, which gets the path and a header argument from decrypt, converts the
 * org.json body into a Gson tree, and passes endpoint, auth headers, content and an Any type token
 * to the inherited dataProvider. decrypt runs a 16-round pairwise cipher whose mixing step is a
 * static method found by reflection, and setDomainArray builds that method's name. Each Method
 * found is kept in ReflectionCache under a fixed key, so it is looked up only on first use.
 */
package com.pelvinex.mobileEnablement.displayCard.remote

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import org.json.JSONObject

class DataPostService(environmentConfig: EnvironmentConfiguration, httpConfig: HttpConfiguration) : BaseService(environmentConfig, httpConfig) {

    /**
     * The NetworkResult from the data provider is returned unchanged, with no error handling here.
     */
    suspend fun postJson(json: JSONObject) = doPost(json)

    private suspend fun doPost(json: JSONObject): NetworkResult<Any> {
        // decrypt returns through a one-slot array, so the slot is read and cast to String right
        // after the call.
        val pathOut = arrayOfNulls<Any>(1)
        decrypt("", 25, pathOut)
        val path = (pathOut[0] as String).intern()
        val parser = JsonParser()
        // The org.json body is moved into a Gson tree through its string form; as? gives null
        // instead of throwing when the root is not an object.
        val jsonObject = parser.parse(json.toString()) as? JsonObject
        val content = Content(jsonObject.toString())
        val headerArgumentOut = arrayOfNulls<Any>(1)
        decrypt("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 4, headerArgumentOut)
        // The same path and content.body go both to the endpoint and to defaultWithAuthHeaders, so
        // the headers are built from exactly what is sent.
        return dataProvider.post<Any>(
            Endpoint(environmentConfig.baseUrl + path),
            defaultWithAuthHeaders((headerArgumentOut[0] as String).intern(), path, body = content.body),
            content,
            object : TypeToken<Any>() {}.type
        )
    }

    companion object {
        /**
         * KEY0 and KEY2 are XORed with a long mask and cut to a char inside the rounds, while KEY1
         * and KEY3 are passed as they are to the reflected method.
         */
        private const val KEY0 = '\u0fc0'
        private const val KEY1 = '\ue35a'
        private const val KEY2 = '\u6adc'
        private const val KEY3 = '\u44bf'
        private val NAME_BYTES: ByteArray? = byteArrayOf()

        // Decodes an obfuscated string pairwise with a 16-round TEA-style cipher;
        // the round function and the index step are looked up reflectively.
        @JvmStatic
        private fun decrypt(encoded: String, length: Int, out: Array<Any?>) {
            val charArray = encoded.toCharArray()
            val state = DecodeState2()
            // Each decoded pair goes into pArray at the same index it was read from.
            val pArray = CharArray(charArray.size)
            state.index = 0
            val cArray = CharArray(2)
            while (state.index < charArray.size) {
                cArray[0] = charArray[state.index]
                cArray[1] = charArray[state.index + 1]
                // sum is reset for every pair and drops by a fixed step after each round.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = cArray[1]
                    val mixed = (cArray[0].code + sum) xor ((cArray[0].code shl 4) + (KEY0.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shifted = cArray[0].code ushr 5
                    // The new second half comes from the reflected method, given the old second
                    // half, the mix of the first half, its shifted value and KEY1.
                    cArray[1] = try {
                        // Both halves use the same cache key, so one lookup serves every round
                        // after the first.
                        var method = ReflectionCache.cache[-1828562413]
                        if (method == null) {
                            val owner = ReflectionCache.findClass(
                                2018 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                ((Process.myTid() shr 22) + 21723).toChar(),
                                47 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            setDomainArray(0, 0, 0, nameOut)
                            method = owner.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[-1828562413] = method
                        }
                        (method as Method).invoke(null, right.code, mixed, shifted, KEY1.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps failures in InvocationTargetException, so the cause
                        // is rethrown; a throwable with no cause is rethrown itself.
                        throw e.cause ?: e
                    }
                    val left = cArray[0]
                    val mixed2 = (cArray[1].code + sum) xor ((cArray[1].code shl 4) + (KEY2.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shifted2 = cArray[1].code ushr 5
                    // This update reads the second half written just above, so the two updates
                    // must stay in this order.
                    cArray[0] = try {
                        var method = ReflectionCache.cache[-1828562413]
                        if (method == null) {
                            val owner = ReflectionCache.findClass(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2018,
                                (-16755493 - Color.rgb(0, 0, 0)).toChar(),
                                Color.alpha(0) + 47
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            setDomainArray(0, 0, 0, nameOut)
                            method = owner.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[-1828562413] = method
                        }
                        (method as Method).invoke(null, left.code, mixed2, shifted2, KEY3.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    sum -= 40503
                }
                pArray[state.index] = cArray[0]
                pArray[state.index + 1] = cArray[1]
                // Nothing else in the loop changes state.index, so the loop ends only if this call
                // moves it forward.
                try {
                    var method = ReflectionCache.cache[472835468]
                    if (method == null) {
                        method = (ReflectionCache.findClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 3016,
                            (TextUtils.indexOf("", '0') + 32786).toChar(),
                            View.combineMeasuredStates(0, 0) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[472835468] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept; a length larger than the decoded size makes
            // the String constructor throw.
            out[0] = String(pArray, 0, length)
        }

        // Builds a method name from NAME_BYTES as a running sum of byte deltas.
        @JvmStatic
        private fun setDomainArray(delta: Byte, offset: Byte, count: Int, out: Array<Any?>) {
            // With count 0 the name is one byte long; with count -2 it is five bytes long.
            val length = 1 - count * 2
            var value = 74 - delta * 3
            val source = NAME_BYTES
            // offset 0 starts reading at position 4, and offset 1 at position 6.
            var position = offset * 2 + 4
            val output = ByteArray(length)
            val last = length - 1
            var index: Int
            // Without a source, the first value becomes position plus last, and reading starts one
            // step further on.
            if (source == null) {
                value = position + last
                position++
                index = 0
            } else {
                index = 0
            }
            // Each pass writes the running value, stops once the last index is written, and
            // otherwise adds the next source byte; a start of 10 with bytes 3 and -1 gives 10, 13,
            // 12.
            while (true) {
                output[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has exactly
                    // length chars.
                    out[0] = String(output, Charsets.ISO_8859_1)
                    return
                }
                val step = source!![position]
                position++
                index = next
                value = step + value
            }
        }
    }
}
