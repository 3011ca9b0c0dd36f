/*
 * Builds a PushProvisionViewModel on Dispatchers.Main from the provisioning reference, client app
 * id, optional device id and wallet id given to this factory. It adds two services that it fetches
 * from ServiceFactory. Any other requested class gets an IllegalArgumentException whose message
 * comes from the companion's decode. decode shifts each source character by an offset, passes it
 * through a reflected two-int function keyed by charKey, then optionally rotates the buffer left
 * and reverses it. A reflected two-Object call moves the shared CharCursor between characters, and
 * reflected methods are cached in ReflectionCache.methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharCursor
import com.pelvinex.mobileEnablement.pushProvisioning.flow.PushProvisionViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ProvisionStarter
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ProvisioningStatusService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceType
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.Method

class ProvisionStatusViewModelFactory(
    private val application: Application,
    private val provisioningReference: String,
    private val clientAppId: String,
    private val deviceId: String?,
    private val walletId: String
) : ViewModelProvider.AndroidViewModelFactory(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val entryCounter = createCounter + 41
        createCounterNext = entryCounter % 128
        // isAssignableFrom also matches supertypes of PushProvisionViewModel, so a request for a
        // supertype receives this model too.
        if (modelClass.isAssignableFrom(PushProvisionViewModel::class.java)) {
            // Each service comes from ServiceFactory by type; !! throws NullPointerException on a
            // null result, and a wrong type fails the cast before the model exists.
            val model = PushProvisionViewModel(
                application,
                ServiceFactory.createService(ServiceType.SEND_PROVISION_REQUEST)!! as ProvisionStarter,
                ServiceFactory.createService(ServiceType.GET_PROVISION_STATUS)!! as ProvisioningStatusService,
                Dispatchers.Main,
                provisioningReference,
                clientAppId,
                deviceId,
                walletId
            )
            val exitCounter = createCounter + 79
            createCounterNext = exitCounter % 128
            if (exitCounter % 2 == 0) {
                26 / 0
            }
            return model as T
        }
        val maxVolume = AudioTrack.getMaxVolume()
        val offset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 133
        // Thread priorities from -20 to 19, plus 20, give 0 to 39, which shift right by 6 to 0, so
        // rotation is 1 for any such priority.
        val rotation = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 1
        // resolveOpacity returns its first argument when both arguments are equal, so length is
        // 23.
        val length = Drawable.resolveOpacity(0, 0) + 23
        val result = arrayOfNulls<Any>(1)
        decode(offset, rotation, length, true, "", result)
        throw IllegalArgumentException((result[0] as String).intern())
    }

    companion object {
        private var decodeCounter: Int = 0
        private var decodeCounterNext: Int = 1
        private var createCounterNext: Int = 1
        /**
         * charKey goes unchanged as the second argument to the per-character function in decode.
         */
        private var charKey: Int = -45608962
        private var createCounter: Int = 0

        // Decodes an obfuscated message: shifts and transforms each character,
        // then optionally rotates and reverses the result.
        private fun decode(offset: Int, rotation: Int, length: Int, reverse: Boolean, encoded: String, result: Array<Any?>) {
            val source = encoded.toCharArray()
            val cursor = CharCursor()
            // output has exactly length slots, and the loop reads source up to cursor.index, so
            // encoded needs at least length characters or the read throws
            // ArrayIndexOutOfBoundsException.
            var output = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = decodeCounter + 125
                decodeCounterNext = step % 128
                cursor.current = source[cursor.index]
                // First stage: offset is added to the character code and the sum is narrowed to
                // Char, keeping only its low 16 bits.
                output[cursor.index] = (offset + cursor.current.code).toChar()
                val position = cursor.index
                val character = output[position]
                val key = charKey
                // Second stage replaces that character with the reflected function's result for
                // the character code and charKey; the method is resolved once and cached under its
                // key.
                output[position] = try {
                    var method = ReflectionCache.methods[591890391]
                    if (method == null) {
                        val classId = 50 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.resolveClass(
                            classId,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 56811).toChar(),
                            View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[591890391] = method
                    }
                    (method as Method).invoke(null, character.code, key) as Char
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                try {
                    var method = ReflectionCache.methods[-897428715]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 50,
                            (android.os.Process.getGidForName("") + 56812).toChar(),
                            ViewConfiguration.getKeyRepeatTimeout() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods[-897428715] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // Rotates left by rotation: copy from rotation onward moves to the front, and the
            // first rotation characters go to the end. For length 5 and rotation 2, abcde becomes
            // cdeab. A rotation above length makes arraycopy throw.
            if (rotation > 0) {
                val rotateStep = decodeCounter + 89
                decodeCounterNext = rotateStep % 128
                cursor.rotation = rotation
                val copy = CharArray(length)
                System.arraycopy(output, 0, copy, 0, length)
                System.arraycopy(copy, 0, output, length - cursor.rotation, cursor.rotation)
                System.arraycopy(copy, cursor.rotation, output, 0, length - cursor.rotation)
                val rotateDoneStep = decodeCounterNext + 119
                decodeCounter = rotateDoneStep % 128
            }
            // Reversal fills a fresh array from the end of output, so cdeab becomes baedc; when
            // both steps are on, rotation always runs first.
            if (reverse) {
                val reverseStep = decodeCounter + 55
                decodeCounterNext = reverseStep % 128
                val reversed = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversed[cursor.index] = output[length - cursor.index - 1]
                    try {
                        // This uses the same cache key as the advance call in the main loop, so a
                        // method resolved there is reused and this lookup runs only if that loop
                        // never did.
                        var method = ReflectionCache.methods[-897428715]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                TextUtils.indexOf("", "") + 50,
                                (56811 - KeyEvent.normalizeMetaState(0)).toChar(),
                                KeyEvent.getMaxKeyCode() shr 16
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[-897428715] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                // The reversed array replaces output, so the string built below reflects every
                // enabled step.
                output = reversed
            }
            result[0] = String(output)
        }
    }
}
