/*
 * Keeps card configuration strings in one map that every ConfigStore instance shares, keyed by
 * strings that decodeString rebuilds on each access. clear writes up to four entries from the
 * callback returned by StringDecoder.getCallback, and the clientId, token, keyId and secret
 * getters read entries back. reset empties the map and records the current environment base url
 * whenever it differs from the one last saved. The other overrides pass straight through to
 * CardDataSource. Every override and store method also updates the shared counters flagA or flagB,
 * whose parity picks between alternative branches.
 */
package com.pelvinex.mobileEnablement.displayCard.config

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.device.StringDecoder
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder
import java.lang.reflect.Method

/**
 * Has no instance state; every field lives in the companion, so an entry written through one
 * instance is visible through any other.
 */
class ConfigStore : CardDataSource {
    override val host: String
        get() {
            // Each counter step adds a constant and stores the sum mod 128 in the other counter,
            // so both stay in 0..127; after init flagA is 0, so a first call gives entry 99 and
            // flagB 99, then exit 114 and flagA 114.
            val entry = flagA + 99
            flagB = entry % 128
            val entryParity = entry % 2
            // The returned value comes unchanged from CardDataSource; the counter steps around it
            // do not touch the result.
            val result = super.host
            val exit = flagB + 15
            flagA = exit % 128
            val exitParity = exit % 2
            return result
        }

    @Throws(Exception::class)
    override fun getCardId(): String {
        // Exceptions thrown by the inherited getCardId propagate to the caller; @Throws only
        // declares them for Java callers.
        val entry = flagB + 105
        flagA = entry % 128
        val result: String
        if (entry % 2 != 0) {
            result = super.getCardId()
            val crash = 45 / 0
        } else {
            result = super.getCardId()
        }
        val exit = flagA + 59
        flagB = exit % 128
        if (exit % 2 == 0) {
            val crash = 6 / 0
            return result
        }
        return result
    }

    @Throws(Exception::class)
    override fun getExpiryTime(): Long {
        val entry = flagA + 109
        flagB = entry % 128
        val result: Long
        if (entry % 2 == 0) {
            // Any exception from the inherited getExpiryTime escapes unchanged to the caller.
            result = super.getExpiryTime()
            val forcedSize = (null as Array<Any?>?)!!.size
        } else {
            result = super.getExpiryTime()
        }
        return result
    }

    override val isEnrolled: Boolean
        get() {
            val entry = flagB + 73
            flagA = entry % 128
            val entryParity = entry % 2
            // Pure pass-through; only the counters change as a side effect.
            val result = super.isEnrolled
            val exit = flagA + 19
            flagB = exit % 128
            val exitParity = exit % 2
            return result
        }

    @Throws(Exception::class)
    override fun getCryptoKey(): Token {
        val entry = flagA + 55
        flagB = entry % 128
        val result: Token
        if (entry % 2 == 0) {
            // Same shape as getExpiryTime: the Token comes from CardDataSource, and parity only
            // selects which branch fetches it.
            result = super.getCryptoKey()
            val forcedSize = (null as Array<Any?>?)!!.size
        } else {
            result = super.getCryptoKey()
        }
        return result
    }

    /**
     * Overwrites rather than removes: each of the four keys gets the callback's current value, and
     * a null value leaves the earlier entry in place because every store method returns early on
     * null. Entries not touched here, such as the saved base url, stay.
     */
    override fun clear() {
        val entry = flagA + 79
        flagB = entry % 128
        val entryParity = entry % 2
        // settings is fetched once and reused, so all four values come from the same callback
        // object.
        val settings = StringDecoder.getCallback()
        // deviceIdentity() supplies the access token and account id; nonce() and token() supply
        // the session key and region, in that order.
        storeAccessToken(settings.deviceIdentity().deviceIdentifier)
        storeAccountId(settings.deviceIdentity().deviceKeyIdentifier)
        storeSessionKey(settings.nonce())
        storeRegion(settings.token())
        val exit = flagA + 75
        flagB = exit % 128
        if (exit % 2 == 0) {
            val forcedSize = (null as Array<Any?>?)!!.size
            return
        }
    }

