/*
 * Holds a profiler configuration whose server address, when not given, is built at construction
 * time by a private companion decoder. The decoder copies a slice of a character table and passes
 * each character through static methods found by reflection. Each method is looked up once and
 * kept in ReflectionCache.methodCache. The decoder then may rotate, reverse and shift the result
 * before writing it into a one-slot output array. A second helper builds those method names byte
 * by byte from a seed and a delta table. Equality, hashing and the string form all cover the three
 * constructor values.
 */
package com.pelvinex.mobileEnablement.displayCard.decode

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.common.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method

class ProfilerConfig(
  val id: String,
  val serverUrl: String = run {
    /**
     * The decoder hands its result back through a one-element array. The slot is read back, cast
     * to String and interned, so equal defaults share one instance.
     */
    val result = arrayOfNulls<Any>(1)
    decrypt(false, intArrayOf(), "", result)
    (result[0] as String).intern()
  },
  val networkTimeOut: Int? = 10
) {
  // Checks identity first, then type, then each property in turn; networkTimeOut may be null, and
  // two nulls compare equal.
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfilerConfig) return false
    if (id != other.id) return false
    if (serverUrl != other.serverUrl) return false
    if (networkTimeOut != other.networkTimeOut) return false
    return true
  }

  public override fun hashCode(): Int {
    // Each step folds in one more value: id hash 1, url hash 2 and timeout 10 give (1*31+2)*31+10
    // = 1033. A null timeout adds 0 after the last multiply.
    var result = id.hashCode()
    result = 31 * result + serverUrl.hashCode()
    result = 31 * result
    result += networkTimeOut?.hashCode() ?: 0
    return result
  }

  public override fun toString(): String {
    return "SDKProfilerConfig(id=$id, serverUrl=$serverUrl, networkTimeOut=$networkTimeOut)"
  }

  public companion object {
    /**
     * This is the delta table for decodeName: each byte read from it is subtracted from the
     * running value to produce the next name byte.
     */
    @JvmField
    val nameBytes: ByteArray? = ByteArray(0)

    @JvmField
    val nameSeed: Int = 196

    /**
     * These are the source characters for decrypt. When the table is non-null, every character is
     * remapped first, and the output is a slice of the remapped copy.
     */
    private val charTable: CharArray? = CharArray(0)

    // Decodes an obfuscated string and stores the result in out[0].
    private fun decrypt(
      reverse: Boolean,
      params: IntArray,
      mask: String?,
      out: Array<Any?>
    ) {
      // The mask is read as one ISO-8859-1 byte per output character. A byte equal to 1 picks one
      // two-argument mapping method; any other byte picks the other.
      val maskBytes: ByteArray? = mask?.toByteArray(Charsets.ISO_8859_1)
      val holder = IndexHolder()
      // params must hold at least four entries: start offset in the table, output length, a shift
      // subtracted from every character, and a rotation count.
      val offset: Int = params[0]
      val length: Int = params[1]
      val shift: Int = params[2]
      val rotation: Int = params[3]
      var table: CharArray? = charTable
      if (table != null) {
        val mapped = CharArray(table.size)
        for (index in 0 until table.size) {
          val source: Char = table[index]
          val mappedChar: Char
          try {
            val args = arrayOf<Any?>(source.code)
            // A reflected Method is looked up only when its key is missing and is then stored in
            // ReflectionCache.methodCache, so later characters and later calls reuse it.
            var method: Any? = ReflectionCache.methodCache[796869581]
            if (method == null) {
              val cls = ReflectionCache.loadClass(
                1738 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                46 - ImageFormat.getBitsPerPixel(0)
              ) as Class<*>
              val seed: Byte = 0
              val step: Byte = seed
              val name = arrayOfNulls<Any>(1)
              // With size 0 the name is a single byte built from the seed alone, so nameBytes is
              // never read here.
              decodeName(seed, step.toShort(), step.toInt(), name)
              method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
              ReflectionCache.methodCache[796869581] = method
            }
            // The method is invoked statically with the character code, and its result must be a
            // Char or the cast throws.
            mappedChar = (method as Method).invoke(null, *args) as Char
          } catch (e: Throwable) {
            // Rethrows the cause when there is one, so callers see the reflected method's own
            // exception rather than the invocation wrapper.
            throw e.cause ?: e
          }
          mapped[index] = mappedChar
        }
        // Later steps slice this remapped table, not the original.
        table = mapped
      }
      var chars = CharArray(length)
      // Copies length characters starting at offset; that range must lie inside the table or
      // arraycopy throws.
      System.arraycopy(table, offset, chars, 0, length)
      if (maskBytes != null) {
        val decoded = CharArray(length)
        holder.index = 0
        // previous carries the last decoded character into the next step, starting at code 0, so
        // each output character depends on the one before it.
        var previous: Char = '\u0000'
        while (holder.index < length) {
          if (maskBytes[holder.index].toInt() == 1) {
            val position: Int = holder.index
            val current: Char = chars[holder.index]
            val decodedChar: Char
            try {
              val args = arrayOfNulls<Any>(2)
              args[1] = previous.code
              args[0] = current.code
              var method: Any? = ReflectionCache.methodCache[-1624146591]
              if (method == null) {
                val classId = (ViewConfiguration.getEdgeSlop() shr 16) + 2637
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val cls = ReflectionCache.loadClass(
                  classId,
                  ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 15015).toChar(),
                  ExpandableListView.getPackedPositionChild(0L) + 49
                ) as Class<*>
                // Seed 1 instead of 0 raises the single name byte by 2 compared with the
                // table-remapping lookup, which selects a different method name.
                val seed: Byte = 1
                val step: Byte = (seed - 1).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(seed, step.toShort(), step.toInt(), name)
                method = cls.getMethod(
                  name[0] as String,
                  Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType
                )
                ReflectionCache.methodCache[-1624146591] = method
              }
              decodedChar = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[position] = decodedChar
          } else {
            val position: Int = holder.index
            val current: Char = chars[holder.index]
            val decodedChar: Char
            try {
              val args = arrayOfNulls<Any>(2)
              args[1] = previous.code
              args[0] = current.code
              var method: Any? = ReflectionCache.methodCache[1407696890]
              if (method == null) {
                val minVolume = AudioTrack.getMinVolume()
                method = (ReflectionCache.loadClass(
                  3203 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                  (-1 - MotionEvent.axisFromString("")).toChar(),
                  (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 47
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                ReflectionCache.methodCache[1407696890] = method
              }
              decodedChar = (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
              throw e.cause ?: e
            }
            decoded[position] = decodedChar
          }
          // The chain reads from decoded, not chars, so the next character is combined with mapped
          // output.
          previous = decoded[holder.index]
          try {
            val args = arrayOfNulls<Any>(2)
            // The holder is passed as both arguments. Inside this loop, holder.index changes only
            // through this call, so the invoked method must advance it or the loop never ends.
            args[1] = holder
            args[0] = holder
            var method: Any? = ReflectionCache.methodCache[-1985212751]
            if (method == null) {
              val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
              method = (ReflectionCache.loadClass(
                142 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1),
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                TextUtils.indexOf("", "", 0) + 43
              ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
              ReflectionCache.methodCache[-1985212751] = method
            }
            (method as Method).invoke(null, *args)
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
        chars = decoded
      }
      // Moves the first rotation characters to the end: with length 5 and rotation 2, "abcde"
      // becomes "cdeab". rotation must not exceed length.
      if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        val split = length - rotation
        System.arraycopy(copy, 0, chars, split, rotation)
        System.arraycopy(copy, rotation, chars, 0, split)
      }
      // Reversal runs after rotation, so swapping the two steps would give a different string.
      if (reverse) {
        val reversed = CharArray(length)
        holder.index = 0
        while (holder.index < length) {
          reversed[holder.index] = chars[length - holder.index - 1]
          holder.index = holder.index + 1
        }
        chars = reversed
      }
      if (shift > 0) {
        holder.index = 0
        while (holder.index < length) {
          // Subtracts the shift from each character code; for example, shift 3 turns code 70 into
          // 67.
          chars[holder.index] = (chars[holder.index].code - params[2]).toChar()
          holder.index = holder.index + 1
        }
      }
      out[0] = String(chars)
    }

    // Builds a name from nameBytes and stores it in out[0].
    private fun decodeName(seed: Byte, step: Short, size: Int, out: Array<Any?>) {
      val source: ByteArray? = nameBytes
      // The running value starts at seed*2+112, so seed 1 starts at 114.
      var value: Int = seed * 2 + 112
      // The output length is 1 - 2*size: size 0 gives one byte, and size -2 gives five.
      val count: Int = 1 - size * 2
      // Reading in nameBytes starts at 4 - 4*step, so step 0 starts at index 4.
      var position: Int = 4 - step * 4
      val result = ByteArray(count)
      val last: Int = count - 1
      var index = 0
      if (source == null) {
        value += -position
        position++
      }
      // Each pass writes the current value, stops after the last byte, and otherwise subtracts the
      // next delta. For example, value 114 with deltas 2 and -5 gives the bytes 114, 112, 117.
      while (true) {
        result[index] = value.toByte()
        val next = index + 1
        if (index == last) {
          // ISO-8859-1 maps each byte to exactly one character, so the name's length equals count.
          out[0] = String(result, Charsets.ISO_8859_1)
          return
        }
        val delta: Byte = source!![position]
        position++
        value += -delta
        index = next
      }
    }
  }
}
