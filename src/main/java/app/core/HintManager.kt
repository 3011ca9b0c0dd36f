/*
 * Shows the Play services hint picker so the user can choose an email or phone identifier, and
 * reports the outcome to a script Function as a table with a statusCode. requestHint first checks
 * its arguments, the auth library and Play services, reporting early status codes on failure. It
 * then builds a HintRequest, takes a request code from a shared counter, registers an activity
 * result listener and starts the picker. onHintResult unregisters that listener, releases the
 * counter slot and calls the callback with the chosen credential's fields.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.content.IntentSender

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.GoogleApiAvailability
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class HintManager {

    /**
     * requestHint sets this and onHintResult reads it. A second request on the same instance
     * replaces it, so both results go to the newer callback.
     */
    private var callback: Any? = null
    companion object {
        /**
         * The counter is shared by all instances. Each request code is KonyMain.requestCodeBase plus the
         * counter, so pickers open at the same time get distinct codes.
         */
        private var requestCounter = 0
        /**
         * Counts pickers started but not yet answered. When it falls to zero, requestCounter
         * resets. For example, two open pickers get requestCodeBase+1 and +2, and after both
         * finish the next picker gets +1 again.
         */
        private var pendingRequests = 0
        private val counterLock = Any()
        /**
         * Maps picker results to script codes: cancel gives 7012, OK gives 7011 and no hints
         * available gives 7013. Any other result leaves statusCode null.
         */
        private val resultCodes = mapOf(Activity.RESULT_CANCELED to 7012,
            Activity.RESULT_OK to 7011, CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE to 7013)

        private fun onHintResult(
            hintManager: HintManager, requestCode: Int, resultCode: Int, data: Intent?) {
            // The listener is removed first, so a repeated result under this code is not delivered
            // twice.
            KonyMain.getActivityContext()?.registerActivityResultListener(requestCode, null)
            synchronized(counterLock) {
                pendingRequests--
                if (pendingRequests == 0) requestCounter = 0
            }
            var selectedHintTable: LuaTable? = null
            // selectedHint is filled only for RESULT_OK with data. Its fields are null if the
            // Credential extra is absent.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credential: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
                selectedHintTable = LuaTable()
                selectedHintTable.setTable("id", credential?.id)
                selectedHintTable.setTable("userFullName", credential?.name)
                selectedHintTable.setTable("userFirstName", credential?.givenName)
                selectedHintTable.setTable("userLastName", credential?.familyName)
                selectedHintTable.setTable("profilePictureURI", credential?.profilePictureUri)
            }

            val hintReceivedReturnTable = LuaTable()
            hintReceivedReturnTable.setTable("statusCode", resultCodes[resultCode] as Int?)
            hintReceivedReturnTable.setTable("selectedHint", selectedHintTable)
            KonyApplication.getLogger().log(
                1,
                "HintManager",
                "Hint retrieval resultCode : ${resultCodes[resultCode]}"
            )
            CommonUtil.callOnScriptThread(hintReceivedReturnTable, hintManager.callback as Function)

        }
    }


    @Throws(IntentSender.SendIntentException::class)
    fun requestHint(params: Array<Any?>) {

        // params[0] must be a LuaTable, or the cast throws before any validation.
        val hintTypesTable = (params[0] as LuaTable).getTable("hintTypes")
        callback = (params[0] as LuaTable).getTable("callback")

        // hintTypes must be a non-empty table and callback a Function; otherwise LuaError 101 is
        // thrown.
        if ((hintTypesTable !is LuaTable) || hintTypesTable.size() == 0 || callback !is Function) {
            throw LuaError(
                101,
                "Error",
                "Invalid mandatory arguments for kony.gms.requestHint()"
            )
        }

        // When the credentials classes are not on the classpath, the callback receives 7010 and no
        // picker is shown.
        if (!isAuthLibraryAvailable()) {
            val hintReceivedReturnTable = LuaTable()
            hintReceivedReturnTable.setTable("statusCode", 7010)
            com.solvavo.api.util.CommonUtil.callOnScriptThread(hintReceivedReturnTable, callback as Function)
            return
        }

        val playServicesAvailability = checkPlayServicesAvailability()
        // 1007 means the Play services classes failed to load. Any other nonzero value is reported
        // as 1008, with the raw GoogleApiAvailability status, or -1 after an exception, in
        // GMSErrorCode.
        if (playServicesAvailability == 1007) {
            val hintReceivedReturnTable = LuaTable()
            hintReceivedReturnTable.setTable("statusCode", playServicesAvailability)
            com.solvavo.api.util.CommonUtil.callOnScriptThread(hintReceivedReturnTable, callback as Function)
            return
        } else if (playServicesAvailability != 0) {
            val hintReceivedReturnTable = LuaTable()
            hintReceivedReturnTable.setTable("statusCode", 1008)
            hintReceivedReturnTable.setTable("GMSErrorCode", playServicesAvailability)
            com.solvavo.api.util.CommonUtil.callOnScriptThread(hintReceivedReturnTable, callback as Function)
            return
        }

        val googleSignInRequestBuilder = HintRequest.Builder()

        // Each entry is converted to a number: 7014 enables email and 7015 enables phone. Any
        // other number throws LuaError 102. For example, {7014, 7015} enables both, and a repeated
        // entry only sets the same flag again.
        for (element: Any? in (hintTypesTable as LuaTable).list) {
            when ((com.solvavo.api.util.CommonUtil.convertToType(
                element,
                1
            ) as Double?)?.toInt()) {
                7014 -> googleSignInRequestBuilder.setEmailAddressIdentifierSupported(
                    true
                )
                7015 -> googleSignInRequestBuilder.setPhoneNumberIdentifierSupported(
                    true
                )
                else -> throw LuaError(
                    102,
                    "Error",
                    "Invalid value : $element  passed in mandatory field : hintTypes for kony.gms.requestHint()"
                )
            }
        }

        // When the field is absent or does not convert to a Boolean, the cancel button is shown.
        val showCancelButton: Boolean = (com.solvavo.api.util.CommonUtil.toBoolean(
            (params[0] as LuaTable).getTable("showCancelButton")
        ) as Boolean?) ?: true

        googleSignInRequestBuilder.setHintPickerConfig(
            CredentialPickerConfig.Builder().setShowCancelButton(
                showCancelButton
            ).build()
        )
        val result: Int

        // The counter is updated under counterLock, so requests made at the same time get distinct
        // codes. The listener is registered before the picker starts, so the result cannot arrive
        // before anyone is listening.
        synchronized(counterLock) {
            pendingRequests += 1
            requestCounter += 1
            result = KonyMain.requestCodeBase + requestCounter
        }

        registerHintListener(result)

        // Without an activity no picker is shown, and the callback receives 7012, the same code as
        // a user cancel.
        if (KonyMain.getActivityContext() == null) {
            val hintReceivedReturnTable = LuaTable()
            hintReceivedReturnTable.setTable("statusCode", 7012)
            com.solvavo.api.util.CommonUtil.callOnScriptThread(hintReceivedReturnTable, callback as Function)
            return
        }

        val credentialsClient = Credentials.getClient(KonyMain.getActivityContext())
        val intent = credentialsClient.getHintPickerIntent(googleSignInRequestBuilder.build())
        try {
            KonyMain.getActivityContext()
                .startIntentSenderForResult(intent.intentSender, result, null, 0, 0, 0)
        } catch (e: IntentSender.SendIntentException) {
            // If the picker cannot be launched, the listener and the counter slot are released
            // before rethrowing, so the code can be handed out again.
            KonyMain.getActivityContext()?.registerActivityResultListener(result, null)
            synchronized(counterLock) {
                pendingRequests--
                if (pendingRequests == 0) requestCounter = 0
            }
            throw e
        }
    }


    private fun registerHintListener(result: Int) {
        val listener = ActivityResultListener { given0: Int, given1: Int, given2: Intent? ->
            onHintResult(
                this,
                given0,
                given1,
                given2
            )
        }
        // If there is no activity context, no listener is registered under this code.
        if (KonyMain.getActContext() != null) {
            KonyMain.getActContext().registerActivityResultListener(result, listener)
        }
    }

    private fun checkPlayServicesAvailability(): Int {
        // Starts at 1007, which is also the value when the Play services classes are missing
        // (NoClassDefFoundError). Other exceptions are logged and give -1.
        var resultCode: Int = 1007
        try {
            resultCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(KonyMain.getAppContext())
        } catch (e: NoClassDefFoundError) {
            resultCode = 1007
        } catch (e: Exception) {
            KonyApplication.getLogger().log(
                0,
                "HintManager",
                e.message
            )
            resultCode = -1
        }
        return resultCode
    }

    private fun isAuthLibraryAvailable(): Boolean {
        // Probes for HintRequest by name. Only ClassNotFoundException is treated as the library
        // being absent.
        var libraryPresent = false
        try {
            Class.forName(
                "com.google.android.gms.auth.api.credentials.HintRequest"
            )
            libraryPresent = true
        } catch (e: ClassNotFoundException) {
            KonyApplication.getLogger().log(
                0,
                "HintManager",
                "play-services-auth library is missing"
            )
        }
        return libraryPresent
    }
}
