/*
 * Persists and reads device-registration values through the injected StorageInterface, each under
 * a key string computed at run time by decodeKey rather than written as a literal. clear() takes a
 * callback from StringDecoder and writes its device identifier, device key identifier, nonce and
 * token through four save helpers. The clientId, token, keyId and secret getters read values back
 * using keys computed the same way. reset() compares a stored value with the current environment
 * base URL and, when they differ, wipes storage and records the new URL. Every key computation
 * shares a reflective method cache held in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.displayCard.config

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder
import com.pelvinex.mobileFoundation.storage.StorageInterface
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Holds no state besides storage, so every read and write goes straight through it and two
 * instances over the same StorageInterface see the same values.
 */
internal class CardStorage2(private val storage: StorageInterface) : CardDataSource {
    /**
     * host, getCardId, getExpiryTime, isEnrolled and getCryptoKey only forward to the
     * CardDataSource defaults, so their behaviour is whatever that interface defines.
     */
    override val host get() = super.host

    override fun getCardId(): String = super.getCardId()

    override fun getExpiryTime(): Long = super.getExpiryTime()

    override val isEnrolled: Boolean get() = super.isEnrolled

    override fun getCryptoKey(): Token = super.getCryptoKey()

    /**
     * Writes rather than removes: each of four callback values is stored under its own computed
     * key, and deviceIdentity() is called once per field, so the two identifiers come from
     * separate calls.
     */
    override fun clear() {
        with(StringDecoder.getCallback()) {
            saveToken(deviceIdentity().deviceIdentifier)
            saveUserId(deviceIdentity().deviceKeyIdentifier)
            saveAlias(nonce())
            saveRegion(token())
        }
    }

    /**
     * Returns null and stores nothing when data is null; otherwise it returns what storage.put
     * returns. The key's shift byte depends on signOf applied to a platform volume value, and the
     * key is recomputed and interned on every call.
     */
    private fun saveToken(data: String?) = data?.let {
        storage.put(
            decodeKey(
                (81 - signOf(AudioTrack.getMaxVolume())).toByte(),
                "",
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 13
            ).intern(), it
        )
    }

    /**
     * Same null handling as saveToken; only the shift and length passed to decodeKey differ, and
     * those determine which key is written.
     */
    private fun saveUserId(data: String?) = data?.let {
        storage.put(
            decodeKey(
                (67 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte(),
                "",
                17 - (ViewConfiguration.getScrollBarSize() shr 8)
            ).intern(), it
        )
    }

    /**
     * Same null handling as saveToken; the nonce from the callback lands under this key.
     */
    private fun saveAlias(data: String?) = data?.let {
        storage.put(
            decodeKey(
                (KeyEvent.getModifierMetaStateMask().toByte() + 101).toByte(),
                "",
                10 - View.MeasureSpec.getSize(0)
            ).intern(), it
        )
    }

    /**
     * Same null handling as saveToken; the callback's token lands under this key.
     */
    private fun saveRegion(data: String?) = data?.let {
        storage.put(
            decodeKey(
                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 89).toByte(),
                "",
                View.resolveSize(0, 0) + 11
            ).intern(), it
        )
    }

    /**
     * Rebuilds and interns the key on every access, so each read repeats the full decodeKey pass.
     */
    override val clientId: String? get() = storage.getString(
        decodeKey(
            (TextUtils.indexOf("", '0', 0, 0) + 81).toByte(),
            "",
            13 - TextUtils.getOffsetBefore("", 0)
        ).intern()
    )

    override val token: String? get() = storage.getString(
        decodeKey(
            (View.MeasureSpec.getMode(0) + 67).toByte(),
            "",
            17 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        ).intern()
    )

    override val keyId: String? get() = storage.getString(
        decodeKey(
            (KeyEvent.normalizeMetaState(0) + 100).toByte(),
            "",
            9 - TextUtils.indexOf("", '0')
        ).intern()
    )

    override val secret: String? get() = storage.getString(
        decodeKey(
            (View.getDefaultSize(0, 0) + 89).toByte(),
            "",
            11 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
        ).intern()
    )

    /**
     * Reads the stored value and compares it with baseUrl using Kotlin structural equality, so a
     * null stored value differs from any non-null baseUrl and triggers the wipe.
     */
    override fun reset(): Unit = storage.getString(
        decodeKey(
            (7 - TextUtils.getOffsetBefore("", 0)).toByte(),
            "",
            Gravity.getAbsoluteGravity(0, 0) + 13
        ).intern()
    ).let {
        if (SessionDataHolder.environmentConfiguration.baseUrl != it) {
            // Clearing before the put keeps the newly written URL; doing them in the other order
            // would erase it again.
            storage.clear()
            storage.put(
                decodeKey(
                    (KeyEvent.normalizeMetaState(0) + 7).toByte(),
                    "",
                    ViewConfiguration.getGlobalActionKeyTimeout().sign + 12
                ).intern(), SessionDataHolder.environmentConfiguration.baseUrl
            )
        }
    }

