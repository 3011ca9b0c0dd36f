/*
 * Resolves an environment name to an analytics environment object. resolve lowercases the name and
 * tests it against the lowercased Production and Sandbox names, then against further names
 * produced at run time by decodeString, falling back to QAEnvironment. decodeString turns a
 * character sequence into a string by offsetting each code, passing it through a reflectively
 * loaded method, then optionally rotating and reversing the array. buildKeyString supplies the
 * method names for those reflective lookups from keyBytes. The companion init block sets keyBytes
 * before any of this runs, because Kotlin initializes the companion on its first use.
 */
package com.pelvinex.mobileEnablement.displayCard.decode

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decoding.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.AAcertEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.AnalyticsEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.CustomEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.ProductionEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.QAEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.SandboxEnvironment

import java.lang.reflect.Method
import java.util.Locale

class EnvironmentResolver
{
    // All state and logic live in this companion, so the fields below are shared by every call and
    // every instance of EnvironmentResolver.
    companion object EnvironmentDecoder
    {
        // The init block sets seed to 55, from seedStep 0 plus 55 modulo 128.
        private var seed:Int = 1
        private var seedStep:Int = 0

        // decodeString overwrites seedBase at several steps with stateIndex plus a constant,
        // modulo 128; with stateIndex at 1 these give 86, 122, 88 and 66.
        private var seedBase:Int = 0
        // stateIndex is read but never reassigned in this class, so at 1 it makes both parity
        // checks in decodeString come out even: 86 takes the non-throwing path and 88 takes the
        // reversing path.
        private var stateIndex:Int = 1
        private var cursorA:Int = 0
        private var cursorB:Int = 1
        // magicSeed is passed as the second argument of each per-character reflective call in
        // decodeString.
        private var magicSeed:Int = -1493266070

        // keyBytes holds the deltas buildKeyString subtracts to step from one output byte to the
        // next; a null value switches buildKeyString to a different starting byte.
        var keyBytes:ByteArray? = null
        var keyOffset:Int = 0

        // The platform calls here discard their results, so only initKeys and the seed assignment
        // change state, and initKeys runs before seed is set.
        init
        {
            ViewConfiguration.getZoomControlsTimeout()
            android.os.Process.getGidForName("")
            ViewConfiguration.getKeyRepeatTimeout()
            ViewConfiguration.getTapTimeout()
            ViewConfiguration.getScrollFriction()
            TextUtils.getCapsMode("", 0, 0)
            ViewConfiguration.getPressedStateDuration()
            ViewConfiguration.getScrollBarFadeDuration()
            View.MeasureSpec.getMode(0)
            initKeys()
            seed = (seedStep + 55).rem(128)
        }

        private fun initKeys()
        {
            // An empty array is not null, so buildKeyString keeps its normal start of offsetB +
            // 115.
            keyBytes = byteArrayOf()
            keyOffset = 52
        }

        /* Maps an environment name, ignoring case, to its analytics environment */
        fun resolve(environment:String):AnalyticsEnvironment
        {
            // cursorB is set to 105 on entry and later overwritten with 45 for the last custom
            // branch or 125 for the fallback, each from cursorA 0 modulo 128.
            cursorB = (cursorA + 105).rem(128)
            val key = environment.lowercase(Locale.US)

            // Branch conditions are checked top to bottom with equals, so decodeString runs only
            // for conditions actually reached, and a Production or Sandbox match skips all
            // decoding; interning does not affect matching. Each of the last two branches builds a
            // CustomEnvironment from two more decoded strings.
            return when (key)
            {
                VisaInAppEnvironment.Production.name.lowercase(Locale.US) ->

                ProductionEnvironment
                // For example, an input of "SANDBOX" lowercases to "sandbox" and matches the
                // Sandbox constant's lowercased name.
                VisaInAppEnvironment.Sandbox.name.lowercase(Locale.US) ->

                SandboxEnvironment
                (arrayOfNulls<Any>(1).also { decodeString(PointF.length(0f, 0f).compareTo(0f) + 2, 7 - android.os.Process.getElapsedCpuTime().compareTo(0L), true, View.combineMeasuredStates(0, 0) + 145, "", it) }[0] as String).intern() ->

                AAcertEnvironment
                (arrayOfNulls<Any>(1).also { decodeString(TextUtils.getOffsetAfter("", 0) + 7, 8 - View.combineMeasuredStates(0, 0), true, 139 - ExpandableListView.getPackedPositionType(0L), "", it) }[0] as String).intern() ->

                CustomEnvironment(
                (arrayOfNulls<Any>(1).also { decodeString(ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 8, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 8, true, SystemClock.currentThreadTimeMillis().compareTo(-1L) + 138, "", it) }[0] as String).intern(),
                (arrayOfNulls<Any>(1).also { decodeString(20 - View.MeasureSpec.getMode(0), 29 - (android.os.Process.myPid() shr 22), true, android.os.Process.getElapsedCpuTime().compareTo(0L) + 125, "", it) }[0] as String).intern())
                (arrayOfNulls<Any>(1).also { decodeString(4 - (ViewConfiguration.getScrollBarSize() shr 8), (ViewConfiguration.getPressedStateDuration() shr 16) + 8, true, 139 - ((android.os.Process.getThreadPriority(0) + 20) shr 6), "", it) }[0] as String).intern() ->

                CustomEnvironment(
                (arrayOfNulls<Any>(1).also { decodeString(ExpandableListView.getPackedPositionType(0L) + 4, Color.red(0) + 8, true, TextUtils.indexOf("", '0') + 140, "", it) }[0] as String).intern(),
                (arrayOfNulls<Any>(1).also { decodeString(View.getDefaultSize(0, 0) + 18, 28 - android.os.Process.getGidForName(""), false, 127 - ViewConfiguration.getScrollFriction().compareTo(0f), "", it) }[0] as String).intern()).also {
                // Only the second custom branch updates cursorB here, through also, which hands
                // back the CustomEnvironment unchanged as the result.
                cursorB = (cursorA + 45).rem(128)  }

                else ->

                QAEnvironment.also {
                // Any input that matches no branch, including an empty string, yields
                // QAEnvironment.
                cursorB = (cursorA + 125).rem(128)  }
            }
        }

        /* Decodes an encoded string into result[0] */
        private fun decodeString(shiftValue:Int, symbolCount:Int, enable: Boolean, modifier:Int, param:String, result:Array<Any?>)
        {
            // With stateIndex at 1, readCounter is 86, so the remainder is 0 and the exception
            // below is not thrown.
            val readCounter = stateIndex + 85
            seedBase = readCounter.rem(128)
            val sourceChars = param.toCharArray()
            if (readCounter.rem(2) != 0)
            {
                throw NullPointerException()
            }
            // decodeState carries the loop index, the current source character and the rotation
            // amount between this method and the reflective helpers.
            val decodeState = DecodeState()
            var workingArray = CharArray(symbolCount)
            decodeState.index = 0

            // The loop ends only once the reflective call at the end of each pass has raised
            // decodeState.index to symbolCount.
            while (decodeState.index < symbolCount)
            {
                decodeState.value = sourceChars[decodeState.index]
                // Each code is first offset by modifier; for example, a code of 100 with modifier
                // 139 becomes 239, and toChar keeps the low 16 bits of the sum.
                workingArray[decodeState.index] = (decodeState.value.code + modifier).toChar()
                val position = decodeState.index
                val key = workingArray[position].code
                // The offset code goes to a reflectively looked-up static method together with
                // magicSeed; methodCache.getOrPut loads the class and method only on the first
                // call for that key and reuses the cached Method afterwards.
                val state = try
                {
                    ((ReflectionCache.methodCache.getOrPut(-7365674) {
                        (ReflectionCache.loadClass(2301 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), (5199 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(), 49 - android.os.Process.getElapsedCpuTime().compareTo(0L)) as Class<*>)
                            .getMethod(arrayOfNulls<Any>(1).also { buildKeyString(0, 0, 0, it) }[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)}) as Method).invoke(null, key, magicSeed)
                }
                catch (e:Throwable)
                {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException, so rethrowing its cause surfaces the original
                    // exception; other failures are rethrown as they are.
                    throw e.cause ?: e
                }
                // The helper's result must be a Character, or this cast throws ClassCastException.
                workingArray[position] = state as Char

                /* Moves decodeState on to the next symbol */
                try
                {
                    ((ReflectionCache.methodCache.getOrPut(1162980517) {
                        (ReflectionCache.loadClass(848 + ((android.os.Process.getThreadPriority(0) + 20) shr 6), (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar(), 47 - TextUtils.getTrimmedLength("")) as Class<*>)
                            .getMethod(arrayOfNulls<Any>(1).also { buildKeyString(0, 1, 0, it) }[0] as String, Any::class.java, Any::class.java)}) as Method).invoke(null, decodeState, decodeState)
                }
                catch (e:Throwable)
                {
                    throw e.cause ?: e
                }
            }

            // Rotates left by shift, moving the first shift characters to the end. For "abcdef"
            // with shift 2, the second copy writes "ab" at positions 4 and 5 and the third writes
            // "cdef" at 0 to 3, giving "cdefab".
            if (shiftValue > 0)
            {
                seedBase = (stateIndex + 121).rem(128)
                decodeState.shift = shiftValue
                // The temporary copy is needed because both arraycopy calls must read the original
                // order while workingArray is being overwritten.
                val tempArray = CharArray(symbolCount)
                System.arraycopy(workingArray, 0, tempArray, 0, symbolCount)
                System.arraycopy(tempArray, 0, workingArray, symbolCount - decodeState.shift, decodeState.shift)
                System.arraycopy(tempArray, decodeState.shift, workingArray, 0, symbolCount - decodeState.shift)
            }

            // When enable is true the array is rebuilt into result; when false, the rotated array
            // is used as it is.
            if (enable)
            {
                val result = CharArray(symbolCount)
                decodeState.index = 0

                while (decodeState.index < symbolCount)
                {
                    val stepCounter = stateIndex + 87
                    seedBase = stepCounter.rem(128)
                    if (stepCounter.rem(2) != 0)
                    {
                        result[decodeState.index] =
                            workingArray[symbolCount / decodeState.index * 1]

                        /* Moves decodeState on to the next symbol */
                        try
                        {
                            ((ReflectionCache.methodCache.getOrPut(1162980517) {
                                (ReflectionCache.loadClass(848 + KeyEvent.normalizeMetaState(0),
                                    TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f).toChar(),
                                    47 - Gravity.getAbsoluteGravity(0, 0)
                                ) as Class<*>)
                                    .getMethod(
                                        arrayOfNulls<Any>(1).also { buildKeyString(0, 1, 0, it) }[0] as String,
                                        Any::class.java,
                                        Any::class.java
                                    )
                            }) as Method).invoke(
                                null,
                                decodeState,
                                decodeState
                            )
                        }
                        catch (e:Throwable)
                        {
                            throw e.cause ?: e
                        }
                    }
                    else
                    {
                        // With stateIndex at 1, stepCounter is 88, so this branch runs: position i
                        // takes workingArray[n - i - 1], turning "cdefab" into "bafedc".
                        result[decodeState.index] =
                            workingArray[symbolCount - decodeState.index - 1]

                        /* Moves decodeState on to the next symbol */
                        try
                        {
                            ((ReflectionCache.methodCache.getOrPut(1162980517) {
                                (ReflectionCache.loadClass(848 - Gravity.getAbsoluteGravity(0, 0),
                                    (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                                    47 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
                                ) as Class<*>)
                                    .getMethod(
                                        arrayOfNulls<Any>(1).also { buildKeyString(0, 1, 0, it) }[0] as String,
                                        Any::class.java,
                                        Any::class.java
                                    )
                            }) as Method).invoke(
                                null,
                                decodeState,
                                decodeState
                            )
                        }
                        catch (e:Throwable)
                        {
                            throw e.cause ?: e
                        }
                    }
                }

                // The reversed array replaces workingArray so that the string below is built from
                // it.
                workingArray = result
            }

            val decoded = String(workingArray)
            seedBase = (stateIndex + 65).rem(128)
            // The decoded text goes out through result[0] because the method returns Unit, and
            // callers cast it to String.
            result[0] = decoded
        }

        /* Builds a lookup name from keyBytes into result[0] */
        private fun buildKeyString(
            offsetA:Byte, offsetB:Byte, offsetC:Byte, result:Array<Any?>
        ) {
            // index holds the next byte to emit and sourceIdx the next keyBytes position; with
            // offsetA at 0, needed is 1, so the loop writes the single byte offsetB + 115 and
            // returns before keyBytes is read.
            var index = offsetB + 115
            var sourceIdx = offsetC.toInt() * 2 + 4
            val keyArray = keyBytes
            val needed = offsetA * 3 + 1
            val buffer = ByteArray(needed)
            var output = 0
            // When keyBytes is null, the first byte becomes sourceIdx - needed instead, and
            // reading starts one entry later.
            if (keyArray == null) {
                index = sourceIdx - needed
                sourceIdx++
            }
            while (true) {
                // toByte keeps the low 8 bits of index, so values above 127 wrap to negatives,
                // which ISO_8859_1 reads back as characters 128 to 255.
                buffer[output] = index.toByte()
                output++
                if (output == needed) {
                    result[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                // Each further byte is the previous one minus the next keyBytes entry.
                val delta = keyArray!![sourceIdx]
                sourceIdx++
                index -= delta
            }
        }
    }
}
