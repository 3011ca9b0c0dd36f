/*
 * Handles uncaught coroutine failures. Cancellation and IO exceptions are dropped. Any other
 * exception is logged and then routed to a CoroutineHost if one was given, otherwise to a listener
 * callback with a generic error, and both routed cases also send a crash record to analytics. The
 * companion's decodeMessage builds the text of the exceptions thrown when the constructor
 * arguments allow no routing, by running two-char blocks through sixteen rounds of a reflectively
 * resolved step cached in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.coroutines

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.ProvisioningErrors
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockState
import com.pelvinex.mobileEnablement.pushProvisioning.failures.CoroutineHost
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler(private val provisioningHandler:CoroutineHost? = null, private val listener: VisaPushProvisioningListener? = null, private val provisioningInterface: VisaPushProvisioningInterface? = null) : CoroutineExceptionHandler{
	companion object {
		private const val FIRST_MASK = '\u1e2f'
		private const val FIRST_KEY = '\ue703'
		private const val SECOND_MASK = '\ue726'
		private const val SECOND_KEY = '\ube50'

		// Decodes an obfuscated message; the round function and the block step are resolved by reflection
		private fun decodeMessage(encoded: String, length: Int): String {
			val input = encoded.toCharArray()
			val state = BlockState()
			val output = CharArray(input.size)
			state.index = 0
			val block = CharArray(2)
			// Each block reads input[index + 1], so the input length must be even; nothing in this
			// loop body increments state.index itself.
			while (state.index < input.size) {
				block[0] = input[state.index]
				block[1] = input[state.index + 1]
				// sum starts at 58224 and drops by 40503 per round, so round 0 adds 58224, round 1
				// adds 17721 and round 2 adds -22782.
				var sum = 58224
				var round = 0
				while (round < 16) {
					val right = block[1]
					// The right half's next value is mixed from the left half: left code plus sum,
					// XORed with left shifted by 4 plus a constant derived from FIRST_MASK.
					val mixedRight = (block[0].code + sum) xor ((block[0].code shl 4) + (FIRST_MASK.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
					val shiftedRight = block[0].code ushr 5
					val newRight: Char
					try {
						// The step method is resolved once and cached under a fixed key, and both
						// half-steps use the same key, so whichever half resolves it first serves
						// the other.
						var method = ReflectionCache.methodCache.get(-338420484)
						if (method == null) {
							val classIndex = TextUtils.lastIndexOf("", '0', 0) + 51
							val threadTime = SystemClock.currentThreadTimeMillis()
							method = (ReflectionCache.resolveClass(classIndex,
								(56812 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
								ViewConfiguration.getMinimumFlingVelocity() shr 16) as Class<*>)
								.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.methodCache.put(-338420484, method)
						}
						// Called statically with the old right code, both mixing values and
						// FIRST_KEY; its Char result replaces the right half.
						newRight = (method as Method).invoke(null, right.code, mixedRight, shiftedRight, FIRST_KEY.code) as Char
					} catch (t: Throwable) {
						// Reflective calls wrap failures in InvocationTargetException, so
						// rethrowing the cause surfaces the step's own exception.
						throw t.cause ?: t
					}
					block[1] = newRight

					val left = block[0]
					// The left half is mixed from the right half that was just updated, so the two
					// half-steps must keep this order.
					val mixedLeft = (block[1].code + sum) xor ((block[1].code shl 4) + (SECOND_MASK.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
					val shiftedLeft = block[1].code ushr 5
					val newLeft: Char
					try {
						var method = ReflectionCache.methodCache.get(-338420484)
						if (method == null) {
							val classIndex = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50
							val complexToFloat = TypedValue.complexToFloat(0)
							val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
							method = (ReflectionCache.resolveClass(classIndex,
								((if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1) + 56811).toChar(),
								1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)) as Class<*>)
								.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
							ReflectionCache.methodCache.put(-338420484, method)
						}
						newLeft = (method as Method).invoke(null, left.code, mixedLeft, shiftedLeft, SECOND_KEY.code) as Char
					} catch (t: Throwable) {
						throw t.cause ?: t
					}
					block[0] = newLeft
					sum -= 40503
					round++
				}
				// Output chars keep the same positions as their input pair, and both are written
				// before the index moves on.
				output[state.index] = block[0]
				output[state.index + 1] = block[1]
				try {
					// This call passes state twice, and the outer loop depends on it to move
					// state.index to the next pair, since nothing else here changes the index.
					var method = ReflectionCache.methodCache.get(-1985795558)
					if (method == null) {
						method = (ReflectionCache.resolveClass(49 - TextUtils.indexOf("", '0', 0),
							(56811 - View.resolveSize(0, 0)).toChar(),
							-1 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>)
							.getMethod("", Any::class.java, Any::class.java)
						ReflectionCache.methodCache.put(-1985795558, method)
					}
					(method as Method).invoke(null, state, state)
				} catch (t: Throwable) {
					throw t.cause ?: t
				}
			}
			// Only the first length chars are returned, so any trailing chars of the last block
			// are cut off.
			return String(output, 0, length)
		}
	}

	/**
	 * Returning the standard CoroutineExceptionHandler key lets the coroutine context find this
	 * handler when a coroutine fails.
	 */
	override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler

	override fun handleException( context: CoroutineContext, exception: Throwable ) {
		// Cancellation is the normal way a coroutine stops, so it is neither logged nor reported.
		if (exception is CancellationException) {//ignore cancellation
			return
		}else if (exception is IOException) {
			// IO failures end here with no log, analytics record or callback.
			return
		}
		Logger.log( "${exception.stackTraceToString()}")

		// A host wins over a listener when both are given, and the crash is tracked only after the
		// host has handled the failure.
		if(provisioningHandler != null) {
			provisioningHandler.handleFailure()
			AnalyticsReporter.trackCrash(exception.toString(), exception.stackTraceToString())
		}else if(listener != null) {
			// The listener callback needs the interface to pass back, so a listener without one
			// makes the handler throw instead of reporting.
			if (provisioningInterface == null) {
				throw IllegalStateException(decodeMessage("", TextUtils.indexOf("", '0', 0, 0) + 48).intern())
			}
			listener.cardProvisioningFailure(provisioningInterface, ProvisioningErrors.genericError())
			AnalyticsReporter.trackCrash(exception.toString(), exception.stackTraceToString())
		}else{
			throw IllegalArgumentException(decodeMessage("", 29 - ExpandableListView.getPackedPositionChild(0L)).intern())//provisioningHandler or listener must be provided
		}
	}
}
