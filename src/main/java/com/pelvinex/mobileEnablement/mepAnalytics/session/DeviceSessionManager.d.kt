/*
 * Supplies a coroutine task that clears a card data source, logs a message that decodeChars
 * builds, and then asks the repository whether it is available. decodeChars walks its input in
 * two-character blocks. Each block goes through up to sixteen rounds in which each half is updated
 * from the other by a static method found through reflection. That method is loaded once and kept
 * in ReflectionCache.methods, and lookupName builds its name from lookupBytes. decodeStep and
 * decodeTurn are file-level counters that every loop pass changes, so all calls share them and
 * concurrent calls interleave their updates.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.graphics.PointF
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileFoundation.dataProvider.Logger
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Method

/**
 * Holds the signed byte deltas that lookupName adds one after another. When this is null,
 * lookupName instead adds the starting position to its first value.
 */
private var lookupBytes: ByteArray? = byteArrayOf()

/**
 * Set as (decodeTurn + 115) % 128 in each inner round, so after its first update it stays within
 * 0..127.
 */
private var decodeStep = 0

/**
 * Set as (decodeStep + 109) % 128 once per block. Its value also feeds decodeStep in the inner
 * rounds.
 */
private var decodeTurn = 1

/**
 * XORed with the 64-bit constant and cut down to a char, this gives the addend that goes with the
 * shifted left half in the right-half update.
 */
private val firstChar = '\uf308'

/**
 * Passed unchanged as the fourth integer argument of the right-half reflective call.
 */
private val secondChar = '\u5d5d'

/**
 * Plays the same role as firstChar, but for the left-half update, which mixes the freshly computed
 * right half.
 */
private val thirdChar = '\ue78d'

/**
 * Passed unchanged as the fourth integer argument of the left-half reflective call.
 */
private val fourthChar = '\uc9c5'

/**
 * Returns a suspend lambda, so nothing runs until a caller invokes it with a scope, as
 * onSessionComplete does. The steps run in order: clear the data source, decode and log, and then
 * call isAvailable. The sign of complexToFraction(0, 0, 0) gives -1, 0 or 1, and that is added to
 * 45 to form the length passed to decodeChars.
 */
internal fun clearCardsTask(
    dataSource: CardDataSource,
    repository: CardRepository
): suspend CoroutineScope.() -> Unit = {
    dataSource.clear()
    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
    val length = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 45
    val decoded = arrayOfNulls<Any>(1)
    decodeChars("", length, decoded)
    Logger.log((decoded[0] as String).intern())
    repository.isAvailable()
}

