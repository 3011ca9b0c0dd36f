/*
 * MepAnalyticsClient holds the client and application attributes shared by analytics events, plus
 * a mutable map of extra parameters. toMap builds a HashMap whose keys are computed at run time by
 * two private decoders, decodeStream and decodeBlocks. Both decoders do part of their work through
 * static methods found by reflection and cached by invokeCached in ReflectionCache, and decodeName
 * supplies some of those method names. The result is parameters plus the client map, so client
 * keys win on a clash. addParameters changes parameters before rebuilding the map, and equals,
 * hashCode and toString cover all twelve constructor properties.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics2

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.utils.Utils
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * MepAnalyticsClient class
 *
 * Class utilized to store some common, global attributes for all Analytics events
 */
public class MepAnalyticsClient(
    @JvmField var clientId: String,
    @JvmField var applicationName: String,
    @JvmField var applicationVersion: String,
    @JvmField var applicationBundleId: String?,
    @JvmField var applicationInstallerId: String?,
    @JvmField var deviceModel: String?,
    @JvmField var softwarePlatform: String = decodeStream("", 1 - View.resolveSizeAndState(0, 0, 0)).intern(),
    @JvmField var softwarePlatformVersion: String?,
    @JvmField var country: String?,
    @JvmField var appType: String? = decodeStream("", SystemClock.uptimeMillis().sign).intern(),
    @JvmField var analyticsSDKVersion: String,
    @JvmField var parameters: MutableMap<String, Any> = mutableMapOf(),
) {
    /**
     * Key material and decoders shared by every instance; the values are built once, when the
     * class is loaded.
     */
    companion object {
        /**
         * Read by decodeName, which adds its entries as running sums starting at index 4.
         */
        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        @JvmField
        val nameSeed: Int = 143

        /**
         * XORed with a second constant to expand the buffer, and passed unchanged as the last
         * argument of each per-character reflected call.
         */
        private val streamKey = -9198887978045405121L
        private val blockKeys: IntArray = intArrayOf()

        /**
         * Looks up a reflected method in the shared cache (loading it on a miss) and invokes it,
         * rethrowing the cause of any failure when there is one.
         */
        private fun invokeCached(key: Int, lookup: () -> Method, vararg args: Any?): Any? {
            try {
                // The cache is keyed by an int id, so lookup runs only on a miss; later calls with
                // the same id reuse the Method without loading the class again.
                var method = ReflectionCache.cache[key]
                if (method == null) {
                    method = lookup()
                    ReflectionCache.cache[key] = method
                }
                // The receiver is null, so every cached method has to be static; Method.invoke
                // rejects an instance method here.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Method.invoke wraps an exception thrown by the target in an
                // InvocationTargetException, so taking cause gives callers the original exception.
                throw e.cause ?: e
            }
        }

        /** Decodes a string from a key stream; the first four decoded characters are dropped. */
        private fun decodeStream(source: String?, length: Int): String {
            // A null source gives null chars, which go to expand as they are.
            val chars = source?.toCharArray()
            val state = CipherState2()
            val buffer = CipherState2.expand(streamKey xor 0x115ecac6fe020ea6L, chars, length)
            // The first four characters act as the XOR key for the rest. Starting at 4 keeps them
            // from being overwritten, and they are cut off the result.
            state.position = 4
            while (state.position < buffer.size) {
                state.offset = state.position - 4
                val pos = state.position
                // position % 4 is always 0 to 3, so every character is mixed with one of the four
                // key characters. For example, position 6 uses buffer[2] and gets offset 2.
                val mixed = (buffer[state.position].code xor buffer[state.position % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = streamKey
                val decoded = invokeCached(-913542136, {
                    (ReflectionCache.loadClass(
                        2922 - TextUtils.getOffsetBefore("", 0),
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        47 - Color.alpha(0)
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                }, mixed, offset, key) as Char
                // The decoded character is written back in place. Later positions read only
                // buffer[0..3], so earlier writes never change later results.
                buffer[pos] = decoded
                // the loop relies on this call to move the state to the next position
                invokeCached(1524650808, {
                    (ReflectionCache.loadClass(
                        2969 - TextUtils.indexOf("", ""),
                        (android.os.Process.myTid() shr 22).toChar(),
                        TextUtils.indexOf("", "", 0) + 47
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                }, state, state)
            }
            // The four key characters are dropped, so the returned length is the buffer size minus
            // four.
            return String(buffer, 4, buffer.size - 4)
        }

        /** Decodes a string from 32-bit blocks with a 16-round Feistel cipher. */
        private fun decodeBlocks(input: IntArray, length: Int): String {
            // The cipher object carries index, left and right between rounds, and the reflected
            // calls read and update it directly.
            val cipher = BlockCipher()
            val block = CharArray(4)
            // Each input int splits into a high and a low 16-bit char, so the output needs two
            // chars per int.
            val output = CharArray(input.size * 2)
            // Each key goes through the same one-argument reflected method, and the transformed
            // copy replaces the original array.
            var keys = blockKeys
            if (keys != null) {
                val transformed = IntArray(keys.size)
                for (index in keys.indices) {
                    transformed[index] = invokeCached(376612595, {
                        (ReflectionCache.loadClass(
                            1830 - ImageFormat.getBitsPerPixel(0),
                            Color.alpha(0).toChar(),
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 46
                        ) as Class<*>).getMethod(decodeName(0, 0, 2), Int::class.javaPrimitiveType)
                    }, keys[index]) as Int
                }
                keys = transformed
            }
            // roundKeys is sized from the transformed keys and then filled from a second
            // transformed copy of blockKeys. Both copies use cache id 376612595, so the method is
            // looked up only once.
            val roundKeys = IntArray(keys.size)
            var sourceKeys = blockKeys
            if (sourceKeys != null) {
                val transformed = IntArray(sourceKeys.size)
                for (index in sourceKeys.indices) {
                    transformed[index] = invokeCached(376612595, {
                        (ReflectionCache.loadClass(
                            1831 - Color.green(0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 46
                        ) as Class<*>).getMethod(decodeName(0, 0, 2), Int::class.javaPrimitiveType)
                    }, sourceKeys[index]) as Int
                }
                sourceKeys = transformed
            }
            // Only keys.size entries are copied. The rounds read indices 0 to 17, so at least
            // eighteen keys are needed.
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keys.size)
            cipher.index = 0
            // Each pass takes two ints as one 64-bit block, so input needs an even length or
            // input[index + 1] runs past the end. The reflected call at the bottom of the loop
            // advances the index.
            while (cipher.index < input.size) {
                // Splitting into chars and rebuilding restores each int. For example, 0x00120034
                // becomes 0x12 and 0x34, and (0x12 shl 16) + 0x34 gives 0x120034 again.
                block[0] = (input[cipher.index] shr 16).toChar()
                block[1] = input[cipher.index].toChar()
                block[2] = (input[cipher.index + 1] shr 16).toChar()
                block[3] = input[cipher.index + 1].toChar()
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code
                // The keys run in reverse order for this block. The second reversal after the
                // rounds puts them back, so each block starts from the same order.
                BlockCipher.reverseKeys(roundKeys)
                var round = 0
                // In each of the 16 rounds, left is XORed with that round's key and passed through
                // mix. A reflected call combines it with the cipher state, and then the halves
                // change places.
                while (round < 16) {
                    cipher.left = cipher.left xor roundKeys[round]
                    val mixed = BlockCipher.mix(cipher.left)
                    val result = invokeCached(2045512679, {
                        (ReflectionCache.loadClass(
                            1640 - Color.green(0),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                            52 - SystemClock.elapsedRealtimeNanos().sign
                        ) as Class<*>).getMethod(
                            decodeName(0, 0, 3),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                    }, cipher, mixed, cipher, cipher) as Int
                    cipher.left = cipher.right
                    cipher.right = result
                    round++
                }
                // The exchange undoes the last round's swap before keys 16 and 17 are XORed into
                // the halves.
                val swap = cipher.left
                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor roundKeys[16]
                cipher.left = cipher.left xor roundKeys[17]
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.reverseKeys(roundKeys)
                // Block i fills output[2i] to output[2i + 3], matching the two ints it took from
                // input.
                output[cipher.index * 2] = block[0]
                output[cipher.index * 2 + 1] = block[1]
                output[cipher.index * 2 + 2] = block[2]
                output[cipher.index * 2 + 3] = block[3]
                // the loop relies on this call to move the index to the next block
                invokeCached(1226390995, {
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ReflectionCache.loadClass(
                        zoomTimeout.sign + 1546,
                        (34599 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                        47 - TextUtils.indexOf("", "")
                    ) as Class<*>).getMethod(decodeName(0, 0, 0), Any::class.java, Any::class.java)
                }, cipher, cipher)
            }
            // length cuts off the unused chars of the last block.
            return String(output, 0, length)
        }

        /** Builds a method name from the running sums of [nameBytes]. */
        private fun decodeName(lengthSeed: Short, indexSeed: Int, valueSeed: Byte): String {
            // With indexSeed 0, reading starts at nameBytes[4]. With lengthSeed 0 the name is one
            // character long, so the loop writes the starting value and returns without reading
            // nameBytes. The callers pass valueSeed 0, 2 and 3, which start value at 78, 76 and
            // 75.
            var index = 4 - indexSeed * 3
            val length = 1 - lengthSeed * 2
            val bytes = nameBytes
            var value = 78 - valueSeed
            val out = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (bytes == null) {
                value = last + index
                index++
            }
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so out.size equals the string
                    // length.
                    return String(out, Charsets.ISO_8859_1)
                }
                value += bytes[index]
                index++
                pos++
            }
        }
    }

    /**
     * putAll overwrites entries whose keys already exist. The caller gets the fresh map from
     * toMap, not parameters itself.
     */
    fun addParameters(params: Map<String, Any>): Map<String, Any> {
        this.parameters.putAll(params)
        return this.toMap()
    }

    /**
     * toMap function
     *
     * @return a copy of the MepAnalyticsClient currently saved as a combined Map<String,Any> of all the attributes globally available
     */
    fun toMap(): Map<String, Any> {
        // Every key is decoded again on each call, and intern makes equal key strings share one
        // instance.
        val clientMap = HashMap<String, Any>()

        Utils.putNonNull(clientMap, decodeBlocks(intArrayOf(), (ViewConfiguration.getScrollBarSize() shr 8) + 9).intern(), clientId)
        Utils.putNonNull(clientMap, decodeStream("", View.MeasureSpec.makeMeasureSpec(0, 0) + 1).intern(), applicationName)
        Utils.putNonNull(clientMap, decodeBlocks(intArrayOf(), Color.blue(0) + 19).intern(), applicationVersion)
        Utils.putNonNull(clientMap, decodeBlocks(intArrayOf(), Color.blue(0) + 21).intern(), applicationBundleId)
        Utils.putNonNull(clientMap, decodeStream("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 1).intern(), applicationInstallerId)
        Utils.putNonNull(clientMap, decodeBlocks(intArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 7).intern(), country)
        val appTypeKey = decodeStream("", (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1).intern()
        val minVolume = AudioTrack.getMinVolume()
        // If parameters contains the key from the first decodeStream call, the value under the key
        // from the second call is turned into text with toString. Otherwise the appType property
        // is used.
        Utils.putNonNull(
            clientMap,
            appTypeKey,
            if (!parameters.containsKey(decodeStream("", (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1).intern())) appType
            else parameters[decodeStream("", 1 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).intern()].toString()
        )
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        Utils.putNonNull(clientMap, decodeStream("", 1 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).intern(), analyticsSDKVersion)
        // The three device fields are joined with "|". A null field shows up as the text null in
        // the template, so this entry is never null.
        Utils.putNonNull(
            clientMap,
            decodeStream("", ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1).intern(),
            "$deviceModel|$softwarePlatform|$softwarePlatformVersion"
        )

        // plus returns a new map, and where a key is in both maps the entry from clientMap wins.
        return parameters + clientMap
    }

    /**
     * Every property is compared with ==, and parameters uses map equality, so two clients with
     * the same entries in a different insertion order are still equal.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MepAnalyticsClient) return false

        if (clientId != other.clientId) return false
        if (applicationName != other.applicationName) return false
        if (applicationVersion != other.applicationVersion) return false
        if (applicationBundleId != other.applicationBundleId) return false
        if (applicationInstallerId != other.applicationInstallerId) return false
        if (deviceModel != other.deviceModel) return false
        if (softwarePlatform != other.softwarePlatform) return false
        if (softwarePlatformVersion != other.softwarePlatformVersion) return false
        if (country != other.country) return false
        if (appType != other.appType) return false
        if (analyticsSDKVersion != other.analyticsSDKVersion) return false
        if (parameters != other.parameters) return false

        return true
    }

    /**
     * Nullable properties add 0 when null, which keeps the hash consistent with equals. All
     * properties are var, so the hash changes if any of them is reassigned or parameters is
     * changed.
     */
    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + applicationName.hashCode()
        result = 31 * result + applicationVersion.hashCode()
        result = 31 * result + (applicationBundleId?.hashCode() ?: 0)
        result = 31 * result + (applicationInstallerId?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        result = 31 * result + softwarePlatform.hashCode()
        result = 31 * result + (softwarePlatformVersion?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (appType?.hashCode() ?: 0)
        result = 31 * result + analyticsSDKVersion.hashCode()
        result = 31 * result + parameters.hashCode()
        return result
    }

    /**
     * Prints every property, including the whole parameters map.
     */
    override fun toString(): String {
        return "MepAnalyticsClient(clientId=$clientId, applicationName=$applicationName, applicationVersion=$applicationVersion, applicationBundleId=$applicationBundleId, applicationInstallerId=$applicationInstallerId, deviceModel=$deviceModel, softwarePlatform=$softwarePlatform, softwarePlatformVersion=$softwarePlatformVersion, country=$country, appType=$appType, analyticsSDKVersion=$analyticsSDKVersion, parameters=$parameters)"
    }
}