    /**
     * Stores accessToken under a decoded key, or only advances the counters when it is null.
     */
    private fun storeAccessToken(accessToken: String?) {
        if (accessToken != null) {
            val entry = flagA + 5
            flagB = entry % 128
            val entryParity = entry % 2
            val key: Any?
            if (entryParity == 0) {
                val length = View.MeasureSpec.makeMeasureSpec(0, 1) * 114
                val offset = -1 % TextUtils.lastIndexOf("", '/')
                val cipherKey = (ViewConfiguration.getLongPressTimeout() * 52).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            } else {
                // makeMeasureSpec(0, 0) is 0 and lastIndexOf on an empty string is -1, so length
                // is 13 and offset is -1 - (-1) = 0; a long-press timeout below 65536 ms shifts to
                // key 0. These are the same arguments as the even branch of clientId.
                val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 13
                val offset = -1 - TextUtils.lastIndexOf("", '0')
                val cipherKey = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            }
            // Interning only affects string identity; map lookups still compare keys with equals
            // and hashCode, so it does not change which entry is hit.
            values[(key as String).intern()] = accessToken
            val exit = flagB + 83
            flagA = exit % 128
            if (exit % 2 == 0) {
                return
            }
            val forcedSize = (null as Array<Any?>?)!!.size
            return
        }
        val entry = flagB + 91
        flagA = entry % 128
        val entryParity = entry % 2
    }

    /**
     * A null accountId is ignored, leaving any previous value under this key.
     */
    private fun storeAccountId(accountId: String?) {
        if (accountId == null) {
            val entry = flagA + 57
            flagB = entry % 128
            val entryParity = entry % 2
            return
        }
        val entry = flagA + 81
        flagB = entry % 128
        val entryParity = entry % 2
        val length = KeyEvent.getModifierMetaStateMask().toByte() + 18
        // indexOf on two empty strings is 0, so offset is 13. With a maximum fling velocity below
        // 65536 the key is 26477, which is the offset and key the token getter computes.
        val offset = TextUtils.indexOf("", "") + 13
        val cipherKey = (26477 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
        val decoded = arrayOfNulls<Any>(1)
        decodeString(length, offset, cipherKey, decoded)
        values[(decoded[0] as String).intern()] = accountId
    }

    /**
     * Here the null check sits inside both parity branches, so a null sessionKey returns before
     * any key is decoded or stored.
     */
    private fun storeSessionKey(sessionKey: String?) {
        var state = flagA
        val entry = state + 53
        flagB = entry % 128
        if (entry % 2 != 0) {
            if (sessionKey == null) {
                return
            }
        } else {
            val crash = 63 / 0
            if (sessionKey == null) {
                return
            }
        }
        // state still holds flagA, so this tests flagA + 65 rather than entry + 65, and flagB is
        // overwritten with the new value.
        state += 65
        flagB = state % 128
        val key: Any?
        if (state % 2 == 0) {
            val length = 114 % View.MeasureSpec.makeMeasureSpec(1, 1)
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val offset = 69 ushr (if (elapsedCpuTime < 1L) -1 else if (elapsedCpuTime == 1L) 0 else 1)
            val cipherKey = (695 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, cipherKey, decoded)
            key = decoded[0]
        } else {
            // With positive CPU time this branch passes length 10 and offset 31 - 1 = 30, the same
            // length and offset as the keyId getter's even branch.
            val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 10
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val offset = 31 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            val cipherKey = (9983 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, cipherKey, decoded)
            key = decoded[0]
        }
        values[(key as String).intern()] = sessionKey
    }

    /**
     * Writes region only when it is non-null; otherwise the counters advance and the map is left
     * alone.
     */
    private fun storeRegion(region: String?) {
        if (region != null) {
            val entry = flagB + 3
            flagA = entry % 128
            val entryParity = entry % 2
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // A positive scroll friction makes length 12 - 1 = 11. getMirror('0') returns '0'
            // (code 48), so offset is 88 - 48 = 40, and a key-repeat delay below 65536 gives key
            // 0. These are the arguments that secret's even branch computes.
            val length = 12 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
            val offset = 88 - AndroidCharacter.getMirror('0').code
            val cipherKey = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, cipherKey, decoded)
            values[(decoded[0] as String).intern()] = region
            val exit = flagA + 95
            flagB = exit % 128
            if (exit % 2 == 0) {
                val crash = 25 / 0
                return
            }
            return
        }
        val entry = flagB + 115
        flagA = entry % 128
        val entryParity = entry % 2
    }

