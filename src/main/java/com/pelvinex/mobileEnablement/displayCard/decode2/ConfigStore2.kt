/*
 * Keeps a small string map in the companion object, shared by every instance, and persists it as
 * one JSON string through StorageInterface. reset wipes storage and the map when the stored
 * environment-plus-app-id marker no longer matches the current app config. refresh copies four
 * values from the StringDecoder callback into the map and saves it. isActive reloads the saved
 * JSON into the map before checking the four getters. Every storage key, map key and log text is
 * built at runtime by decryptString or decodeChunk, whose steps call methods resolved through
 * ReflectionCache and cached by numeric id.
 */
package com.pelvinex.mobileEnablement.displayCard.decode2

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.storage.StorageInterface
import java.lang.reflect.Method
import org.json.JSONObject

/**
 * Each instance writes to its own storage, but all instances read and write the same
 * companion-level entries map.
 */
class ConfigStore2(
    private val storage: StorageInterface
) : CardInfo {

    /**
     * Call this before refresh or isActive so a store left by another environment or app id is
     * discarded first.
     */
    override fun reset() {
        val startMessage = arrayOfNulls<Any>(1)
        decryptString("", View.resolveSizeAndState(0, 0, 0) + 1, startMessage)
        Logger.log((startMessage[0] as String).intern())

        val appEnvKey = arrayOfNulls<Any>(1)
        decryptString("", (Process.myTid() shr 22) + 1, appEnvKey)
        // On first run nothing is stored, so this is null and the comparison below always fails,
        // which writes the marker.
        val storedAppEnv = storage.getString((appEnvKey[0] as String).intern())
        Logger.log("" + storedAppEnv)

        Logger.log("" + InAppCoreManager.getAppConfig().environment + InAppCoreManager.getAppConfig().appId)

        // Stored data belongs to another environment or app id: start over
        if ("${InAppCoreManager.getAppConfig().environment}${InAppCoreManager.getAppConfig().appId}" != storedAppEnv) {
            // Both the persisted store and the in-memory map are cleared, so a later isActive
            // cannot bring the old values back. Plain concatenation means "A" + "B1" and "AB" +
            // "1" give the same marker.
            storage.clear()
            entries.clear()

            val newKey = arrayOfNulls<Any>(1)
            decryptString("", 1 - (ViewConfiguration.getKeyRepeatDelay() shr 16), newKey)
            // The marker is the same environment-plus-appId concatenation compared above, so the
            // next reset with an unchanged config skips the clearing.
            storage.put(
                (newKey[0] as String).intern(),
                "${InAppCoreManager.getAppConfig().environment}${InAppCoreManager.getAppConfig().appId}"
            )
        }

        val endMessage = arrayOfNulls<Any>(1)
        decryptString("", -TextUtils.lastIndexOf("", '0', 0, 0), endMessage)
        Logger.log((endMessage[0] as String).intern())
    }


    /**
     * Values from the callback overwrite matching entries in memory, and then the whole map,
     * including entries this call did not touch, is written back as one JSON string.
     */
    override fun refresh() {
        val startMessage = arrayOfNulls<Any>(1)
        decryptString("", 1 - KeyEvent.getDeadChar(0, 0), startMessage)
        Logger.log((startMessage[0] as String).intern())

        // Each store helper returns early on a null argument, so a null callback value leaves any
        // earlier entry under that key in place.
        val callback = StringDecoder.getCallback()

        // Store runtime values
        storeEnvironment(callback.deviceIdentity().deviceIdentifier)
        storeAppId(callback.nonce())
        storeDeviceKey(callback.token())
        storeUptime(callback.deviceIdentity().deviceKeyIdentifier)

        val scrollFriction = ViewConfiguration.getScrollFriction()
        val storageKey = arrayOfNulls<Any>(1)
        decodeChunk(
            ExpandableListView.getPackedPositionGroup(0L).toByte(),
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort(),
            View.resolveSize(0, 0) + 150502676,
            -16777339 - Color.rgb(0, 0, 0),
            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 648688813,
            storageKey
        )
        // The JSON holds every entry in the shared map, in insertion order because the map is a
        // LinkedHashMap, and replaces whatever was stored under this key.
        storage.put(
            (storageKey[0] as String).intern(),
            JSONObject(entries as Map<*, *>).toString()
        )

        val complexToFloat = TypedValue.complexToFloat(0)
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val endMessage = arrayOfNulls<Any>(1)
        decodeChunk(
            (MotionEvent.axisFromString("") + 1).toByte(),
            (ViewConfiguration.getPressedStateDuration() shr 16).toShort(),
            MotionEvent.axisFromString("") + 150502639,
            -123 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
            -648688796 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
            endMessage
        )
        Logger.log((endMessage[0] as String).intern())
    }

    /**
     * Reading this property has a side effect: it merges the persisted JSON into the shared map.
     * Saved keys overwrite in-memory values, and keys missing from the JSON keep their current
     * values.
     */
    override val isActive: Boolean
        get() {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val startMessage = arrayOfNulls<Any>(1)
            decodeChunk(
                TextUtils.getOffsetBefore("", 0).toByte(),
                View.resolveSizeAndState(0, 0, 0).toShort(),
                Color.blue(0) + 150502638,
                -122 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                -648688707 + (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                startMessage
            )
            Logger.log((startMessage[0] as String).intern())

            val scrollFriction = ViewConfiguration.getScrollFriction()
            val storageKey = arrayOfNulls<Any>(1)
            decodeChunk(
                (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
                (ViewConfiguration.getTouchSlop() shr 8).toShort(),
                150502677 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                -123 - TextUtils.getOffsetBefore("", 0),
                View.MeasureSpec.getSize(0) - 648688812,
                storageKey
            )
            val persistedValue =
                storage.getString((storageKey[0] as String).intern())

            // With nothing persisted the map is left as it is, so the result depends only on what
            // refresh or earlier reads put into memory.
            if (persistedValue != null) {
                // Text that is not valid JSON makes the JSONObject constructor throw a
                // JSONException, which propagates out of this getter.
                val jsonObject = JSONObject(persistedValue)
                val keys = jsonObject.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    entries[key] = value
                }
            }

            // True only when all four getters return a non-null, non-empty string. For example, a
            // blank holder name with the other three set gives false.
            val isActive =
                cardNumber
                    ?.isNotEmpty() == true &&
                        holderName
                            ?.isNotEmpty() == true &&
                        expiryDate
                            ?.isNotEmpty() == true &&
                        cardToken
                            ?.isNotEmpty() == true

            val endMessage = arrayOfNulls<Any>(1)
            decryptString("", (ViewConfiguration.getEdgeSlop() shr 16) + 1, endMessage)
            Logger.log((endMessage[0] as String).intern())

            return isActive
        }

    /**
     * The map key is decoded again on every read, and a key with no entry yields null.
     */
    override val cardNumber: String?
        get() {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val uptimeMillis = SystemClock.uptimeMillis()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val entryKey = arrayOfNulls<Any>(1)
            decodeChunk(
                (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toByte(),
                (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toShort(),
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 150502676,
                -122 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                -648688758 - TextUtils.indexOf("", '0'),
                entryKey
            )
            // The interned decoded text is the map key, so it must match, character for character,
            // the key that stored the value.
            return entries[(entryKey[0] as String).intern()]
        }

    override val holderName: String?
        get() {
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val entryKey = arrayOfNulls<Any>(1)
            decodeChunk(
                ((Process.getThreadPriority(0) + 20) shr 6).toByte(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toShort(),
                (Process.myPid() shr 22) + 150502676,
                -123 - View.resolveSizeAndState(0, 0, 0),
                -648688744 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1),
                entryKey
            )
            return entries[(entryKey[0] as String).intern()]
        }

    override val expiryDate: String?
        get() {
            val complexToFloat = TypedValue.complexToFloat(0)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val entryKey = arrayOfNulls<Any>(1)
            decodeChunk(
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toByte(),
                View.getDefaultSize(0, 0).toShort(),
                150502681 - TextUtils.indexOf("", "", 0),
                -123 - View.MeasureSpec.getSize(0),
                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 648688728,
                entryKey
            )
            return entries[(entryKey[0] as String).intern()]
        }

    override val cardToken: String?
        get() {
            val uptimeMillis = SystemClock.uptimeMillis()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val entryKey = arrayOfNulls<Any>(1)
            decodeChunk(
                (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte(),
                TextUtils.indexOf("", "").toShort(),
                (ViewConfiguration.getTouchSlop() shr 8) + 150502681,
                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 124,
                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 648688718,
                entryKey
            )
            return entries[(entryKey[0] as String).intern()]
        }

    /**
     * Null input is ignored rather than stored, which keeps any earlier value for this key.
     */
    private fun storeUptime(uptime: String?) {
        if (uptime == null) return

        val elapsedCpuTime = Process.getElapsedCpuTime()
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val entryKey = arrayOfNulls<Any>(1)
        decodeChunk(
            ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toByte(),
            Color.green(0).toShort(),
            Gravity.getAbsoluteGravity(0, 0) + 150502681,
            -122 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
            (Process.myPid() shr 22) - 648688717,
            entryKey
        )
        entries[(entryKey[0] as String).intern()] = uptime
    }

    /**
     * Stores the callback's device identifier, skipping null, under a key that decodeChunk
     * produces from these arguments.
     */
    private fun storeEnvironment(environment: String?) {
        if (environment == null) return

        val entryKey = arrayOfNulls<Any>(1)
        decodeChunk(
            (Process.myPid() shr 22).toByte(),
            (ViewConfiguration.getScrollBarSize() shr 8).toShort(),
            (ViewConfiguration.getFadingEdgeLength() shr 16) + 150502676,
            View.getDefaultSize(0, 0) - 123,
            -648688757 - KeyEvent.getDeadChar(0, 0),
            entryKey
        )
        entries[(entryKey[0] as String).intern()] = environment
    }

    /**
     * Stores the callback's token, skipping null, under a key that decodeChunk produces from these
     * arguments.
     */
    private fun storeDeviceKey(deviceKey: String?) {
        if (deviceKey == null) return

        val complexToFloat = TypedValue.complexToFloat(0)
        val maxVolume = AudioTrack.getMaxVolume()
        val entryKey = arrayOfNulls<Any>(1)
        decodeChunk(
            KeyEvent.getDeadChar(0, 0).toByte(),
            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toShort(),
            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 150502680,
            -123 - Color.red(0),
            ImageFormat.getBitsPerPixel(0) - 648688726,
            entryKey
        )
        entries[(entryKey[0] as String).intern()] = deviceKey
    }

    /**
     * Stores the callback's nonce, skipping null, under a key that decodeChunk produces from these
     * arguments.
     */
    private fun storeAppId(appId: String?) {
        if (appId == null) return

        val entryKey = arrayOfNulls<Any>(1)
        decodeChunk(
            (Process.myPid() shr 22).toByte(),
            (ViewConfiguration.getEdgeSlop() shr 16).toShort(),
            150502676 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            Color.green(0) - 123,
            -648688744 - Color.green(0),
            entryKey
        )
        entries[(entryKey[0] as String).intern()] = appId
    }

    companion object {
        /**
         * Is XORed with table values and with keyBase and keyOffset. Because each result is cut
         * back to Int, Short or Byte, only the low bits of this key affect it.
         */
        private val key = 0xa90d95ce6e11ea52uL.toLong()

        /**
         * Lives in the companion, so every ConfigStore2 instance shares one map, and it only
         * reaches storage when refresh runs.
         */
        private val entries: MutableMap<String, String> = LinkedHashMap()

        /** Gets or sets the encoded data. */
        var encodedData: ByteArray? = null

        /** Gets or sets the encoded offset. */
        var encodedOffset: Int = 0

        /**
         * Is passed to the reflected first-character step in decodeChunk as its key argument.
         */
        private var baseIndex: Int = 0

        /**
         * Is mixed with a constant for CipherState2.prepare and passed unmixed to the
         * per-character step in decryptString.
         */
        private var prngSeed: Long = 0

        /**
         * Is passed to the reflected length lookup and is also XORed with key and added when a
         * length is read from a table.
         */
        private var keyBase: Int = 0

        /**
         * Is passed to the reflected index lookup and XORed with key to offset table positions in
         * the short-table path.
         */
        private var keyOffset: Int = 0

        /**
         * When non-null, decodeChunk reads from this table; otherwise it falls back to shortTable.
         */
        private var byteTable: ByteArray? = null

        private var shortTable: ShortArray? = null

        // region VarInit Functions

        /** Initializes encoding configuration. */
        fun initEncoding() {
            encodedData = byteArrayOf()
            encodedOffset = 87
        }

        /** Initializes key parameters. */
        fun initKeys() {
            prngSeed = 5573665509964494209L
            keyBase = 1846667816
            keyOffset = 1220271870
            baseIndex = -1726584571
            byteTable = byteArrayOf()
        }

        // endregion

        // region Static Constructor

        init {
            // The field initializers above run before this block because Kotlin runs them in
            // source order, so these assignments are not overwritten.
            initEncoding()
            initKeys()
        }

        // endregion

        /** Decodes an encoded string through the cipher state and writes the result to [out]. */
        private fun decryptString(
            encryptedString: String?,
            offset: Int,
            out: Array<Any?>
        ) {
            val decode: CharArray? = encryptedString?.toCharArray()

            val cipherState = CipherState2()

            // Returns a char array whose first four chars serve as a mixing header; decoded text
            // starts at index 4.
            val decryptedString = CipherState2.prepare(prngSeed xor 0x115ecac6fe020ea6L, decode, offset)

            // Decoding starts after the four-char header, and position counts from zero over the
            // payload.
            cipherState.index = 4
            while (cipherState.index < decryptedString.size) {
                cipherState.position = cipherState.index - 4
                val target = cipherState.index
                // Each payload char is XORed with header char index % 4. For example, index 6 is
                // mixed with header char 2.
                val mixed = (decryptedString[cipherState.index].code xor decryptedString[cipherState.index % 4].code).toLong()
                val position = cipherState.position.toLong()
                val seed = prngSeed
                val decodedChar = try {
                    val args = arrayOf<Any?>(mixed, position, seed)
                    // The method is looked up once per process and then reused from the cache
                    // under this id.
                    var method: Any? = ReflectionCache.cache.get(-913542136)
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val threadTime1 = SystemClock.currentThreadTimeMillis()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.resolve(
                            (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 2921,
                            (1 - (if (threadTime1 < -1L) -1 else if (threadTime1 == -1L) 0 else 1)).toChar(),
                            48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.cache.put(-913542136, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target, so rethrowing the cause
                    // gives callers the original exception.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Writes the result in place, so later steps read the already-decoded char at this
                // index.
                decryptedString[target] = decodedChar

                // Runs after every character with cipherState as both arguments, to advance the
                // state before the next index.
                try {
                    val args = arrayOf<Any?>(cipherState, cipherState)
                    var method: Any? = ReflectionCache.cache.get(1524650808)
                    if (method == null) {
                        val classIndex = TextUtils.indexOf("", "", 0) + 2969
                        val classKey = KeyEvent.keyCodeFromString("").toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.resolve(
                            classIndex,
                            classKey,
                            48 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1524650808, method)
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

            // Drops the four header chars; a prepared array of exactly four chars gives an empty
            // string.
            out[0] = String(
                decryptedString,
                4,
                decryptedString.size - 4
            )
        }

        /** Decodes a string from the byte or short table and writes the result to [out]. */
        private fun decodeChunk(
            charMask: Byte,
            charShift: Short,
            firstCharSeed: Int,
            lengthSeed: Int,
            tableIndex: Int,
            out: Array<Any?>
        ) {
            // holder carries the table index, the previous and current char, and the loop count
            // between the reflected first-char step and the loop below.
            val holder = DecodeState3()
            val sb = StringBuilder()

            val lengthKey = keyBase
            // A result of -1 means the length is not supplied directly and must be read from
            // byteTable or shortTable below.
            var datalen = try {
                val args = arrayOf<Any?>(lengthSeed, lengthKey)
                var method: Any? = ReflectionCache.cache.get(-1355265549)
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    val target = ReflectionCache.resolve(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 2780,
                        (42731 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                        (Process.myPid() shr 22) + 48
                    ) as Class<*>
                    val nameStart: Byte = -1
                    val nameSeed = (nameStart + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // With nameStart -1 the seed is 0, so decodeName builds a one-char name and
                    // never indexes encodedData.
                    decodeName(nameStart, nameSeed.toInt(), nameSeed.toInt(), name)
                    method = target.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    // This id is shared with the index lookup below, so whichever call runs first
                    // supplies the method the other reuses.
                    ReflectionCache.cache.put(-1355265549, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }

            val re = (datalen == -1)

            if (re) {
                // Each byte goes through a reflected one-argument function, and the copy replaces
                // bytes for the choice made just after.
                var bytes: ByteArray? = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var i = 0
                    while (i < size) {
                        val value = bytes[i]
                        val decodedByte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method: Any? = ReflectionCache.cache.get(675338535)
                            if (method == null) {
                                method = (ReflectionCache.resolve(
                                    (KeyEvent.getMaxKeyCode() shr 16) + 2922,
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                    47 - Color.blue(0)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                ReflectionCache.cache.put(675338535, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        decoded[i] = decodedByte
                        i++
                    }
                    bytes = decoded
                }

                if (bytes != null) {
                    val table = byteTable
                    val offsetKey = keyOffset
                    // A reflected call on (tableIndex, keyOffset) gives the byteTable position
                    // that holds the length.
                    val index = try {
                        val args = arrayOf<Any?>(tableIndex, offsetKey)
                        var method: Any? = ReflectionCache.cache.get(-1355265549)
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val target = ReflectionCache.resolve(
                                2781 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                                ((ViewConfiguration.getEdgeSlop() shr 16) + 42731).toChar(),
                                View.MeasureSpec.getSize(0) + 48
                            ) as Class<*>
                            val nameStart: Byte = -1
                            val nameSeed = (nameStart + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(nameStart, nameSeed.toInt(), nameSeed.toInt(), name)
                            method = target.getMethod(
                                name[0] as String,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache.put(-1355265549, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The table byte XORed with key and the XORed keyBase are added, then cut to a
                    // byte, so lengths wrap. For example, a sum of 130 becomes -126, which fails
                    // the datalen > 0 test.
                    datalen = ((table!![index].toLong() xor key).toInt().toByte() +
                            (keyBase.toLong() xor key).toInt()).toByte().toInt()
                } else {
                    // The short-table path adds the XORed keyOffset to tableIndex directly instead
                    // of making a reflected call, and truncates to Short instead of Byte.
                    datalen = ((shortTable!![tableIndex + (keyOffset.toLong() xor key).toInt()].toLong() xor key)
                        .toInt().toShort() + (keyBase.toLong() xor key).toInt()).toShort().toInt()
                }
            }

            // A zero or negative length skips decoding, so out receives an empty string.
            if (datalen > 0) {
                // Sets the starting index for the loop. The one extra step in the byte path
                // matches the length slot it read from.
                holder.tableIndex = tableIndex + datalen - 2 + (keyOffset.toLong() xor key).toInt() + if (re) 1 else 0

                val charKey = baseIndex
                // The reflected step fills holder.current with the first char; its return value is
                // cast and used as the builder to append to.
                val result = try {
                    val args = arrayOf<Any?>(holder, firstCharSeed, charKey, sb)
                    var method: Any? = ReflectionCache.cache.get(1003200866)
                    if (method == null) {
                        method = (ReflectionCache.resolve(
                            TextUtils.indexOf("", "", 0) + 3250,
                            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 20794).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47
                        ) as Class<*>).getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.cache.put(1003200866, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (result as StringBuilder).append(holder.current)
                // Each later char is an offset from the one before, so previous must be set before
                // the loop starts.
                holder.previous = holder.current

                // This copy only decides useBytes; the loop itself still reads byteTable and
                // applies key there.
                var bytes: ByteArray? = byteTable
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var i = 0
                    while (i < size) {
                        decoded[i] = (bytes[i].toLong() xor key).toInt().toByte()
                        i++
                    }
                    bytes = decoded
                }
                val useBytes = bytes != null

                // Count starts at 1 because the first char is already appended, so the loop adds
                // datalen - 1 more.
                holder.count = 1
                while (holder.count < datalen) {
                    if (!useBytes) {
                        // The index moves downward, one table slot per char.
                        val s = (shortTable!![holder.tableIndex--].toLong() xor key).toInt().toShort()
                        holder.current = (holder.previous.code + ((s + charShift).toShort().toInt() xor charMask.toInt())).toChar()
                    } else {
                        // Next char is previous + (((b + charShift) cut to a byte) XOR charMask).
                        // For example, previous 97, b 3, shift 0 and mask 0 give 100. The byte cut
                        // wraps 127 + 1 to -128.
                        val b = (byteTable!![holder.tableIndex--].toLong() xor key).toInt().toByte()
                        holder.current = (holder.previous.code + ((b + charShift).toByte().toInt() xor charMask.toInt())).toChar()
                    }

                    // Appends to sb, the same builder the first char went into.
                    sb.append(holder.current)
                    holder.previous = holder.current
                    holder.count++
                }
            }

            // Always writes a result, even when nothing was decoded.
            out[0] = sb.toString()
        }

        /** Decodes a reflected method name from [encodedData] and writes it to [result]. */
        private fun decodeName(param: Byte, offset: Int, count: Int, result: Array<Any?>) {
            // Reads the shared encodedData, which initEncoding sets.
            val data = encodedData
            var position = param + 4
            var value = count * 3 + 69
            // The length shrinks by 4 per unit of offset, so only offset 0 gives a positive size,
            // which is 1.
            val size = 1 - offset * 4
            val bytes = ByteArray(size)
            var index = 0
            // With no data the start value is shifted by position. Any loop that reaches the data
            // read below would then throw on the null.
            if (data == null) {
                value = -position + value
            }
            // Stores the current value and then stops once size bytes are written. Otherwise it
            // subtracts the next data byte from the running value.
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                position++
                if (next == size) {
                    // Each byte becomes the char with the same unsigned value
                    result[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Only reached when size is above 1; position starts at param + 4 and moves one
                // step per byte.
                val b = data!![position]
                index = next
                value = -b + value
            }
        }
    }
}
