/*
 * Installs or updates the security provider through Google Play services and reports each outcome
 * to Lua functions as a table holding a status code and a Play services code.
 * installSecurityProvider blocks and reports once at the end, while installSecurityProviderAsync
 * hands a listener to Play services from the main thread. Both read the same three input keys into
 * instance fields, so a later call on one instance replaces what an earlier call set. For a
 * repairable failure with the dialog flag on, an error dialog is shown, and its result or
 * cancellation goes to the dialog listener.
 */
package app.core

import android.content.Intent

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class SecurityProviderInstaller:ActivityResultListener {
	companion object {
		private const val TAG = "ProviderInstaller"
		/**
		 * Request codes start just above this: the first dialog gets 1700, the next 1701.
		 */
		private const val RESOLUTION_REQUEST_CODE_LOWER_RANGE = 1699
		/** Play services status treated as an invalid service */
		private const val SERVICE_INVALID = 18
		/**
		 * Shared by all instances and changed only under counterLock, so two dialogs in one
		 * process never get the same request code.
		 */
		private var counter = 0
		private val counterLock = Any()
		/**
		 * Shared by all instances and only ever set to true, by either install path.
		 */
		private var installed=false;
		fun isInstalled():Boolean = installed
	}

	/** Keys of the Lua tables passed in and handed to the callbacks */
	private object ProviderInstallerData {
		const val STATUS_CALLBACK = "statusCallback"
		const val SHOW_UPDATE_DIALOG = "showUpdateDialog"
		const val UPDATE_DIALOG_LISTENER = "updateDialogListener"
		const val STATUS_CODE = "statusCode"
		/**
		 * Key under which the Play services code (associatedIndex) is reported.
		 */
		const val ASSOCIATED_INDEX = "GMSErrorCode"
	}

	/** Status codes reported to the callbacks */
	private object ErrorCodeConstants {
		const val USER_ACTIVITY_REQUESTED = 1001
		const val USER_CANCELED = 1002
		const val PROVIDER_UPDATE_REQUIRED = 1003
		const val PROVIDER_UPDATE_FAILURE = 1004
		const val PROVIDER_SERIVCE_INVALID = 1005
		const val PROVIDER_INSTALLED = 1006
		const val PROVIDER_NOT_SUPPORTED = 1007
		const val DIALOG_REQUESTED_BUT_NO_CONTEXT = 1009
	}
	
	/**
	 * Stays false unless the input converts to a non-null Boolean; a later call without the key
	 * keeps the earlier value.
	 */
	private var showUpdateDialog = false;
	private var statusCallback : Function? = null;
	private var updateDialogListener: Function? = null;
	
	fun installSecurityProviderAsync(stack:LuaTable) {
		var associatedIndex = 0
		
		// A missing or non-function status callback throws LuaError 101 before any other key is
		// read or any install starts.
		val callback = stack.getTable(ProviderInstallerData.STATUS_CALLBACK).let {
			if (it !is Function)
				throw (LuaError(101, "Error", "Invalid API KEY parameter 'statuscallback' for kony.gms.installSecurityProviderAsync"))
			else it as Function
		}
		statusCallback = callback

		CommonUtil.toBoolean(stack.getTable(ProviderInstallerData.SHOW_UPDATE_DIALOG))?.let{
			showUpdateDialog = it as Boolean
		}


		stack.getTable(ProviderInstallerData.UPDATE_DIALOG_LISTENER).let{
			if (it is Function) updateDialogListener = it else {
				KonyApplication.getLogger().log(3, TAG, " dialogRequestCallback not provided ")
			}
		}

		// Play services requires the async install to be started on the main thread.
		KonyMain.runOnMainThread {
			try {
				ProviderInstaller.installIfNeededAsync(
					KonyApplication.getAppContext(),
					object: ProviderInstaller.ProviderInstallListener{
						override fun onProviderInstallFailed(errorCode: Int, intent: Intent?){
							// Resets the field to this call's callback, so the report goes to the
							// right function even if another call on this instance replaced the
							// field meanwhile.
							statusCallback = callback
							handleInstallFailure(errorCode)
						}

						override fun onProviderInstalled(){
							statusCallback = callback
							handleInstalled()
						}
					}
				)
		} catch (e: NoClassDefFoundError) {
                KonyApplication.getLogger().log(2, TAG, " GMS library is not available :" + e.message)
				// A missing library or any other exception is reported as 1007 with associated
				// index 1.
				associatedIndex = 1

				sendStatus(callback, associatedIndex, ErrorCodeConstants.PROVIDER_NOT_SUPPORTED)
			} catch (e: Exception) {
				associatedIndex = 1
				
				sendStatus(
					callback, associatedIndex, ErrorCodeConstants.PROVIDER_NOT_SUPPORTED
				)
			}
		}
	}

	fun installSecurityProvider(stack:LuaTable) {
		var associatedIndex = 1
		// These defaults stay in place when the install throws NoClassDefFoundError or another
		// Exception, so the caller gets 1007 with index 1.
		var errorCode = ErrorCodeConstants.PROVIDER_NOT_SUPPORTED
		val statusCallback = stack.getTable(ProviderInstallerData.STATUS_CALLBACK).let {
			if (it !is Function)
				throw (LuaError(101, "Error", "Invalid API KEY parameter 'statuscallback' for kony.gms.installSecurityProvider"))
			else it as Function
		}

		CommonUtil.toBoolean(stack.getTable(ProviderInstallerData.SHOW_UPDATE_DIALOG))?.let{
			showUpdateDialog = it as Boolean
		}


		stack.getTable(ProviderInstallerData.UPDATE_DIALOG_LISTENER).let{
			if (it is Function) updateDialogListener = it else {
				KonyApplication.getLogger().log(3, TAG, " dialogRequestCallback not provided ")
			}
		}

		try {
			ProviderInstaller.installIfNeeded(KonyApplication.getAppContext())
			// Reached only if installIfNeeded returned without throwing.
			associatedIndex = 0
			errorCode = ErrorCodeConstants.PROVIDER_INSTALLED
			installed=true
		} catch (gpe: GooglePlayServicesNotAvailableException) {
			associatedIndex = gpe.errorCode
			errorCode = ErrorCodeConstants.PROVIDER_UPDATE_FAILURE
		} catch (gpr: GooglePlayServicesRepairableException) {
			associatedIndex = gpr.connectionStatusCode
			errorCode = ErrorCodeConstants.PROVIDER_UPDATE_REQUIRED
			// Checked before the dialog flag: when Play services is in the SERVICE_INVALID state,
			// the report is 1005 with that code and no dialog is shown.
			if(isServiceInvalid()){
				associatedIndex=SERVICE_INVALID
				errorCode=ErrorCodeConstants.PROVIDER_SERIVCE_INVALID
			}
			else if(showUpdateDialog){
				/*if service is invalid the callback gets the service invalid
				status code and no dialog is shown to the user */
           	    showResolutionDialog(associatedIndex)
			}
		} catch (e: NoClassDefFoundError) {
                KonyApplication.getLogger().log(2, TAG, " GMS library is not available :" + e.message)
		} catch (e: Exception) {
		}

		// Exactly one report per call; if a dialog was opened, 1003 is sent while it is still
		// showing.
		sendStatus(statusCallback, associatedIndex, errorCode)
	}

	private fun showResolutionDialog(errorCode:Int) {
		val context = KonyMain.getActContext()

		if (context != null) {
			val apiAvailability = GoogleApiAvailability.getInstance()

			// Example: with counter at 0 it becomes 1, giving request code 1700.
			val reqCode =
				synchronized(counterLock) {++counter + RESOLUTION_REQUEST_CODE_LOWER_RANGE}
			// Registered before the dialog appears so its result reaches onActivityResult.
			context.registerActivityResultListener(reqCode, this)

			val dialog = apiAvailability.getErrorDialog(context, errorCode, reqCode){
				// On cancel, drops the registration and reports 1002 with the Play services code
				// to the dialog listener.
				context.registerActivityResultListener(reqCode, null)
				notifyResult(errorCode, ErrorCodeConstants.USER_CANCELED)
			}
			dialog?.show()
		}
		else {
		    KonyApplication.getLogger().log(0,TAG,"context not available , unable to show security provider update request ")
			// Without an activity the dialog listener, not the status callback, gets 1009; with no
			// listener nothing is sent.
			sendStatus(updateDialogListener, errorCode, ErrorCodeConstants.DIALOG_REQUESTED_BUT_NO_CONTEXT)
		}
	}

	/**
	 * Reports only to the dialog listener: 1001 sends a table with just the status code, other
	 * codes also carry associatedIndex.
	 */
	private fun notifyResult(associatedIndex:Int, errorCode:Int){
		// The caller that received the result has already unregistered its request code.

		updateDialogListener?.let { dialogListener ->
			if(errorCode == ErrorCodeConstants.USER_ACTIVITY_REQUESTED)
				CommonUtil.callOnScriptThread(
								LuaTable().apply {
									setTable(ProviderInstallerData.STATUS_CODE, errorCode)
								}, dialogListener)
			else
				sendStatus(dialogListener, associatedIndex, errorCode)
		}

		
	}

	 /**
	  * A null callback sends nothing; a non-null one must be a Function or the cast throws. The
	  * dialog flag is left out of 1002 and 1009 reports.
	  */
	 fun sendStatus(statusCallback : Any?, associatedIndex:Int, errorCode:Int){
		statusCallback?.let { callback ->
			    CommonUtil.callOnScriptThread(LuaTable().apply {
							setTable(ProviderInstallerData.STATUS_CODE, errorCode)
							setTable(ProviderInstallerData.ASSOCIATED_INDEX, associatedIndex)
							if(errorCode != ErrorCodeConstants.USER_CANCELED &&
							errorCode != ErrorCodeConstants.DIALOG_REQUESTED_BUT_NO_CONTEXT )
       					 setTable(ProviderInstallerData.SHOW_UPDATE_DIALOG, showUpdateDialog) },
							callback as Function
						)
						
        }
	}

    private fun isServiceInvalid():Boolean{
        // Reads the current availability status rather than the code from the failure.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(KonyApplication.getAppContext() )
        return(SERVICE_INVALID == availability)
    }
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		KonyMain.getActContext()?.registerActivityResultListener(requestCode, null)
		// With 1001 the resultCode is not put in the table.
		notifyResult(resultCode, ErrorCodeConstants.USER_ACTIVITY_REQUESTED)
	}

	private fun handleInstalled() {
		installed = true
		KonyApplication.getLogger().log(1, TAG, " onProviderInstalled success callback ")
		sendStatus(statusCallback, 0, ErrorCodeConstants.PROVIDER_INSTALLED)
	}

	/**
	 * Same order as the blocking path: the invalid-service check wins, then a user-resolvable code
	 * gives 1003 followed by the optional dialog, anything else gives 1004.
	 */
	private fun handleInstallFailure(code:Int) {
		KonyApplication.getLogger().log(1, TAG, " onProviderInstallFailed eroor code :: " + code)

		if(isServiceInvalid()){
			sendStatus(statusCallback, SERVICE_INVALID,ErrorCodeConstants.PROVIDER_SERIVCE_INVALID)
		}else{
			val googleApiAvailabilityInstance = GoogleApiAvailability.getInstance()
			if (googleApiAvailabilityInstance.isUserResolvableError(code)) {
				sendStatus(statusCallback, code, ErrorCodeConstants.PROVIDER_UPDATE_REQUIRED)
				if (showUpdateDialog) showResolutionDialog(code)
			} else {
				sendStatus(statusCallback, code, ErrorCodeConstants.PROVIDER_UPDATE_FAILURE)
			}
		}
	}
}