    /**
     * Returns null when there is no entry for the decoded key, for example before clear has stored
     * an access token or after reset has emptied the map.
     */
    override val clientId: String?
        get() {
            val entry = flagB + 83
            flagA = entry % 128
            val key: Any?
            if (entry % 2 != 0) {
                val length = View.MeasureSpec.getMode(1) + 36
                val offset = KeyEvent.getMaxKeyCode() + 84
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val cipherKey = (if (fraction > 2.0f) 1 else if (fraction == 2.0f) 0 else -1).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            } else {
                // getMode(0) is 0 and a max key code below 65536 shifts to 0, so this branch
                // decodes with length 13, offset 0 and key 0.
                val length = View.MeasureSpec.getMode(0) + 13
                val offset = KeyEvent.getMaxKeyCode() shr 16
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val cipherKey = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            }
            // The map lookup yields null for a missing key; the nullable return type passes that
            // straight to the caller.
            val result = values[(key as String).intern()]
            val exit = flagA + 125
            flagB = exit % 128
            val exitParity = exit % 2
            return result
        }

    override val token: String?
        get() {
            val entry = flagB + 15
            flagA = entry % 128
            val entryParity = entry % 2
            val length = (ViewConfiguration.getTapTimeout() shr 16) + 17
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            // getPackedPositionForGroup(0) is 0, so the sign term adds nothing and offset is 13.
            val offset = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 13
            val cipherKey = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 26477).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, cipherKey, decoded)
            val result = values[(decoded[0] as String).intern()]
            val exit = flagA + 63
            flagB = exit % 128
            if (exit % 2 != 0) {
                return result
            }
            val forcedSize = (null as Array<Any?>?)!!.size
            return result
        }

    /**
     * Reads the entry whose decoded key matches; null when none is stored.
     */
    override val keyId: String?
        get() {
            val entry = flagB + 51
            flagA = entry % 128
            val key: Any?
            if (entry % 2 != 0) {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val length = (if (degrees > 1.0) 1 else if (degrees == 1.0) 0 else -1) * 30
                val offset = (ViewConfiguration.getPressedStateDuration() shr 84) + 9
                val cipherKey = (1122 shl TextUtils.getCapsMode("", 0, 0)).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            } else {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // convertQuartSecToDecDegrees(0) is 0.0, so length is 10 - 0 = 10, and a
                // pressed-state duration below 65536 leaves offset 30.
                val length = 10 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                val offset = 30 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val cipherKey = (TextUtils.getCapsMode("", 0, 0) + 9984).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            }
            return values[(key as String).intern()]
        }

    /**
     * Returns null when no region has been stored or after reset has cleared the map.
     */
    override val secret: String?
        get() {
            val entry = flagB + 81
            flagA = entry % 128
            val key: Any?
            if (entry % 2 == 0) {
                // Color.red(0) is 0 and indexOf on an empty string is -1, so this branch decodes
                // with length 11, offset 40 and key 0.
                val length = Color.red(0) + 11
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val offset = 40 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                val cipherKey = (TextUtils.indexOf("", '0') + 1).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            } else {
                val length = 124 % Color.red(1)
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val offset = (if (packedPosition < 1L) -1 else if (packedPosition == 1L) 0 else 1) + 107
                val cipherKey = (0 % TextUtils.indexOf("", 'h')).toChar()
                val decoded = arrayOfNulls<Any>(1)
                decodeString(length, offset, cipherKey, decoded)
                key = decoded[0]
            }
            val result = values[(key as String).intern()]
            val exit = flagA + 125
            flagB = exit % 128
            val exitParity = exit % 2
            return result
        }

    /**
     * If the url is absent the lookup yields null, so the first call against a non-null base url
     * always takes the clearing path. When the urls match, the map is left untouched.
     */
    override fun reset() {
        val entry = flagA + 105
        flagB = entry % 128
        val entryParity = entry % 2
        // getSize(0) and Color.blue(0) are 0, so with a max key code below 65536 the lookup key is
        // decoded from length 13, offset 51 and key 0.
        val length = View.MeasureSpec.getSize(0) + 13
        val offset = 51 - (KeyEvent.getMaxKeyCode() shr 16)
        val cipherKey = Color.blue(0).toChar()
        val decoded = arrayOfNulls<Any>(1)
        decodeString(length, offset, cipherKey, decoded)
        val savedBaseUrl = values[(decoded[0] as String).intern()]

        // When running in this configuration, if the base url being used in the call is
        // different from the base url saved in the configuration we clear the configuration.
        // Check if the base url to the environment being called is different

        if (SessionDataHolder.environmentConfiguration.baseUrl != savedBaseUrl) {
            val changed = flagA + 39
            flagB = changed % 128
            val changedParity = changed % 2
            // Every entry goes, including the four written by clear, so clear must run again to
            // repopulate them after the environment changes.
            values.clear()
            // Save the base url in the configuration
            val keyLength = TextUtils.lastIndexOf("", '0', 0, 0) + 14
            // lastIndexOf and indexOf on an empty string both return -1, and complexToFloat(0) is
            // 0. That gives keyLength 13, keyOffset 51 and key 0, the same arguments as the lookup
            // at the top of reset.
            val keyOffset = 50 - TextUtils.indexOf("", '0', 0)
            val complexValue = TypedValue.complexToFloat(0)
            val keyCipher = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar()
            val keyDecoded = arrayOfNulls<Any>(1)
            decodeString(keyLength, keyOffset, keyCipher, keyDecoded)
            values[(keyDecoded[0] as String).intern()] = SessionDataHolder.environmentConfiguration.baseUrl
        }
    }

    /**
     * All state is static, shared by every instance and thread; nothing here synchronizes access
     * to the map or the counters.
     */
    companion object {
        /**
         * Byte table read by decodeMethodName; initDecodeBytes assigns it during class
         * initialization.
         */
        @JvmField
        var decodeBytes: ByteArray? = null

        /**
         * initDecodeBytes sets this to 70; decodeString masks it with 0xb to seed method-name
         * building.
         */
        @JvmField
        var decodeOffset: Int = 0

        /**
         * Source characters for decodeString, read relative to each call's offset; reading this
         * lateinit property before initDecodeChars assigns it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var decodeChars: CharArray
        /**
         * Passed unchanged as the third argument of the per-character transform in decodeString.
         */
        private var decodeSeed: Long = 0L

        /**
         * stateA and stateB are changed only by decodeString, which steps them like flagA and
         * flagB, keeping each in 0..127.
         */
        private var stateA: Int = 0
        private var stateB: Int = 0
        /**
         * flagA and flagB are stepped by the instance methods; the parity of each sum chooses a
         * branch.
         */
        private var flagA: Int = 0
        private var flagB: Int = 0

        /**
         * Holds every stored setting under decodeString-produced keys; init makes it a
         * LinkedHashMap, so iteration follows insertion order.
         */
        private val values: MutableMap<String, String>

        /**
         * Order matters: initDecodeBytes replaces the decodeOffset of 0 written just before it,
         * and the counters get their starting values before values is created.
         */
        init {
            decodeOffset = 0
            initDecodeBytes()
            stateA = 0
            stateB = 1
            flagA = 0
            flagB = 1
            initDecodeChars()
            TextUtils.lastIndexOf("", '0', 0, 0)
            KeyEvent.getMaxKeyCode()
            TextUtils.lastIndexOf("", '0', 0, 0)
            SystemClock.currentThreadTimeMillis()
            ViewConfiguration.getScrollBarSize()
            android.os.Process.getThreadPriority(0)
            TextUtils.indexOf("", "")
            TextUtils.indexOf("", '0')
            ViewConfiguration.getGlobalActionKeyTimeout()
            TextUtils.lastIndexOf("", '0', 0)
            KeyEvent.normalizeMetaState(0)
            View.combineMeasuredStates(0, 0)
            KeyEvent.getModifierMetaStateMask()
            TextUtils.lastIndexOf("", '0', 0)
            KeyEvent.normalizeMetaState(0)
            values = LinkedHashMap()
            // flagA is 0 here, so flagB becomes 17; 17 is odd, so the branch below is not taken on
            // a normal start.
            val step = flagA + 17
            flagB = step % 128
            if (step % 2 == 0) {
                val forcedSize = (null as Array<Any?>?)!!.size
            }
        }

        // Decodes an obfuscated string from decodeChars into out[0]; the per-character
        // transforms are looked up by reflection and cached in ReflectionCache
        private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // After each character the counter is passed to a reflective call. The loop condition
            // changes only through that call, so the call must move counter.index forward for the
            // loop to end.
            val counter = IndexCounter()
            // Holds one transformed value per output character; a negative length throws
            // NegativeArraySizeException here.
            val decoded = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                val loopEntry = stateB + 115
                stateA = loopEntry % 128
                // Parity of stateB + 115 sets the reading direction: odd reads backwards at offset
                // - i, even reads forwards at offset + i. With offset 13 and i = 2 these are
                // indexes 11 and 15.
                if (loopEntry % 2 != 0) {
                    val position = counter.index
                    val encoded = decodeChars[offset - counter.index]
                    val mixed: Long = try {
                        val args = arrayOf<Any?>(encoded.code)
                        // Method objects are cached under fixed int keys, and both branches share
                        // each key, so whichever branch runs first fills the entry the other
                        // reuses. No lock guards the check-then-store, so concurrent first calls
                        // may both resolve and store.
                        var method: Any? = ReflectionCache.cache[-1310419349]
                        if (method == null) {
                            val target = ReflectionCache.resolveClass(
                                325 - KeyEvent.getDeadChar(0, 0),
                                (ExpandableListView.getPackedPositionType(0L) + 18589).toChar(),
                                (KeyEvent.getMaxKeyCode() shr 16) + 47
                            ) as Class<*>
                            // With decodeOffset at 70, 70 and 0xb is 2, so nameShift is 0 and
                            // decodeMethodName builds a name of count 1.
                            val nameSeed = (decodeOffset and 0xb).toByte()
                            val nameShift = (nameSeed - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1310419349] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException, and rethrowing the cause gives callers the
                        // original exception. Errors without a cause, such as a failed cast to
                        // Long, are rethrown as they are.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val step = counter.index.toLong()
                    val seed = decodeSeed
                    // The second transform takes the first result, the index, decodeSeed and the
                    // key's char code, and returns the final code for this position.
                    val value: Long = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = seed
                        args[1] = step
                        args[0] = mixed
                        var method: Any? = ReflectionCache.cache[-586668903]
                        if (method == null) {
                            // For tap timeouts below 65536 this evaluates to 1211, 0 and 54, and
                            // the other branch computes the same values from different calls.
                            val target = ReflectionCache.resolveClass(
                                1211 - (ViewConfiguration.getTapTimeout() shr 16),
                                KeyEvent.normalizeMetaState(0).toChar(),
                                54 - Gravity.getAbsoluteGravity(0, 0)
                            ) as Class<*>
                            val nameSeed: Byte = 0
                            val nameShift: Byte = nameSeed
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[-586668903] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Writes at the position captured before the counter call, so it does not
                    // depend on how that call changes counter.index.
                    decoded[position] = value
                    // The counter is passed as both arguments; the call's effect on counter.index
                    // is what advances the loop.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method: Any? = ReflectionCache.cache[1912590622]
                        if (method == null) {
                            // getPackedPositionType(0L) is 0, so first is 184; the two branches
                            // and the second pass all use this cache key.
                            val first = ExpandableListView.getPackedPositionType(0L) + 184
                            val second = (14225 - Color.alpha(0)).toChar()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val target = ReflectionCache.resolveClass(
                                first, second,
                                48 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                            ) as Class<*>
                            val nameSeed: Byte = 1
                            val nameShift = (nameSeed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[1912590622] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                } else {
                    val position = counter.index
                    val encoded = decodeChars[offset + counter.index]
                    val mixed: Long = try {
                        val args = arrayOf<Any?>(encoded.code)
                        var method: Any? = ReflectionCache.cache[-1310419349]
                        if (method == null) {
                            val first = 325 - TextUtils.indexOf("", "")
                            val second = (18588 - MotionEvent.axisFromString("")).toChar()
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val target = ReflectionCache.resolveClass(
                                first, second,
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 47
                            ) as Class<*>
                            val nameSeed = (decodeOffset and 0xb).toByte()
                            val nameShift = (nameSeed - 2).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1310419349] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val step = counter.index.toLong()
                    val seed = decodeSeed
                    val value: Long = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = seed
                        args[1] = step
                        args[0] = mixed
                        var method: Any? = ReflectionCache.cache[-586668903]
                        if (method == null) {
                            val target = ReflectionCache.resolveClass(
                                MotionEvent.axisFromString("") + 1212,
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                54 - View.getDefaultSize(0, 0)
                            ) as Class<*>
                            val nameSeed: Byte = 0
                            val nameShift: Byte = nameSeed
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(
                                name[0] as String,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.cache[-586668903] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[position] = value
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method: Any? = ReflectionCache.cache[1912590622]
                        if (method == null) {
                            val first = Drawable.resolveOpacity(0, 0) + 184
                            val second = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 14225).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val target = ReflectionCache.resolveClass(
                                first, second,
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 46
                            ) as Class<*>
                            val nameSeed: Byte = 1
                            val nameShift = (nameSeed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[1912590622] = method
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
                // The counter steps once per character whichever branch ran.
                val loopExit = stateA + 71
                stateB = loopExit % 128
                val loopParity = loopExit % 2
            }
            // The second pass narrows each Long to a char through toInt then toChar, keeping the
            // low 16 bits; 65601 becomes code 65.
            val chars = CharArray(length)
            counter.index = 0
            while (true) {
                // The exit test comes first, so length 0 yields an empty string with no reflective
                // call.
                if (counter.index >= length) {
                    out[0] = String(chars)
                    return
                }
                val loopEntry = stateA + 61
                stateB = loopEntry % 128
                if (loopEntry % 2 == 0) {
                    chars[counter.index] = decoded[counter.index].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = counter
                        args[0] = counter
                        var method: Any? = ReflectionCache.cache[1912590622]
                        if (method == null) {
                            val first = KeyEvent.getModifierMetaStateMask().toByte() + 185
                            val second = (14225 - TextUtils.getOffsetBefore("", 0)).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val target = ReflectionCache.resolveClass(
                                first, second,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 47
                            ) as Class<*>
                            val nameSeed: Byte = 1
                            val nameShift = (nameSeed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                            method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[1912590622] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val forcedSize = (null as Array<Any?>?)!!.size
                    continue
                }
                // Writes the char, then relies on the same reflective counter call to reach the
                // next position.
                chars[counter.index] = decoded[counter.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    var method: Any? = ReflectionCache.cache[1912590622]
                    if (method == null) {
                        val target = ReflectionCache.resolveClass(
                            184 - (KeyEvent.getMaxKeyCode() shr 16),
                            (TextUtils.getTrimmedLength("") + 14225).toChar(),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 47
                        ) as Class<*>
                        val nameSeed: Byte = 1
                        val nameShift = (nameSeed - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(nameSeed.toShort(), nameShift, nameShift.toShort(), name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[1912590622] = method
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
        }

        /**
         * Runs from init before any decode; it also sets decodeOffset, replacing the 0 written
         * earlier.
         */
        private fun initDecodeBytes() {
            decodeBytes = byteArrayOf()
            decodeOffset = 70
        }

        /**
         * Assigns the lateinit decodeChars and the seed that decodeString passes to its second
         * transform.
         */
        private fun initDecodeChars() {
            decodeChars = charArrayOf()
            decodeSeed = 699953045558471405L
        }

        // Builds a reflective method name from decodeBytes into out[0]
        private fun decodeMethodName(seed: Short, size: Byte, start: Short, out: Array<Any?>) {
            // index starts at 3 - 4 * start and value at 111 - 2 * seed; each later byte subtracts
            // the next table entry from the running value.
            var index = 3 - start * 4
            var value = 111 - seed * 2
            val bytes = decodeBytes
            // count = 1 - 3 * size: size 0 gives 1 and size -1 gives 4, while a size of 1 or more
            // makes count negative and ByteArray throws.
            val count = 1 - size * 3
            val result = ByteArray(count)
            var position = -1
            val last = count - 1
            // With no table, the starting value is shifted by -index before the first write.
            if (bytes == null) {
                value += -index
                position = -1
            }
            while (true) {
                position++
                result[position] = value.toByte()
                // When count is 1, last is 0 and the method returns after the first byte without
                // reading decodeBytes.
                if (position == last) {
                    // The String(bytes, hibyte) constructor gives each char a high byte of 0 and a
                    // low byte from the array, so bytes map one-to-one to chars with no charset
                    // involved.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                index++
                value += -bytes!![index]
            }
        }
    }
}
