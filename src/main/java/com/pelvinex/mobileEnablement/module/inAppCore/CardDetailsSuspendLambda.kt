/*
 * Builds a log message with decode, logs it, then, if InAppCoreInitializer returns a card handler,
 * reads four settings values and passes them to enrollCard. decode takes a slice of encodedChars
 * and transforms it. It first passes characters through helper methods found by reflection, then
 * rotates, optionally reverses and shifts them. Each helper Method is looked up once and stored in
 * ReflectionCache.cache under a fixed integer key, and later calls reuse it. methodName builds the
 * names for some of those lookups from nameTable.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope

internal class CardDetailsSuspendLambda : suspend (CoroutineScope) -> Unit {

   /**
    * Logging happens first, so the message is written even when no handler exists or a settings
    * value is null. Each !! throws NullPointerException in that case, before enrollCard is
    * reached.
    */
   override suspend fun invoke(scope: CoroutineScope) {
      // decode returns nothing, so this one-element array serves as its out parameter, and it is
      // filled in out[0].
      val logMessage = arrayOfNulls<Any>(1)
      decode(false, intArrayOf(), "", logMessage)
      // intern returns the JVM's pooled instance of the decoded string.
      Logger.log((logMessage[0] as String).intern())
      val cardHandler = InAppCoreInitializer.getCardHandler()
      if (cardHandler != null) {
         val cardId = InAppCoreInitializer.getSettings()!!.cardNumber!!
         val accountId = InAppCoreInitializer.getSettings()!!.cardToken!!
         val tokenId = InAppCoreInitializer.getSettings()!!.holderName!!
         val issuerId = InAppCoreInitializer.getSettings()!!.expiryDate!!
         // The fifth parameter keeps its default value
         cardHandler.enrollCard(cardId, accountId, tokenId, issuerId, null, false)
      }
   }

   companion object {
      @JvmField
      var nameTable: ByteArray? = byteArrayOf()

      /**
       * When this is non-null, every character is first mapped through a reflected single-int
       * helper before the slice is taken.
       */
      private var encodedChars: CharArray? = charArrayOf()

      // Decodes an obfuscated string: optional mask transform through reflected helpers,
      // then rotation, optional reversal and a character shift
      private fun decode(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
         // ISO-8859-1 encodes each character below 256 as one byte, so mask index i lines up with
         // character i. Mask byte 1 selects one helper, and any other value selects the other.
         val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
         val holder = IndexHolder()
         // params is read positionally as offset, length, shift and rotation, so it needs at least
         // four elements.
         val offset = params[0]
         val length = params[1]
         val shift = params[2]
         val rotation = params[3]
         var source = encodedChars
         if (source != null) {
            val converted = CharArray(source.size)
            for (i in source.indices) {
               val original = source[i]
               converted[i] = try {
                  // Lazy lookup: the first call resolves the method and caches it, and later
                  // characters and calls skip the class load.
                  var method = ReflectionCache.cache[796869581]
                  if (method == null) {
                     val angle = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                     val type = ReflectionCache.loadClass(
                        1738 - Gravity.getAbsoluteGravity(0, 0),
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        47 - (if (angle > 0.0) 1 else if (angle == 0.0) 0 else -1)
                     ) as Class<*>
                     val seed: Byte = 0
                     val nameOut = arrayOfNulls<Any>(1)
                     methodName(seed, seed.toShort(), seed.toShort(), nameOut)
                     method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                     ReflectionCache.cache[796869581] = method
                  }
                  (method as Method).invoke(null, original.code) as Char
               } catch (e: Throwable) {
                  // Method.invoke wraps the helper's exceptions in InvocationTargetException, and
                  // rethrowing the cause surfaces the helper's own exception.
                  throw e.cause ?: e
               }
            }
            source = converted
         }

         var chars = CharArray(length)
         // Takes length characters starting at offset. If offset plus length exceeds the source
         // size, this throws IndexOutOfBoundsException.
         System.arraycopy(source, offset, chars, 0, length)
         if (maskBytes != null) {
            val decoded = CharArray(length)
            holder.index = 0
            var previous = '\u0000'
            while (holder.index < length) {
               val position = holder.index
               val current = chars[holder.index]
               if (maskBytes[holder.index] != 1.toByte()) {
                  decoded[position] = try {
                     var method = ReflectionCache.cache[1407696890]
                     if (method == null) {
                        val cpuTime = Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                           (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 3202,
                           (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                           TextUtils.lastIndexOf("", '0', 0) + 48
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[1407696890] = method
                     }
                     (method as Method).invoke(null, current.code, previous.code) as Char
                  } catch (e: Throwable) {
                     throw e.cause ?: e
                  }
               } else {
                  decoded[position] = try {
                     var method = ReflectionCache.cache[-1624146591]
                     if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val type = ReflectionCache.loadClass(
                           2637 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                           (15016 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                           48 - (Process.myPid() shr 22)
                        ) as Class<*>
                        val seed: Byte = 0
                        val start = (seed + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        methodName(seed, start.toShort(), (start - 1).toShort(), nameOut)
                        method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-1624146591] = method
                     }
                     (method as Method).invoke(null, current.code, previous.code) as Char
                  } catch (e: Throwable) {
                     throw e.cause ?: e
                  }
               }
               // previous must be taken from decoded before the index moves on, so the next step
               // sees this position's result.
               previous = decoded[holder.index]
               // No other statement in this loop changes holder.index, so the loop ends only if
               // this helper, given holder twice, advances it.
               try {
                  var method = ReflectionCache.cache[-1985212751]
                  if (method == null) {
                     val elapsedRealtime = SystemClock.elapsedRealtime()
                     val uptime = SystemClock.uptimeMillis()
                     method = (ReflectionCache.loadClass(
                        TextUtils.indexOf("", "") + 141,
                        ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar(),
                        44 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
                     ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                     ReflectionCache.cache[-1985212751] = method
                  }
                  (method as Method).invoke(null, holder, holder)
               } catch (e: Throwable) {
                  throw e.cause ?: e
               }
            }
            chars = decoded
         }

         if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            // Left rotation: with length 5 and rotation 2, "abcde" becomes "cdeab", because
            // copy[0..2) moves to positions 3..5 and copy[2..5) moves to 0..3.
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
         }

         if (reverse) {
            val reversed = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
               // Position i takes the character at length-1-i. For length 3, index 0 reads index
               // 2.
               reversed[holder.index] = chars[length - holder.index - 1]
               holder.index++
            }
            chars = reversed
         }

         if (shift > 0) {
            holder.index = 0
            while (holder.index < length) {
               // Subtracts shift from each code point. For example, 'd' with shift 3 becomes 'a'.
               chars[holder.index] = chars[holder.index] - shift
               holder.index++
            }
         }

         out[0] = String(chars)
      }

      // Builds a reflected method name from the name table
      private fun methodName(seed: Byte, start: Short, count: Short, out: Array<Any?>) {
         val table = nameTable
         // Trace: seed 0, start 0, count 0 gives tableIndex 4, value 112 and size 1. The loop
         // stores one byte, 112, and returns before reading the table. With start 1 the single
         // byte is 114.
         var tableIndex = 4 - seed * 2
         var value = start * 2 + 112
         val size = 1 - count * 2
         val bytes = ByteArray(size)
         val last = size - 1
         // For a one-byte name, these adjustments change nothing the result depends on, because
         // the loop returns before it reads the table.
         if (table == null) {
            value += last
            tableIndex++
         }
         var i = 0
         while (true) {
            // toByte keeps only the low 8 bits of value.
            bytes[i] = value.toByte()
            if (i == last) {
               out[0] = String(bytes, Charsets.ISO_8859_1)
               return
            }
            // Each later byte equals the previous value plus the next table entry, read forward
            // from tableIndex.
            value += table!![tableIndex]
            tableIndex++
            i++
         }
      }
   }
}
