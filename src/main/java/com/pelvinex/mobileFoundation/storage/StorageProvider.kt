/*
 * Hands out key/value storage objects: PlainStorage for the non-secure call and EncryptedStorage
 * for the secure one, each built for a context and a file name. When the caller omits the file
 * name, the default is produced by decodeString. That method steps each data char through a
 * CipherState using four methods found by reflection, whose names come from decodeName. The init
 * block has to fill nameBytes and the three key fields before any decoding, because both decoders
 * read them. The branch and decode counters are shared by every call and are kept below 128 by %
 * 128.
 */
package com.pelvinex.mobileFoundation.storage

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.storage.EncryptedStorage
import com.pelvinex.mobileEnablement.displayCard.storage.PlainStorage
import java.lang.reflect.Method

/**
 * This provider manages instances of [StorageInterface] classes.
 */
object StorageProvider {

    /**
     * This is the byte source that decodeName reads after its first byte. If it is null,
     * decodeName takes its other starting branch.
     */
    @JvmField
    var nameBytes: ByteArray? = null

    @JvmField
    var nameSeed = 0

    /**
     * keyChar, keyLong and keyInt stay zero until initKeys runs. decodeString XORs each of them
     * with KEY_MASK before mixing it into an output char.
     */
    private var keyChar = '\u0000'
    private var keyLong = 0L
    private var keyInt = 0
    /**
     * decodeSeed and decodeState are stepped inside decodeString, while branchSeed and branchState
     * are stepped by the public methods. Each sum here is non-negative, so % 128 keeps every value
     * in 0..127.
     */
    private var decodeState = 0
    private var decodeSeed = 0
    private var branchSeed = 0
    private var branchState = 0

    // Applied to every key value before it is mixed into a decoded char.
    private const val KEY_MASK = -0x6A8671A5881FF066L

    init {
        initNameBytes()
        decodeState = 0
        decodeSeed = 1
        branchSeed = 0
        branchState = 1
        // The keys have to be set before any default file name is decoded, or decodeString would
        // mix in zeros.
        initKeys()
        // Starting from branchSeed 0, next is 69, so branchState becomes 69.
        val next = branchSeed + 69
        branchState = next % 128
    }

    /**
     * Returns an instance of [PlainStorage].
     */
    fun getNonSecureStorage(
        context: Context,
        fileName: String = run {
            // This block runs only when the caller leaves fileName out, and only for that call.
            val next = branchSeed + 55
            branchState = next % 128
            // The offset is later added to tableChars[2] in decodeString.
            val offset = ViewConfiguration.getPressedStateDuration() shr 16
            val elapsed = SystemClock.elapsedRealtime()
            // elapsedRealtime() is positive once the device has booted, so the sign is 1 and the
            // seed is char 0. XOR with 0 leaves keyChars[0] unchanged.
            val seed = ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar()
            val result = arrayOfNulls<Any>(1)
            // decodeString writes its answer into result[0] and returns nothing.
            decodeString(offset, seed, "", "", "", result)
            // intern() hands back the pooled String instance equal to the decoded text.
            val name = (result[0] as String).intern()
            val after = branchState + 35
            branchSeed = after % 128
            name
        }
    ): StorageInterface {
        // The storage is built fresh on every call, so nothing is cached between calls.
        val storage: StorageInterface = PlainStorage(context, fileName)
        val next = branchState + 119
        branchSeed = next % 128
        return storage
    }

    /**
     * Returns an instance of [EncryptedStorage].
     */
    fun getSecureStorage(
        context: Context,
        fileName: String = run {
            // The parity of next picks between two decode setups. They differ only in the offset
            // and seed passed to decodeString.
            val next = branchSeed + 27
            branchState = next % 128
            val decoded: Any?
            if (next % 2 != 0) {
                val offset = View.resolveSizeAndState(0, 0, 0)
                val seed = (TextUtils.indexOf("", '0', 0, 0) + 20448).toChar()
                val result = arrayOfNulls<Any>(1)
                decodeString(offset, seed, "", "", "", result)
                decoded = result[0]
            } else {
                val offset = View.resolveSizeAndState(0, 0, 1)
                val seed = (329 shr TextUtils.indexOf("", 'U', 1, 0)).toChar()
                val result = arrayOfNulls<Any>(1)
                decodeString(offset, seed, "", "", "", result)
                decoded = result[0]
            }
            (decoded as String).intern()
        }
    ): StorageInterface {
        // EncryptedStorage receives null as its middle argument, along with the context and file
        // name.
        val storage: StorageInterface = EncryptedStorage(context, null, fileName)
        val next = branchState + 101
        branchSeed = next % 128
        if (next % 2 != 0) {
            val trap = 38 / 0
        }
        return storage
    }

