/*
 * Wraps the Google Play services availability API for script callers. Each outcome is either a
 * return value, or a table of requestCode, statusCode, resultCode and statusMessage entries handed
 * to a script function through CommonUtil.callOnScriptThread. Construction checks whether the
 * library is linked, and every public method tests that flag first, answering with
 * STATUS_CODE_NOT_LINKED or false when the library is absent. The flows that need the user
 * (resolution dialog, resolution intent, make-available task) store their callback in the shared
 * resultCallback field and refuse to start without an activity context. The dialog and intent
 * flows also register an activity-result listener under the request code, which is removed again
 * once a result or cancel arrives.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaTable

class GooglePlayServiceManager {
	/**
	 * Set only when the init probe succeeds; reading it while available is false throws, which is
	 * why each method tests available before touching it.
	 */
	lateinit var googleApiAvailability: GoogleApiAvailability
	/**
	 * Single slot shared by showResolutionDialog, makeGooglePlayServicesAvailable2 and
	 * raiseGooglePlayErrorResolutionIntent. Each call overwrites it, so a result still pending
	 * from an earlier flow is delivered to the most recently supplied function.
	 */
	lateinit var resultCallback: Function
	val isAvailable: Boolean
		get() = available

	private var available = false

	init {
		// GoogleApiAvailability.getInstance throws NoClassDefFoundError when the library classes
		// are absent at run time, so the manager is marked as not linked instead of failing
		// construction.
		available = try {
			googleApiAvailability = GoogleApiAvailability.getInstance()
			true
		} catch (e: NoClassDefFoundError) {
			false
		}
	}

	/**
	 * Returns the library's ConnectionResult code (ConnectionResult.SUCCESS when usable) or
	 * STATUS_CODE_NOT_LINKED. Only a Double minimum is honoured, and toInt truncates it, so
	 * 12451000.7 is checked as 12451000. Null, Int or any other type falls through to the check
	 * without a minimum.
	 */
	fun checkPlayServicesAvailable(minApkVersion: Any?): Int {
		if (!available) {
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
			return STATUS_CODE_NOT_LINKED
		}
		if (minApkVersion is Double)
		// Installed Play services version must be at least the given minimum version
			return googleApiAvailability.isGooglePlayServicesAvailable(KonyMain.getAppContext(), minApkVersion.toInt())
		return googleApiAvailability.isGooglePlayServicesAvailable(KonyMain.getAppContext())
	}
	/**
	 * Returns false both when the library is not linked and when the code is not user-resolvable,
	 * so the result alone cannot tell the two cases apart.
	 */
	fun isUserResolvableError2(statusCode: Int): Boolean {
		return if (available) {
			KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG, "kony.gms.isUserResolvableError() api called with statusCode $statusCode")
			googleApiAvailability.isUserResolvableError(statusCode)
		} else {
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
			false
		}
	}

	fun showResolutionDialog(statusCode: Int, requestCode: Int, callback: Function) {
		if (available) {
			// Assigned before the activity check because checkActivityContext reports its failure
			// through resultCallback.
			resultCallback = callback
			KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG, "kony.gms.showResolutionDialog() api called with statusCode $statusCode")
			// True means there is no activity, and STATUS_CODE_NO_ACTIVITY_CONTEXT has already
			// been sent to the callback.
			if (checkActivityContext()) {
				KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
						"kony.gms.showResolutionDialog api call not allowed in the background")
				return
			}
			// getErrorDialog returns null for codes it has no dialog for. The cancel listener
			// covers dismissals, which never produce an activity result.
			val dialog = googleApiAvailability.getErrorDialog(KonyMain.getActContext(), statusCode, requestCode,
					ResolutionCancelListener(requestCode, this))
			if (dialog != null) {
				// Registered under requestCode before the dialog is shown, so the result of the
				// activity the dialog launches reaches handleResolutionResult.
				val listener = ActivityResultListener { reqCode, resultCode, data ->
					handleResolutionResult(this, reqCode, resultCode, data)
				}
				val konyMain = KonyMain.getActContext() as KonyMain
				konyMain.registerActivityResultListener(requestCode, listener)
				dialog.show()
			} else {
				// Without a dialog nothing will call back later, so the failure is reported at
				// once with STATUS_CODE_DIALOG_INVALID_CODE.
				val table = LuaTable().apply {
					map[KEY_REQUEST_CODE] = requestCode
					map[KEY_STATUS_CODE] = STATUS_CODE_DIALOG_INVALID_CODE
					map[KEY_STATUS_MESSAGE] = DIALOG_INVALID_CODE_MESSAGE
				}
				CommonUtil.callOnScriptThread(table, resultCallback)
				KonyApplication.getLogger()
						.log(LOG_DEBUG, LOG_TAG,
								"kony.gms.showResolutionDialog() api failed with invalid status code $statusCode")
			}
		} else {
			// Uses the callback argument directly, because resultCallback is not assigned on this
			// path.
			val table = LuaTable().apply {
				map[KEY_REQUEST_CODE] = requestCode
				map[KEY_STATUS_CODE] = STATUS_CODE_NOT_LINKED
			}
			CommonUtil.callOnScriptThread(table, callback)
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
		}
	}

	/**
	 * STATUS_CODE_DIALOG_RESOLUTION_SUCCESS only says a result arrived; the user's actual outcome
	 * is in resultCode. Registering null for requestCode afterwards drops the one-shot listener.
	 */
	private fun handleResolutionResult(googlePlayServiceManager: GooglePlayServiceManager,
									   requestCode: Int, resultCode: Int, data: Intent?) {
		val table = LuaTable().apply {
			map[KEY_REQUEST_CODE] = requestCode
			map[KEY_STATUS_CODE] = STATUS_CODE_DIALOG_RESOLUTION_SUCCESS
			map[KEY_RESULT_CODE] = resultCode
		}
		CommonUtil.callOnScriptThread(table, googlePlayServiceManager.resultCallback)
		val konyMain = KonyMain.getActContext() as KonyMain
		konyMain.registerActivityResultListener(requestCode, null)
	}

	/**
	 * Fires when the user dismisses the dialog. It reports STATUS_CODE_DIALOG_ON_CANCEL and
	 * registers null for the same request code, clearing the listener set up in
	 * showResolutionDialog.
	 */
	class ResolutionCancelListener(private val requestCode: Int, private val manager: GooglePlayServiceManager) :
			DialogInterface.OnCancelListener {
		override fun onCancel(dialogInterface: DialogInterface) {
			val table = LuaTable().apply {
				map[KEY_REQUEST_CODE] = requestCode
				map[KEY_STATUS_CODE] = STATUS_CODE_DIALOG_ON_CANCEL
			}
			CommonUtil.callOnScriptThread(table, manager.resultCallback)
			val konyMain = KonyMain.getActContext() as KonyMain
			konyMain.registerActivityResultListener(requestCode, null)
		}
	}

	/**
	 * Asks the library to install, update or enable Play services. Its Task completes
	 * asynchronously, and the tables sent carry only statusCode and, on failure, statusMessage,
	 * with no request code.
	 */
	fun makeGooglePlayServicesAvailable2(callback: Function) {
		if (available) {
			resultCallback = callback
			if (checkActivityContext()) {
				KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
						"kony.gms.makeGooglePlayServicesAvailable api call not allowed in the background")
				return
			}
			val task = googleApiAvailability.makeGooglePlayServicesAvailable(KonyMain.getActContext())
			task.addOnSuccessListener { unused -> onMakeAvailableSuccess(this, unused) }
			task.addOnFailureListener { onMakeAvailableFailure(this, it) }
		} else {
			val table = LuaTable().apply {
				map[KEY_STATUS_CODE] = STATUS_CODE_NOT_LINKED
			}
			CommonUtil.callOnScriptThread(table, callback)
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
		}
	}

	private fun onMakeAvailableSuccess(googlePlayServiceManager: GooglePlayServiceManager, unused: Void?) {
		val table = LuaTable().apply {
			map[KEY_STATUS_CODE] = STATUS_CODE_MAKE_AVAILABLE_SUCCESS
		}
		CommonUtil.callOnScriptThread(table, googlePlayServiceManager.resultCallback)
		KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG, "kony.gms.makeGooglePlayServicesAvailable api call successful")
	}

	private fun onMakeAvailableFailure(googlePlayServiceManager: GooglePlayServiceManager, it: Exception) {
		val table = LuaTable().apply {
			map[KEY_STATUS_CODE] = STATUS_CODE_MAKE_AVAILABLE_FAILURE
			// Exception.message can be null, so statusMessage may be null here.
			map[KEY_STATUS_MESSAGE] = it.message
		}
		CommonUtil.callOnScriptThread(table, googlePlayServiceManager.resultCallback)
		KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG, "kony.gms.makeGooglePlayServicesAvailable api call failure")
	}

	/**
	 * Returns true whenever the library is linked, whether or not a notification was posted for
	 * the given code.
	 */
	fun showErrorNotification2(statusCode: Int): Boolean {
		return if (available) {
			KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG, "kony.gms.showErrorNotification() api called with statusCode $statusCode")
			googleApiAvailability.showErrorNotification(KonyMain.getAppContext(), statusCode)
			true
		} else {
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
			false
		}
	}

	/**
	 * When the library is not linked, the log text itself is returned as the status string, so the
	 * caller still receives a non-null String.
	 */
	fun getErrorString2(statusCode: Int): String {
		return if (available) {
			KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG, "kony.gms.getStatusString() api called with statusCode $statusCode")
			googleApiAvailability.getErrorString(statusCode)
		} else {
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
			"GMS base client library is not linked with application"
		}
	}

	/**
	 * Posts a notification whose tap opens the library's resolution for statusCode. Returns true
	 * only after notify completes, and false when the library is not linked, there is no
	 * resolution, or any exception is thrown.
	 */
	fun showCustomErrorNotification(
		statusCode: Int, channedId: String, notificationId: Int, importance: Int,
		title: String, text: String
	): Boolean {
		if (available) {
			val context: Context = KonyMain.getAppContext()
			KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG,
					"kony.gms.showCustomErrorNotification() api called with statusCode $statusCode")
			try {
				// The PendingIntent is null for codes without a resolution, which leads to the
				// false branch below.
				val pendingIntent = googleApiAvailability.getErrorResolutionPendingIntent(context,
						ConnectionResult(statusCode))
				if (pendingIntent != null) {
				val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
					// From API 26 a notification needs a channel, so the channel named
					// PlayServicesError is created first. Below that level no channel is created.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						val channel = NotificationChannel(channedId, "PlayServicesError", importance)
						notificationManager.createNotificationChannel(channel)
					}
					val builder =
                                NotificationCompat.Builder(context, channedId)
					builder.setContentTitle(title)
					// getIdentifier returns 0 when no drawable carries the app icon name.
					val drawableId = context.resources.getIdentifier(KonyMain.getAppIconName(), "drawable", context.packageName)
					builder.setSmallIcon(drawableId)
					builder.setContentText(text)
					builder.setContentIntent(pendingIntent)
					notificationManager.notify(notificationId, builder.build())
					return true
				} else {
					KonyApplication.getLogger()
							.log(LOG_INFO, LOG_TAG,
									"kony.gms.showCustomErrorNotification api call failed due to null PendingIntent")
					return false
				}
			} catch (ex: Exception) {
				KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
						"kony.gms.showCustomErrorNotification api call failed with an exception " + ex.message)
				return false
			}
		} else {
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
			return false
		}
	}

	/**
	 * Launches the library's resolution activity directly, without a dialog. The activity result
	 * is reported with STATUS_CODE_RESOLUTION_RESULT_SUCCESS.
	 * STATUS_CODE_RESOLUTION_RESULT_FAILURE is reported when no PendingIntent exists or the launch
	 * throws.
	 */
	fun raiseGooglePlayErrorResolutionIntent(statusCode: Int, requestCode: Int, callback: Function) {
		if (available) {
			resultCallback = callback
			KonyApplication.getLogger().log(LOG_DEBUG, LOG_TAG,
					"kony.gms.raiseGooglePlayErrorResolutionIntent() api called with statusCode $statusCode")
			if (checkActivityContext()) {
				KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
						"kony.gms.raiseGooglePlayErrorResolutionIntent api call not allowed in the background")
				return
			}
			try {
				val pendingIntent =
						googleApiAvailability.getErrorResolutionPendingIntent(KonyMain.getActContext(), statusCode,
								requestCode)
				if (pendingIntent != null) {
					// startIntentSenderForResult can throw IntentSender.SendIntentException, which
					// the catch below turns into a failure table; the listener is registered only
					// after a launch that did not throw.
					KonyMain.getActContext()
							.startIntentSenderForResult(pendingIntent.intentSender, requestCode, null, 0, 0, 0)
					val listener = ActivityResultListener { reqCode, resultCode, data ->
						onErrorResolutionResult(this, reqCode, resultCode, data)
					}
					val konyMain = KonyMain.getActContext() as KonyMain
					konyMain.registerActivityResultListener(requestCode, listener)
				} else {
					val table = LuaTable().apply {
						map[KEY_REQUEST_CODE] = requestCode
						map[KEY_STATUS_CODE] = STATUS_CODE_RESOLUTION_RESULT_FAILURE
						map[KEY_STATUS_MESSAGE] = "PendingIntent is null"
					}
					CommonUtil.callOnScriptThread(table, resultCallback)
					KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
							"kony.gms.raiseGooglePlayErrorResolutionIntent() api call failed due to null PendingIntent")
				}
			} catch (ex: Exception) {
				val table = LuaTable().apply {
					map[KEY_REQUEST_CODE] = requestCode
					map[KEY_STATUS_CODE] = STATUS_CODE_RESOLUTION_RESULT_FAILURE
					map[KEY_STATUS_MESSAGE] = ex.message
				}
				CommonUtil.callOnScriptThread(table, resultCallback)
				KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
						"kony.gms.raiseGooglePlayErrorResolutionIntent() api call failed with an exception " + ex.message)
			}
		} else {
			val table = LuaTable().apply {
				map[KEY_REQUEST_CODE] = requestCode
				map[KEY_STATUS_CODE] = STATUS_CODE_NOT_LINKED
			}
			CommonUtil.callOnScriptThread(table, callback)
			KonyApplication.getLogger().log(LOG_INFO, LOG_TAG,
					"GMS base client library is not linked with application")
		}
	}

	/**
	 * Called only from the listener lambda with this as googlePlayServiceManager. It forwards the
	 * activity's resultCode and then removes the listener for requestCode.
	 */
	private fun onErrorResolutionResult(googlePlayServiceManager: GooglePlayServiceManager,
										requestCode: Int, resultCode: Int, data: Intent?) {
		val table = LuaTable().apply {
			map[KEY_REQUEST_CODE] = requestCode
			map[KEY_STATUS_CODE] = STATUS_CODE_RESOLUTION_RESULT_SUCCESS
			map[KEY_RESULT_CODE] = resultCode
		}
		CommonUtil.callOnScriptThread(table, googlePlayServiceManager.resultCallback)
		val konyMain = KonyMain.getActContext() as KonyMain
		konyMain.registerActivityResultListener(requestCode, null)
	}

	/**
	 * Returns true when there is no activity context, meaning the caller must stop. The
	 * STATUS_CODE_NO_ACTIVITY_CONTEXT table goes to resultCallback, so that field must be assigned
	 * before this runs or the lateinit read throws.
	 */
	private fun checkActivityContext(): Boolean {
		val activityContext = KonyMain.getActContext()
		if (activityContext == null) {
			val table = LuaTable().apply {
				map[KEY_STATUS_CODE] = STATUS_CODE_NO_ACTIVITY_CONTEXT
			}
			CommonUtil.callOnScriptThread(table, resultCallback)
			return true
		}
		return false
	}

	companion object {
		/**
		 * The KEY_ constants are the table keys that script callbacks read. STATUS_CODE_NOT_LINKED
		 * is also returned directly by checkPlayServicesAvailable in place of a library
		 * ConnectionResult code.
		 */
		private const val LOG_TAG = "KonyGPlayServiceManager"
		private const val LOG_DEBUG = 0
		private const val LOG_INFO = 2
		private const val KEY_REQUEST_CODE = "requestCode"
		private const val KEY_RESULT_CODE = "resultCode"
		private const val KEY_STATUS_CODE = "statusCode"
		private const val KEY_STATUS_MESSAGE = "statusMessage"
		private const val STATUS_CODE_DIALOG_INVALID_CODE = 2003
		private const val STATUS_CODE_DIALOG_ON_CANCEL = 2002
		private const val STATUS_CODE_NO_ACTIVITY_CONTEXT = 2000
		private const val STATUS_CODE_NOT_LINKED = 1007
		private const val STATUS_CODE_MAKE_AVAILABLE_SUCCESS = 2004
		private const val STATUS_CODE_MAKE_AVAILABLE_FAILURE = 2005
		private const val STATUS_CODE_RESOLUTION_RESULT_SUCCESS = 2006
		private const val STATUS_CODE_RESOLUTION_RESULT_FAILURE = 2007
		private const val STATUS_CODE_DIALOG_RESOLUTION_SUCCESS = 2001
		private const val DIALOG_INVALID_CODE_MESSAGE = "Invalid status code"
	}
}
