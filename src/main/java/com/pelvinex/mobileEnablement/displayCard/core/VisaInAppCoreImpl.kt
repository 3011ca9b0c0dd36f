/*
 * Runs the in-app core's start-up. It first registers the app id and SDK version as default
 * analytics parameters and starts the analytics gateway. It then stops with a listener failure if
 * the device is rooted, if the root check itself fails, or if a hook is found. After those checks
 * it collects the module's initialization state flow: the Wrapped and Done states are reported to
 * the listener as failures, and the Cancelled state loads the card info and hands it, with the
 * listener, to InAppCoreInitializer. Log messages and analytics parameter names are decoded at run
 * time by companion helpers, whose per-character steps are methods found by reflection and cached
 * in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.displayCard.core

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode2.CardInfo
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.cipher.DecoderState
import com.pelvinex.mobileEnablement.displayCard.decode.EnvironmentResolver
import com.pelvinex.mobileEnablement.displayCard.detection.RootDetector
import com.pelvinex.mobileEnablement.displayCard.error.ErrorFactory
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.module.inAppCore.ApplicationContextProvider
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreInitializer
import com.pelvinex.mobileEnablement.module.inAppCore.ResultState
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * VisaInAppCoreImpl (the in-app core the factory creates) initializes analytics, runs the root and hook checks and then follows the
 * module's initialization state, reporting failures to the listener.
 */
class VisaInAppCoreImpl(private val listener: VisaInAppCoreListener): VisaInAppCoreInterface {

    /**
     * Set only in the Cancelled branch of initialize, just before it is passed to
     * InAppCoreInitializer; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var session: CardInfo

    // Analytics parameter names, kept encoded in the binary.
    private val appIdParameterName: String = decodeString("", View.combineMeasuredStates(0, 0)).intern()
    /**
     * Both parameter names are decoded while the object is being constructed, so an exception from
     * decodeString makes construction fail; intern returns the pooled instance of each string.
     */
    private val sdkVersionParameterName: String = decodeString("", PointF.length(0.0f, 0.0f).compareTo(0.0f)).intern()

    /**
     * Returns the listener passed to the constructor, which is the one every failure below is
     * reported to.
     */
    override fun getListener(): VisaInAppCoreListener = listener