    companion object {
        /**
         * Read by decodeName, which subtracts successive entries from a running value to form name
         * characters.
         */
        private val nameBytes = byteArrayOf()

        /**
         * Each character is transformed through a cached reflective call to build decodeKey's
         * lookup table.
         */
        private val alphabet = charArrayOf()

        /**
         * Not used as a width directly: decodeKey passes its code through cached method 646315708
         * and takes the resulting char's code as the grid width.
         */
        private val gridWidth = '\ud313'

        // Same ordering as a float comparison against zero, NaN counting as negative.
        private fun signOf(value: Float) = if (value > 0f) 1 else if (value == 0f) 0 else -1

        // Looks up the method cached under [id] (resolving it on first use) and invokes it statically,
        // rethrowing the cause of any failure.
        private fun invokeCached(id: Int, vararg args: Any?, lookup: () -> Method): Any? {
            try {
                var method = ReflectionCache.cache[id]
                // The first call for an id resolves and stores the Method; later calls skip
                // lookup, so an id must always be paired with the same signature.
                if (method == null) {
                    method = lookup()
                    ReflectionCache.cache.put(id, method)
                }
                // A null receiver means the resolved method has to be static.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target in InvocationTargetException,
                // so rethrowing its cause surfaces the target's own exception; failures with no
                // cause propagate unchanged.
                throw e.cause ?: e
            }
        }

        // Substitutes character pairs through the alphabet grid, then applies an XOR mask.
        private fun decodeKey(shift: Byte, encoded: String, length: Int): String {
            val chars = encoded.toCharArray()
            val state = DigraphState()

            // The table is read row-major, so grid cell (row, column) is table[row * width +
            // column].
            val table = CharArray(alphabet.size)
            for (index in alphabet.indices) {
                table[index] = invokeCached(646315708, alphabet[index].code) {
                    (ReflectionCache.loadClass(
                        Color.green(0) + 372,
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        53 - signOf(TypedValue.complexToFloat(0))
                    ) as Class<*>).getMethod(decodeName(1, 0, -1), Int::class.javaPrimitiveType)
                } as Char
            }

            val width = (invokeCached(646315708, gridWidth.code) {
                (ReflectionCache.loadClass(
                    372 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    (Process.myPid() shr 22).toChar(),
                    52 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>).getMethod(decodeName(1, 0, -1), Int::class.javaPrimitiveType)
            } as Char).code

            val result = CharArray(length)
            val pairLength: Int
            // An odd length leaves the last character unpaired and only shifted: length 5 gives
            // pairLength 4 and result[4] = chars[4] - shift.
            if (length % 2 != 0) {
                pairLength = length - 1
                result[pairLength] = (chars[pairLength].code - shift).toChar()
            } else {
                pairLength = length
            }

            // Lengths 0 and 1 give pairLength 0, skipping the pair loop so only the XOR pass runs.
            if (pairLength > 1) {
                state.index = 0
                while (state.index < pairLength) {
                    state.first = chars[state.index]
                    state.second = chars[state.index + 1]
                    // A pair of identical characters bypasses the grid, each simply shifted down
                    // by shift.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - shift).toChar()
                        result[state.index + 1] = (state.second.code - shift).toChar()
                    } else {
                        // Nothing in this function assigns the row and column fields read below
                        // before this point; they come from the state object as it stands after
                        // this call, and the returned column chooses the branch.
                        val column = invokeCached(
                            -1075136107,
                            state, state, width, state, state, width, state, state, width, state, state, width, state
                        ) {
                            (ReflectionCache.loadClass(
                                TextUtils.getTrimmedLength("") + 2159,
                                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                48 - Color.alpha(0)
                            ) as Class<*>).getMethod(
                                decodeName(0, 0, -1),
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java
                            )
                        } as Int
                        // When the columns match, the first output comes from the cell returned by
                        // a second reflective call, while the second output stays at its own grid
                        // cell.
                        if (column == state.secondColumn) {
                            val cell = invokeCached(
                                974465790,
                                state, state, width, width, state, state, width, width, state, width, state
                            ) {
                                (ReflectionCache.loadClass(
                                    TextUtils.lastIndexOf("", '0') + 3064,
                                    (Color.red(0) + 59993).toChar(),
                                    signOf(TypedValue.complexToFloat(0)) + 47
                                ) as Class<*>).getMethod(
                                    "",
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                )
                            } as Int
                            val second = state.secondRow * width + state.secondColumn
                            result[state.index] = table[cell]
                            result[state.index + 1] = table[second]
                        } else if (state.firstRow != state.secondRow) {
                            // Different rows and columns: each character takes the other's column
                            // on its own row; with width 5, (row 1, column 0) and (row 3, column
                            // 2) give table[7] and table[15].
                            result[state.index] = table[state.firstRow * width + state.secondColumn]
                            result[state.index + 1] = table[state.secondRow * width + state.firstColumn]
                        } else {
                            // Same row: both columns step one left with wraparound, adding width
                            // before the modulo to keep the value non-negative, so column 0 with
                            // width 5 becomes 4. The new columns are written back into state.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            result[state.index] = table[state.firstRow * width + state.firstColumn]
                            result[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                        }
                    }
                    // Advances by two so each character belongs to exactly one pair.
                    state.index += 2
                }
            }

            for (i in 0 until length) {
                // The mask is applied to every position, including the unpaired tail and the
                // shifted pairs.
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            return String(result)
        }

        // Builds a method name from the name byte table, one byte per character.
        private fun decodeName(seed: Int, length: Int, offset: Int): String {
            // The first character is seed * 55 + 67 as a byte, and each later one subtracts the
            // next nameBytes entry from the running value.
            var value = seed * 55 + 67
            // length 0 gives size 1, so the name is a single character built from seed alone and
            // nameBytes is never read.
            val size = length * 2 + 1
            // position is incremented before any read, so with offset -1 the first entry used is
            // nameBytes[4].
            var position = offset + 4
            val out = ByteArray(size)
            var index = -1
            while (true) {
                index++
                position++
                out[index] = value.toByte()
                if (index == size - 1) {
                    // Masking with 0xff maps each byte into 0..255, so negative bytes become
                    // characters in that range instead of sign-extended values.
                    return String(CharArray(size) { (out[it].toInt() and 0xff).toChar() })
                }
                value -= nameBytes[position]
            }
        }
    }
}
