/*
 * Fetches a provisioning request's status with an authenticated GET. fetchStatus appends the
 * caller's path to the configured product path and app id, adds a header whose name and signing
 * input come from decryptString, and returns the dataProvider's typed NetworkResult. decryptString
 * takes a key string, a table string and the encoded text, and adjusts copies of the key and table
 * with a mask and a seed. For each encoded character it then asks four reflectively resolved
 * helpers, cached in ReflectionCache, for indexes and mixed values, rewriting the key and table as
 * it goes. The companion's counters are static and shared by every instance and call.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ProvisionRequestModel
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

class ProvisioningStatusService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {


    /**
     * Returns the provider's result as is; nothing here checks its status before the step counter
     * update.
     */
    public suspend fun fetchStatus(
        path: String
    ): NetworkResult<ProvisionRequestModel> {
        // The same statusPath is appended to baseUrl and passed to createAuthHeader, keeping the
        // requested URL and the signed path consistent.
        val statusPath =
            environmentConfig.apiProductPath + "" + environmentConfig.externalAppId + "" + path
        val endpoint = Endpoint(environmentConfig.baseUrl + statusPath)
        val headerBuilder = defaultHeaders.newBuilder()
        // Color.green(0) takes bits 8 to 15 of 0, which is 0, so headerSeed is -837760353.
        val headerSeed = -837760353 - Color.green(0)
        val headerMask = (54761 - TextUtils.getOffsetAfter("", 0)).toChar()
        val headerOut = arrayOfNulls<Any>(1)
        // The decoded header name comes back only through headerOut[0], read on the next line.
        decryptString("", headerSeed, headerMask, "", "", headerOut)
        val headerName = (headerOut[0] as String).intern()
        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A positive zoom-controls timeout adds 1, giving 275189607; a zero timeout leaves
        // 275189606.
        val authSeed = (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 275189606
        val authMask = (7479 - ExpandableListView.getPackedPositionType(0L)).toChar()
        val authOut = arrayOfNulls<Any>(1)
        decryptString("", authSeed, authMask, "", "", authOut)
        val headerBuilderWithAuth = headerBuilder
            .add(
                headerName,
                createAuthHeader(
                    (authOut[0] as String).intern(),
                    statusPath
                )
            )
        val dataProvider = dataProvider
        val headers = headerBuilderWithAuth.build()
        // ProvisioningStatusTypeToken carries the ProvisionRequestModel type, so the GET response
        // is deserialized into it.
        val result: NetworkResult<ProvisionRequestModel> = dataProvider.get(
            endpoint,
            headers,
            ProvisioningStatusTypeToken().type
        )
        // With seedA at 1, step is 18, so stepCounter becomes 18 and the even step selects 2.
        val step = seedA + 17
        stepCounter = step % 128
        // Guard branch: seedA is never reassigned, so it is not taken.
        if ((if (step % 2 != 0) 45 else 2) != 2) {
            (null as Array<Any?>?)!!.size
        }
        return result
    }



    public companion object {
        /**
         * keyLong, keyInt and keyChar are each XORed with one shared 64-bit constant in
         * decryptString's output step; none of them change, so their terms are equal for every
         * character.
         */
        private val keyLong: Long = 
            8231936736146224218L
        private const val keyInt: Int = 
            1923284118
        private const val keyChar: Char = 
            '\uFC96'
        private var seedA: Int = 1
        private var stepCounter: Int = 0

        /**
         * From guardIndex 1, a non-null table sets guardCounter to (1 + 99) % 128 = 100. Each loop
         * pass then sets guardIndex to (100 + 103) % 128 = 75, and after the loop guardCounter
         * becomes (75 + 65) % 128 = 12.
         */
        private var guardCounter: Int = 0
        private var guardIndex: Int = 1

        /**
         * Decodes an obfuscated string with a key and a substitution table,
         * mixing them through reflectively loaded helpers; the result is stored in out[0].
         */
        private fun decryptString(
            keyText: String?,
            seed: Int,
            mask: Char,
            tableText: String?,
            encoded: String?,
            out: Array<Any?>
        ) {
            // encoded, tableText and keyText must all be non-null: each is force-unwrapped below,
            // and a null throws NullPointerException.
            val encodedChars: CharArray? = encoded?.toCharArray()
            val tableChars: CharArray? = if (tableText != null) {
                val nextCounter = guardIndex + 99
                guardCounter = nextCounter % 128
                tableText.toCharArray()
            } else {
                null
            }
            val keyChars: CharArray? = keyText?.toCharArray()
            val state = CipherState()
            val keyLength = keyChars!!.size
            // The key and table are copied into fresh arrays, and the loop writes only to the
            // copies.
            val keyCopy = CharArray(keyLength)
            val tableLength = tableChars!!.size
            val tableCopy = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength)
            // The key needs at least one character and the table at least three, or these writes
            // throw ArrayIndexOutOfBoundsException.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            // seed.toChar() keeps the low 16 bits, so a seed of 65601 (0x10041) adds 65 to table
            // character 2, and the sum wraps within 16 bits when converted back.
            tableCopy[2] = (tableCopy[2].code + seed.toChar().code).toChar()
            val resultLength = encodedChars!!.size
            val result = CharArray(resultLength)
            state.index = 0
            // Unlike decodeString, this loop increments state.index itself at the end of each
            // pass.
            while (state.index < resultLength) {
                val nextIndex = guardCounter + 103
                guardIndex = nextIndex % 128
                // tableIndex and keyIndex come from helpers that receive the shared CipherState;
                // both must lie inside tableCopy and keyCopy, since the lines below index both
                // arrays with them.
                val tableIndex = try {
                    val args = arrayOf<Any?>(state)
                    // Each of the four helpers is resolved only on a cache miss and stored under
                    // its own key in ReflectionCache.methodCache, the table the confirm service
                    // also uses, so a key must always map to the same Method.
                    var method: Any? = ReflectionCache.methodCache.get(-1469791320)
                    if (method == null) {
                        val floatSign = TypedValue.complexToFloat(0)
                        val classIndex = (if (floatSign > 0.0f) 1 else if (floatSign == 0.0f) 0 else -1) + 50
                        val classKey = (56811 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            classKey,
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1
                        ) as Class<*>)
                            .getMethod("", Any::class.java)
                        ReflectionCache.methodCache.put(-1469791320, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // The wrapped cause is rethrown so the helper's own exception reaches the
                    // caller rather than the reflection wrapper.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val keyIndex = try {
                    val args = arrayOf<Any?>(state)
                    var method: Any? = ReflectionCache.methodCache.get(-1892493146)
                    if (method == null) {
                        val classIndex = 50 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val classKey = (56811 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            classKey,
                            (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1) - 1
                        ) as Class<*>)
                            .getMethod("", Any::class.java)
                        ReflectionCache.methodCache.put(-1892493146, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The key is read at index % 4, so positions repeat every four characters and a
                // key shorter than four fails once the index reaches its length; 'A' (65) gives 65
                // * 32718 = 2126670.
                val keyProduct = keyCopy[state.index % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                // This helper's return value is discarded; it sees only the state and the two
                // ints, and state.lastChar is read after it returns.
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = tableChar.code
                    args[1] = keyProduct
                    args[0] = state
                    var method: Any? = ReflectionCache.methodCache.get(419173508)
                    if (method == null) {
                        val classIndex = 50 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            ((if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1) + 56810).toChar(),
                            Color.green(0)
                        ) as Class<*>)
                            .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(419173508, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Unlike keyProduct, this product uses the helper-supplied keyIndex.
                val mixedProduct = keyCopy[keyIndex].code * 32718
                val mixedTableChar = tableCopy[tableIndex]
                val mixedChar = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = mixedTableChar.code
                    args[0] = mixedProduct
                    var method: Any? = ReflectionCache.methodCache.get(1621945181)
                    if (method == null) {
                        val classIndex = 50 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val classKey = (56811 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            classKey,
                            if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                        ) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1621945181, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The mixed char overwrites the table entry at keyIndex, not tableIndex, so
                // keyIndex must also be within the table's range.
                tableCopy[keyIndex] = mixedChar
                // Reads state.lastChar after all helpers have run for this position; the output
                // below XORs this new key character, not the one just used.
                keyCopy[keyIndex] = state.lastChar
                val position = state.index
                val current = encodedChars[state.index]
                // -0x6b5eb8bc8d5d036aL is 0x94a1474372a2fc96 as a signed Long.
                result[position] = (
                    (keyCopy[keyIndex].code xor current.code).toLong() xor
                        (keyLong xor -0x6b5eb8bc8d5d036aL) xor
                        (keyInt.toLong() xor -0x6b5eb8bc8d5d036aL).toInt().toLong() xor
                        (keyChar.code.toLong() xor -0x6b5eb8bc8d5d036aL).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                state.index++
            }
            val decoded = String(result)
            // This runs once after the loop, just before the string is published.
            val nextCounter = guardIndex + 65
            guardCounter = nextCounter % 128
            // Stored only after every character is processed; a failing helper leaves out[0]
            // unset.
            out[0] = decoded
        }
    }
}
