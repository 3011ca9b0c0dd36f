/*
 * Keeps process-wide configuration and session state for the in-app core in a companion object,
 * and launches card fetches from the instance method refresh. configure stores the application
 * context, builds an InAppConfig, registers InAppConfigProvider and starts the card session on an
 * IO coroutine, in that order. Initialization status lives in mutableState, which starts at
 * Loading and is also exposed as the read-only view state. getAppConfig throws until configure has
 * run, so mergeOtherInfo, prepare and awaitResolveSession depend on configure having run first.
 * The private refresh helper also carries string-building routines that look up reflective methods
 * and cache them by numeric key.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState
import com.pelvinex.mobileEnablement.displayCard.decode2.CardInfo
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Its instances hold no state of their own: everything refresh needs arrives as parameters, and
 * all shared values sit in the companion object.
 */
class InAppCoreManager {

    /**
     * The in-app core's configuration and state: set by VisaInAppCore.configure, read by the SDK's services.
     */
    companion object {
        /**
         * Null until configure runs and again after clear; getAppConfig throws while it is null.
         */
        private var config: InAppConfig? = null
        /**
         * Private and never reassigned here, so getHttpConfig and getHttpConfiguration return the
         * same instance.
         */
        private var httpConfig: HttpConfiguration = HttpConfiguration()
        private var cardInfo: CardInfo? = null
        /**
         * The empty string means no session: isSessionRetained tests for non-empty, and
         * getInitResponse returns this same value.
         */
        private var sessionId: String = ""
        private var deviceTag: String = ""

        /**
         * Written by applyEnvironment and reset to empty by clear; it is public, so other code may
         * also assign it.
         */
        var correlationId: String = ""

        /**
         * Public and mutable, so code outside this class can change the state. The state property
         * below is this same object typed as read-only.
         */
        val mutableState: MutableStateFlow<ResultState> = MutableStateFlow(ResultState.Loading)

        val state: StateFlow<ResultState> = mutableState

        /**
         * The JvmName is needed because this property's default JVM getter would be
         * getAppConfig(), which clashes with the function of that name declared below. Java
         * callers therefore see currentAppConfig().
         */
        @get:JvmName("currentAppConfig")
        val appConfig: InAppConfig
            get() = getAppConfig()

        /**
         * Keeps the app's configuration and registers the configuration interface the SDK's services read.
         */
        fun configure(context: Context, visaInAppConfig: VisaInAppConfig) {
            // Only the application context is passed on, not the context the caller handed in.
            ApplicationContextProvider.provideContext(context.applicationContext)
            // A second call replaces the earlier configuration. otherInfo is copied into a new
            // mutable map, and a null otherInfo stays null.
            config = InAppConfig(
                visaInAppConfig.environment.name,
                visaInAppConfig.appId,
                visaInAppConfig.otherInfo?.toMutableMap()
            )
            // Registration comes after config is set, so the provider can already read the
            // configuration when the session start below runs.
            VisaInAppCoreInterfaceFactory.registerVisaInAppSdkConfigInterface(InAppConfigProvider)
            // The session start is launched asynchronously, so configure returns before the
            // initialization state changes.
            startCardSession(context.applicationContext)
        }

        /**
         * Starts the card session (stored session, correlation id), which sets the initialization state;
         * a failure of its start is logged and leaves the state as it was.
         */
        private fun startCardSession(context: Context) {
            // A new scope is created on each call and not kept anywhere, so nothing in this class
            // can cancel the job. runSuspend receives the launched coroutine's scope.
            CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e -> Logger.log("card session start failed: $e") })
                .launch { CardSessionInitializer(context).runSuspend(this) }
        }

        fun mergeOtherInfo(extraInfo: Map<String, Any>) {
            // Throws UninitializedPropertyAccessException when not configured.
            val current = getAppConfig()
            // A null otherInfo counts as empty. On a duplicate key the new value wins, for example
            // {a=1} plus {a=2, b=3} gives {a=2, b=3}. A new map is assigned each time.
            current.otherInfo = (current.otherInfo ?: emptyMap()) + extraInfo
        }

        fun getAppConfig(): InAppConfig = config ?: throw UninitializedPropertyAccessException("VisaInAppCore is not configured")

        // True once configured: its one caller, getInAppConfig, returns the configuration when this holds
        fun isUnconfigured(): Boolean = config != null

        /**
         * Unlike getAppConfig, this returns the empty string rather than throwing when not
         * configured.
         */
        fun getCachedAppId(): String = config?.appId ?: ""

        fun getHttpConfig(): HttpConfiguration = httpConfig

        fun setSessionId(id: String) {
            sessionId = id
        }

        fun getSessionId(): String = sessionId

        /** The signed nonce of the last authorization (the session id), "" before one. */
        fun getInitResponse(): String = sessionId

        /** Before an initialization: fails with UninitializedPropertyAccessException when not configured. */
        fun prepare() {
            // The result is discarded; the call is made only for its exception.
            getAppConfig()
        }

        /** A session of an earlier initialization is still held. */
        fun isSessionRetained(): Boolean = sessionId.isNotEmpty()

        /**
         * Returns a snapshot of the current value; use getInitializationState to observe later
         * changes.
         */
        fun getStatus(): ResultState = state.value

        fun getInitializationState(): StateFlow<ResultState> = state

        fun getHttpConfiguration(): HttpConfiguration = httpConfig

        /**
         * The default lookup; getAuthEnvironmentConfiguration below asks the same provider with
         * needVdcaEnvConfig set to true.
         */
        fun getEnvironmentConfiguration(): EnvironmentConfiguration = InAppConfigProvider.getEnvironmentConfiguration()

        fun getAuthEnvironmentConfiguration(): EnvironmentConfiguration =
            InAppConfigProvider.getEnvironmentConfiguration(needVdcaEnvConfig = true)

        /**
         * Reads the version from the non-auth environment configuration.
         */
        fun getSdkVersion(): String = getEnvironmentConfiguration().softwareVersion

        /** Keeps the correlation id that the card session's start found. */
        fun applyEnvironment(env: String) {
            correlationId = env
        }

        /**
         * The state the card session starts in: Done when the configured app id is empty, Cancelled
         * (the device is registered) when the stored session holds all its values, else Loading.
         */
        fun awaitResolveSession(session: CardInfo): ResultState = when {
            // The checks run in order, so an empty app id gives Done even when the session is
            // active. This throws when the core is not configured.
            getAppConfig().appId.isEmpty() -> ResultState.Done
            session.isActive -> ResultState.Cancelled
            else -> ResultState.Loading
        }

        fun setDisplayCardSession(session: CardInfo) {
            // Overwrites any earlier session; clear does not reset this value.
            cardInfo = session
        }

        fun getCardInfo(): CardInfo? = cardInfo

        fun getDeviceTag(): String = deviceTag

        fun setDeviceTag(tag: String) {
            deviceTag = tag
        }

        /**
         * Leaves cardInfo, deviceTag, httpConfig and mutableState untouched. After this call
         * getAppConfig throws until configure runs again.
         */
        fun clear() {
            config = null
            correlationId = ""
            sessionId = ""
        }
    }

    /**
     * Returns at once. The fetch runs in the caller's scope, so it is cancelled together with that
     * scope.
     */
    fun refresh(
        cardRepository: CardRepository,
        currentCard: CardInfo,
        scope: CoroutineScope,
    ) {
        scope.launch {
            CardRefreshCoroutine(cardRepository, currentCard).runCoroutine(this)
        }
    }

    private class CardRefreshCoroutine(
        private val cardRepository: CardRepository,
        private val cardSession: CardInfo,
    ) {
        /**
         * Worked example with sequenceCounter 0: invokeStep is 41 and startStep is 67, so
         * sequenceNext ends at 67. sequenceCounter then becomes 72, then 104 after the fetch, then
         * 92. Both steps are odd, so neither throw runs. The counters are companion fields and are
         * shared by every refresh.
         */
        suspend fun runCoroutine(scope: CoroutineScope) {
            // Counter bookkeeping; an even step dereferences null and throws NullPointerException
            val invokeStep = sequenceCounter + 41
            sequenceNext = invokeStep % 128
            val startStep = sequenceCounter + 67
            sequenceNext = startStep % 128
            sequenceCounter = (sequenceNext + 85) % 128
            sequenceCounter = (sequenceNext + 5) % 128
            // The only call here with an effect outside the counters; the second argument is
            // always null.
            cardRepository.fetchCard(cardSession.manufacturer, null)
            sequenceCounter = (sequenceNext + 37) % 128
            if (startStep % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            sequenceCounter = (sequenceNext + 25) % 128
            if (invokeStep % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
        }

        // Reverses a digraph substitution over the decoded alphabet, then XORs every char
        private fun decodeString(shift: Byte, str: String?, length: Int, output: Array<Any?>) {
            // str may be null only when length is 0. Any odd length, or any length above 1,
            // dereferences input. When str is not null it must hold at least length characters.
            val input = str?.toCharArray()
            val tState = DigraphState()
            val alphabetSource = alphabet
            // Each alphabet character is mapped through a static method found by reflection that
            // takes an int and returns a Char. The method is cached under its key, so the lookup
            // happens only once per process.
            val decodedAlphabet = CharArray(alphabetSource.size)
            alphabetSource.indices.forEach { idx ->
                val mapped = try {
                    var method = ReflectionCache.methodCache.get(646315708)
                    if (method == null) {
                        val charClass = ReflectionCache.resolveClass(
                            TextUtils.indexOf("", "", 0) + 372,
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            53 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decodeBytesToString(0, 0, 0, methodName)
                        method = charClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(646315708, method)
                    }
                    (method as Method).invoke(null, alphabetSource[idx].code) as Char
                } catch (e: Throwable) {
                    // A failure inside the invoked method arrives wrapped by reflection, so its
                    // cause is rethrown instead of the wrapper.
                    throw e.cause ?: e
                }
                decodedAlphabet[idx] = mapped
            }
            // Uses the same cache key as the alphabet mapping, so whichever branch fills the cache
            // first serves both.
            val decodedSeed = try {
                var method = ReflectionCache.methodCache.get(646315708)
                if (method == null) {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val charClass = ReflectionCache.resolveClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 372,
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        54 - elapsedCpuTime.sign
                    ) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytesToString(0, 0, 0, methodName)
                    method = charClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(646315708, method)
                }
                (method as Method).invoke(null, seedChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decodedChars = CharArray(length)
            var decodeLen = length
            // For an odd length the last character is only shifted, which leaves an even count for
            // the pair loop. For example, with length 5, index 4 is handled here and the pairs are
            // 0–1 and 2–3.
            if (length % 2 != 0) {
                stepA = (stepB + 35) % 128
                val idx = length - 1
                decodedChars[idx] = (input!![idx].code - shift).toChar()
                decodeLen = idx
            }
            // Length 1 reaches here with decodeLen 0, so the loop is skipped.
            if (decodeLen > 1) {
                tState.index = 0
                while (tState.index < decodeLen) {
                    val step = stepB + 87
                    stepA = step % 128
                    // When step is odd, both halves are read from the same index, so the
                    // equal-pair branch below always runs for that pair.
                    if (step % 2 != 0) {
                        tState.first = input!![tState.index]
                        tState.second = input[tState.index]
                    } else {
                        tState.first = input!![tState.index]
                        tState.second = input[tState.index + 1]
                    }
                    // Identical pairs skip the grid: each character is only lowered by shift.
                    if (tState.first == tState.second) {
                        stepB = (stepA + 49) % 128
                        decodedChars[tState.index] = (tState.first.code - shift).toChar()
                        decodedChars[tState.index + 1] = (tState.second.code - shift).toChar()
                        tState.index += 2
                    } else {
                        // The reflective call receives tState and the grid width decodedSeed.code.
                        // Its Int result, compared with tState.secondColumn, selects one of the
                        // three cases below.
                        val firstMap = try {
                            var method = ReflectionCache.methodCache.get(-1075136107)
                            if (method == null) {
                                val mapClass = ReflectionCache.resolveClass(
                                    2159 - View.combineMeasuredStates(0, 0),
                                    View.resolveSizeAndState(0, 0, 0).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 48
                                ) as Class<*>
                                val methodName = arrayOfNulls<Any>(1)
                                decodeBytesToString(0, 1, 0, methodName)
                                method = mapClass.getMethod(
                                    methodName[0] as String,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methodCache.put(-1075136107, method)
                            }
                            (method as Method).invoke(
                                null,
                                tState,
                                tState,
                                decodedSeed.code,
                                tState,
                                tState,
                                decodedSeed.code,
                                tState,
                                tState,
                                decodedSeed.code,
                                tState,
                                tState,
                                decodedSeed.code,
                                tState
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (firstMap == tState.secondColumn) {
                            val secondMap = try {
                                var method = ReflectionCache.methodCache.get(974465790)
                                if (method == null) {
                                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                    method = (ReflectionCache.resolveClass(
                                        3062 - KeyEvent.getModifierMetaStateMask().toByte(),
                                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 59993).toChar(),
                                        packedPositionForChild.sign + 48
                                    ) as Class<*>).getMethod(
                                        "",
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java
                                    )
                                    ReflectionCache.methodCache.put(974465790, method)
                                }
                                (method as Method).invoke(
                                    null,
                                    tState,
                                    tState,
                                    decodedSeed.code,
                                    decodedSeed.code,
                                    tState,
                                    tState,
                                    decodedSeed.code,
                                    decodedSeed.code,
                                    tState,
                                    decodedSeed.code,
                                    tState
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // Only the second character uses the row and column read from tState
                            // directly; the first comes from secondMap.
                            val idx = tState.secondRow * decodedSeed.code + tState.secondColumn
                            decodedChars[tState.index] = decodedAlphabet[secondMap]
                            decodedChars[tState.index + 1] = decodedAlphabet[idx]
                            tState.index += 2
                        } else if (tState.firstRow == tState.secondRow) {
                            tState.firstColumn = (tState.firstColumn + decodedSeed.code - 1) % decodedSeed.code
                            tState.secondColumn = (tState.secondColumn + decodedSeed.code - 1) % decodedSeed.code
                            val idx1 = tState.firstRow * decodedSeed.code + tState.firstColumn
                            val idx2 = tState.secondRow * decodedSeed.code + tState.secondColumn
                            decodedChars[tState.index] = decodedAlphabet[idx1]
                            decodedChars[tState.index + 1] = decodedAlphabet[idx2]
                            tState.index += 2
                        } else {
                            // Different row and column: the two columns are swapped. With width 5,
                            // first (1,0) and second (3,2) give indices 1×5+2=7 and 3×5+0=15.
                            val idx1 = tState.firstRow * decodedSeed.code + tState.secondColumn
                            val idx2 = tState.secondRow * decodedSeed.code + tState.firstColumn
                            decodedChars[tState.index] = decodedAlphabet[idx1]
                            decodedChars[tState.index + 1] = decodedAlphabet[idx2]
                            tState.index += 2
                        }
                    }
                }
            }
            // Runs over all length characters, including the odd tail and identical pairs, after
            // the pair step.
            for (idx in 0 until length) {
                decodedChars[idx] = (decodedChars[idx].code xor 0x359a).toChar()
            }
            // The result is returned through slot 0 of the array the caller passed in, the same
            // way decodeBytesToString returns its result.
            output[0] = String(decodedChars)
        }

        // Builds a string from running differences over keyBytes
        private fun decodeBytesToString(sizeSeed: Byte, valueSeed: Byte, indexSeed: Short, output: Array<Any?>) {
            // The first byte is the starting value, and each later byte is the previous one minus
            // the next keyBytes entry.
            val keyBytesCopy = keyBytes
            // With sizeSeed 0 the array has one byte: the loop never runs, and keyBytes is not
            // read.
            val bytesOut = ByteArray(sizeSeed * 4 + 1)
            // Reads begin at index idx + 1. With indexSeed 0 and sizeSeed 1, indices 4 to 7 are
            // read, so keyBytes then needs at least 8 entries.
            var idx = 3 - indexSeed * 2
            var keyVal = 122 - valueSeed * 55
            var outIdx = 0
            val maxIdx = bytesOut.size - 1
            if (keyBytesCopy == null) {
                keyVal -= idx
            }
            while (outIdx != maxIdx) {
                idx++
                bytesOut[outIdx] = keyVal.toByte()
                keyVal -= keyBytesCopy!![idx].toInt()
                outIdx++
            }
            bytesOut[outIdx] = keyVal.toByte()
            // ISO-8859-1 maps each byte to exactly one character, so the string length equals the
            // array size.
            output[0] = String(bytesOut, Charsets.ISO_8859_1)
        }

        companion object {
            /**
             * Public and replaceable. With its empty default, any call that reads from it throws
             * IndexOutOfBoundsException.
             */
            var keyBytes: ByteArray? = ByteArray(0)
            const val keyOffset: Int = 146
            /**
             * stepA and stepB are changed only by decodeString; sequenceCounter and sequenceNext
             * only by runCoroutine.
             */
            private var stepA: Int = 0
            private var stepB: Int = 1
            private var sequenceCounter: Int = 0
            private var sequenceNext: Int = 1
            /**
             * Empty by default, so decodedAlphabet is empty too and any grid lookup would be out
             * of bounds until the alphabet is filled.
             */
            private var alphabet: CharArray = CharArray(0)
            private var seedChar: Char = '\ud312'
        }
    }
}
