/*
 * Drives one push provisioning request. execute stores the request's callback, starts analytics
 * and asks the core interface to initialize, and the core later answers through coreListener. A
 * success runs InitSuccessTask and a failure runs ErrorReportTask, each launched on the callback
 * as a coroutine host. Both paths end in notifyInitSuccess or notifyError, which switch to the
 * main dispatcher before calling the callback. Only the latest callback is kept, so an answer that
 * arrives after a second execute goes to the newer callback.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.callback.ProvisioningCallback
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ActivationCallback
import com.pelvinex.mobileEnablement.pushProvisioning.failures.CoroutineHost
import com.pelvinex.mobileEnablement.pushProvisioning.failures.CoroutineLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.request.ProvisioningRequest
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Facade for push provisioning.
 */
class PushProvisioningController3
    : ActivationCallback<ProvisioningCallback, ProvisioningRequest> {
    /** Callback of the current request  */
    private var callback: ProvisioningCallback? = null

    /** Visa In-App Configuration Interface  */
    internal val inAppConfig: VisaInAppConfigInterface

    /** Core Listener for Initialize Operation */
    private val coreListener: VisaInAppCoreListener = object : VisaInAppCoreListener {
        // If no execute has stored a callback yet, the response is logged and then dropped.
        override fun initializationSuccess(core: VisaInAppCoreInterface, response: VICInitResponse) {
            Logger.log("" + response.signedNonce)
            callback?.let {
                // The callback must also implement CoroutineHost; if it does not, this cast throws
                // ClassCastException before any task starts.
                CoroutineLauncher.launch(it as CoroutineHost) {
                    // Passing the controller lets the task read inAppConfig and call
                    // notifyInitSuccess; this is the launched coroutine's scope.
                    InitSuccessTask(this@PushProvisioningController3, it, response).runInScope(this)
                }
            }
        }

        override fun initializationFailure(
            core: VisaInAppCoreInterface,
            error: VICError
        ) {
            // As with success, a missing callback drops the failure silently, and a callback that
            // is not a CoroutineHost fails the cast.
            callback?.let {
                CoroutineLauncher.launch(it as CoroutineHost) {
                    ErrorReportTask(error, this@PushProvisioningController3, it).runInScope(this)
                }
            }
        }
    }

    override suspend fun execute(paramsObject: ProvisioningRequest) {
        // Stored before initialize() so that the listener finds this request's callback even if
        // the core answers during that call.
        callback = paramsObject.callback()
        //Log for Analytics
        AnalyticsReporter.initialize(inAppConfig.applicationContext)
        Logger.log(decode("", (ViewConfiguration.getScrollBarSize() shr 8) + 47681).intern())
        // setting up core interface
        coreInterface.initialize()
        // The next log's seed depends on the sign of the minimum volume: a positive value
        // subtracts one, zero subtracts nothing and a negative value adds one.
        val minVolume = AudioTrack.getMinVolume()
        Logger.log(decode("",
            21383 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).intern())
    }

    /**
     * Notify error response to callback.
     *
     * @param callback respective callbacks
     * @param error error
     */
    internal suspend fun notifyError(callback: ProvisioningCallback,
                                     error: VPError) {
        // withContext suspends the caller until ErrorNotifyTask has called onError on the main
        // dispatcher, then resumes on the caller's context.
        withContext(Dispatchers.Main) { ErrorNotifyTask(callback, error).runInScope(this) } // Notify to callback
    }

    /**
     * Notify success response to callback.
     *
     * @param callback respective callbacks
     * @param response response
     */
    internal suspend fun notifyInitSuccess(callback: ProvisioningCallback,
                                           response: VICInitResponse) {
        // Same hand-off as notifyError, but delivers the signed nonce through InitResponseTask.
        withContext(Dispatchers.Main) { InitResponseTask(callback, response).runInScope(this) }

    }

    private var coreInterface: VisaInAppCoreInterface

    // Runs after coreListener is initialized, because Kotlin runs property initializers and init
    // blocks in declaration order; this is why the listener passed to createCoreInterface is
    // already built.
    init {
        // Get config interface
        inAppConfig = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
        // Get core interface instance
        coreInterface = VisaInAppCoreInterfaceFactory.createCoreInterface(coreListener)
    }

    companion object {
        /** Key mixed into every decoded character */
        private const val XOR_KEY: Long = -8918366189620404812L

        /**
         * Decodes in two passes. The first turns each char into a Long through a reflected routine
         * that also receives the shared state, then masks it with a fixed key. The second narrows
         * each Long back to a char.
         */
        private fun decode(s: String, seed: Int): String {
            val chars: CharArray = s.toCharArray()
            val state = DecodeState()
            // The seed is put into state.key before the first reflected call receives state.
            state.key = seed
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            // Each character goes through a reflectively resolved routine; a second routine advances the index.
            while (state.index < chars.size) {
                // The position is captured first because the advance call below moves state.index;
                // storing at the old index keeps decoded aligned with chars.
                val position = state.index
                val c = chars[state.index]
                val value = try {
                    var method = ReflectionCache.methodCache.get(-68272596)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 51,
                            (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-68272596, method)
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // XOR_KEY is first XORed with a second constant, so one combined mask is applied
                // to every char.
                decoded[position] = value xor (XOR_KEY xor 0x35adf9d39a8d45d8L)
                try {
                    // Both loops use cache key 373511451, so the advance routine resolved in the
                    // first loop is reused in the second.
                    var method = ReflectionCache.methodCache.get(373511451)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 50,
                            (TextUtils.indexOf("", "") + 56811).toChar(),
                            ViewConfiguration.getScrollDefaultDelay() shr 16) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(373511451, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            val result = CharArray(length)
            // Convert back to string.
            state.index = 0
            while (state.index < chars.size) {
                // toInt().toChar() keeps only the low 16 bits of each decoded Long; any higher
                // bits are dropped.
                result[state.index] = decoded[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methodCache.get(373511451)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            SystemClock.elapsedRealtime().compareTo(0L) + 49,
                            (Color.red(0) + 56811).toChar(),
                            ViewConfiguration.getWindowTouchSlop() shr 8) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(373511451, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            return String(result)
        }
    }

}