// Decodes the text two characters at a time over 16 rounds; each round is resolved reflectively.
private fun decodeChars(text: String?, length: Int, out: Array<Any?>) {
    val source = text?.toCharArray()
    val holder = IndexHolder()
    // The !! makes a null text fail here with a NullPointerException. The output buffer is the
    // same size as the input.
    val decoded = CharArray(source!!.size)
    holder.index = 0
    val block = CharArray(2)
    // holder.index changes only through the reflective call after each block, so the loop depends
    // on that call to move the index forward.
    while (holder.index < source.size) {
        // The parity of step chooses the block order and the number of rounds. With the initial
        // decodeStep of 0, step is 109, which is odd, so forward is 1. In that case the block is
        // read in order and all sixteen rounds run.
        val step = decodeStep + 109
        decodeTurn = step % 128
        val forward = if (step % 2 == 0) 0 else 1
        // Running round constant. It drops by 40503 each round, from 58224 to 17721 and then to
        // -22782, and it is never masked.
        var sum = 58224
        var round: Int
        if (forward != 0) {
            // Reads holder.index + 1, so in this branch the input must have a character after
            // every block start.
            block[0] = source[holder.index]
            block[1] = source[holder.index + 1]
            round = 0
        } else {
            block[1] = source[holder.index]
            block[0] = source[holder.index ushr 0]
            round = 1
        }
        // A block that starts at round 0 gets sixteen rounds. The branch that starts at round 1
        // gets fifteen.
        while (round < 16) {
            // For example, decodeTurn = 109 gives innerStep = 224 and decodeStep = 96.
            val innerStep = decodeTurn + 115
            decodeStep = innerStep % 128
            val right = block[1]
            // Mixes the left half with the running sum, then XORs that with the left half shifted
            // up four bits plus the constant derived from firstChar.
            val mixed = (block[0].code + sum) xor
                    ((block[0].code shl 4) + (firstChar.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
            // Top bits of the left half. For a code of 65, this gives 2.
            val shifted = block[0].code ushr 5
            val key = secondChar
            // The new right half comes from a static four-int method called with (right, mixed,
            // shifted, key), and its return value is cast to Char.
            val newRight = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = key.code
                args[2] = shifted
                args[1] = mixed
                args[0] = right.code
                // Looked up under the same key as the left-half call, so whichever half runs first
                // loads the method and the other half reuses it.
                var method = ReflectionCache.methods[-1828562413]
                if (method == null) {
                    // Each of the three arguments mixes a fixed number with a platform call on
                    // zero or empty input, and the results go straight to
                    // ReflectionCache.loadClass.
                    val cls = ReflectionCache.loadClass(
                        2018 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (TextUtils.getOffsetAfter("", 0) + 21723).toChar(),
                        95 - AndroidCharacter.getMirror('0').code
                    ) as Class<*>
                    val seed: Byte = 0
                    val count: Byte = seed
                    val name = arrayOfNulls<Any>(1)
                    // With seed, start and size all 0, lookupName gives a one-character name whose
                    // code is 74, or 78 if lookupBytes is null.
                    lookupName(seed.toShort(), count, count.toInt(), name)
                    method = cls.getMethod(
                        name[0] as String,
                        Int::class.java, Int::class.java, Int::class.java, Int::class.java
                    )
                    ReflectionCache.methods[-1828562413] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Unwraps the InvocationTargetException so that callers see the exception the
                // target itself threw.
                throw e.cause ?: e
            }
            // The right half is stored before the left half is computed, so this round's left
            // update uses the new right value.
            block[1] = newRight
            val left = block[0]
            val mixedLeft = (block[1].code + sum) xor
                    ((block[1].code shl 4) + (thirdChar.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
            val shiftedLeft = block[1].code ushr 5
            val leftKey = fourthChar
            val newLeft = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = leftKey.code
                args[2] = shiftedLeft
                args[1] = mixedLeft
                args[0] = left.code
                var method = ReflectionCache.methods[-1828562413]
                if (method == null) {
                    // PointF.length(0, 0) is 0, so the sign term adds nothing to 2018.
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val cls = ReflectionCache.loadClass(
                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 2018,
                        (21723 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        47 - View.resolveSizeAndState(0, 0, 0)
                    ) as Class<*>
                    val seed: Byte = 0
                    val count: Byte = seed
                    val name = arrayOfNulls<Any>(1)
                    lookupName(seed.toShort(), count, count.toInt(), name)
                    method = cls.getMethod(
                        name[0] as String,
                        Int::class.java, Int::class.java, Int::class.java, Int::class.java
                    )
                    ReflectionCache.methods[-1828562413] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Both halves are now replaced, which completes one round.
            block[0] = newLeft
            sum -= 40503
            round++
        }
        // Writes the finished block back to the positions it came from.
        decoded[holder.index] = block[0]
        decoded[holder.index + 1] = block[1]
        // Calls a static two-object method with the holder as both arguments. This is the only
        // place where holder.index moves.
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = holder
            args[0] = holder
            var method = ReflectionCache.methods[472835468]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    MotionEvent.axisFromString("") + 3017,
                    (ExpandableListView.getPackedPositionGroup(0L) + 32785).toChar(),
                    47 - ExpandableListView.getPackedPositionGroup(0L)
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                ReflectionCache.methods[472835468] = method
            }
            (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    // Keeps only the first length characters. A length greater than the input size makes the
    // String constructor throw.
    out[0] = String(decoded, 0, length)
}

// Builds a reflective method name from the lookup bytes.
private fun lookupName(seed: Short, start: Byte, size: Int, out: Array<Any?>) {
    // Sets up the walk for the given arguments. For example, seed 0, start 0 and size 0 give
    // position 4, count 1 and value 74.
    var position = seed * 2 + 4
    val source = lookupBytes
    // Sets the name length in characters. Every step after the first uses one byte from
    // lookupBytes.
    val count = size * 4 + 1
    var value = 74 - start * 2
    val result = ByteArray(count)
    var index: Int
    // With a null source, the starting position is added to value before position moves past it.
    // For example, 74 plus 4 gives 78, and position becomes 5.
    if (source == null) {
        value += position++
        index = 0
    } else {
        index = 0
    }
    // Each pass stores the low eight bits of value. It stops once count bytes are written, and
    // otherwise adds the next signed delta.
    while (true) {
        val next = index + 1
        result[index] = value.toByte()
        if (next == count) {
            // Maps each byte to a char in 0..255, so the name has one character per stored byte.
            out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
            return
        }
        // Read only when count is greater than 1. A null source fails here, because the null path
        // above never adds deltas.
        val delta = source!![position]
        position++
        value += delta
        index = next
    }
}
