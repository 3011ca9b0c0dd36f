/*
 * Turns an AnalyticsEnvironment into an EnvironmentConfiguration. It picks an environment value
 * string, takes credentials out of it, and hands the result to EnvironmentConfigurationAdapter.
 * The value strings for the fixed environments, and every credential and base URL string, are read
 * from a shared character table by decodeString. decodeString runs each character through static
 * methods that are found by reflection, cached in ReflectionCache, and named by decodeName from
 * nameBytes. All state lives in the companion object and is set up in its init block, so later
 * calls on the companion find the table and name source in place, while several mod-128 counters
 * are rewritten on every call and carry over between calls.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Has no instance members, so callers go through the companion, for example
 * EnvironmentResolver.resolve(env).
 */
class EnvironmentResolver {

    /**
     * Every field here is shared by all callers in the process, so the counters below depend on
     * which calls came before.
     */
    companion object ConfigDecoder {
        /**
         * resolverSeed and resolverCursor are read and written only inside init.
         */
        private var resolverSeed = 0

        private var resolverCursor = 1

        /**
         * Source bytes for decodeName. It is a public var, so code that replaces it changes any
         * name decodeName builds with more than one byte.
         */
        var nameBytes: ByteArray? = null

        var nameKey = 0

        /**
         * decodeSeed and decodeCursor choose the branch taken in decodeString and carry over from
         * one call to the next. Each is only ever set to a sum taken modulo 128, so both stay in 0
         * to 127.
         */
        private var decodeSeed = 0

        private var decodeCursor = 1

        /**
         * seed and cursor are also mod-128 counters. They are updated by resolveEnvironment,
         * buildConfiguration and extractCredentials, and their parity is tested in the
         * CustomEnvironment branch and the second-marker branch.
         */
        private var seed = 0

        private var cursor = 1

        /**
         * Character table that every decodeString call slices. It is sized to 1135 entries in
         * init, so offset plus length must not pass 1135 for any slice that is read.
         */
        private val encodedChars: CharArray

        /**
         * Passed unchanged as the third argument of the per-character mixing method, so every
         * decoded string depends on it.
         */
        private val cipherKey: Long

        /**
         * Runs once, when the companion is first used. The name source and both vals are assigned
         * before any companion method can be called from outside.
         */
        init {
            ensureLoaded()
            View.resolveSize(0, 0)
            android.os.Process.myPid()
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            ViewConfiguration.getKeyRepeatTimeout()
            Color.red(0)
            ViewConfiguration.getKeyRepeatTimeout()
            SystemClock.elapsedRealtime()
            View.MeasureSpec.getMode(0)
            ViewConfiguration.getMaximumDrawingCacheSize()
            ViewConfiguration.getZoomControlsTimeout()
            KeyEvent.getModifierMetaStateMask()
            ViewConfiguration.getZoomControlsTimeout()
            ExpandableListView.getPackedPositionChild(0L)
            ImageFormat.getBitsPerPixel(0)
            Color.blue(0)
            ExpandableListView.getPackedPositionChild(0L)
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getMaximumDrawingCacheSize()
            SystemClock.elapsedRealtime()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            KeyEvent.keyCodeFromString("")
            Drawable.resolveOpacity(0, 0)
            Color.green(0)
            View.getDefaultSize(0, 0)
            KeyEvent.getMaxKeyCode()
            ImageFormat.getBitsPerPixel(0)
            TextUtils.lastIndexOf("", '0', 0, 0)

            // Sets nameBytes, which decodeName reads later, and nameKey.
            initNameBytes()
            val chars = CharArray(1135)
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 1135)
            encodedChars = chars
            cipherKey = -4087022495101266745L

            val step = resolverSeed + 33
            resolverCursor = step % 128
            if (step % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
        }

        private fun ensureLoaded() {}

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameKey = 193
        }

        /**
         * Delegates straight to resolveEnvironment with no extra work.
         */
        fun resolve(env: AnalyticsEnvironment): EnvironmentConfiguration = resolveEnvironment(env)