    /**
     * Decodes [data] into [result] using a key schedule whose steps are resolved by reflection.
     */
    private fun decodeString(
        offset: Int,
        seed: Char,
        tableSource: String?,
        keySource: String?,
        data: String?,
        result: Array<Any?>
    ) {
        // Each step adds a constant to decodeSeed and keeps the result below 128 in decodeState.
        val first = decodeSeed + 13
        decodeState = first % 128
        val dataChars: CharArray?
        if (first % 2 != 0) {
            val trap: Array<Any>? = null
            trap!!.size
            dataChars = data?.toCharArray()
        } else {
            dataChars = data?.toCharArray()
        }
        // A null keySource leaves keyInput null, and the !! below then throws
        // NullPointerException.
        val keyInput: CharArray?
        if (keySource != null) {
            val second = decodeSeed + 87
            decodeState = second % 128
            if (second % 2 == 0) {
                keyInput = keySource.toCharArray()
            } else {
                keyInput = keySource.toCharArray()
                val trap: Array<Any>? = null
                trap!!.size
            }
            val third = decodeSeed + 81
            decodeState = third % 128
        } else {
            keyInput = null
        }
        val tableInput: CharArray?
        if (tableSource != null) {
            tableInput = tableSource.toCharArray()
            val fourth = decodeSeed + 43
            decodeState = fourth % 128
        } else {
            tableInput = null
        }
        // The CipherState carries the loop index and the output char between the reflected steps.
        val state = CipherState()
        // If keySource, tableSource or data is null, one of these !! checks throws before any
        // decoding starts.
        val keyLength = keyInput!!.size
        val keyChars = CharArray(keyLength)
        val tableLength = tableInput!!.size
        val tableChars = CharArray(tableLength)
        // Both arrays are copied, so the loop changes only the local copies.
        System.arraycopy(keyInput, 0, keyChars, 0, keyLength)
        System.arraycopy(tableInput, 0, tableChars, 0, tableLength)
        // Only the first key char takes the seed, and only tableChars[2] takes the offset.
        keyChars[0] = (keyChars[0].code xor seed.code).toChar()
        tableChars[2] = tableChars[2] + offset
        val dataLength = dataChars!!.size
        val decoded = CharArray(dataLength)
        // The loop makes one pass per data char, and state.index doubles as the output position.
        state.index = 0
        while (state.index < dataLength) {
            val tableIndex: Int
            try {
                // Each reflected Method is looked up on the first pass and stored in
                // ReflectionCache under a fixed key, so later passes reuse it.
                var method = ReflectionCache.cache[-892401748]
                if (method == null) {
                    val classId = 2349 - View.combineMeasuredStates(0, 0)
                    val classSeed = (Color.alpha(0) + 11642).toChar()
                    val packed = ExpandableListView.getPackedPositionForGroup(0)
                    val owner = ReflectionCache.loadClass(
                        classId,
                        classSeed,
                        (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 48
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0x37, name)
                    method = owner.getMethod(name[0] as String, Any::class.java)
                    ReflectionCache.cache[-892401748] = method
                }
                // The first reflected step returns, from state, the table index used below.
                tableIndex = (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                // If the step fails, the cause is rethrown when there is one, so callers see the
                // underlying exception instead of the reflection wrapper.
                throw e.cause ?: e
            }
            val keyIndex: Int
            try {
                var method = ReflectionCache.cache[130614404]
                if (method == null) {
                    val classId = 2445 - (ViewConfiguration.getTouchSlop() shr 8)
                    val classSeed = TextUtils.indexOf("", "", 0).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    val owner = ReflectionCache.loadClass(
                        classId,
                        classSeed,
                        48 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0x34, name)
                    method = owner.getMethod(name[0] as String, Any::class.java)
                    ReflectionCache.cache[130614404] = method
                }
                // The second step returns the key index. Both the key and table arrays are then
                // read and written at that index.
                keyIndex = (method as Method).invoke(null, state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The key char is chosen by index % 4. For example, index 5 reads keyChars[1], and its
            // code is then multiplied by 32718.
            val scaledKey = keyChars[state.index % 4].code * 32718
            val tableChar = tableChars[tableIndex]
            try {
                val args = arrayOfNulls<Any>(3)
                args[2] = tableChar.code
                args[1] = scaledKey
                args[0] = state
                var method = ReflectionCache.cache[1010362593]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        1594 - Color.argb(0, 0, 0, 0),
                        (Color.rgb(0, 0, 0) + 16783374).toChar(),
                        TextUtils.lastIndexOf("", '0') + 47
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0x35, name)
                    method = owner.getMethod(
                        name[0] as String,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache[1010362593] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val scaledIndexKey = keyChars[keyIndex].code * 32718
            val indexChar = tableChars[tableIndex]
            val mixedChar: Char
            try {
                var method = ReflectionCache.cache[-85912023]
                if (method == null) {
                    val classId = 2207 - View.MeasureSpec.getMode(0)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val owner = ReflectionCache.loadClass(
                        classId,
                        ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 38037).toChar(),
                        48 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeName(0, 0, 0, name)
                    method = owner.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache[-85912023] = method
                }
                // The fourth step combines the scaled key at keyIndex with the table char and
                // returns the char that replaces tableChars[keyIndex].
                mixedChar = (method as Method).invoke(null, scaledIndexKey, indexChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Both arrays are changed in place, so each pass depends on the passes before it. The
            // data has to be decoded in order, from its first char.
            tableChars[keyIndex] = mixedChar
            keyChars[keyIndex] = state.output
            val position = state.index
            val dataChar = dataChars[state.index]
            // The new key char is XORed with the data char and with keyLong masked by KEY_MASK.
            val mixed = (keyChars[keyIndex].code xor dataChar.code).toLong() xor (keyLong xor KEY_MASK)
            // keyInt and keyChar, each masked, are XORed in as well. Only the low 16 bits survive
            // the final toChar().
            decoded[position] = ((keyInt.toLong() xor KEY_MASK).toInt().toLong() xor mixed xor
                (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
            state.index++
        }
        // The output has exactly as many chars as the data string.
        result[0] = String(decoded)
    }

    /**
     * This is called once, from init. It is the only place the three key fields are set.
     */
    private fun initKeys() {
        keyLong = -4300941282717304953L
        keyInt = 2011172762
        keyChar = '\u0f9a'
    }

    /**
     * Builds a reflected method name from [nameBytes] into [result].
     */
    private fun decodeName(first: Byte, second: Byte, seed: Short, result: Array<Any?>) {
        // The first output byte is always seed + 65, truncated to 8 bits by toByte().
        var value = seed + 65
        // In every call shown, first and second are 0. That gives sourceIndex 4 and length 1, so
        // last is 0 and the loop stores one byte and returns without reading source.
        var sourceIndex = first * 4 + 4
        val length = second * 4 + 1
        val source = nameBytes
        val bytes = ByteArray(length)
        val last = length - 1
        var index: Int
        // When nameBytes is null, the start value also gains last and the read position moves
        // ahead by one.
        if (source == null) {
            sourceIndex++
            index = 0
            value = last + value
        } else {
            index = 0
        }
        while (true) {
            bytes[index] = value.toByte()
            if (index == last) {
                // The String(bytes, hibyte) constructor with hibyte 0 turns each byte into the
                // char with the same low 8 bits.
                result[0] = java.lang.String(bytes, 0).toString()
                return
            }
            index++
            val next = source!![sourceIndex]
            sourceIndex++
            value = next + value
        }
    }

    /**
     * The array is empty, so decodeName can only build names whose length is 1.
     */
    private fun initNameBytes() {
        nameBytes = byteArrayOf()
        nameSeed = 81
    }
}
