/*
 * BaseService keeps an environment configuration and a DataProvider, and when it is constructed it
 * builds two fixed header sets: a default set and a "vmprs" set. Each set pairs header names
 * decoded at runtime with configuration values such as channel, app version and correlation id,
 * plus the external app id and DFP session id when they are defined. The companion's init fills
 * the cipher state (bytes, key, seed, table) before it decodes any constant, and decryptString and
 * decryptStringReversed read that shared state on every call. They also read Method objects cached
 * in ReflectionCache under integer keys. The accessors and decoders step the shared counters
 * stateSlotA/B and cipherSlotA/B, each taken modulo 128. At top level, buildEndpoint cleans path
 * segments with two decoded patterns and joins them with a decoded separator, using decodeString
 * and a second decodeMethodName that reads methodNameBytes.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState
import com.pelvinex.mobileEnablement.service.utils.encodeToUrlString
import com.pelvinex.mobileFoundation.dataProvider.DataProvider
import com.pelvinex.mobileFoundation.dataProvider.DataProviderFactory
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import java.lang.reflect.Method
import android.view.MotionEvent
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import kotlin.math.sign

/**
 * Subclasses inherit the configuration, the provider and both header sets; httpConfig is not
 * stored and serves only to create the provider once during construction.
 */
open class BaseService(private val envConfig: EnvironmentConfiguration,
                       httpConfig: HttpConfiguration) {

    /**
     * Returns the configuration passed to the constructor, and on each read also advances the
     * shared counters stateSlotA and stateSlotB.
     */
    val environmentConfig: EnvironmentConfiguration
        get() {
            // Worked example: with stateSlotB at 1, counter is 2, next is 2 and stateSlotA becomes
            // 2; next then grows to 93, which becomes the new stateSlotB.
            val counter = stateSlotB + 1
            var next = counter % 128
            stateSlotA = next
            val config = envConfig
            if (counter % 2 != 0) {
                val divisor = 0
                24 / divisor
            }
            next += 91
            stateSlotB = next % 128
            if (next % 2 == 0) {
                (null as Array<Any?>?)!!.size
            }
            return config
        }
    /**
     * Created exactly once per instance from httpConfig, so every read of dataProvider hands back
     * this same object.
     */
    private val dataProviderInstance: DataProvider = DataProviderFactory.getDataProvider(httpConfig)

    val dataProvider: DataProvider
        get() {
            // Continuing from stateSlotB 93: counter is 138, stateSlotA becomes 10, next is 105
            // and stateSlotB becomes 105.
            val counter = stateSlotB + 45
            stateSlotA = counter % 128
            val provider = dataProviderInstance
            val next = stateSlotA + 95
            stateSlotB = next % 128
            if (next % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            return provider
        }
    /**
     * Returns the default header set built in init; this getter writes only stateSlotA (twice,
     * both derived from stateSlotB) and leaves stateSlotB as it was.
     */
    val defaultHeaders: Headers
        get() {
            val current = stateSlotB
            val counter = current + 65
            stateSlotA = counter % 128
            val headers = defaultHeadersValue
            // next is derived from the stateSlotB value read above, not from the stateSlotA just
            // written, so the two writes to stateSlotA do not feed each other.
            val next = current + 105
            stateSlotA = next % 128
            if (next % 2 != 0) {
                (null as Any?)!!.hashCode()
            }
            return headers
        }
    /**
     * Returns the vmprs header set built in init, stepping stateSlotA and then stateSlotB from the
     * new stateSlotA.
     */
    val defaultVmprsHeaders: Headers
        get() {
            val counter = stateSlotB + 79
            stateSlotA = counter % 128
            val headers = defaultVmprsHeadersValue
            val next = stateSlotA + 59
            stateSlotB = next % 128
            return headers
        }
    /**
     * Assigned once at the end of init, after the optional entries are added; both getters above
     * only read these two fields.
     */
    private val defaultHeadersValue: Headers
    private val defaultVmprsHeadersValue: Headers

    /**
     * Builds both header sets from decoded names plus configuration values; the init must finish
     * before any header getter is used, since the backing fields are assigned only in its last two
     * lines.
     */
    init {
        // Slots 0, 1, 2, 4 and 6 hold decoded strings and slots 3, 5 and 7 hold configuration
        // values, giving four consecutive pairs handed to Headers.of.
        val headerValues = Array(8) { "" }
        var decoded = arrayOfNulls<Any>(1)
        // Each decode follows one pattern: pass a key byte, a source, a length and a fresh
        // one-slot array, then read the result back from slot 0; the array is recreated before
        // every call so a stale result is never reused.
        decryptString((KeyEvent.getDeadChar(0, 0) + 104).toByte(), "", 6 - View.getDefaultSize(0, 0), decoded)
        // Interning makes equal decoded strings share one instance with any identical literal or
        // constant elsewhere.
        headerValues[0] = (decoded[0] as String).intern()
        // The sign of a platform value is folded into the length as -1, 0 or 1; for example, a
        // zero length here makes the length argument exactly 16.
        val pointLength = PointF.length(0.0f, 0.0f)
        decoded = arrayOfNulls(1)
        decryptString((TextUtils.indexOf("", "", 0, 0) + 33).toByte(), "",
                16 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1), decoded)
        headerValues[1] = (decoded[0] as String).intern()
        decoded = arrayOfNulls(1)
        decryptString((View.MeasureSpec.getMode(0) + 41).toByte(), "",
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 6, decoded)
        headerValues[2] = (decoded[0] as String).intern()
        headerValues[3] = envConfig.channel
        val maxVolume = AudioTrack.getMaxVolume()
        decoded = arrayOfNulls(1)
        decryptString((102 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toByte(), "",
                AndroidCharacter.getMirror('0').code - 32, decoded)
        headerValues[4] = (decoded[0] as String).intern()
        headerValues[5] = envConfig.appVersion
        // The correlation name uses the rotate-and-reverse decoder, with its shift, length and
        // base worked out first so the call stays readable.
        val correlationShift = Gravity.getAbsoluteGravity(0, 0) + 6
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val correlationLength = 17 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val correlationBase = 134 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
        decoded = arrayOfNulls(1)
        decryptStringReversed(correlationShift, correlationLength, true, correlationBase, "", decoded)
        headerValues[6] = (decoded[0] as String).intern()
        headerValues[7] = envConfig.correlationId
        // The spread operator passes all eight slots as varargs in array order.
        val headers = Headers.of(*headerValues)

        // Five decoded slots followed by the app version in slot 5.
        val vmprsHeaderValues = Array(6) { "" }
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        decoded = arrayOfNulls(1)
        decryptString((55 - TextUtils.indexOf("", '0')).toByte(), "",
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 13, decoded)
        vmprsHeaderValues[0] = (decoded[0] as String).intern()
        decoded = arrayOfNulls(1)
        decryptString((33 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte(), "",
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 16, decoded)
        vmprsHeaderValues[1] = (decoded[0] as String).intern()
        decoded = arrayOfNulls(1)
        decryptString((Color.red(0) + 16).toByte(), "", 11 - (ViewConfiguration.getDoubleTapTimeout() shr 16), decoded)
        vmprsHeaderValues[2] = (decoded[0] as String).intern()
        val packedChildKey = (ExpandableListView.getPackedPositionChild(0L) + 118).toByte()
        val maxVolumeAgain = AudioTrack.getMaxVolume()
        decoded = arrayOfNulls(1)
        decryptString(packedChildKey, "",
                8 - (if (maxVolumeAgain > 0.0f) 1 else if (maxVolumeAgain == 0.0f) 0 else -1), decoded)
        vmprsHeaderValues[3] = (decoded[0] as String).intern()
        decoded = arrayOfNulls(1)
        decryptString((103 - TextUtils.lastIndexOf("", '0', 0)).toByte(), "",
                8 - ExpandableListView.getPackedPositionChild(0L), decoded)
        vmprsHeaderValues[4] = (decoded[0] as String).intern()
        vmprsHeaderValues[5] = envConfig.appVersion
        val vmprsHeaders = Headers.of(*vmprsHeaderValues)

        // Builders start from copies of the fixed sets so the optional entries below can be
        // appended before the final sets are frozen.
        val headersBuilder = headers.newBuilder()
        val vmprsHeadersBuilder = vmprsHeaders.newBuilder()
        // optional headers are only added when the configuration defines them
        if (!envConfig.isExternalAppIdNotDefined) {
            // The external app id goes into both sets under two separately decoded names, one from
            // each decoder.
            decoded = arrayOfNulls(1)
            decryptString((((android.os.Process.getThreadPriority(0) + 20) shr 6) + 79).toByte(), "",
                    5 - Color.argb(0, 0, 0, 0), decoded)
            headersBuilder.add((decoded[0] as String).intern(), envConfig.externalAppId)
            decoded = arrayOfNulls(1)
            decryptStringReversed(View.getDefaultSize(0, 0) + 2, 7 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    true, 160 - Color.blue(0), "", decoded)
            vmprsHeadersBuilder.add((decoded[0] as String).intern(), envConfig.externalAppId)
        }
        // As with the app id, the DFP session id is added to both sets only when the configuration
        // defines it, again under two separately decoded names.
        if (!envConfig.isDfpSessionIdNotDefined) {
            decoded = arrayOfNulls(1)
            decryptString((62 - AndroidCharacter.getMirror('0').code).toByte(), "",
                    12 - (android.os.Process.myPid() shr 22), decoded)
            headersBuilder.add((decoded[0] as String).intern(), envConfig.dfpSessionId)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            decoded = arrayOfNulls(1)
            decryptString(
                    (14 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)).toByte(),
                    "", Color.argb(0, 0, 0, 0) + 12, decoded)
            vmprsHeadersBuilder.add((decoded[0] as String).intern(), envConfig.dfpSessionId)
        }
        // These are the only writes to the two backing fields, which makes them effectively
        // immutable after construction.
        defaultHeadersValue = headersBuilder.build()
        defaultVmprsHeadersValue = vmprsHeadersBuilder.build()
    }

    /**
     * Joins the map's entries in its iteration order into one string, encoding each key and value
     * with encodeToUrlString; an empty map yields an empty string.
     */
    fun urlEncode(queryParams: Map<String, String>): String {
        val urlBuilder = StringBuilder()
        val iterator = queryParams.entries.iterator()
        while (iterator.hasNext()) {
            // The shared counters step once per entry, so a map with three entries advances
            // stateSlotA three times.
            val counter = stateSlotB + 123
            stateSlotA = counter % 128
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value
            if (counter % 2 != 0) {
                (null as Any?)!!.hashCode()
            }
            // A separator is appended only once the builder already holds text, so two entries
            // produce exactly one separator and the first entry gets none.
            if (urlBuilder.isNotEmpty()) {
                val next = stateSlotA + 47
                stateSlotB = next % 128
                val separator = arrayOfNulls<Any>(1)
                // The separator is decoded again on every pass rather than cached, so each
                // separator costs one decryptString call.
                decryptString((82 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte(), "",
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1, separator)
                urlBuilder.append((separator[0] as String).intern())
            }
            urlBuilder.append(encodeToUrlString(key) + "" + encodeToUrlString(value))
        }

        return urlBuilder.toString()
    }

    /**
     * Shared decoding state and the decoded header-name constants, all set up once when the
     * companion is initialized.
     */
    companion object {

        /**
         * Byte source read by the companion decodeMethodName; set to an empty array by
         * initCipherBytes.
         */
        @JvmField
        var cipherBytes: ByteArray? = null
        /**
         * Set to 29 by initCipherBytes; decryptStringReversed derives a method-name key from it
         * with an unsigned right shift.
         */
        @JvmField
        var cipherOffset: Int = 0
        /**
         * Passed through a reflected char transform in decryptString; the resulting char's code is
         * the row width of the lookup table.
         */
        private var cipherKey: Char = '\u0000'
        /**
         * Second argument of the reflected per-char transform in decryptStringReversed.
         */
        private var cipherSeed: Int = 0
        /**
         * Lookup table for the pair substitution in decryptString; each call maps every entry
         * through the reflected transform into a new array, leaving this field unchanged.
         */
        private var cipherTable: CharArray? = null
        /**
         * Counters written by the decoders, always reduced modulo 128.
         */
        private var cipherSlotA = 0
        private var cipherSlotB = 0
        /**
         * Counters written by the instance accessors and urlEncode, also reduced modulo 128.
         */
        private var stateSlotA = 0
        private var stateSlotB = 0

        @JvmField
        val VMPRS_KEY_VERSION: String
        @JvmField
        val VMPRS_KEY_DEVICE_OS: String
        @JvmField
        val VMPRS_KEY_APP_ID: String
        @JvmField
        val KEY_ACCEPT_LANGUAGE: String
        @JvmField
        val KEY_AUTH_BASIC: String
        @JvmField
        val KEY_AUTH_BEARER: String
        @JvmField
        val KEY_AUTHORIZATION_HEADER: String
        @JvmField
        val KEY_DFP_SESSION_ID: String
        @JvmField
        val KEY_CORRELATION_ID: String
        @JvmField
        val KEY_ACCESS_TOKEN: String
        @JvmField
        val VALUE_ANDROID: String
        @JvmField
        val KEY_CHANNEL: String
        @JvmField
        val KEY_APP_VERSION: String
        @JvmField
        val KEY_APP_ID: String

        /**
         * Order matters: initCipherBytes and initCipherTables must run before the first decode,
         * because every decoder reads cipherBytes, cipherTable, cipherKey or cipherSeed.
         */
        init {
            cipherOffset = 0
            initCipherBytes()
            cipherSlotA = 0
            cipherSlotB = 1
            stateSlotA = 0
            stateSlotB = 1
            // Must precede the decodes below, since decryptString reads cipherTable and cipherKey
            // on every call.
            initCipherTables()

            var decoded = arrayOfNulls<Any>(1)
            decryptString((AndroidCharacter.getMirror('0').code + 56).toByte(), "",
                    8 - TextUtils.indexOf("", '0', 0, 0), decoded)
            VMPRS_KEY_VERSION = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptString((16 - (android.os.Process.myTid() shr 22)).toByte(), "",
                    11 - Color.argb(0, 0, 0, 0), decoded)
            VMPRS_KEY_DEVICE_OS = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            // The first constant built with the rotate-and-reverse decoder; the reverse flag is
            // true, so its output is both rotated and then reversed.
            decryptStringReversed(TextUtils.indexOf("", '0', 0, 0) + 3, 7 - View.MeasureSpec.getSize(0), true,
                    159 - TextUtils.indexOf("", '0', 0), "", decoded)
            VMPRS_KEY_APP_ID = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptStringReversed((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 14,
                    TextUtils.lastIndexOf("", '0', 0) + 16, true, 162 - Color.alpha(0), "", decoded)
            KEY_ACCEPT_LANGUAGE = (decoded[0] as String).intern()

            val basicKey = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 23).toByte()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            decoded = arrayOfNulls(1)
            decryptString(basicKey, "",
                    (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 4, decoded)
            KEY_AUTH_BASIC = (decoded[0] as String).intern()

            val bearerKey = (106 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte()
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            decoded = arrayOfNulls(1)
            decryptString(bearerKey, "",
                    7 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1), decoded)
            KEY_AUTH_BEARER = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            // Among the decryptStringReversed calls here this is the only one passing reverse =
            // false, so only the shift step applies to its output.
            decryptStringReversed(TextUtils.indexOf("", '0', 0, 0) + 7, KeyEvent.getDeadChar(0, 0) + 13, false,
                    TextUtils.getOffsetAfter("", 0) + 169, "", decoded)
            KEY_AUTHORIZATION_HEADER = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptString(((android.os.Process.myTid() shr 22) + 14).toByte(), "",
                    11 - TextUtils.lastIndexOf("", '0', 0, 0), decoded)
            KEY_DFP_SESSION_ID = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptStringReversed(Gravity.getAbsoluteGravity(0, 0) + 6, 15 - TextUtils.indexOf("", '0', 0, 0), true,
                    134 - ExpandableListView.getPackedPositionType(0L), "", decoded)
            KEY_CORRELATION_ID = (decoded[0] as String).intern()

            val tokenShift = 7 - (ViewConfiguration.getEdgeSlop() shr 16)
            val tokenLength = (ViewConfiguration.getJumpTapTimeout() shr 16) + 12
            val elapsedCpuTimeAgain = android.os.Process.getElapsedCpuTime()
            val tokenBase = 168 - (if (elapsedCpuTimeAgain < 0L) -1 else if (elapsedCpuTimeAgain == 0L) 0 else 1)
            decoded = arrayOfNulls(1)
            decryptStringReversed(tokenShift, tokenLength, true, tokenBase, "", decoded)
            KEY_ACCESS_TOKEN = (decoded[0] as String).intern()

            val androidKey = (117 - ExpandableListView.getPackedPositionType(0L)).toByte()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            decoded = arrayOfNulls(1)
            decryptString(androidKey, "",
                    7 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1), decoded)
            VALUE_ANDROID = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptString((41 - Color.argb(0, 0, 0, 0)).toByte(), "", View.combineMeasuredStates(0, 0) + 6, decoded)
            KEY_CHANNEL = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptString((100 - TextUtils.lastIndexOf("", '0', 0)).toByte(), "",
                    TextUtils.getCapsMode("", 0, 0) + 16, decoded)
            KEY_APP_VERSION = (decoded[0] as String).intern()

            decoded = arrayOfNulls(1)
            decryptString((78 - TextUtils.indexOf("", '0')).toByte(), "",
                    KeyEvent.getModifierMetaStateMask().toByte() + 6, decoded)
            KEY_APP_ID = (decoded[0] as String).intern()

            // A last counter update once all constants are assigned.
            val counter = stateSlotA + 79
            stateSlotB = counter % 128
            if (counter % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
        }

        /**
         * Sets the byte source empty and the offset to 29; decodeMethodName calls with count 0
         * never read the bytes, so the empty array is enough for them.
         */
        internal fun initCipherBytes() {
            cipherBytes = ByteArray(0)
            cipherOffset = 29
        }

        /**
         * Sets an empty table and fixes the key char and seed that the decoders read.
         */
        internal fun initCipherTables() {
            cipherTable = CharArray(0)
            cipherKey = '\ud310'
            cipherSeed = -1493266051
        }

        /**
         * Builds a string of 1 - count * 2 bytes: the first byte is 122 - base, and each later
         * byte subtracts the next cipherBytes entry from the running value.
         */
        private fun decodeMethodName(base: Int, offset: Int, count: Int, out: Array<Any?>) {
            var position = 3 - offset * 4
            val source = cipherBytes
            var value = 122 - base
            // Worked sizes: count 0 gives one byte with last 0, so the loop stores 122 - base and
            // returns before it ever indexes source; count -1 would give three bytes.
            val size = 1 - count * 2
            val bytes = ByteArray(size)
            val last = size - 1
            val index: Int
            if (source == null) {
                // With no byte source the first value comes from position and last instead of
                // base.
                value = position + -last
                index = 0
            } else {
                index = 0
            }
            var current = index
            while (true) {
                bytes[current] = value.toByte()
                if (current == last) {
                    // each byte becomes one char with a zero high byte
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // position is advanced before the read, so the first byte consumed is at index 4 -
                // offset * 4.
                position++
                val delta = source!![position]
                current++
                value += -delta
            }
        }

        /**
         * Decodes length chars from source with a pair substitution over cipherTable, then applies
         * a final per-char pass, writing the string to out[0].
         */
        private fun decryptString(key: Byte, source: String?, length: Int, out: Array<Any?>) {
            val chars: CharArray?
            if (source != null) {
                val counter = cipherSlotA + 69
                cipherSlotB = counter % 128
                chars = source.toCharArray()
            } else {
                chars = null
            }
            // DigraphState carries the pair index, the two chars and their rows and columns
            // between this method and the reflected helpers.
            val digraphState = DigraphState()
            var table = cipherTable
            // every table entry is passed through the looked-up char transform
            if (table != null) {
                val size = table.size
                val mappedTable = CharArray(size)
                var position = 0
                while (position < size) {
                    val entry = table[position]
                    // Each entry is replaced by the result of a static method taking one Int; a
                    // failure inside it is rethrown unwrapped.
                    val mappedEntry: Char = try {
                        val args = arrayOf<Any?>(entry.code)
                        // Key 646315708 is shared with the key transform below, so whichever block
                        // runs first resolves the Method and the other reuses it.
                        var method = ReflectionCache.methodCache[646315708]
                        if (method == null) {
                            // On a cache miss the owner class comes from
                            // ReflectionCache.resolveClass and the method is found by a name built
                            // with decodeMethodName.
                            val target = ReflectionCache.resolveClass(
                                    372 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                    53 - View.resolveSizeAndState(0, 0, 0)) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, name)
                            method = target.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[646315708] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (thrown: Throwable) {
                        // Method.invoke wraps an exception thrown by the target in an
                        // InvocationTargetException; rethrowing the cause gives callers the
                        // original exception type.
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                    mappedTable[position] = mappedEntry
                    position++
                }
                table = mappedTable
            }
            val keyChar = cipherKey
            // keyValue.code serves as the table row width in every position formula and as the
            // modulus in the same-row branch, so it must be nonzero wherever that branch runs.
            val keyValue: Char = try {
                val args = arrayOf<Any?>(keyChar.code)
                var method = ReflectionCache.methodCache[646315708]
                if (method == null) {
                    val classId = 372 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val target = ReflectionCache.resolveClass(classId,
                            ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar(),
                            TextUtils.getOffsetAfter("", 0) + 53) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0, name)
                    method = target.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[646315708] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (thrown: Throwable) {
                val cause = thrown.cause
                if (cause != null) {
                    throw cause
                }
                throw thrown
            }
            // The output array has exactly length chars, and chars must hold at least length
            // elements because each index below reads it directly.
            val result = CharArray(length)
            val limit: Int
            // with an odd length the trailing char is only shifted by the key
            if (length % 2 != 0) {
                val counter = cipherSlotA + 67
                cipherSlotB = counter % 128
                if (counter % 2 == 0) {
                    limit = length + 38
                    result[limit] = chars!![limit] - key.toInt()
                } else {
                    // For length 7, limit is 6: the char at index 6 is shifted by the key alone
                    // and the pairs (0,1), (2,3) and (4,5) go through the table.
                    limit = length - 1
                    result[limit] = chars!![limit] - key.toInt()
                }
            } else {
                limit = length
            }
            // Lengths 0 and 1 skip pairing entirely, and pairs are always taken two indices at a
            // time up to limit.
            if (limit > 1) {
                digraphState.index = 0
                while (digraphState.index < limit) {
                    val counter = cipherSlotA + 93
                    cipherSlotB = counter % 128
                    digraphState.first = chars!![digraphState.index]
                    digraphState.second = chars[digraphState.index + 1]
                    // Two identical chars are each shifted down by the key rather than looked up;
                    // with key 3, codes 100 and 100 become 97 and 97.
                    if (digraphState.first == digraphState.second) {
                        result[digraphState.index] = digraphState.first - key.toInt()
                        result[digraphState.index + 1] = digraphState.second - key.toInt()
                    } else {
                        // digraphState is passed in several times along with the width; no row or
                        // column field on it is set in this method before this call, yet the
                        // branches below read them.
                        val column: Int = try {
                            val args = arrayOf<Any?>(digraphState, digraphState, keyValue.code, digraphState,
                                    digraphState, keyValue.code, digraphState, digraphState, keyValue.code,
                                    digraphState, digraphState, keyValue.code, digraphState)
                            var method = ReflectionCache.methodCache[-1075136107]
                            if (method == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val classId = (if (complexToFraction > 0.0f) 1
                                        else if (complexToFraction == 0.0f) 0 else -1) + 2159
                                val classKey = (TextUtils.indexOf("", '0') + 1).toChar()
                                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                                val target = ReflectionCache.resolveClass(classId, classKey,
                                        (if (currentThreadTimeMillis < -1L) -1
                                        else if (currentThreadTimeMillis == -1L) 0 else 1) + 47) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeMethodName(55, 0, 0, name)
                                method = target.getMethod(name[0] as String, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Any::class.java)
                                ReflectionCache.methodCache[-1075136107] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (thrown: Throwable) {
                            val cause = thrown.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw thrown
                        }
                        // Three cases follow: a reflected position when the returned column
                        // matches secondColumn, a one-step left shift when both chars share a row,
                        // otherwise a column swap.
                        if (column == digraphState.secondColumn) {
                            val next = cipherSlotB + 9
                            cipherSlotA = next % 128
                            // The first position comes from a reflected helper, while the second
                            // is computed inline as row * width + column.
                            val firstPosition: Int = try {
                                val args = arrayOf<Any?>(digraphState, digraphState, keyValue.code, keyValue.code,
                                        digraphState, digraphState, keyValue.code, keyValue.code, digraphState,
                                        keyValue.code, digraphState)
                                var method = ReflectionCache.methodCache[974465790]
                                if (method == null) {
                                    method = (ReflectionCache.resolveClass(3063 - View.resolveSize(0, 0),
                                            (59993 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                            47 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>)
                                            .getMethod("", Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Any::class.java,
                                            Int::class.javaPrimitiveType, Any::class.java)
                                    ReflectionCache.methodCache[974465790] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (thrown: Throwable) {
                                val cause = thrown.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw thrown
                            }
                            val secondPosition = digraphState.secondRow * keyValue.code + digraphState.secondColumn
                            result[digraphState.index] = table!![firstPosition]
                            result[digraphState.index + 1] = table[secondPosition]
                        } else if (digraphState.firstRow == digraphState.secondRow) {
                            val next = cipherSlotA + 35
                            cipherSlotB = next % 128
                            // same row: both columns move one step back, wrapping around
                            digraphState.firstColumn = (digraphState.firstColumn + keyValue.code - 1) % keyValue.code
                            digraphState.secondColumn = (digraphState.secondColumn + keyValue.code - 1) % keyValue.code
                            val firstPosition = digraphState.firstRow * keyValue.code + digraphState.firstColumn
                            val secondPosition = digraphState.secondRow * keyValue.code + digraphState.secondColumn
                            result[digraphState.index] = table!![firstPosition]
                            result[digraphState.index + 1] = table[secondPosition]
                        } else {
                            // rectangle: the columns are swapped
                            val firstPosition = digraphState.firstRow * keyValue.code + digraphState.secondColumn
                            val secondPosition = digraphState.secondRow * keyValue.code + digraphState.firstColumn
                            result[digraphState.index] = table!![firstPosition]
                            result[digraphState.index + 1] = table[secondPosition]
                        }
                    }
                    // The index steps by two because each pass handles one pair.
                    digraphState.index += 2
                }
            }
            var position = 0
            // cipherSlotB is not changed inside this loop, so counter is identical on every pass
            // and every position takes the same branch; with cipherSlotB 1, counter is 72, which
            // is even, so each char is XORed with 0x359a.
            while (position < length) {
                val counter = cipherSlotB + 71
                cipherSlotA = counter % 128
                if (counter % 2 != 0) {
                    result[position] = (result[position].code and 0x7130).toChar()
                    position += 84
                    continue
                }
                result[position] = (result[position].code xor 0x359a).toChar()
                position++
            }
            // The String is built from the full result array, including any positions this method
            // left unwritten.
            out[0] = String(result)
        }

        /**
         * Each char has base added and is then passed with cipherSeed through a reflected
         * Int-to-Char method; the whole array is then rotated left by shift and, when reverse is
         * set, reversed.
         */
        private fun decryptStringReversed(shift: Int, length: Int, reverse: Boolean, base: Int, source: String?,
                                          out: Array<Any?>) {
            val counter = cipherSlotB + 11
            cipherSlotA = counter % 128
            val chars: CharArray?
            if (source == null) {
                chars = null
            } else {
                chars = source.toCharArray()
                val next = cipherSlotB + 59
                cipherSlotA = next % 128
            }
            // DecodeState keeps the running index, the current char and the shift, and it is the
            // object the reflected advance method receives.
            val decodeState = DecodeState()
            var result = CharArray(length)
            decodeState.index = 0
            // the second looked-up method advances decodeState.index
            while (decodeState.index < length) {
                val step = cipherSlotB + 55
                cipherSlotA = step % 128
                // Char plus Int wraps to 16 bits; for example, base 160 added to code 65 gives
                // 225.
                decodeState.current = chars!![decodeState.index]
                result[decodeState.index] = decodeState.current + base
                val position = decodeState.index
                val value = result[position]
                val seed = cipherSeed
                val mapped: Char = try {
                    val args = arrayOf<Any?>(value.code, seed)
                    // Key -7365674 is also used by the top-level decodeString, so a Method
                    // resolved here is reused there and vice versa.
                    var method = ReflectionCache.methodCache[-7365674]
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(2301 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                (5199 - View.combineMeasuredStates(0, 0)).toChar(),
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 48) as Class<*>
                        // With cipherOffset at 29 as set by initCipherBytes, 29 ushr 2 gives a
                        // name key of 7.
                        val nameKey = (cipherOffset ushr 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameKey.toInt(), 0, 0, name)
                        method = target.getMethod(name[0] as String, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-7365674] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (thrown: Throwable) {
                    val cause = thrown.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw thrown
                }
                result[position] = mapped
                try {
                    val args = arrayOf<Any?>(decodeState, decodeState)
                    // Key 1162980517 is shared with the reverse loop below and with both lookups
                    // in decodeString, so all four sites end up calling one cached Method.
                    var method = ReflectionCache.methodCache[1162980517]
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(848 - View.MeasureSpec.getSize(0),
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                Color.rgb(0, 0, 0) + 16777263) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(6, 0, 0, name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1162980517] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    val cause = thrown.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw thrown
                }
            }
            // Rotates left by shift: with length 6 and shift 2, "abcdef" becomes "cdefab"; a shift
            // larger than length makes the copy length negative, and System.arraycopy then throws.
            if (shift > 0) {
                decodeState.shift = shift
                val copy = CharArray(length)
                // copy the decoded chars into a temporary array
                System.arraycopy(result, 0, copy, 0, length)
                // move the first shift chars to the end
                System.arraycopy(copy, 0, result, length - decodeState.shift, decodeState.shift)
                // move the remaining chars to the front
                System.arraycopy(copy, decodeState.shift, result, 0, length - decodeState.shift)
            }
            // Builds the reversed copy one index at a time, reading from the end of result.
            if (reverse) {
                val reversed = CharArray(length)
                decodeState.index = 0
                // The loop has no increment of its own; it ends only when the reflected call has
                // advanced decodeState.index up to length.
                while (true) {
                    if (decodeState.index >= length) {
                        result = reversed
                        break
                    }
                    reversed[decodeState.index] = result[length - decodeState.index - 1]
                    try {
                        val args = arrayOf<Any?>(decodeState, decodeState)
                        var method = ReflectionCache.methodCache[1162980517]
                        if (method == null) {
                            val classId = 848 - (ViewConfiguration.getEdgeSlop() shr 16)
                            val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val target = ReflectionCache.resolveClass(classId,
                                    (if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1).toChar(),
                                    48 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1))
                                    as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(6, 0, 0, name)
                            method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1162980517] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                }
            }
            // The result is rotated, then reversed when requested, in that order.
            out[0] = String(result)
        }

    }
}

// Byte table from which the names of reflected methods are rebuilt
@JvmField
var methodNameBytes: ByteArray? = byteArrayOf()

@JvmField
val methodNameSeed = 80

// Key handed to the reflected character transform
private var charKey = -1493266159

/**
 * Builds an Endpoint path: each non-empty segment loses the first match of two decoded patterns,
 * and the cleaned segments are joined with a decoded separator.
 */
fun buildEndpoint(vararg segments: String?): Endpoint {
    // Both patterns are decoded and compiled on every call rather than cached.
    val firstPattern = Regex(
        decodeString(
            MotionEvent.axisFromString("") + 4,
            KeyEvent.getDeadChar(0, 0) + 3,
            true,
            (ViewConfiguration.getTapTimeout() shr 16) + 159,
            ""
        ).intern()
    )
    val secondPattern = Regex(
        decodeString(
            4 - SystemClock.uptimeMillis().sign,
            3 - signOf(AudioTrack.getMinVolume()),
            true,
            140 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            ""
        ).intern()
    )
    // filter drops null and empty segments before map, so every segment reaching replaceFirst is
    // non-null; one that becomes empty after both removals is still kept and leaves an empty slot
    // between separators.
    val trimmed = segments
        .filter { !it.isNullOrEmpty() }
        .map { it?.replaceFirst(firstPattern, "")?.replaceFirst(secondPattern, "") }
    // The separator comes from the same decoder as the patterns, with the reverse flag set.
    val separator = decodeString(
        ViewConfiguration.getGlobalActionKeyTimeout().sign,
        -TextUtils.indexOf("", '0'),
        true,
        View.MeasureSpec.getMode(0) + 129,
        ""
    ).intern()

    // With no surviving segments, joinToString yields an empty string and the Endpoint wraps that.
    return Endpoint(trimmed.joinToString(separator))
}

/**
 * Returns 1, 0 or -1; NaN fails both comparisons and maps to -1.
 */
private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

// Shifts each char by the offset, runs it through a reflected transform,
// then rotates the result and optionally reverses it.
private fun decodeString(rotation: Int, length: Int, reverse: Boolean, offset: Int, encoded: String): String {
    // length must not exceed the encoded text's length, because each char is read from source by
    // index.
    val source = encoded.toCharArray()
    val state = DecodeState()
    var chars = CharArray(length)
    state.index = 0
    while (state.index < length) {
        state.current = source[state.index]
        // The offset is added to the char code and truncated to 16 bits; for example, offset 159
        // plus code 65 gives 224.
        chars[state.index] = (offset + state.current.code).toChar()
        val position = state.index
        val transformed = try {
            // Shares cache key -7365674 with decryptStringReversed, so one resolved Method serves
            // both decoders.
            var method = ReflectionCache.methodCache.get(-7365674)
            if (method == null) {
                val owner = ReflectionCache.resolveClass(
                    2300 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (TextUtils.indexOf("", "", 0) + 5199).toChar(),
                    signOf(ViewConfiguration.getScrollFriction()) + 47
                ) as Class<*>
                // With size 0 the top-level decodeMethodName returns a one-char name without
                // touching methodNameBytes.
                method = owner.getMethod(
                    decodeMethodName(1, -1, 0),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                ReflectionCache.methodCache.put(-7365674, method)
            }
            (method as Method).invoke(null, chars[position].code, charKey) as Char
        } catch (e: Throwable) {
            // Unwraps the InvocationTargetException from Method.invoke so the caller sees the
            // target's own exception; a throwable with no cause is rethrown as is.
            throw e.cause ?: e
        }
        chars[position] = transformed
        // The reflected method moves the state on to the next char
        try {
            var method = ReflectionCache.methodCache.get(1162980517)
            if (method == null) {
                val owner = ReflectionCache.resolveClass(
                    signOf(AudioTrack.getMinVolume()) + 848,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    TextUtils.indexOf("", "", 0) + 47
                ) as Class<*>
                method = owner.getMethod(decodeMethodName(0, -1, 0), Any::class.java, Any::class.java)
                ReflectionCache.methodCache.put(1162980517, method)
            }
            (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    // Same left rotation as in decryptStringReversed: for length 5 and rotation 1, "abcde" becomes
    // "bcdea".
    if (rotation > 0) {
        state.rotation = rotation
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
        System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
    }
    // Reversal copies from the end; the index is advanced only by the reflected call, as in the
    // first loop.
    if (reverse) {
        val reversed = CharArray(length)
        state.index = 0
        while (state.index < length) {
            reversed[state.index] = chars[length - state.index - 1]
            try {
                var method = ReflectionCache.methodCache.get(1162980517)
                if (method == null) {
                    val owner = ReflectionCache.resolveClass(
                        Color.blue(0) + 848,
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                        47 - View.MeasureSpec.getSize(0)
                    ) as Class<*>
                    method = owner.getMethod(decodeMethodName(0, -1, 0), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(1162980517, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        chars = reversed
    }
    return String(chars)
}

/**
 * Builds a name of size * 4 + 1 bytes: the first byte is 116 - base, and each later byte adds the
 * next methodNameBytes entry to the running value, unlike the companion version, which subtracts.
 */
private fun decodeMethodName(base: Int, start: Int, size: Int): String {
    // Reads start at start + 5, because position is incremented before each access; for example,
    // with start -1 the first byte read is at index 4.
    var position = start + 4
    val source = methodNameBytes
    val count = size * 4 + 1
    var value = 116 - base
    val result = ByteArray(count)
    var index = -1
    val last = count - 1
    // With no byte source the first value is position + last, and base is ignored.
    if (source == null) {
        value = position + last
        index = -1
    }
    while (true) {
        index++
        result[index] = value.toByte()
        position++
        if (index == last) {
            return String(result, Charsets.ISO_8859_1)
        }
        value += source!![position]
    }
}
