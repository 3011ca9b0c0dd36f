/*
 * Builds a GooglePayTokenViewModel for a ViewModelProvider and rejects every other requested class
 * with an IllegalArgumentException. create checks the requested class and fetches an
 * EncryptedRequestService from ServiceFactory. It then passes that service, Dispatchers.IO and the
 * constructor's inputs to the model. The exception message comes from the companion's decode,
 * which runs a 16-round cipher over pairs of characters. Its round function and index step are
 * methods found by reflection and cached in ReflectionCache.methods. The round keys and counters
 * live in the companion, so all instances of this factory share them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.viewmodel

import android.app.Application
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.flow.GooglePayTokenViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ActivityLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.PayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.EncryptedRequestService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels.ProvisionPayload
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers

class EnablementViewModelFactory(
    private val application: Application,
    private val googlePayProvider: GooglePayProvider,
    private val payGateway: PayGateway,
    private val provisionPayload: ProvisionPayload,
    private val activityLauncher: ActivityLauncher?,
    private var referenceId: String,
    private var enableFlag: Boolean
) : ViewModelProvider.AndroidViewModelFactory(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val entryCounter = createCounter + 119
        createCounterNext = entryCounter % 128
        // isAssignableFrom is true when modelClass is GooglePayTokenViewModel itself or one of its
        // supertypes, so a request for a supertype also receives this model.
        val assignable = modelClass.isAssignableFrom(GooglePayTokenViewModel::class.java)
        if (entryCounter % 2 == 0) {
            58 / 0
        }
        if (assignable) {
            // The !! throws NullPointerException if ServiceFactory returns null for
            // GOOGLE_ENCRYPT_PAYLOAD, and the cast throws ClassCastException if the result is not
            // an EncryptedRequestService; either way no model is built.
            val decoyService = ServiceFactory.createService(ServiceType.GOOGLE_ENCRYPT_PAYLOAD)!! as EncryptedRequestService

            val model = GooglePayTokenViewModel(
                application,
                provisionPayload,
                googlePayProvider,
                decoyService,
                Dispatchers.IO,
                payGateway,
                activityLauncher,
                referenceId,
                enableFlag
            )
            val exitCounter = createCounter + 3
            createCounterNext = exitCounter % 128
            if (exitCounter % 2 == 0) {
                71 / 0
            }
            // The unchecked cast relies on the assignability check above: T is
            // GooglePayTokenViewModel or a supertype, so the instance fits T.
            return model as T
        }
        // convertQuartSecToDecDegrees(0) returns 0.0, so the sign term is 0 and length comes out
        // as 23, the number of characters decode keeps for the message.
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val length = 23 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
        val result = arrayOfNulls<Any>(1)
        decode("", length, result)
        // decode leaves the message in result[0], and it is thrown as IllegalArgumentException, so
        // create never returns for an unsupported class.
        throw IllegalArgumentException((result[0] as String).intern())
    }

    companion object {
        private var decodeCounter: Int = 0
        private var decodeCounterNext: Int = 1
        /**
         * roundKey0 and roundKey1 are combined with a constant and narrowed to Char before they
         * are mixed into the two half updates; roundKey3 and roundKey2 go straight to the
         * reflected round function.
         */
        private var roundKey0: Char = '\uba06'
        private var roundKey1: Char = '\ua069'
        private var roundKey2: Char = '\u5b4e'
        private var roundKey3: Char = '\uab37'
        private var createCounter: Int = 0
        private var createCounterNext: Int = 1

        // Decodes an obfuscated message with a 16-round cipher over pairs of characters.
        private fun decode(encoded: String, length: Int, result: Array<Any?>) {
            // Each step reads index and index + 1, so a source of odd length fails with
            // ArrayIndexOutOfBoundsException if index reaches its last character.
            val source = encoded.toCharArray()
            val state = BlockState()
            val output = CharArray(source.size)
            state.index = 0
            val block = CharArray(2)
            while (state.index < source.size) {
                val step = decodeCounterNext + 29
                decodeCounter = step % 128
                block[0] = source[state.index]
                block[1] = source[state.index + 1]
                // sum starts at 58224 and drops by 40503 after each round, so each of the 16
                // rounds gets a different term; it ends at -589824, well inside Int range.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    val roundStep = decodeCounter + 11
                    decodeCounterNext = roundStep % 128
                    val right = block[1]
                    // Right-half update: the left code plus sum is XORed with the left code
                    // shifted left by 4 plus the narrowed roundKey0. That value, the left code
                    // shifted right by 5 and roundKey3 go with the old right character into the
                    // reflected function, whose Char result becomes the new right character.
                    val mixedLeft = (block[0].code + sum) xor
                        ((block[0].code shl 4) + (roundKey0.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedLeft = block[0].code ushr 5
                    val keyRight = roundKey3
                    block[1] = try {
                        // The four-int method is looked up once and stored under this key; the
                        // left-half update uses the same key, so whichever lookup runs first fills
                        // the cache.
                        var method = ReflectionCache.methods[-338420484]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            val classId = 51 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            val classKey = (56811 - View.resolveSizeAndState(0, 0, 0)).toChar()
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = (ReflectionCache.resolveClass(
                                classId, classKey,
                                if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                            ) as Class<*>).getMethod(
                                "", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[-338420484] = method
                        }
                        (method as Method).invoke(null, right.code, mixedLeft, shiftedLeft, keyRight.code) as Char
                    } catch (error: Throwable) {
                        // Method.invoke wraps exceptions from the target in
                        // InvocationTargetException; rethrowing the cause surfaces the original
                        // error, or the wrapper itself when it has no cause.
                        throw error.cause ?: error
                    }
                    val left = block[0]
                    // The left-half update mirrors the right-half one but reads the freshly
                    // updated right character, so swapping the two updates would change the
                    // output.
                    val mixedRight = (block[1].code + sum) xor
                        ((block[1].code shl 4) + (roundKey1.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedRight = block[1].code ushr 5
                    val keyLeft = roundKey2
                    block[0] = try {
                        var method = ReflectionCache.methods[-338420484]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 50,
                                (android.os.Process.getGidForName("") + 56812).toChar(),
                                View.MeasureSpec.getMode(0)
                            ) as Class<*>).getMethod(
                                "", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods[-338420484] = method
                        }
                        (method as Method).invoke(null, left.code, mixedRight, shiftedRight, keyLeft.code) as Char
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    sum -= 40503
                    round++
                }
                output[state.index] = block[0]
                output[state.index + 1] = block[1]
                try {
                    // This two-Object method receives the same BlockState twice; nothing else in
                    // the loop writes state.index, so only this call can move decoding to the next
                    // pair.
                    var method = ReflectionCache.methods[-1985795558]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50,
                            (56811 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            -1 - MotionEvent.axisFromString("")
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1985795558] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                val nextStep = decodeCounterNext + 7
                decodeCounter = nextStep % 128
            }
            // Only the first length characters of output become the string, so a length above the
            // source size makes the String constructor throw StringIndexOutOfBoundsException.
            result[0] = String(output, 0, length)
        }
    }
}
