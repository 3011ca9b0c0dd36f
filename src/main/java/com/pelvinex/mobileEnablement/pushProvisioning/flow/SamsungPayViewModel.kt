/*
 * Drives the Samsung Pay push-provisioning step: setUp fetches the token status off the main
 * thread and branches on it, either resuming a spinner flow through the handler held by
 * ErrorHandlerHolder, sending the user to the service via the navigator, or ending the step. The
 * inherited enabled flag links dispatchStatus to refresh: a status that needs user action sets it,
 * and the next refresh clears it and resumes the spinner. Both paths finish through
 * statusCallback, which disables the view and fires unitEvents. decodeString builds each logged
 * message from a shared character table through cached reflective calls.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.flow

import android.app.Application
import android.graphics.ImageFormat
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ByteCursor
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ErrorHandlerHolder
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ServiceLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.spinner.SpinnerCallback
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SamsungPayViewModel(
    application: Application,
    private val samsungPayPushProvider: SamsungPayProvisioner,
    private val samsungPayNavigator: ServiceLauncher?
) : BaseViewModel(application) {

    override fun setUp() {
        val arrayOfObject = arrayOfNulls<Any>(1)
        decodeString(
            intArrayOf(), true,
            "", arrayOfObject
        )
        Logger.log((arrayOfObject[0] as String).intern())
        // The view is enabled before the token fetch starts, so it stays enabled while the fetch
        // runs.
        enabledLiveData.value = true
        CoroutineScope(Dispatchers.IO).launch {
            // The fetch runs on the IO dispatcher, so every branch below starts off the main
            // thread.
            val tokenData = samsungPayPushProvider.fetchToken()

            when (tokenData.tokenStatus) {
                VPTokenStatus.SpaySetupNotCompleted, VPTokenStatus.SpayAppNeedToUpdate -> {
                    Logger.log("VPTokenStatus , ${tokenData.tokenStatus}")
                    // Only the two statuses listed here reach dispatchStatus, so its else branch
                    // is not reached from this call.
                    dispatchStatus(tokenData.tokenStatus)
                }
                // A ready or already-provisioned token skips the navigator and hands
                // statusCallback to the current handler; if the handler reference has been
                // cleared, nothing happens.
                VPTokenStatus.ReadyToProvision, VPTokenStatus.AlreadyProvisioned -> ErrorHandlerHolder.handlerReference().get()?.onSpinnerResumeCalled(statusCallback)
                else -> {
                    Logger.log("Unhandled VPTokenStatus : ${tokenData.tokenStatus}")
                    // The view state and event are updated on the main dispatcher, matching where
                    // onComplete is expected to run.
                    withContext(Dispatchers.Main) {
                        enabledLiveData.value = false
                        unitEvents.call()
                    }
                }
            }
        }
    }

    /**
     * This callback is shared by setUp and refresh, so both paths end the same way, with the view
     * disabled and one unitEvents call.
     */
    private val statusCallback = object : SpinnerCallback {
        override fun onComplete() {
            enabledLiveData.value = false
            unitEvents.call()
        }
    }

    override fun refresh() {
        super.refresh()
        val arrayOfObject = arrayOfNulls<Any>(1)
        decodeString(
            intArrayOf(), true,
            "", arrayOfObject
        )
        Logger.log((arrayOfObject[0] as String).intern())
        // Within this class, enabled is set only in dispatchStatus, so this resumes the spinner
        // only after a setup or update status was handled. It is cleared first so that a second
        // refresh does not resume again.
        if (enabled) {
            enabled = false
            ErrorHandlerHolder.handlerReference().get()?.onSpinnerResumeCalled(statusCallback)
        }
    }

    private fun dispatchStatus(status: VPTokenStatus?) {
        when (status) {
            VPTokenStatus.SpayAppNeedToUpdate -> {
                // The flag is raised before the navigator runs so that the following refresh picks
                // up where this left off.
                enabled = true
                val arrayOfObject = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false,
                    "", arrayOfObject
                )
                Logger.log((arrayOfObject[0] as String).intern())

                // A null navigator skips the launch, but the flag stays set.
                samsungPayNavigator?.start()
            }
            VPTokenStatus.SpaySetupNotCompleted -> {
                enabled = true
                val arrayOfObject = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false,
                    "", arrayOfObject
                )
                Logger.log((arrayOfObject[0] as String).intern())
                samsungPayNavigator?.stop()
            }
            else -> Logger.log("Unhandled $status")
        }
    }

    companion object {
        private val scrambledChars = charArrayOf()
    }

    /**
     * Decodes an obfuscated string built from [scrambledChars] and stores it in arrayOfObject[0].
     * In the byte pass the cursor is advanced by the reflected call, not by this loop.
     */
    private fun decodeString(
        keys: IntArray,
        isReversing: Boolean,
        inputStr: String?,
        arrayOfObject: Array<Any?>
    ) {
        val bytes = inputStr?.toByteArray(Charsets.ISO_8859_1)
        val byteCursor = ByteCursor()
        val startM = keys[0]
        val length = keys[1]
        val startK = keys[2]
        val startS = keys[3]
        val allChars = scrambledChars
        // Each table character is passed through a reflected single-int method. The Method is
        // looked up once per cache key in ReflectionCache.methodCache and reused on later calls.
        val optimizedChars = CharArray(allChars.size) {
            val charValue: Char
            try {
                val os = arrayOf<Any?>(allChars[it].code)
                var o = ReflectionCache.methodCache[1076034269]
                if (o == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    o = (ReflectionCache.loadClass(
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 50,
                        (AndroidCharacter.getMirror('0').code + 56763).toChar(),
                        ImageFormat.getBitsPerPixel(0) + 1
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[1076034269] = o
                }
                charValue = (o as Method).invoke(null, *os) as Char

            } catch (th: Throwable) {
                // Reflection wraps failures in InvocationTargetException, so the cause is rethrown
                // to surface the invoked method's own exception.
                throw th.cause ?: th
            }
            return@CharArray charValue
        }
        var result = CharArray(length)
        // The working text is the slice of length characters starting at startM, so startM +
        // length must not exceed the table size.
        System.arraycopy(optimizedChars, startM, result, 0,
            length
        )
        // The byte pass runs only for non-null input. Each input byte picks which reflected
        // two-int method transforms the character: a value of 1 picks the first one and any other
        // value picks the second. Each output character is chained to the one produced before it.
        if (bytes != null) {
            val auxResult = CharArray(length)
            byteCursor.index = 0
            var previous = '\u0000'
            while (byteCursor.index < length) {
                val position = byteCursor.index
                val current = result[byteCursor.index]
                val charValue: Char
                // bytes is indexed by the cursor, so the input must have at least length bytes.
                if (bytes[byteCursor.index] == 1.toByte()) {
                    try {
                        val os = arrayOf<Any?>(current.code, previous.code)
                        var o = ReflectionCache.methodCache[1369039990]
                        if (o == null) {
                            o = (ReflectionCache.loadClass(
                                50 - View.getDefaultSize(0, 0),
                                ((KeyEvent.getMaxKeyCode() shr 16) + 56811).toChar(),
                                TextUtils.indexOf("", "", 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[1369039990] = o
                        }
                        charValue = (o as Method).invoke(null, *os) as Char
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                } else {
                    try {
                        val os = arrayOf<Any?>(current.code, previous.code)
                        var o = ReflectionCache.methodCache[481536309]
                        if (o == null) {
                            o = (ReflectionCache.loadClass(
                                49 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (Gravity.getAbsoluteGravity(0, 0) + 56811).toChar(),
                                Process.getGidForName("") + 1
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[481536309] = o
                        }
                        charValue = (o as Method).invoke(null, *os) as Char
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                }
                auxResult[position] = charValue
                // The cursor has not moved yet here, so this reads the character just stored at
                // position and makes it the previous value for the next step.
                previous = auxResult[byteCursor.index]
                try {
                    val os = arrayOf<Any?>(byteCursor, byteCursor)
                    var o = ReflectionCache.methodCache[-1445148684]
                    if (o == null) {
                        o = (ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (AndroidCharacter.getMirror('0').code + 56763).toChar(),
                            ViewConfiguration.getTouchSlop() shr 8
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-1445148684] = o
                    }
                    (o as Method).invoke(null, *os)
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
            }
            result = auxResult
        }
        // Rotates left by startS: with length 5 and startS 2, n is 3, so "abcde" becomes "cdeab".
        if (startS > 0) {
            val copy = CharArray(length)
            System.arraycopy(result, 0, copy, 0, length)
            val n = length - startS
            System.arraycopy(copy, 0, result, n, startS)
            System.arraycopy(copy, startS, result, 0, n)
        }
        // Reversal runs after the rotation, so "cdeab" becomes "baedc".
        if (isReversing) {
            val reversed = CharArray(length)
            byteCursor.index = 0
            while (byteCursor.index < length) {
                reversed[byteCursor.index] = result[length - byteCursor.index - 1]
                byteCursor.index++
            }
            result = reversed
        }
        if (startK > 0) {
            byteCursor.index = 0
            while (byteCursor.index < length) {
                // startK only gates this step; the amount subtracted is read from keys[2], the
                // same value. With 3, 'd' (100) becomes 'a' (97).
                result[byteCursor.index] = (result[byteCursor.index].code - keys[2]).toChar()
                byteCursor.index++
            }
        }
        // The result is returned through the array rather than a return value; callers cast
        // element 0 to String and intern it before logging.
        arrayOfObject[0] = String(result)
    }
}