    /**
     * Analytics is started before any check runs, so it has been started even when a failure is
     * reported; the first failed check returns early, and the state flow is then never collected.
     */
    override suspend fun initialize() {
        initAnalytics()

        Logger.log(decodeString("", TextUtils.indexOf("", "", 0)).intern())
        // Gives ErrorFactory the SDK version before any of the errors below are created.
        ErrorFactory.setMessage(InAppCoreManager.getSdkVersion())

        val deviceRootedResult = RootDetector.checkDeviceRooted(ApplicationContextProvider.context)
        // A failed check (a failed Result) and a true result both end initialization with
        // DeviceRootDetection; only a successful false lets initialization go on to the hook
        // check.
        if (deviceRootedResult.isFailure) {
            listener.initializationFailure(this,ErrorFactory.createErrorFor(VICErrorType.DeviceRootDetection))
            return
        } else if (deviceRootedResult.getOrNull() == true) {
            listener.initializationFailure(this,  ErrorFactory.createErrorFor(VICErrorType.DeviceRootDetection))
            return
        }

        Logger.log(decodeString("", -1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).intern())
        // Runs only after the root check has passed; a detected hook reports HookDetection and
        // stops initialization.
        if (RootDetector.isHookDetected(ApplicationContextProvider.context)) {
            listener.initializationFailure(this, ErrorFactory.createErrorFor(VICErrorType.HookDetection))
            return
        }

        Logger.log(decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern())

        // collect suspends and handles every state the flow emits, so the listener can be called
        // more than once, and initialize does not return while the flow stays open.
        InAppCoreManager.getInitializationState().collect {
            when(it) {
                is ResultState.Wrapped -> {
                    Logger.log(decodeLogMessage(ViewConfiguration.getScrollBarSize() shr 8, (TextUtils.getOffsetBefore("", 0) + 50301).toChar(), "", "", "").intern())
                    // The Wrapped state reports DeviceRegistrationFailed and passes along the
                    // session that the state carries.
                    listener.initializationFailure(this@VisaInAppCoreImpl, ErrorFactory.createError(VICErrorType.DeviceRegistrationFailed, it.session))
                }
                ResultState.Cancelled -> {
                    Logger.log(decodeLogMessage(Color.green(0), (41343 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(), "", "", "").intern())
                    // The !! throws NullPointerException when InAppCoreManager has no card info,
                    // and that exception propagates out of initialize.
                    session = InAppCoreManager.getCardInfo()!!
                    InAppCoreInitializer.initialize(this@VisaInAppCoreImpl, session, listener)
                }

                is ResultState.Done -> {
                    Logger.log(decodeLogMessage(TypedValue.complexToFloat(0).compareTo(0.0f), Drawable.resolveOpacity(0, 0).toChar(), "", "", "").intern())
                    // The Done state is reported as EmptyAppId and none of the state's data is
                    // used.
                    listener.initializationFailure(this@VisaInAppCoreImpl, ErrorFactory.createErrorFor(VICErrorType.EmptyAppId))
                }
                else -> {
                    // Any other state is only logged; the listener is not called.
                    Logger.log(decodeLogMessage(View.resolveSizeAndState(0, 0, 0), View.getDefaultSize(0, 0).toChar(), "", "", "").intern())
                }
            }
        }
    }

    /**
     * The parameter names come from the decoded fields above and the values from
     * InAppCoreManager's app config; EnvironmentResolver maps the config's environment string to
     * the analytics environment before the gateway starts.
     */
    private suspend fun initAnalytics() {
        MepAnalyticsGateway.setDefaultEventParameter(appIdParameterName, InAppCoreManager.getAppConfig().appId)
        MepAnalyticsGateway.setDefaultEventParameter(sdkVersionParameterName, InAppCoreManager.getSdkVersion())

        MepAnalyticsGateway.init(
            ApplicationContextProvider.context,
            InAppCoreManager.getHttpConfig(),
            MepAnalyticsConfiguration(
                EnvironmentResolver.EnvironmentDecoder.resolve(InAppCoreManager.getAppConfig().environment),
            )
        )
    }

    private companion object {
        /**
         * STRING_KEY xor STRING_KEY_MASK is the key passed to DecoderState.prepare, while
         * STRING_KEY alone is passed to each per-character call in decodeString.
         */
        private const val STRING_KEY = -8541433671232499454L
        private const val STRING_KEY_MASK = 0x115ecac6fe020ea6L
        /**
         * Each of the three log keys is XORed with LOG_MASK inside decodeLogMessage and folded
         * into every output character.
         */
        private const val LOG_KEY_A = -7675947570666926182L
        private const val LOG_KEY_B = 2011172762
        private const val LOG_KEY_C = '\u81a0'
        private const val LOG_MASK = -0x6a8671a5881ff066L
        /**
         * decodeLogMessage derives the first and third arguments it passes to decodeMethodName
         * from this base.
         */
        private const val NAME_SEED = 2
        /**
         * Non-null and empty; decodeMethodName reads it only after the first byte, and no call in
         * this class gets that far, because each call asks for a one-byte name.
         */
        private val nameTable: ByteArray? = byteArrayOf()

        // Decodes an encoded string; the per-character steps are looked up reflectively and cached.
        private fun decodeString(encoded: String, seed: Int): String {
            val state = DecoderState()
            // The loop treats the first four chars of the prepared array as a key, cycled by
            // position % 4, and decodes the rest in place; an array shorter than four chars makes
            // the final String call throw.
            val chars = DecoderState.prepare(STRING_KEY xor STRING_KEY_MASK, encoded.toCharArray(), seed)
            // Starting at 4 skips the key chars: for a 10-char array, positions 4 to 9 are decoded
            // and the result has 6 chars.
            state.position = 4
            // The loop never advances position itself; it depends on the second reflective call,
            // which receives the state, to move state.position forward, otherwise the loop would
            // not end.
            while (state.position < chars.size) {
                state.offset = state.position - 4
                val index = state.position
                // Each char is XORed with the key char at position % 4, and offset counts from the
                // first text char; for example, position 6 uses key char 2 and offset 2.
                val mixed = (chars[state.position].code xor chars[state.position % 4].code).toLong()
                val offset = state.offset.toLong()
                val decodedChar: Char = try {
                    // Each method is looked up once and stored under its cache key, so later
                    // characters and later calls skip the class load and the method lookup.
                    var method = ReflectionCache.cache.get(-913542136)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 2922,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 47
                        ) as Class<*>).getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                        ReflectionCache.cache.put(-913542136, method)
                    }
                    (method as Method).invoke(null, mixed, offset, STRING_KEY) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException; rethrowing the cause lets callers see the
                    // original exception.
                    throw e.cause ?: e
                }
                // The decoded char overwrites the encoded one, so from index 4 up to the current
                // position the array holds decoded text.
                chars[index] = decodedChar
                try {
                    var method = ReflectionCache.cache.get(1524650808)
                    if (method == null) {
                        val classId = 2969 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            classId,
                            fraction.compareTo(0.0f).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1524650808, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(chars, 4, chars.size - 4)
        }

        // Decodes an encoded log message; the key schedule steps are looked up reflectively and cached.
        private fun decodeLogMessage(shift: Int, keyMask: Char, shiftSource: String, keySource: String, data: String): String {
            val dataChars = data.toCharArray()
            val keySourceChars = keySource.toCharArray()
            val shiftSourceChars = shiftSource.toCharArray()
            val state = CipherState()
            val keyChars = CharArray(keySourceChars.size)
            val shiftChars = CharArray(shiftSourceChars.size)
            System.arraycopy(keySourceChars, 0, keyChars, 0, keySourceChars.size)
            System.arraycopy(shiftSourceChars, 0, shiftChars, 0, shiftSourceChars.size)
            // The key and shift arrays are edited at index 0 and index 2 before the loop, so
            // keySource needs at least one char and shiftSource at least three.
            keyChars[0] = (keyChars[0].code xor keyMask.code).toChar()
            // shift.toChar().code keeps only the low 16 bits, so a shift of -1 adds 65535, and the
            // sum wraps again when it is converted back to Char.
            shiftChars[2] = (shiftChars[2].code + shift.toChar().code).toChar()
            val decoded = CharArray(dataChars.size)
            // Unlike decodeString, this loop advances position itself at the end of each pass;
            // data of length 3 is decoded at positions 0, 1 and 2, giving exactly one output char
            // per data char.
            state.position = 0
            while (state.position < dataChars.size) {
                // first and second are indexes computed from the state by two looked-up methods;
                // first selects the shift char, and second selects the key slot and shift slot
                // that are replaced on this pass.
                val first: Int = try {
                    var method = ReflectionCache.cache.get(-892401748)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 2350,
                            (AndroidCharacter.getMirror('0').code + 11594).toChar(),
                            47 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        val nameSeed = (NAME_SEED - 2).toByte()
                        method = type.getMethod(decodeMethodName(nameSeed.toShort(), nameSeed.toShort(), nameSeed), Any::class.java)
                        ReflectionCache.cache.put(-892401748, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second: Int = try {
                    var method = ReflectionCache.cache.get(130614404)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            2445 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 48
                        ) as Class<*>
                        val nameSeed = (NAME_SEED + 1).toByte()
                        val nameLength = (nameSeed - 3).toByte()
                        method = type.getMethod(decodeMethodName(nameSeed.toShort(), nameLength.toShort(), nameLength), Any::class.java)
                        ReflectionCache.cache.put(130614404, method)
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Cycles through the first four key chars by position, so keySource needs four
                // chars once data has four or more.
                val keyProduct = keyChars[state.position % 4].code * 32718
                val shiftChar = shiftChars[first]
                // The result of this call is discarded; state.value, which is read below, comes
                // from the state object that this call and the earlier ones received.
                try {
                    var method = ReflectionCache.cache.get(1010362593)
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            1594 - View.MeasureSpec.getSize(0),
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6158).toChar(),
                            45 - ExpandableListView.getPackedPositionChild(0L)
                        ) as Class<*>
                        val nameSeed = NAME_SEED.toByte()
                        val nameLength = (nameSeed - 2).toByte()
                        method = type.getMethod(
                            decodeMethodName(nameSeed.toShort(), nameLength.toShort(), nameLength),
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache.put(1010362593, method)
                    }
                    (method as Method).invoke(null, state, keyProduct, shiftChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondProduct = keyChars[second].code * 32718
                val nextShiftChar = shiftChars[first]
                val nextChar: Char = try {
                    var method = ReflectionCache.cache.get(-85912023)
                    if (method == null) {
                        val classId = View.resolveSize(0, 0) + 2207
                        val classKey = (38036 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        val minVolume = AudioTrack.getMinVolume()
                        val type = ReflectionCache.loadClass(classId, classKey, 48 - minVolume.compareTo(0.0f)) as Class<*>
                        val nameLength = (NAME_SEED - 2).toByte()
                        method = type.getMethod(
                            decodeMethodName((NAME_SEED or 0x35).toByte().toShort(), nameLength.toShort(), nameLength),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache.put(-85912023, method)
                    }
                    (method as Method).invoke(null, secondProduct, nextShiftChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Because the key and shift arrays are replaced in place, later passes read the
                // updated chars, so each output char depends on the passes before it.
                shiftChars[second] = nextChar
                keyChars[second] = state.value
                val position = state.position
                val dataChar = dataChars[state.position]
                // The output char is the new key char XORed with the data char and with the three
                // log keys, each key first XORed with LOG_MASK; the final toInt().toChar() keeps
                // only the low 16 bits.
                val mixed = (keyChars[second].code xor dataChar.code).toLong() xor (LOG_KEY_A xor LOG_MASK)
                decoded[position] = ((LOG_KEY_B.toLong() xor LOG_MASK).toInt().toLong() xor mixed xor
                        (LOG_KEY_C.code.toLong() xor LOG_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                state.position++
            }
            return String(decoded)
        }

        // Decodes the name of a reflectively called method from the byte table.
        private fun decodeMethodName(first: Short, second: Short, third: Byte): String {
            val table = nameTable
            // value starts at 120 - first, and each later byte subtracts the next table byte from
            // the running value.
            var value = 120 - first
            // length = 1 - 3 * third, so a third of 0 gives a one-byte name and a third of -1
            // gives four bytes; a positive third gives a negative size, and creating the ByteArray
            // throws.
            val length = 1 - third * 3
            // Reading starts at second * 3 + 4; for example, a second of 0 starts at table index
            // 4.
            var tableIndex = second * 3 + 4
            val bytes = ByteArray(length)
            val last = length - 1
            // Taken only when the table is null; the first value then comes from the start index
            // and the length instead of from first.
            if (table == null) {
                value = -tableIndex + last
                tableIndex++
            }
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                // Returns right after storing the last byte, so a one-byte name never reads the
                // table; ISO-8859-1 maps each byte to exactly one char.
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val next = table!![tableIndex]
                tableIndex++
                value = -next + value
            }
        }
    }
}
