/*
 * Initializes an in-app card core, tracks whether its session is still fresh, and runs a session
 * timeout timer. `initialize` runs one call at a time under a mutex and reuses the cached init
 * response while the session is fresh. Otherwise it builds the authorization contract and card
 * repository, picks an authorization, integrity-check or enrollment path, and waits, bounded by
 * the HTTP read timeout, on a deferred handed to the registration callback. Text constants are
 * produced at runtime by a 16-round Feistel routine and a per-character routine; their steps are
 * methods looked up by reflection and cached in `ReflectionCache.methodCache` under fixed int
 * keys. A nested refresh task launches the top-level refresh task, then waits and runs the
 * session's pending work.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.decode2.CardInfo
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationContract
import com.pelvinex.mobileEnablement.displayCard.contract.AuthorizationView
import com.pelvinex.mobileEnablement.displayCard.error.ErrorFactory
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.factory.AuthorizationFactory
import com.pelvinex.mobileEnablement.displayCard.model.IntegrityRequest
import com.pelvinex.mobileEnablement.displayCard.policy.IntegrityPolicy
import com.pelvinex.mobileEnablement.displayCard.provider.IntegrityClientFactory
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileEnablement.displayCard.service.CustomKeyManager
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback
import com.pelvinex.mobileEnablement.displayCard.storage.EncryptedStorage
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClient
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.storage.StorageProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Waits a number of seconds, then refreshes the given session handle; its companion holds the
 * block decoder and name builder used for reflective lookups.
 */
