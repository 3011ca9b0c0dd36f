package com.pelvinex.mobileEnablement.pushProvisioning.viewmodel

import android.app.Application
import android.graphics.Color
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockCipher
import com.pelvinex.mobileEnablement.pushProvisioning.flow.SamsungPayViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ServiceLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner

import java.lang.reflect.Method

/**
 * Supplies view models that need the application, a provisioner and an optional launcher, so a
 * ViewModelProvider can build the one model class that takes these arguments. create checks the
 * requested class and either builds that model or throws IllegalArgumentException with a message
 * produced by the companion's decode. decode turns an int array into a string with a 16-round
 * Feistel loop. Its key unwrapping, round step and block advance are calls to static methods
 * loaded by reflection and cached in ReflectionCache.methodCache under fixed ids. The companion's
 * counters and key array are process-wide, shared by every factory instance.
 */
class ScenarioViewModelFactory(
    private val application: Application,
    private val repository: SamsungPayProvisioner,
    private val settings: ServiceLauncher?
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val entryCount = createCounterA + 27
        createCounterB = entryCount % 128
        // isAssignableFrom also accepts any supertype of the model class, such as ViewModel
        // itself, and then returns the same concrete model; the cast to T is unchecked.
        return if (modelClass.isAssignableFrom(SamsungPayViewModel::class.java)) {

            // A new instance is built on each call; the factory keeps none, so reuse is left to
            // the provider's own store.
            val model = SamsungPayViewModel(application, repository, settings) as T
            val exitCount = createCounterB + 109
            createCounterA = exitCount % 128
            if (exitCount % 2 != 0) {
                (null as Any?)!!.hashCode()
            }
            model
        } else {
            // These twelve ints decode into 24 chars, of which the first length are kept as the
            // exception message.
            val ciphertext = intArrayOf(1223511325, 179519084, 1731453668, 1685231041, 590630393, -683500269,
                1185328879, -1717046350, 1512929649, 1558515783, -663234826, -1759316857)
            val length = View.getDefaultSize(0, 0) + 23
            val out = arrayOfNulls<Any>(1)
            decode(ciphertext, length, out)
            // intern returns the pooled copy of the decoded message.
            throw IllegalArgumentException((out[0] as String).intern())
        }
    }

    companion object {
        private var decodeCounterA = 0
        private var decodeCounterB = 1
        private var createCounterA = 0
        private var createCounterB = 1
        /**
         * There are eighteen entries: indexes 0 to 15 feed the sixteen rounds, and 16 and 17 are
         * XORed in after them. decode unwraps them into new arrays on each call and never writes
         * back here.
         */
        private var keys: IntArray? = intArrayOf(523195619, 1456286994, 727461137, -922218093, -2015245050,
            1247989224, 1111300947, -1189195653, -1768310908, 1156456971, 943461055, 2112346294, -1491955512,
            947919609, -1428916647, 1854419800, -1870797119, 1983174221)

        // Decrypts an encoded string with a 16-round Feistel cipher whose steps run through reflectively loaded helpers.
        private fun decode(ciphertext: IntArray, length: Int, out: Array<Any?>) {
            // This one state object carries left, right and position through the whole decode and
            // is passed to the reflected helpers as an argument.
            val state = BlockCipher()
            val block = CharArray(4)
            // Each ciphertext int yields two 16-bit chars, so the output holds twice as many chars
            // as there are ints.
            val output = CharArray(ciphertext.size * 2)
            var sourceKeys = keys
            if (sourceKeys != null) {
                val count = sourceKeys.size
                val unwrapped = IntArray(count)
                val step = decodeCounterB + 105
                decodeCounterA = step % 128
                for (index in 0 until count) {
                    val value = try {
                        val args = arrayOf<Any?>(sourceKeys[index])
                        // The method is looked up once per id and then reused. On a miss the class
                        // comes from ReflectionCache.loadClass, and its static one-int method "y"
                        // is cached.
                        var method = ReflectionCache.methodCache.get(1076153433)
                        if (method == null) {
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = (ReflectionCache.loadClass(
                                49 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                                (56811 - Color.alpha(0)).toChar(),
                                ViewConfiguration.getMinimumFlingVelocity() shr 16
                            ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1076153433, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's exception in InvocationTargetException;
                        // rethrowing its cause surfaces the original, and any other failure is
                        // rethrown as is.
                        throw e.cause ?: e
                    }
                    unwrapped[index] = value
                }
                sourceKeys = unwrapped
            }
            // From the first unwrapping only the array size is used; the key values come from the
            // second unwrapping below.
            val keyCount = sourceKeys!!.size
            val roundKeys = IntArray(keyCount)
            var copyKeys = keys
            if (copyKeys != null) {
                val count = copyKeys.size
                val unwrapped = IntArray(count)
                val step = decodeCounterA + 45
                decodeCounterB = step % 128
                for (index in 0 until count) {
                    val value = try {
                        val args = arrayOf<Any?>(copyKeys[index])
                        var method = ReflectionCache.methodCache.get(1076153433)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (ReflectionCache.loadClass(
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 50,
                                (56811 - KeyEvent.keyCodeFromString("")).toChar(),
                                -1 - TextUtils.lastIndexOf("", '0', 0)
                            ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1076153433, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    unwrapped[index] = value
                }
                copyKeys = unwrapped
            }
            // roundKeys is the working copy that mixKeys receives before and after each block.
            System.arraycopy(copyKeys, 0, roundKeys, 0, keyCount)
            state.position = 0
            // Ciphertext is read two ints per block, so its size must be even or position + 1 runs
            // past the end.
            while (state.position < ciphertext.size) {
                block[0] = (ciphertext[state.position] shr 16).toChar()
                block[1] = ciphertext[state.position].toChar()
                block[2] = (ciphertext[state.position + 1] shr 16).toChar()
                block[3] = ciphertext[state.position + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockCipher.mixKeys(roundKeys)
                // In each round, left is XORed with that round's key and passed through
                // roundFunction. Helper "v" turns the result and the state into the new right
                // half, and the old right half becomes left.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockCipher.roundFunction(state.left)
                    val result = try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        var method = ReflectionCache.methodCache.get(290555948)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                50 - KeyEvent.normalizeMetaState(0),
                                (56810 - MotionEvent.axisFromString("")).toChar(),
                                View.getDefaultSize(0, 0)
                            ) as Class<*>).getMethod("v", Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(290555948, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = result
                }
                // This undoes the swap of the last round, then whitens the halves with keys 16 and
                // 17.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr avoids sign extension in the high half, and toChar keeps only the low 16
                // bits of each int.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipher.mixKeys(roundKeys)
                // The block at position p fills output[2p] to output[2p + 3].
                output[state.position * 2] = block[0]
                output[state.position * 2 + 1] = block[1]
                output[state.position * 2 + 2] = block[2]
                output[state.position * 2 + 3] = block[3]
                // Nothing else in this loop changes state.position, so the loop ends only if
                // helper "x" advances it.
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(-532282069)
                    if (method == null) {
                        val complex = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.loadClass(
                            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 50,
                            (TextUtils.indexOf("", '0', 0, 0) + 56812).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0)
                        ) as Class<*>).getMethod("x", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-532282069, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept; String throws if length exceeds the output
            // size.
            out[0] = String(output, 0, length)
        }
    }
}
