/*
 * Builds VICError values that pair a caller-given type with one shared message and an optional
 * NetworkError. setMessage must run before either create method, because both read the stored
 * message. createError maps a NetworkFailure first: no-network and timeout failures become their
 * NetworkError counterparts, and anything else becomes a server error whose text comes from
 * decodeString. decodeString loops through setValue, which calls two methods found by reflection
 * and cached in ReflectionCache, and setValue2 then builds the resulting string.
 */
package com.pelvinex.mobileEnablement.displayCard.error

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method

/**
 * Creates [VICError] objects for external consumption.
 *
 * @suppress
 */
object ErrorFactory {
  /**
   * Reading this before setMessage has run throws UninitializedPropertyAccessException.
   */
  private lateinit var message: String
  private var stateIndex = 0
  private var currentIndex = 1
  private var key = 0L
  private var nextIndex = 0
  private var index = 1

  private fun initKey() {
      this.key = 2230525978130490735L
  }

    init {
        initKey()
        val sum = index + 93
        val mod = sum.mod(128)
        stateIndex = mod
        if ((if (sum % 2 != 0) 33 else 20) != 20) {
            (null as Array<*>?)!!.size
        }
    }

  fun setMessage(message: String) {
    val next = (stateIndex + 25).mod(128)
    index = next
    if (next % 2 != 0) {}
    this.message = message
    run {
        val sum = (index + 75).mod(128)
        stateIndex = sum
        // run is inline, so this return leaves setMessage itself, not just the block.
        if ((if (sum % 2 != 0) 0 else 55) != 0) return
    }
    (null as Array<*>?)!!.size
  }

  fun createError(type: VICErrorType, failure: NetworkFailure): VICError = VICError(
    type,
    message,
    mapNetworkError(failure)
  )

  fun createErrorFor(type: VICErrorType, networkError: NetworkError? = null): VICError =
    VICError(
      type,
      message,
      networkError
    )

  /**
   * Convert the passed-in [NetworkFailure] into a [NetworkError]
   *
   * @param error the [NetworkFailure] to convert
   * @return the [NetworkError] equivalent of the passed in error
   */
  private fun mapNetworkError(error: NetworkFailure): NetworkError {
    val sum = index + 119
    stateIndex = sum.mod(128)
    if (sum % 2 != 0) {}
    return when (error) {
      is NetworkFailure.NoNetworkFailure -> NetworkError.NoNetwork()
      is NetworkFailure.TimeoutFailure -> NetworkError.Timeout()
      else -> {
        // Any other failure becomes a server error with status 500 and an empty header set from a
        // fresh builder.
        val headers = Headers.Builder().build()
        // Shifting right by 16 gives 0 for any duration under 65536, which makes length 1.
        val length = (ViewConfiguration.getPressedStateDuration() shr 16) + 1
        val decoded = arrayOfNulls<Any>(1)
        decodeString("", length, decoded)
        // decodeString fills slot 0 of decoded, and that value is cast to String and interned as
        // the error text.
        NetworkError.Server(
            500, headers,
            (decoded[0] as String).intern()
        ).also {
          val next = index + 47
          stateIndex = next.mod(128)
          if ((if (next % 2 != 0) 22 else 46) != 46) {
            62 / 0
          }
        }
      }
    }
  }

    /**
     * Decodes [str] and stores the decoded string in [objArr] at index 0.
     */
    private fun decodeString(str: String, i: Int, objArr: Array<Any?>) {
        val charArray = str.toCharArray()
        val state = CipherState2()
        // The decode key is the singleton key xored with a fixed constant, so it depends on
        // initKey, which the object initializer runs.
        val decoded = CipherState2.decode(key xor 0x115ecac6fe020ea6L, charArray, i)
        // Positions 0 to 3 act as a pad: decoding starts at 4, and setValue2 leaves them out of
        // the result.
        state.index = 4
        val sum = currentIndex + 69
        nextIndex = sum.mod(128)
        // No shown code changes state.index except the second reflective call in setValue, so the
        // loop ends only through that call.
        while (state.index < decoded.size) {
            setValue(state, decoded)
        }
        setValue2(decoded, objArr)
    }

    /**
     * Decodes the character of [chars] at the current position of [state] and advances [state].
     */
    private fun setValue(state: CipherState2, chars: CharArray) {
        currentIndex = (nextIndex + 109).mod(128)
        if (currentIndex % 2 != 0) {}
        // offset is the position in the output string; for example, index 4 gives offset 0 and
        // index 9 gives 5.
        state.offset = state.index - 4
        val position = state.index
        // Each character is xored with a pad character picked by index % 4; for example, index 9
        // uses chars[1].
        val xored = (chars[state.index].code xor chars[state.index % 4].code).toLong()
        val offset = state.offset.toLong()
        val currentKey = key
        val decodedChar: Char = try {
            val args = arrayOf<Any?>(xored, offset, currentKey)
            // Resolved Methods are cached under a fixed integer key, so class resolution and
            // getMethod run only on the first miss.
            var method = ReflectionCache.cache[-913542136]
            if (method == null) {
                method = (ReflectionCache.resolveClass(
                    2921 - TextUtils.indexOf("", '0', 0, 0),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    View.resolveSizeAndState(0, 0, 0) + 47
                ) as Class<*>).getMethod(
                    "",
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType
                )
                ReflectionCache.cache[-913542136] = method
            }
            (method as Method).invoke(null, *args) as Char
        } catch (e: Throwable) {
            // invoke wraps what the called method throws, so its cause is rethrown; lookup
            // failures with no cause are rethrown as they are.
            throw e.cause ?: e
        }
        // Writes only go to positions 4 and above, so the pad read by index % 4 stays the same for
        // the whole loop.
        chars[position] = decodedChar
        try {
            val args = arrayOf<Any?>(state, state)
            var method = ReflectionCache.cache[1524650808]
            if (method == null) {
                val classId = View.combineMeasuredStates(0, 0) + 2969
                val threadTime = SystemClock.currentThreadTimeMillis()
                method = (ReflectionCache.resolveClass(
                    classId,
                    (threadTime.compareTo(-1L) - 1).toChar(),
                    47 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                ReflectionCache.cache[1524650808] = method
            }
            (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        currentIndex = (nextIndex + 119).mod(128)
    }

    private fun setValue2(chars: CharArray, objArr: Array<Any?>) {
        // This drops the four-character pad; with fewer than four chars, the length is negative
        // and the String constructor throws.
        objArr[0] = String(chars, 4, chars.size - 4)
    }
}