internal class DelayedRefreshTask(
    private val retryDelaySeconds: Long,
    private val sessionHandle: SessionHandle
) {
    suspend fun runSuspend(scope: CoroutineScope?) {
        InAppCoreInitializer.logTag()
        System.currentTimeMillis()
        // Seconds are turned into milliseconds here: a `retryDelaySeconds` of 30 suspends for
        // 30000 ms. A zero or negative value makes `delay` return at once.
        delay(retryDelaySeconds * 1000L)
        InAppCoreInitializer.logTag()
        System.currentTimeMillis()
        sessionHandle.refresh()
        // `stateH` starts at 1 and no shown code assigns it, so `stateC` becomes (1 + 31) % 128 =
        // 32.
        val counter = stateH + 31
        stateC = counter % 128
    }

    companion object {
        /**
         * Byte table that `buildKeyString` walks to build reflective method names. It is set by
         * `initKeyBytes` when the companion is first initialized.
         */
        var keyBytes: ByteArray? = null
        var keySeed = 0

        /**
         * Initializers run in declaration order, so this block runs after `keyBytes` and `keySeed`
         * get their defaults and before `stateA`..`encodedInts` are set. That is only sound
         * because `initKeyBytes` touches just those two fields.
         */
        init {
            initKeyBytes()
        }

        /**
         * `stateA`, `stateB`, `stateC` and `stateH` are counters updated modulo 128. Starting from
         * non-negative values, they stay in 0..127.
         */
        private var stateA = 0
        private var stateB = 1
        private var stateC = 0
        private var stateH = 1
        /**
         * Single source for both the mapped word array and the round key in `decodeString`; both
         * are mapped through the same cached method, so they end up the same length.
         */
        private var encodedInts: IntArray? = intArrayOf()

        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 78
        }

        // Decodes an encoded string block by block, with key words and round steps resolved through reflection.
        private fun decodeString(encoded: IntArray, length: Int, result: Array<Any?>) {
            val cipher = BlockCipher()
            val block = CharArray(4)
            // Each input int carries two 16-bit characters, so the buffer holds twice as many
            // chars as `encoded` has ints; `length` trims it at the end.
            val output = CharArray(encoded.size * 2)
            // When `encodedInts` is null this mapping is skipped and the `source!!` below throws
            // NullPointerException.
            var source = encodedInts
            if (source != null) {
                val startCounter = stateA + 29
                stateB = startCounter % 128
                val mapped = IntArray(source.size)
                var index = 0
                while (index < source.size) {
                    val word = source[index]
                    val value = try {
                        // The Method is looked up in the shared cache by its key. Only on a miss
                        // is the class loaded from three computed arguments and the method name
                        // built by `buildKeyString`; the result is then stored for every later
                        // call.
                        var method: Any? = ReflectionCache.methodCache[376612595]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                KeyEvent.keyCodeFromString("") + 1831,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                TextUtils.lastIndexOf("", '0') + 47
                            ) as Class<*>
                            val seed: Byte = 1
                            val offset = (-seed).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[376612595] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps a failure of the invoked method in
                        // InvocationTargetException; rethrowing the cause passes the original
                        // exception to callers.
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                    index++
                    val stepCounter = stateA + 101
                    stateB = stepCounter % 128
                }
                source = mapped
            }
            // Sized from the mapped word array, so the `arraycopy` below copies exactly as many
            // entries as the key holds.
            val key = IntArray(source!!.size)
            var keySource = encodedInts
            if (keySource != null) {
                val mapped = IntArray(keySource.size)
                val startCounter = stateB + 113
                stateA = startCounter % 128
                for (index in keySource.indices) {
                    val word = keySource[index]
                    val value = try {
                        var method: Any? = ReflectionCache.methodCache[376612595]
                        if (method == null) {
                            // This lookup shares cache key 376612595 with the first loop.
                            // Whichever loop first runs over a non-empty array stores the Method,
                            // and the other reuses it without rebuilding the name.
                            val classId = 1831 - (ViewConfiguration.getTouchSlop() shr 8)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val cls = ReflectionCache.loadClass(
                                classId,
                                (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                                TextUtils.indexOf("", "") + 46
                            ) as Class<*>
                            val seed: Byte = 1
                            val offset = (-seed).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[376612595] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                keySource = mapped
            }
            // Both arrays come from the same `encodedInts`, so `source.size` entries fit in `key`.
            // `key` must end up with at least 18 entries, because the rounds read `key[0..15]` and
            // the output step reads `key[16]` and `key[17]`.
            java.lang.System.arraycopy(keySource, 0, key, 0, source.size)
            cipher.index = 0
            // Nothing here changes `cipher.index`. The loop ends only when the method invoked at
            // the end of each block moves it to `encoded.size` or beyond. Each pass reads
            // `encoded[index + 1]`, so that index must exist.
            while (cipher.index < encoded.size) {
                val blockCounter = stateA + 61
                stateB = blockCounter % 128
                // Each int is split into its high and low 16 bits and rejoined: 0xFFFF1234 gives
                // chars 0xFFFF and 0x1234, and (0xFFFF shl 16) + 0x1234 wraps back to 0xFFFF1234.
                block[0] = (encoded[cipher.index] shr 16).toChar()
                block[1] = encoded[cipher.index].toChar()
                block[2] = (encoded[cipher.index + 1] shr 16).toChar()
                block[3] = encoded[cipher.index + 1].toChar()
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code

                BlockCipher.expandKey(key)

                // Runs sixteen Feistel rounds. Each mixes `left` with one key word, combines the
                // mixed value through the reflected method, and rotates the halves.
                for (round in 0..15) {
                    val roundCounter = stateB + 123
                    stateA = roundCounter % 128
                    cipher.left = cipher.left xor key[round]
                    val mixed = BlockCipher.mix(cipher.left)
                    val value = try {
                        var method: Any? = ReflectionCache.methodCache[2045512679]
                        if (method == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ReflectionCache.loadClass(
                                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 1639,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                51 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>
                            val seed: Byte = 0
                            val offset = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                            method = cls.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache[2045512679] = method
                        }
                        (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cipher.left = cipher.right
                    cipher.right = value
                }

                // Undoes the rotation of the last round, then masks the right half with `key[16]`
                // and the left half with `key[17]`.
                val swap = cipher.left

                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor key[16]
                cipher.left = cipher.left xor key[17]
                // `toChar` keeps only the low 16 bits, so each half splits back into two chars
                // whether `ushr` or `shr` is used.
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.expandKey(key)
                // Input pair index i writes `output[2i..2i+3]`; for example, index 2 fills
                // `output[4]` to `output[7]`.
                output[cipher.index * 2] = block[0]
                output[cipher.index * 2 + 1] = block[1]
                output[cipher.index * 2 + 2] = block[2]
                output[cipher.index * 2 + 3] = block[3]
                // This reflected call is the only step that moves `cipher.index` on to the next
                // pair; without it the block loop would repeat the same pair.
                try {
                    var method: Any? = ReflectionCache.methodCache[1226390995]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 1547,
                            (Drawable.resolveOpacity(0, 0) + 34599).toChar(),
                            47 - (Process.myTid() shr 22)
                        ) as Class<*>
                        val seed: Byte = 3
                        val offset = (seed - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1226390995] = method
                    }
                    (method as Method).invoke(null, cipher, cipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val endCounter = stateA + 25
                stateB = endCounter % 128
            }
            // Only the first `length` chars are kept. A `length` larger than the buffer makes the
            // String constructor throw IndexOutOfBoundsException.
            result[0] = String(output, 0, length)
        }

        // Builds a string from keyBytes, starting from a seed value and subtracting successive bytes.
        private fun buildKeyString(s: Short, i: Int, b: Byte, o: Array<Any?>) {
            // The first output byte is `s + 75`. Each later byte is the previous value minus the
            // next table byte, and the result has `b * 4 + 1` bytes. For example, `i` = 0 and `b`
            // = 1 give five bytes and read table indices 5, 6, 7 and 8.
            var current = s + 75
            val source = keyBytes
            var sourceIndex = i + 4
            val size = b * 4 + 1
            val out = ByteArray(size)
            var position = 0
            // With a null table the start value becomes `size - current`. Only a one-byte result
            // then returns without dereferencing the table; any larger size throws at `source!!`.
            if (source == null) {
                current = -current + size
            }
            while (true) {
                sourceIndex++
                val next = position + 1
                // Values outside the byte range wrap to their low eight bits, so 300 is stored as
                // 44.
                out[position] = current.toByte()
                if (next == size) {
                    // each byte becomes the char with the same low eight bits
                    o[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                current = -source!![sourceIndex] + current
                position = next
            }
        }
    }
}

/**
 * Coordinates In-App Core initialization, the session state and the session timer.
 */
object InAppCoreInitializer : SessionTimerController {
    
    // Byte table used to build reflective method names
    var encodedBytes: ByteArray? = null
        /**
         * Publicly readable but writable only inside this object; `initEncodedBytes` assigns it
         * during object initialization.
         */
        private set
    
    var keyOffset: Int = 0
        private set
    
    // Encoded key table for the block cipher
    private var keyTable: IntArray? = null
    
    // Mask applied to decoded characters
    private var xorKey: Long = 0L
    
    // Session management
    private lateinit var adapter: SessionCallback
    /**
     * Created in `initializeCardSession` and detached from its listener when a later `initialize`
     * does not retain the session.
     */
    private var cardHandler: CardRepository? = null
    private var resultSink: AuthorizationContract? = null
    /**
     * `adapter`, `statusCallback` and `settings` are lateinit. Reading one before `initialize`
     * assigns it throws UninitializedPropertyAccessException, which is why `getSettings` checks
     * `isInitialized`.
     */
    private lateinit var statusCallback: AuthorizationView
    private lateinit var settings: CardInfo
    
    /**
     * Starts true; `refreshTimestamp` clears it and `markReady` sets it again.
     */
    private var ready: Boolean = true
    private val emptyString = ""
    /**
     * Set only after the authorization deferred completes within the timeout. `isSessionFresh`
     * relies on it to know that `settings` has been assigned.
     */
    private var initialized = false
    /**
     * Mutex is not reentrant: a nested `initialize` call from inside the locked block would
     * suspend forever. Concurrent callers wait their turn.
     */
    private val initMutex = Mutex()
    /**
     * Starts at object creation time and is reset by `refreshTimestamp`; `isSessionFresh` measures
     * elapsed time from it.
     */
    private var lastTimestamp: Long = System.currentTimeMillis()
    private var watchdogJob: Job? = null
    
    /**
     * Object initializers run in textual order. Placing this block after the four table fields
     * means their default initializers run first and these calls then overwrite them; moved above
     * them, the defaults would reset the tables.
     */
    init {
        initEncodedBytes()
        initKeys()
    }
    
    private fun initEncodedBytes() {
        encodedBytes = byteArrayOf()
        keyOffset = 50
    }
    
    private fun initKeys() {
        keyTable = intArrayOf()
        // Combined with a second fixed constant at each step of `decryptString`.
        xorKey = -1766521675762695455L
    }
    
    /**
     * Decrypts pairs of ints into characters with a 16-round Feistel cipher.
     */
    private fun decryptIntArray(input: IntArray, length: Int, output: Array<Any?>) {
        // Follows the same Feistel scheme as `DelayedRefreshTask.decodeString`, but loads classes
        // from fixed arguments and builds names with `decodeMethodName`. Both copies store Methods
        // under the same cache keys.
        val blockCipher = BlockCipher()
        val block = CharArray(4)
        val result = CharArray(input.size * 2)
        var keys = keyTable
        if (keys != null) {
            val decoded = IntArray(keys.size)
            for (position in keys.indices) {
                val value: Int
                try {
                    var method = ReflectionCache.methodCache[376612595]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(1831, '\u0000', 46) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 3, 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[376612595] = method
                    }
                    value = (method as Method).invoke(null, keys[position]) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                decoded[position] = value
            }
            keys = decoded
        }
        // Throws NullPointerException when `keyTable` is null. `decryptedKey` takes the size of
        // the mapped table, so the copy below fills it exactly.
        val size = keys!!.size
        val decryptedKey = IntArray(size)
        var source = keyTable
        if (source != null) {
            val decoded = IntArray(source.size)
            for (position in source.indices) {
                val value: Int
                try {
                    var method = ReflectionCache.methodCache[376612595]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(1831, '\u0000', 46) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 3, 0, name)
                        method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[376612595] = method
                    }
                    value = (method as Method).invoke(null, source[position]) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                decoded[position] = value
            }
            source = decoded
        }
        System.arraycopy(source, 0, decryptedKey, 0, size)
    
        blockCipher.index = 0
        // Exits only when the reflected call at the end of each block moves `blockCipher.index` to
        // at least `input.size`.
        while (blockCipher.index < input.size) {
            block[0] = (input[blockCipher.index] shr 16).toChar()
            block[1] = input[blockCipher.index].toChar()
            block[2] = (input[blockCipher.index + 1] shr 16).toChar()
            block[3] = input[blockCipher.index + 1].toChar()
            blockCipher.left = (block[0].code shl 16) + block[1].code
            blockCipher.right = (block[2].code shl 16) + block[3].code
            // Called once before the rounds and again after the output halves are formed, so the
            // key array passes through `prepareKey` twice per block.
            BlockCipher.prepareKey(decryptedKey)
            for (b in 0 until 16) {
                blockCipher.left = blockCipher.left xor decryptedKey[b]
                val mixed = BlockCipher.roundFunction(blockCipher.left)
                val next: Int
                try {
                    var method = ReflectionCache.methodCache[2045512679]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(1640, '\u0000', 51) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 2, 0, name)
                        method = cls.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methodCache[2045512679] = method
                    }
                    next = (method as Method).invoke(null, blockCipher, mixed, blockCipher, blockCipher) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                blockCipher.left = blockCipher.right
                blockCipher.right = next
            }
            val temp = blockCipher.left
            blockCipher.left = blockCipher.right
            blockCipher.right = temp
            // The output masks use `decryptedKey[16]` and `decryptedKey[17]`, so the key table
            // must hold at least 18 entries.
            blockCipher.right = blockCipher.right xor decryptedKey[16]
            blockCipher.left = blockCipher.left xor decryptedKey[17]
            block[0] = (blockCipher.left ushr 16).toChar()
            block[1] = blockCipher.left.toChar()
            block[2] = (blockCipher.right ushr 16).toChar()
            block[3] = blockCipher.right.toChar()
            BlockCipher.prepareKey(decryptedKey)
            for (c in 0 until 4) {
                result[blockCipher.index * 2 + c] = block[c]
            }
            // Moves the cipher on to the next pair
            try {
                var method = ReflectionCache.methodCache[1226390995]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(1547, 34599.toChar(), 47) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 5, 0, name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1226390995] = method
                }
                (method as Method).invoke(null, blockCipher, blockCipher)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
        // Keeps the first `length` chars of the two-chars-per-int buffer.
        output[0] = String(result, 0, length)
    }
    
    /**
     * Decrypts a string character by character.
     */
    private fun decryptString(input: String?, xorValue: Int, output: Array<Any?>) {
        // A null input throws here. Each char code goes through a reflected method that also reads
        // and updates `state`; the Long it returns is masked, then narrowed to a char in a second
        // pass.
        val charArray = input!!.toCharArray()
        val state = DecodeState4()
        // The caller's int only seeds the state object; every per-char call receives that same
        // state.
        state.seed = xorValue
        val longArray = LongArray(charArray.size)
        state.index = 0
        while (state.index < charArray.size) {
            val idx = state.index
            val charValue = charArray[state.index]
            val decrypted: Long
            try {
                var method = ReflectionCache.methodCache[-799094515]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(1165, '\u0000', 46) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeMethodName(0, 0, 0, name)
                    method = cls.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Any::class.java,
                        Any::class.java
                    )
                    ReflectionCache.methodCache[-799094515] = method
                }
                decrypted = (method as Method).invoke(null, charValue.code, state, state) as Long
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            // Both operands are fixed after object initialization, so every character is masked
            // with the same value.
            longArray[idx] = decrypted xor (xorKey xor 0x3ffc07a6f935b376L)
            // The only step in either loop that moves `state.index`; if the reflected method did
            // not advance it, the loop would not end.
            advanceState(state)
        }
        val result = CharArray(charArray.size)
        // Reset so the second pass starts at the first character; without it the loop would skip
        // straight past the end and leave `result` unfilled.
        state.index = 0
        while (state.index < charArray.size) {
            // `toInt().toChar()` keeps the low 16 bits, so a value of 0x10041 becomes char 0x0041.
            result[state.index] = longArray[state.index].toInt().toChar()
            advanceState(state)
        }
        output[0] = String(result)
    }
    
    /**
     * Moves a decoding state forward through a reflected method, resolving and caching that method
     * on first use.
     */
    private fun advanceState(state: DecodeState4) {
        try {
            var method = ReflectionCache.methodCache[-1533575469]
            if (method == null) {
                val cls = ReflectionCache.loadClass(1500, 32892.toChar(), 47) as Class<*>
                // Reached only on a cache miss, and throws when `encodedBytes` is null. The size
                // is narrowed to a byte, so a size of 300 becomes 44 before it is used as `start`
                // and, minus four, as `count`.
                val length = encodedBytes!!.size.toByte()
                val name = arrayOfNulls<Any>(1)
                decodeMethodName(0, length.toInt(), (length - 4).toByte().toInt(), name)
                method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                ReflectionCache.methodCache[-1533575469] = method
            }
            (method as Method).invoke(null, state, state)
        } catch (t: Throwable) {
            throw t.cause ?: t
        }
    }
    
    /**
     * Builds a method name from the encoded byte table.
     */
    private fun decodeMethodName(offset: Short, start: Int, count: Int, output: Array<Any?>) {
        // The result holds `1 - count * 3` bytes. The first byte is `start + 73`, and each later
        // byte adds the next table entry, starting at index `4 - 2 * offset`. A `count` of 1 gives
        // size -2, and `ByteArray` throws NegativeArraySizeException.
        var position = 3 - offset * 2
        val size = 1 - count * 3
        var value = start + 73
        val source = encodedBytes
        val bytes = ByteArray(size)
        var index = 0
        // With a null table the first value becomes `position + size`. Only a one-byte result
        // returns without touching the table, which is the case for every call here that passes
        // `count` 0.
        if (source == null) {
            value = position + size
        }
        while (true) {
            val next = index + 1
            bytes[index] = value.toByte()
            if (next == size) {
                output[0] = String(CharArray(size) { (bytes[it].toInt() and 0xFF).toChar() })
                return
            }
            position++
            value += source!![position]
            index = next
        }
    }
    
    @JvmStatic
    fun getEmptyString(): String {
        return emptyString
    }

    /**
     * Delegates to `getEmptyString`; both refresh tasks call it around their waits.
     */
    fun logTag(): String = getEmptyString()
    
    /**
     * Returns the initialized CardHandler instance
     */
    @JvmStatic
    fun getCardHandler(): CardRepository? {
        return cardHandler
    }
    
    /**
     * Returns the initialized CardInfo instance
     */
    @JvmStatic
    fun getSettings(): CardInfo? {
        return if (::settings.isInitialized) settings else null
    }
    
    /**
     * Returns the result callback
     */
    @JvmStatic
    fun getResultSink(): AuthorizationContract? {
        return resultSink
    }
    
    /**
     * Checks if initialization is complete
     */
    @JvmStatic
    fun isReady(): Boolean {
        return ready
    }
    
    /**
     * Runs initialization once at a time and waits for the authorization result.
     */
    suspend fun initialize(
        inAppCore: VisaInAppCoreInterface,
        cardInfo: CardInfo,
        listener: VisaInAppCoreListener
    ) {
        // The lock is held for the whole sequence, including the wait for authorization, so a
        // second caller starts only after this one succeeds, returns early or throws.
        initMutex.withLock {
            // Assigned before the freshness check, so `isSessionFresh` compares elapsed time
            // against the new `cardInfo`'s `lastUpdated`.
            settings = cardInfo
            val sessionFresh = isSessionFresh()
            // Fast path: a stored init response plus a fresh session reports success at once. The
            // `return` leaves `initialize` itself, because `withLock` is inline and releases the
            // mutex on the way out.
            if (InAppCoreManager.getInitResponse().isNotEmpty() && sessionFresh) {
                listener.initializationSuccess(inAppCore, VICInitResponse(InAppCoreManager.getInitResponse()))
                return
            }
            InAppCoreManager.prepare()
            // When the session is not retained, the old repository is detached from its listener;
            // any exception from that is swallowed.
            if (!InAppCoreManager.isSessionRetained()) {
                // Clearing the previous session is best effort
                try {
                    cardHandler?.setListener(null)
                } catch (e: Exception) {
                }
            }
            // Stops a pending timeout so it cannot fire in the middle of re-initialization.
            cancelSessionTimer()
            val deferred = CompletableDeferred<Boolean>()
            // Must run before `initializeCardSession`, which may call
            // `resultSink.startAuthorization`. The deferred is handed only to the registration
            // callback adapter created there.
            createAuthorization(inAppCore, listener, deferred)
            initializeCardSession(inAppCore, listener)
            // A `readTimeoutInSec` of 30 allows 30000 ms. On expiry, TimeoutCancellationException
            // propagates, the mutex is released and `initialized` keeps its earlier value. The
            // Boolean the deferred delivers is not checked.
            withTimeout(InAppCoreManager.getHttpConfiguration().readTimeoutInSec * 1000L) {
                deferred.await()
            }
            initialized = true
        }
    }
    
    /**
     * Takes one of three paths. Without the default crypto client it starts an authorization
     * request and returns. With an inactive card it logs the status and returns. Otherwise it runs
     * the integrity check and, on success, enrolls the card.
     */
    private suspend fun initializeCardSession(
        inAppCore: VisaInAppCoreInterface,
        listener: VisaInAppCoreListener
    ) {
        // Must be assigned before `createCardRepository`, which passes this lateinit adapter to
        // the key manager.
        adapter = InitCallbackAdapter(listener, inAppCore)
        cardHandler = createCardRepository()
        if (!hasDefaultCryptoClient()) {
            val appId = settings.cardType
            val output = arrayOfNulls<Any>(1)
            decryptString("", 15527, output)
            // The label is built by `decryptString` and interned, then sent with the card type and
            // app package as the authorization request.
            val label = (output[0] as String).intern()
            val deviceId = settings.appPackage(ApplicationContextProvider.context)
            val request = AuthorizationRequest(appId, label, deviceId)
            resultSink?.startAuthorization(request)
            return
        }
        if (!settings.isActive) {
            Logger.log("" + InAppCoreManager.getStatus())
            return
        }
        val result = verifyIntegrity()
        if (result is Outcome.Failure) {
            listener.initializationFailure(
                inAppCore,
                ErrorFactory.createErrorFor(VICErrorType.PlayIntegrityCheckFailed, result.error)
            )
        } else if (result is Outcome.Success) {
            // Each of the four card fields is asserted non-null, so a missing one throws
            // NullPointerException before enrollment starts.
            val repository = cardHandler
            if (repository != null) {
                repository.enrollCard(
                    settings.cardNumber!!,
                    settings.cardToken!!,
                    settings.holderName!!,
                    settings.expiryDate!!,
                    null,
                    false
                )
            }
        }
        // Reached on both integrity outcomes but not on the two early-return paths above.
        val output = arrayOfNulls<Any>(1)
        decryptIntArray(intArrayOf(), 53, output)
        Logger.log((output[0] as String).intern())
    }
    
    private fun createAuthorization(
        inAppCore: VisaInAppCoreInterface,
        listener: VisaInAppCoreListener,
        deferred: CompletableDeferred<Boolean>
    ) {
        // Must be assigned first, because `createAuthorizationContract` reads this lateinit
        // callback.
        statusCallback = RegistrationCallbackAdapter(listener, inAppCore, deferred)
        resultSink = createAuthorizationContract()
    }
    
    /**
     * Resumes with Success at once when the policy allows skipping the check or a check ran within
     * 12 hours. Otherwise the continuation and storage go to `ContinuationCallback` for the
     * integrity client's result.
     */
    private suspend fun verifyIntegrity(): Outcome = suspendCoroutine { continuation ->
        if (IntegrityPolicy.shouldSkipCheck(ApplicationContextProvider.context)) {
            continuation.resume(Outcome.Success)
        } else {
            // A null storage throws NullPointerException here, and a storage of another type
            // throws ClassCastException.
            val storage = StorageProvider.getSecureStorage(ApplicationContextProvider.context)!! as EncryptedStorage
            if (!isIntegrityCheckRecent(storage)) {
                val callback = ContinuationCallback(continuation, storage)
                val cardId = settings.cardNumber
                val client = IntegrityClientFactory.create(
                    ApplicationContextProvider.context,
                    InAppCoreManager.getEnvironmentConfiguration(),
                    InAppCoreManager.getHttpConfiguration(),
                    callback,
                    Dispatchers.Main
                )
                // A token request is sent only when a card number is present.
                if (cardId != null) {
                    val externalAppId = InAppCoreManager.getEnvironmentConfiguration().externalAppId
                    val packageName = ApplicationContextProvider.context.packageName
                    client.requestToken(IntegrityRequest(externalAppId, cardId, packageName))
                }
            } else {
                continuation.resume(Outcome.Success)
            }
        }
    }
    
    /**
     * True when the stored time of the last integrity check is less than 12 hours old.
     */
    private fun isIntegrityCheckRecent(storage: EncryptedStorage): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val output = arrayOfNulls<Any>(1)
        decryptString("", 4391, output)
        // A missing entry counts as time zero, so elapsed hours are huge and the check is treated
        // as stale.
        val lastCheck = storage.getLong((output[0] as String).intern()) ?: 0L
        // `toHours` truncates: 11 h 59 min gives 11 and counts as recent, while exactly 12 h gives
        // 12 and does not.
        return TimeUnit.MILLISECONDS.toHours(currentTimeMillis - lastCheck) < 12L
    }
    
    /**
     * Falls back to true when the crypto client cannot be looked up.
     */
    fun hasDefaultCryptoClient(): Boolean {
        var result = true
        try {
            // A null client also yields false, since `is` fails on null. Only an exception keeps
            // the default of true.
            result = CryptoClientRegistry.getClient() is DefaultCryptoClient
        } catch (e: Exception) {
        }
        return result
    }
    
    private fun createCardRepository(): CardRepository? {
        val configuration: EnvironmentConfiguration = InAppCoreManager.getEnvironmentConfiguration()
        val httpConfiguration: HttpConfiguration = InAppCoreManager.getHttpConfiguration()
        // Reads the lateinit `adapter`, so it may only run after `initializeCardSession` has
        // assigned it.
        return CustomKeyManager.createKeyManager(configuration, httpConfiguration, adapter)
    }
    
    private fun createAuthorizationContract(): AuthorizationContract? {
        val configuration: EnvironmentConfiguration = InAppCoreManager.getAuthEnvironmentConfiguration()
        val httpConfiguration: HttpConfiguration = InAppCoreManager.getHttpConfiguration()
        // Uses the auth-specific environment configuration, not the one used for the card
        // repository.
        return AuthorizationFactory.create(configuration, httpConfiguration, statusCallback)
    }
    
    fun scheduleSessionTimeout(delayMillis: Long) {
        // A retained session never gets a timeout; otherwise any running timer is replaced by a
        // new one.
        if (!InAppCoreManager.isSessionRetained()) {
            startSessionTimer(delayMillis, DefaultSessionTimerCallback())
        }
    }
    
    override fun startSessionTimer(delayMillis: Long, callback: SessionTimerCallback) {
        cancelSessionTimer()
        // Runs in a new IO scope not tied to any caller. The job is kept only so
        // `cancelSessionTimer` can stop it, and cancelling during the delay skips `onTimeout`.
        watchdogJob = CoroutineScope(Dispatchers.IO).launch {
            delay(delayMillis)
            callback.onTimeout()
        }
    }
    
    override fun cancelSessionTimer() {
        // Only a job that is still active is cancelled; a finished or already cancelled job is
        // left as it is.
        if (isSessionTimerActive()) {
            watchdogJob?.cancel()
        }
    }
    
    override fun isSessionTimerActive(): Boolean {
        // A timer that was never started counts as inactive.
        return watchdogJob?.isActive ?: false
    }
    
    /**
     * Marks initialization as complete
     */
    fun markReady() {
        ready = true
    }
    
    /**
     * Marks the session as not ready and restarts its clock
     */
    fun refreshTimestamp() {
        ready = false
        lastTimestamp = System.currentTimeMillis()
    }
    
    /**
     * Checks if an initialized session is still within its timeout
     */
    fun isSessionFresh(): Boolean {
        if (initialized) {
            val elapsed = System.currentTimeMillis() - lastTimestamp
            // `settings` is safe to read here because `initialized` is set only after `initialize`
            // assigns it. With `lastUpdated` at 600000, a session 300000 ms old counts as fresh.
            if (elapsed <= settings.lastUpdated) {
                return true
            }
        }
        return false
    }

    /**
     * Implements the suspend function type, so an instance can be passed wherever a `suspend
     * (CoroutineScope) -> Unit` is accepted.
     */
    internal class DelayedRefreshTask(
        private val session: SessionHandle,
        private val delayMillis: Long,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) = runSuspend(scope)

        // Starts the refresh job, waits 440 seconds, then runs the session's pending work.
        suspend fun runSuspend(scope: CoroutineScope) {
            // The fully qualified name is needed because this nested class shadows the top-level
            // class of the same name. The child runs concurrently with the wait below.
            // Milliseconds are truncated to whole seconds, so 2500 ms becomes a 2000 ms delay.
            scope.launch { com.pelvinex.mobileEnablement.module.inAppCore.DelayedRefreshTask(delayMillis / 1000, session).runSuspend(this) }
            InAppCoreInitializer.logTag()
            System.currentTimeMillis()
            delay(440_000)
            InAppCoreInitializer.logTag()
            System.currentTimeMillis()
            // Runs after the fixed wait whether or not the launched refresh has finished. With
            // `delayMillis` at 600000, the refresh comes 160 seconds after this call.
            session.runPending()
        }
    }
}
