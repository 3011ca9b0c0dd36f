/*
 * Starts push provisioning for the wallet named in the input. activate needs a current payload
 * from FeatureModuleBridge and returns quietly without one. For the SamsungPayPushProvision code
 * it starts SpinnerActivity with the SDK's application context, the payload and the code's name;
 * for any other code it decodes a message with decodeString and logs it. decodeString builds a
 * character table and a numeric seed through static methods it finds by reflection, caching each
 * Method in ReflectionCache under a fixed key. It then maps its input through that table in
 * reverse order.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.ImageFormat
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless.SpinnerActivity
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.decoding.DecodeState
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ActivationCallback
import com.pelvinex.mobileEnablement.pushProvisioning.models.ActivationInput
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels.ProvisionPayload
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

class SamsungPayActivation
    : ActivationCallback<VPSupportedWalletRequest, ActivationInput>
{

    override suspend fun activate(data: ActivationInput)  {

        val payload = FeatureModuleBridge.currentPayload() ?: return
        val wallet = data.walletCode()
        if (wallet == VPSupportedWalletCode.SamsungPayPushProvision) {
            launchSpinner(payload, VPSupportedWalletCode.SamsungPayPushProvision.name)
        } else {
            val out = arrayOfNulls<Any>(1)
            // decodeString has no return value and stores its String in out[0], so the one-slot
            // array is read only after the call, then cast and interned before logging.
            decodeString((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127, null, null, "", out)
            Logger.log((out[0] as String).intern())
        }
    }

    // activate supplies only payload and walletId, so clientDeviceId, nonce and
    // clientWalletAccountId keep their defaults; all of them go straight to SpinnerActivity.launch
    // together with the SDK config's application context.
    private fun launchSpinner(
        payload: ProvisionPayload,
        walletId: String? = null,
        clientDeviceId: String? = null,
        nonce: String? = null,
        clientWalletAccountId: String = ""
    ) {
        SpinnerActivity.launch(
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().applicationContext,
            payload,
            walletId,
            clientDeviceId,
            nonce,
            clientWalletAccountId
        )
    }

    companion object {
        /**
         * Not used as it stands: decodeString passes it through a reflective method, and that
         * method's result is the seed subtracted from each looked-up char.
         */
        private const val keySeed: Int =
            1821380441 // seed for decoding

        /**
         * Together these pick decodeString's input: preferBytes true reads encoded; otherwise
         * preferChars true reads key, and preferChars false reads indices.
         */
        private val preferBytes: Boolean = true
        private val preferChars: Boolean = true

        /**
         * Each entry becomes the table slot with the same index, after conversion by a reflective
         * method in decodeString.
         */
        private val charKeys: CharArray = charArrayOf(
            
        )
    }

    // Decodes an obfuscated string into out[0].
    private fun decodeString(shift: Int, indices: IntArray?, key: String?, encoded: String?, out: Array<Any?>) {

        // ISO-8859-1 encodes every char from 0 to 255 as exactly one byte, so bytes has one entry
        // per char. Kotlin bytes are signed, so chars above 127 become negative before shift is
        // added.
        val bytes = encoded?.toByteArray(charset("ISO-8859-1"))
        val chars = key?.toCharArray()
        // state holds the loop's length and index and is handed to the reflective step method in
        // the key and byte branches.
        val state = DecodeState()

        val count = charKeys.size
        val decoded = CharArray(count)
        // First pass: converts every charKeys entry into the lookup table decoded, index for
        // index.
        for (i in 0..<count) {

            val keyCode = charKeys[i].code
            decoded[i] = try {
                // The Method is looked up once and stored in ReflectionCache under this key, so
                // later calls skip the class and method lookup.
                val cached = ReflectionCache.cache[1075944896]

                val badge =  if (cached != null)
                {
                    cached as Method
                }
                else
                {
                    val clazz = ReflectionCache.findClass(
                        49 - ImageFormat.getBitsPerPixel(0),
                        (56811 - Color.alpha(0)).toChar(),
                        Color.green(0)
                    ) as Class<*>

                    val aPublic = clazz.getMethod(
                        "",
                        Int::class.java
                    )

                    ReflectionCache.cache.put(1075944896, aPublic)
                    aPublic

                }

                // A static call (null receiver) that takes the key's code as an Int; its result
                // must be a boxed Char, or the cast throws.
                badge.invoke(null, keyCode) as Char
            } catch (ex: Throwable)
            {
                // Rethrows the cause when there is one, so an exception thrown inside the invoked
                // method reaches the caller without its reflection wrapper.
                throw ex.cause ?: ex
            }
        }

        // seed is computed once per call from keySeed and then subtracted from every table char
        // that is read.
        val seed = try {
            val cached2 = ReflectionCache.cache[1075974687]

            val declaredMethod = if (cached2 != null)
            {
                cached2 as Method
            }

            else
            {
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val clazz2 = ReflectionCache.findClass(
                    50 - Color.blue(0),
                    (56811 - View.getDefaultSize(0, 0)).toChar(),
                    if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                ) as Class<*>
                val declaredMethod2 = clazz2.getMethod("",
                    Int::class.java)
                ReflectionCache.cache.put(1075974687, declaredMethod2)
                declaredMethod2
            }

            declaredMethod.invoke(null, keySeed)
                    as Int
        } catch (ex: Throwable) {
            throw ex.cause ?: ex
        }

        if (!preferBytes) {
            if (!preferChars) {
                // Indices branch: each index minus shift selects a table slot, read from last
                // index to first. Example: indices [7, 9] with shift 2 read slot 7 and then slot
                // 5, each minus seed.
                state.length = indices!!.size
                val decoded2 = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    decoded2[state.index] =
                        (decoded[indices[state.length - 1 - state.index] - shift].code - seed).toChar()
                    state.index++
                }
                out[0] = String(decoded2)
                return
            }
            // Key branch: works like the indices branch, but each key char's code minus shift
            // picks the slot.
            state.length = chars!!.size
            val decoded2 = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                decoded2[state.index] =
                    (decoded[chars[state.length - 1 - state.index].code - shift].code - seed).toChar()
                // Nothing else in this loop changes state.index, so the step method that receives
                // state must advance it for the loop to end.
                try {
                    val cached3 = ReflectionCache.cache[132438052]
                    val step = if (cached3 != null) {
                        cached3 as Method
                    } else {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val clazz3 = ReflectionCache.findClass(
                            ExpandableListView.getPackedPositionChild(0L) + 51,
                            (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                            if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                        ) as Class<*>
                        val stepMethod = clazz3.getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(132438052, stepMethod)
                        stepMethod
                    }
                    step.invoke(null, state, state)
                } catch (ex: Throwable) {
                    throw ex.cause ?: ex
                }
            }
            out[0] = String(decoded2)
            return
        }

        // Byte branch, where shift is added rather than subtracted: a byte of 3 with shift 10
        // reads decoded[13]. The output order is reversed relative to encoded.
        state.length = bytes!!.size
        val decoded2 = CharArray(state.length)
        state.index = 0
        while (state.index < state.length) {
            decoded2[state.index] =
                (decoded[bytes[state.length - 1 - state.index] + shift].code - seed).toChar()
            try {
                // Uses the same cache key as the key branch, so whichever branch runs first stores
                // the step Method that both use.
                val cached3 = ReflectionCache.cache[132438052]
                val step = if (cached3 != null) {
                    cached3 as Method
                } else {
                    val friction = ViewConfiguration.getScrollFriction()
                    val clazz3 = ReflectionCache.findClass(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 50,
                        (ExpandableListView.getPackedPositionGroup(0L) + 56811).toChar(),
                        (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) - 1
                    ) as Class<*>
                    val stepMethod = clazz3.getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.cache.put(132438052, stepMethod)
                    stepMethod
                }
                step.invoke(null, state, state)
            } catch (ex: Throwable) {
                throw ex.cause ?: ex
            }
        }

        // The result is delivered only through out[0].
        out[0] = String(decoded2)
    }
}
