/*
 * Records analytics events and uploads them in batches for the whole process through this
 * singleton. initialize stores the per-type storages, settings, session source and credentials,
 * and builds a TickScheduler whose tick calls uploadPending. It then prepares each storage, sets
 * started, replays events buffered in memory before start, and starts the timer if any storage
 * holds events. recordEvent buffers events in memory until started, then stores them on an IO
 * coroutine. Each uploadPending call makes sure a device session exists and posts at most one
 * batch, deleting or re-readying its events based on the response.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.analytics2.AnalyticsRequestGroupByClient
import com.pelvinex.mobileEnablement.displayCard.analytics2.ConfigurationBundle
import com.pelvinex.mobileEnablement.displayCard.analytics2.CredentialSet
import com.pelvinex.mobileEnablement.displayCard.analytics2.MemoryCachedEvent
import com.pelvinex.mobileEnablement.displayCard.analytics2.MepAnalyticsClient
import com.pelvinex.mobileEnablement.displayCard.remote.DataPostService
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.timer.Scheduler
import com.pelvinex.mobileEnablement.displayCard.timer.TickScheduler
import com.pelvinex.mobileEnablement.mepAnalytics.EventType
import com.pelvinex.mobileEnablement.mepAnalytics.database.EventStatus
import com.pelvinex.mobileEnablement.mepAnalytics.session.DeviceSessionManager
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionController
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsMemoryStorageManager
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsStorage
import com.pelvinex.mobileEnablement.mepAnalytics.utils.truncateMap
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import java.util.Locale

object MepAnalyticsEngine {
    /**
     * Maps each event type to its processor and storage; only the storage half (second) is used
     * here. It stays null until initialize runs, and also when initialize is given no storages.
     */
    internal var storages: Map<EventType, Pair<EventProcessor, AnalyticsStorage>>? = null
    private var settings: ConfigurationBundle? = null
    private var sessionProvider: CardDataSource? = null
    private var appInfo: CredentialSet? = null
    /**
     * Exposed as a plain field for Java callers; only initialize sets it to true, and it decides
     * whether recordEvent buffers or tracks directly.
     */
    @JvmField
    var started: Boolean = false
    /**
     * Created only when initialize gets a non-null config; while it is null, the timer start and
     * stop calls do nothing.
     */
    private var timer: Scheduler? = null
    /**
     * When false, cancelTimer returns before starting the timer, so no periodic uploads run.
     */
    private var enabled = true
    /**
     * Never assigned in this file; buildConfig returns a new client instead of storing one here.
     */
    internal var config: MepAnalyticsClient? = null

    internal suspend fun initialize(
        storage: Map<EventType, Pair<EventProcessor, AnalyticsStorage>>?,
        config: ConfigurationBundle?,
        sessionProvider: CardDataSource?,
        app: CredentialSet?
    ) {
        // Makes initialize run once; later calls keep the first storages, settings and timer.
        if (started) return
        this.storages = storage
        this.sessionProvider = sessionProvider
        this.appInfo = app
        this.settings = config
        if (config != null) {
            // Converts seconds to milliseconds in Long arithmetic, so large intervals cannot
            // overflow Int; for example, 30 seconds gives 30000L.
            val intervalMs = (config.mepAnalyticsConfiguration.timerIntervalInSecond * 1000L)
            // The first callback runs uploadPending on each tick; the second callback is an empty
            // lambda.
            timer = TickScheduler(intervalMs, { uploadPending() }, {})
        }
        // Without storages the engine still becomes started, replays buffered events and checks
        // for pending work, then returns so the storage loop is skipped.
        val processors = storages ?: run { started = true; flushMemoryEvents(); cancelIfIdle(); return }
        for ((_, pair) in processors) {
            val cfg = pair.second
            // Each storage runs prepare, restore, cleanUp and compact in this order before started
            // is set. Until then recordEvent keeps new events in memory, so none reach a storage
            // that is not yet set up.
            cfg.prepare()
            cfg.restore()
            cfg.cleanUp()
            cfg.compact()
        }
        // Must come before flushMemoryEvents, which replays through recordEvent; otherwise
        // replayed events would be buffered again and then removed by clearEvents.
        started = true
        flushMemoryEvents()
        cancelIfIdle()
    }
    /**
     * Enabling starts the timer again only when some storage holds events; disabling stops the
     * timer at once.
     */
    fun setEnabled(isEnabled: Boolean) {
        this.enabled = isEnabled
        Logger.log(if (isEnabled) "true" else "false")
        if (isEnabled) cancelIfIdle() else timer?.stop()
    }
    /**
     * Only the started path passes attributes through truncateMap; buffered events keep their raw
     * attributes and are truncated when flushMemoryEvents replays them.
     */
    fun recordEvent(
        environment: Map<String, Any?>,
        attributes: Map<String, Any>,
        eventType: Map<String, Any>,
        type: EventType
    ) {
        // Both branches log a message decoded at call time by decipherIntArray.
        if (started) {
            Logger.log(
                decipherIntArray(
                    intArrayOf(),
                    30 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)
                ).intern()
            )
            val sanitizedAttributes = truncateMap(attributes)
            // Each event gets its own new CoroutineScope on the IO dispatcher. The caller returns
            // before the event is stored, and nothing here keeps or cancels the job.
            CoroutineScope(Dispatchers.IO).launch {
                TrackEventSuspend(type, eventType, sanitizedAttributes, environment).runSuspend(this)
            }
        } else {
            Logger.log(
                decipherIntArray(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 41).intern()
            )
            // Before start, all four arguments are kept in memory as they are, and
            // flushMemoryEvents replays them.
            AnalyticsMemoryStorageManager.addEvent(
                MemoryCachedEvent(
                    environment,
                    attributes,
                    eventType,
                    type
                )
            )
        }
    }
    /**
     * Starts the upload timer through cancelTimer when at least one storage is not empty. When
     * every storage is empty, or storages is null, it only logs.
     */
    private fun cancelIfIdle() {
        val firstEntry = storages?.entries?.firstOrNull { !it.value.second.isEmpty() }
        if (firstEntry != null) {
            Logger.log(
                decryptString(
                    30 - (Process.myPid() shr 22),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 41,
                    false,
                    110 - KeyEvent.getDeadChar(0, 0),
                    ""
                ).intern()
            )
            cancelTimer()
        } else {
            Logger.log(
                decipherIntArray(
                    intArrayOf(),
                    39 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                ).intern()
            )
        }
    }
    /**
     * Starts the periodic upload timer unless the engine is disabled; when timer is null the start
     * call is skipped.
     */
    internal fun cancelTimer() {
        if (!enabled) return
        Logger.log(
            decryptString(
                8 - Color.green(0),
                40 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                false,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 113,
                ""
            ).intern()
        )
        timer?.start()
    }
    /**
     * Returns without effect if settings or the session provider is missing. The controller passed
     * is an anonymous SessionController with no overrides.
     */
    private suspend fun openSession() {
        val config = settings ?: return
        val sessionProvider = sessionProvider ?: return
        DeviceSessionManager.startSession(
            config.environmentConfiguration,
            config.httpConfiguration,
            sessionProvider,
            object : SessionController {}
        )
    }
    /**
     * Each timer tick runs these checks in order: not started or no settings gives false; an
     * active session gives true without posting; an invalid session starts one and gives true;
     * otherwise at most one batch is posted. True means work was done this tick.
     */
    suspend fun uploadPending(): Boolean  {
        if (!started || settings == null) {
            Logger.log(decipherIntArray(intArrayOf(), 21 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())
            return false
        }
        // While a session operation is active, posting is skipped; returning true leaves the retry
        // to a later tick.
        if (DeviceSessionManager.isActive()) {
            Logger.log(
                decryptString(
                    10 - TypedValue.complexToFloat(0).compareTo(0.0f),
                    31 - View.combineMeasuredStates(0, 0),
                    true,
                    104 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                    ""
                ).intern()
            )
            return true
        }
        // Without a valid session, one is opened and the upload is left to a later tick, which
        // will pass this check.
        if (!DeviceSessionManager.checkSessionValid()) {
            Logger.log(
                decryptString(
                    SystemClock.uptimeMillis().compareTo(0L) + 11,
                    57 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                    false,
                    TextUtils.indexOf("", "", 0, 0) + 104,
                    ""
                ).intern()
            )
            openSession()
            return true
        }
        // Storages can be null here only when initialize had none, and then there is nothing to
        // post.
        val ss = storages ?: return false
        for ((_, pair) in ss) {
            val cfg = pair.second
            // Storages with no ready batch are skipped, so map iteration order decides which
            // storage uploads first.
            val batch: AnalyticsRequestGroupByClient = cfg.nextBatch() ?: continue
            val settingsValue = settings ?: continue
            // A new DataPostService is built for each posted batch from the current environment
            // and HTTP configuration.
            val service = DataPostService(settingsValue.environmentConfiguration, settingsValue.httpConfiguration)
            // Logs the full batch payload before sending it.
            Logger.log("" + batch.data)
            val result = service.postJson(batch.data)
            when (result) {
                is NetworkResult.Success -> {
                    // These property reads have no effect; only deleting the sent events matters
                    // on success.
                    result.statusCode
                    result.headers
                    result.result
                    cfg.deleteEvents(batch.eventIdList)
                }
                is NetworkResult.SuccessEmpty -> cfg.deleteEvents(batch.eventIdList)
                is NetworkResult.Failure -> {
                    // Status codes 400, 413 and 422 delete the batch so it is never resent. Any
                    // other failure, including a null code, marks the events READY for a later
                    // batch. For example, 503 leads to READY and 413 leads to deletion.
                    val code = result.error.getStatusCode()
                    val isBadRequest400 = code == 400 || code == 413
                    val isUnprocessable = code != null && code == 422
                    when {
                        isBadRequest400 || isUnprocessable -> { cfg.deleteEvents(batch.eventIdList) }
                        else -> { cfg.updateEventStatus(batch.eventIdList, EventStatus.READY) }
                    }
                }
            }
            // Returns after the first posted batch, whatever the outcome, so one tick sends at
            // most one request.
            return true
        }
        return false
    }
    /**
     * Maps credentials to client fields by position: publicKey becomes clientId, secretKey the
     * key, nonce the appId and timestamp the appName. Missing credentials become empty strings,
     * and the device model, OS release and locale country are read at call time.
     */
    internal fun buildConfig(environment: String): MepAnalyticsClient {
        val cr = appInfo
        val clientId = cr?.publicKey ?: ""
        val key = cr?.secretKey ?: ""
        val appId = cr?.nonce ?: ""
        val appName = cr?.timestamp ?: ""
        val deviceName = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val countryCode = Locale.getDefault().country
        // The SDK version value is decoded at each call rather than stored.
        val fixedValue = decipherIntArray(
            intArrayOf(),
            ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 5
        ).intern()
        return MepAnalyticsClient(
            environment, clientId, key, appId, appName, deviceName,
            softwarePlatformVersion = osVersion, country = countryCode, analyticsSDKVersion = fixedValue
        )
    }
    /**
     * Replays events buffered before start through recordEvent, which now takes the started path,
     * then empties the buffer.
     */
    private fun flushMemoryEvents() {
        Logger.log(
            decryptString(
                18 - AudioTrack.getMinVolume().compareTo(0.0f),
                (ViewConfiguration.getTapTimeout() shr 16) + 40,
                false,
                108 - (ViewConfiguration.getTouchSlop() shr 8),
                ""
            ).intern()
        )
        // toList iterates over a copy, so the loop does not walk the live buffer while recordEvent
        // runs.
        for (item in AnalyticsMemoryStorageManager.getAllEvents().toList()) {
            // The casts check only that each value is a Map; the key and value types are not
            // checked at runtime.
            @Suppress("UNCHECKED_CAST")
            MepAnalyticsEngine.recordEvent(
                environment = item.eventData,
                attributes = item.userProperty as Map<String, Any>,
                eventType = item.generalProperty as Map<String, Any>,
                type = item.eventType
            )
        }
        AnalyticsMemoryStorageManager.clearEvents()
    }
    /**
     * Passed with each character to the first reflective transform in decryptString.
     */
    private val cipherSalt = -1493266103
    private val keySeed = 85
    /**
     * Source of round keys for decipherIntArray; each entry is transformed once in each of its two
     * key loops.
     */
    private val keyCodes = intArrayOf()
    /**
     * Holds the byte deltas that decodeBytes adds together when it builds names longer than one
     * character.
     */
    private val keyBytes = byteArrayOf()

    // Builds the short member names used for the reflective lookups below.
    private fun decodeBytes(index: Int, offset: Short, base: Byte): String {
        // For index 0, the value used by every call here, the length is 1. The name is then the
        // single character from base + 75, and the loop returns before reading keyBytes. For index
        // -1 the length is 3, with two deltas read from offset * 3 + 4 onward.
        val length = 1 - index * 2
        var value = base + 75
        val source = keyBytes
        var position = offset * 3 + 4
        val result = ByteArray(length)
        var count = 0
        while (true) {
            result[count++] = value.toByte()
            if (count == length) {
                // Masking each byte to 0..255 maps it to one Latin-1 character.
                return String(CharArray(length) { (result[it].toInt() and 0xFF).toChar() })
            }
            value += source[position++]
        }
    }

    // Decodes an obfuscated string: per-character offset and substitution, then rotation and optional reversal.
    private fun decryptString(shift: Int, length: Int, reverse: Boolean, offset: Int, data: String): String {
        // data is read by index up to length, so it must hold at least length characters.
        val source = data.toCharArray()
        val state = DecodeState()
        var result = CharArray(length)
        state.index = 0
        // The loop never increments state.index itself; the reflective call taking state after
        // each character must advance it, or the loop never ends.
        while (state.index < length) {
            state.current = source[state.index]
            result[state.index] = (offset + state.current.code).toChar()
            val position = state.index
            val charValue = try {
                // Looked-up methods are cached under fixed integer keys, so each class load and
                // getMethod runs once per key.
                var method = ReflectionCache.methodCache[-7365674]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        2301 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 5199).toChar(),
                        48 - TypedValue.complexToFloat(0).compareTo(0.0f)
                    ) as Class<*>
                    method = type.getMethod(
                        decodeBytes(0, 0, 0x28),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache[-7365674] = method
                }
                (method as Method).invoke(null, result[position].code, cipherSalt) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            result[position] = charValue
            try {
                var method = ReflectionCache.methodCache[1162980517]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        848 - Color.argb(0, 0, 0, 0),
                        ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        47 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>
                    method = type.getMethod(decodeBytes(0, 0, 0x29), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1162980517] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Rotates left by shift. For length 5, shift 2 and "abcde", result[3..4] becomes "ab" and
        // result[0..2] becomes "cde", giving "cdeab". shift must not exceed length.
        if (shift > 0) {
            state.shift = shift
            val shifted = CharArray(length)
            System.arraycopy(result, 0, shifted, 0, length)
            System.arraycopy(shifted, 0, result, length - state.shift, state.shift)
            System.arraycopy(shifted, state.shift, result, 0, length - state.shift)
        }
        if (reverse) {
            val reversed = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // Fills reversed from the end of result; as in the first loop, the index advances
                // only through the reflective call on state.
                reversed[state.index] = result[length - state.index - 1]
                try {
                    var method = ReflectionCache.methodCache[1162980517]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 848,
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            47 - View.MeasureSpec.getMode(0)
                        ) as Class<*>
                        method = type.getMethod(decodeBytes(0, 0, 0x29), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1162980517] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            result = reversed
        }
        return String(result)
    }

    // Decodes an obfuscated string stored as pairs of 32-bit blocks with a 16-round Feistel cipher.
    private fun decipherIntArray(data: IntArray, length: Int): String {
        val state = BlockCipher()
        val buf = CharArray(4)
        val chars = CharArray(data.size * 2)
        val firstKeys = keyCodes
        // This first transformed copy only sets the size of roundKeys; the values actually used
        // come from the second loop.
        val transformedFirst = IntArray(firstKeys.size)
        for (i in firstKeys.indices) {
            val value = try {
                var method = ReflectionCache.methodCache[376612595]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        1831 - (Process.myPid() shr 22),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 46
                    ) as Class<*>
                    method = type.getMethod(decodeBytes(0, 0, 1), Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[376612595] = method
                }
                (method as Method).invoke(null, firstKeys[i]) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            transformedFirst[i] = value
        }
        // The rounds read entries 0 through 17, so keyCodes must hold at least 18 entries.
        val roundKeys = IntArray(transformedFirst.size)
        val secondKeys = keyCodes
        val transformedSecond = IntArray(secondKeys.size)
        for (i in secondKeys.indices) {
            val value = try {
                var method = ReflectionCache.methodCache[376612595]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        1831 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        TextUtils.indexOf("", "", 0).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 46
                    ) as Class<*>
                    method = type.getMethod(decodeBytes(0, 0, 1), Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[376612595] = method
                }
                (method as Method).invoke(null, secondKeys[i]) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            transformedSecond[i] = value
        }
        System.arraycopy(transformedSecond, 0, roundKeys, 0, transformedFirst.size)
        state.index = 0
        // Each block uses two ints and writes four chars at state.index * 2. Blocks line up one
        // after another only when the reflective call at the end advances the index by two, so
        // data.size must be even.
        while (state.index < data.size) {
            // Splitting each int into high and low 16-bit chars and then recombining them rebuilds
            // the same two 32-bit halves.
            buf[0] = (data[state.index] shr 16).toChar()
            buf[1] = data[state.index].toChar()
            buf[2] = (data[state.index + 1] shr 16).toChar()
            buf[3] = data[state.index + 1].toChar()

            state.left = (buf[0].code shl 16) + buf[1].code
            state.right = (buf[2].code shl 16) + buf[3].code

            // Reverses the key order before the rounds; the matching call after the rounds
            // restores it, so every block starts from the same order.
            BlockCipher.reverseKeys(roundKeys)
            // Each round XORs the left half with a round key, mixes it, and combines it
            // reflectively into the new right half, after which the halves swap.
            for (round in 0 until 16) {
                state.left = state.left xor roundKeys[round]
                val mixed = BlockCipher.mix(state.left)
                val next = try {
                    var method = ReflectionCache.methodCache[2045512679]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            1640 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (-1 - Process.getGidForName("")).toChar(),
                            Process.getGidForName("") + 52
                        ) as Class<*>
                        method = type.getMethod(
                            decodeBytes(0, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methodCache[2045512679] = method
                    }
                    (method as Method).invoke(null, state, mixed, state, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                state.left = state.right
                state.right = next
            }
            // Undoes the last round's swap, then XORs both halves with keys 16 and 17.
            val swap = state.left
            state.left = state.right
            state.right = swap
            state.right = state.right xor roundKeys[16]
            state.left = state.left xor roundKeys[17]
            // ushr keeps the high 16 bits unsigned when each half is split back into two chars.
            buf[0] = (state.left ushr 16).toChar()
            buf[1] = state.left.toChar()
            buf[2] = (state.right ushr 16).toChar()
            buf[3] = state.right.toChar()
            BlockCipher.reverseKeys(roundKeys)
            chars[state.index * 2] = buf[0]
            chars[state.index * 2 + 1] = buf[1]
            chars[state.index * 2 + 2] = buf[2]
            chars[state.index * 2 + 3] = buf[3]
            try {
                var method = ReflectionCache.methodCache[1226390995]
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        1546 - TextUtils.indexOf("", '0', 0, 0),
                        (34600 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 47
                    ) as Class<*>
                    method = type.getMethod(decodeBytes(0, 0, 3), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1226390995] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Returns only the first length chars; length must not exceed data.size * 2.
        return String(chars, 0, length)
    }
}