        /**
         * Each fixed environment gets its value string from its own slice of encodedChars, while
         * CustomEnvironment supplies its own value. Both paths then go through buildConfiguration
         * and finally the adapter.
         */
        fun resolveEnvironment(env: AnalyticsEnvironment): EnvironmentConfiguration {
            val step = seed + 107
            cursor = step % 128
            // The fixed cases are matched with equals against singleton objects. An environment
            // matched by none of these cases and not a CustomEnvironment ends in
            // NoWhenBranchMatchedException.
            val configuration: AnalyticsEnvironmentConfiguration = when (env) {
                // length, offset and charKey are worked out from platform calls and constants on
                // each call, so the slice that is read depends on what those calls return at run
                // time.
                QAEnvironment -> {
                    val length = 26 - TextUtils.indexOf("", '0')
                    val offset = ViewConfiguration.getDoubleTapTimeout() shr 16
                    val charKey = (-1 - TextUtils.indexOf("", '0')).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(length, offset, charKey, out)
                    buildConfiguration((out[0] as String).intern())
                }
                AAcertEnvironment -> {
                    val length = 35 - (android.os.Process.myPid() shr 22)
                    val offset = 27 - View.MeasureSpec.getSize(0)
                    val charKey = (android.os.Process.myPid() shr 22).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(length, offset, charKey, out)
                    buildConfiguration((out[0] as String).intern())
                }
                // Follows the same pattern as the QA branch; only the three computed arguments
                // differ.
                SandboxEnvironment -> {
                    val length = (ViewConfiguration.getPressedStateDuration() shr 16) + 38
                    val offset = TextUtils.lastIndexOf("", '0', 0) + 63
                    val charKey = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(length, offset, charKey, out)
                    buildConfiguration((out[0] as String).intern())
                }
                // Unlike the other fixed cases, this branch also rewrites cursor twice: before
                // decoding and again after building, each time from seed plus a constant modulo
                // 128.
                ProductionEnvironment -> {
                    val first = seed + 73
                    cursor = first % 128
                    val length = AudioTrack.getMinVolume().compareTo(0.0f) + 34
                    val offset = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 99
                    val charKey = (1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(length, offset, charKey, out)
                    val result = buildConfiguration((out[0] as String).intern())
                    val last = seed + 125
                    cursor = last % 128
                    result
                }
                is CustomEnvironment -> {
                    // The custom value is not decoded. It is used as is, so it becomes
                    // environmentValue and is also the text that extractCredentials searches for
                    // markers.
                    val next = cursor + 49
                    seed = next % 128
                    if (next % 2 == 0) {
                        buildConfiguration(env.value)
                    } else {
                        val result = buildConfiguration(env.value)
                        (null as Array<Any?>?)!!.size
                        result
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Conversion to the service-level EnvironmentConfiguration happens here, once per
            // call, after the branch has built the analytics configuration.
            return EnvironmentConfigurationAdapter.adapt(configuration)
        }

        /**
         * Only orgUnit, apiKey and environmentValue depend on the input; every other field is the
         * same for every environment.
         */
        private fun buildConfiguration(environmentValue: String): AnalyticsEnvironmentConfiguration {
            // Credentials are extracted before the base URL is decoded, and this order also fixes
            // the order in which decodeString moves its shared counters.
            val (orgUnit, apiKey) = extractCredentials(environmentValue)
            // None of these three arguments uses the input, so baseUrl comes from the same table
            // slice for every environment, given the same platform return values.
            val length = 4 - KeyEvent.getModifierMetaStateMask().toByte()
            val offset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 134
            val charKey = (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
            val out = arrayOfNulls<Any>(1)
            decodeString(length, offset, charKey, out)
            val baseUrl = (out[0] as String).intern()
            // proxyUrl and both vault keys are left empty for every environment.
            val configuration = AnalyticsEnvironmentConfiguration(
                environmentValue = environmentValue,
                baseUrl = baseUrl,
                proxyUrl = "",
                vaultApiKey = "",
                vaultProxyKey = "",
                orgUnit = orgUnit,
                apiKey = apiKey
            )
            val step = seed + 85
            cursor = step % 128
            return configuration
        }

        /**
         * Picks one of three fixed credential pairs by testing environmentValue against two
         * decoded markers in turn. A value containing both markers gets the first pair, because
         * the first marker is tried first; a value containing neither gets the fallback pair.
         */
        private fun extractCredentials(environmentValue: String): Pair<String, String> {
            val step = cursor + 83
            seed = step % 128
            val firstMarker = arrayOfNulls<Any>(1)
            decodeString(
                38 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                ViewConfiguration.getScrollFriction().compareTo(0.0f) + 61,
                (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                firstMarker
            )
            // contains is a plain, case-sensitive substring test, so the marker may sit anywhere
            // in environmentValue.
            if (environmentValue.contains((firstMarker[0] as String).intern())) {
                val firstOut = arrayOfNulls<Any>(1)
                decodeString(
                    167 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    139 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (35699 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)).toChar(),
                    firstOut
                )
                // By the destructuring order in buildConfiguration, the first string of each pair
                // becomes orgUnit and the second becomes apiKey.
                val first = (firstOut[0] as String).intern()
                val secondOut = arrayOfNulls<Any>(1)
                decodeString(
                    166 - View.resolveSizeAndState(0, 0, 0),
                    304 - TextUtils.lastIndexOf("", '0'),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    secondOut
                )
                val second = (secondOut[0] as String).intern()
                return Pair(first, second)
            }
            val secondMarker = arrayOfNulls<Any>(1)
            decodeString(
                34 - AudioTrack.getMinVolume().compareTo(0.0f),
                100 - AudioTrack.getMinVolume().compareTo(0.0f),
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                secondMarker
            )
            // Reached only when the first marker was absent.
            if (environmentValue.contains((secondMarker[0] as String).intern())) {
                val firstOut = arrayOfNulls<Any>(1)
                decodeString(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 166,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 471,
                    (ViewConfiguration.getScrollFriction().compareTo(0.0f) + 4054).toChar(),
                    firstOut
                )
                val first = (firstOut[0] as String).intern()
                val secondOut = arrayOfNulls<Any>(1)
                decodeString(
                    166 - (ViewConfiguration.getEdgeSlop() shr 16),
                    637 - TextUtils.indexOf("", ""),
                    TextUtils.getTrimmedLength("").toChar(),
                    secondOut
                )
                val second = (secondOut[0] as String).intern()
                val pair = Pair(first, second)
                val next = seed + 97
                cursor = next % 128
                if (next % 2 != 0) {
                    return pair
                }
                66 / 0
                return pair
            }
            // The fallback pair is decoded without looking at environmentValue again.
            val firstOut = arrayOfNulls<Any>(1)
            decodeString(
                166 - ExpandableListView.getPackedPositionType(0L),
                803 - (ViewConfiguration.getTapTimeout() shr 16),
                Color.argb(0, 0, 0, 0).toChar(),
                firstOut
            )
            val first = (firstOut[0] as String).intern()
            val secondOut = arrayOfNulls<Any>(1)
            decodeString(
                TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 166,
                View.resolveSizeAndState(0, 0, 0) + 969,
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                secondOut
            )
            val second = (secondOut[0] as String).intern()
            return Pair(first, second)
        }

        // Decodes `length` characters from the encoded table, starting at `offset`, into out[0].
        private fun decodeString(length: Int, offset: Int, charKey: Char, out: Array<Any?>) {
            // Works in two phases. The first phase turns each table character into a long through
            // three reflective static calls; the second narrows those longs to chars, and only
            // then is the string built.
            val counter = IndexCounter()
            // Holds one mixed value per output character until phase two reads it.
            val values = LongArray(length)
            counter.index = 0
            // Nothing in this loop body changes counter.index directly, so the loop ends only
            // because the reflective call cached under 1912590622 advances it.
            while (counter.index < length) {
                val step = decodeCursor + 27
                decodeSeed = step % 128
                // decodeCursor is not changed inside this loop, so step, and with it the branch,
                // is the same for every character of one call. On the first call decodeCursor is
                // 1, so step is 28, which is even, and this branch runs.
                if (step % 2 == 0) {
                    val index = counter.index
                    // Reads the character at offset plus index, so this slice spans offset to
                    // offset plus length minus one.
                    val ch = encodedChars[offset + counter.index]
                    val charValue = try {
                        val args = arrayOf<Any?>(ch.code)
                        // Because the lookup is by integer key, class loading, name building and
                        // getMethod happen only on the first call; later calls reuse the cached
                        // Method.
                        var method = ReflectionCache.methodCache.get(-1310419349)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionChild(0L) + 326,
                                (18589 - TextUtils.indexOf("", "")).toChar(),
                                Color.argb(0, 0, 0, 0) + 47
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            // With first set to 0, decodeName builds a one-byte name, so nameBytes
                            // is not read here.
                            decodeName(first, second, second - 2, name)
                            // invoke is later called with a null receiver, so the method found
                            // here must be static.
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-1310419349, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Reflection wraps whatever the target throws in
                        // InvocationTargetException. Rethrowing the cause passes the original
                        // exception up, while a throwable without a cause, such as one from the
                        // lookup itself, is rethrown as it is.
                        throw e.cause ?: e
                    }
                    val position = counter.index.toLong()
                    val tableKey = cipherKey
                    val mixed = try {
                        // Arguments go in as character value, position, cipherKey and charKey,
                        // matching the Long, Long, Long, Int signature looked up below, so the
                        // same character at two positions can give different results.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = charKey.code
                        args[2] = tableKey
                        args[1] = position
                        args[0] = charValue
                        var method = ReflectionCache.methodCache.get(-586668903)
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                1210 - TextUtils.indexOf("", '0'),
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                53 - KeyEvent.getModifierMetaStateMask().toByte()
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second, second.toInt(), name)
                            method = type.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache.put(-586668903, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Stored under the index captured before the counter call, so the advance that
                    // follows cannot shift where this value lands.
                    values[index] = mixed
                    // Both arguments are the same IndexCounter, and this call is the only step in
                    // the iteration that moves counter.index forward.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method = ReflectionCache.methodCache.get(1912590622)
                        if (method == null) {
                            val base = TextUtils.lastIndexOf("", '0', 0) + 185
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.loadClass(
                                base,
                                (14225 - packedPositionForGroup.compareTo(0L)).toChar(),
                                46 - TextUtils.lastIndexOf("", '0')
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second, second - 1, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1912590622, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    continue
                }
                val index = counter.index
                val ch = encodedChars[counter.index * offset]
                val charValue = try {
                    val args = arrayOf<Any?>(ch.code)
                    var method = ReflectionCache.methodCache.get(-1310419349)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            325 - Drawable.resolveOpacity(0, 0),
                            (Color.blue(0) + 18589).toChar(),
                            47 - TextUtils.indexOf("", "", 0)
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second, second - 2, name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1310419349, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val position = counter.index.toLong()
                val tableKey = cipherKey
                val mixed = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = charKey.code
                    args[2] = tableKey
                    args[1] = position
                    args[0] = charValue
                    var method = ReflectionCache.methodCache.get(-586668903)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 1212,
                            Drawable.resolveOpacity(0, 0).toChar(),
                            Color.green(0) + 54
                        ) as Class<*>
                        val first: Byte = 0
                        val second: Byte = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second, second.toInt(), name)
                        method = type.getMethod(
                            name[0] as String,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methodCache.put(-586668903, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[index] = mixed
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    var method = ReflectionCache.methodCache.get(1912590622)
                    if (method == null) {
                        val base = View.resolveSize(0, 0) + 184
                        val loaderKey = (14225 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val type = ReflectionCache.loadClass(
                            base,
                            loaderKey,
                            elapsedRealtime.compareTo(0L) + 46
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second, second - 1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1912590622, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Phase two starts again from index 0 and walks the values filled above.
            val chars = CharArray(length)
            counter.index = 0
            val start = decodeSeed + 17
            decodeCursor = start % 128
            while (counter.index < length) {
                // decodeSeed is not changed in this loop, so every iteration takes the same
                // branch. After the first call's phase one, decodeSeed is 28, so step is 97, which
                // is odd, and this first branch runs.
                val step = decodeSeed + 69
                decodeCursor = step % 128
                if (step % 2 != 0) {
                    // toInt().toChar() keeps only the low 16 bits, so a mixed value of 65601 gives
                    // char code 65.
                    chars[counter.index] = values[counter.index].toInt().toChar()
                    // Advances counter.index, as in phase one; without this call the loop would
                    // not end.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method = ReflectionCache.methodCache.get(1912590622)
                        if (method == null) {
                            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                            val type = ReflectionCache.loadClass(
                                183 - packedPositionForChild.compareTo(0L),
                                (Drawable.resolveOpacity(0, 0) + 14225).toChar(),
                                47 - TextUtils.getTrimmedLength("")
                            ) as Class<*>
                            val first: Byte = 0
                            val second = (first + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(first, second, second - 1, name)
                            method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1912590622, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    continue
                }
                chars[counter.index] = values[counter.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    var method = ReflectionCache.methodCache.get(1912590622)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            View.getDefaultSize(0, 0) + 184,
                            (TextUtils.indexOf("", '0') + 14226).toChar(),
                            (KeyEvent.getMaxKeyCode() shr 16) + 47
                        ) as Class<*>
                        val first: Byte = 0
                        val second = (first + 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeName(first, second, second - 1, name)
                        method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1912590622, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (null as Array<Any?>?)!!.size
            }
            // The result is passed back through out[0] rather than returned, and every caller
            // casts it to String and interns it.
            out[0] = String(chars)
        }

        // Builds a method name from nameBytes into out[0].
        private fun decodeName(first: Byte, second: Byte, start: Int, out: Array<Any?>) {
            // nameBytes is read once on entry, so a later change to it does not affect a call
            // already running.
            val source = nameBytes
            // Every call in decodeString passes first as 0 and second as 2, 0 or 1. So value
            // starts at 107, 111 or 109, and size is 1.
            var value = 111 - second * 2
            val size = first * 3 + 1
            // Every caller passes start as 0, so position begins at 4.
            var position = start * 4 + 4
            val bytes = ByteArray(size)
            var index: Int
            // When there is no source, value is recomputed from size and position, and this is the
            // only path where position moves before the loop.
            if (source == null) {
                value = size + -position
                position++
                index = 0
            } else {
                index = 0
            }
            // Each pass writes the current value, then either stops once size bytes are written or
            // subtracts the next source byte to get the following value.
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == size) {
                    // ISO_8859_1 maps each byte to exactly one char, so the name has exactly size
                    // characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Reached only when size is above 1. With size 1 the loop returns first, so the
                // source is never indexed.
                val delta = source!![position]
                position++
                index = next
                value += -delta
            }
        }
    }
}
