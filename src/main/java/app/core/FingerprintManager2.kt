/*
 * Drives the platform biometric prompt on behalf of script code from one singleton that also
 * listens to the activity lifecycle. authenticate3 validates the script's options, stores its
 * callback in authCallback, sets authInProgress and posts the prompt to the main thread.
 * AuthCallback2 then reports each outcome through postResult to sendMessage, which clears the flag
 * and routes the status code and text to that callback. The prompt is bound to an activity and is
 * rebuilt in onCreate whenever one is created. getAuthenticationStatus and
 * checkFeatureAvailability3 answer availability questions directly, without opening a prompt.
 */
package app.core

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.KonyActivityLifeCycleListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaNil
import com.solvavo.vm.LuaTable

object FingerprintManager2 : KonyActivityLifeCycleListener() {

    private val keyguardManager =
       KonyMain.getAppContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val biometricManager = BiometricManager.from(KonyMain.getAppContext())
    /**
     * Read by AuthCallback2 at each report, so outcomes go to the callback of the last started
     * prompt, not to a request turned away while one was open.
     */
    private var authCallback: Function?= null
    /**
     * Both the executor and the prompt are first built from the activity current at first access
     * and are replaced in onCreate; results arrive on the main thread through this executor.
     */
    private var executor =  ContextCompat.getMainExecutor(KonyMain.getActContext())
    private var prompt = BiometricPrompt(KonyMain.getActContext(), executor, AuthCallback2)
    /**
     * Set when a prompt starts; cleared by cancelAuthentication or by any reported result except
     * 5001.
     */
    private var authInProgress = false

    init {
        // Registration makes onCreate run for each later activity, keeping the prompt bound to a
        // live one.
        KonyMain.addActivityLifeCycleListener(this)
    }

    // Maps biometric status and error codes to the status codes reported to the script
    private val statusMapper:(Int) -> Int = { x ->
        var mStatus = x
        when (mStatus) {
            // Unlisted codes pass through unchanged: 5 becomes 5004, while 5000 and 5005 stay as
            // they are.
            BiometricManager.BIOMETRIC_SUCCESS -> mStatus = 5000
            1 -> mStatus = 5006
            3 -> mStatus = 5010
            5 -> mStatus = 5004
            7 -> mStatus = 5009
            9 -> mStatus = 5011
            10 -> mStatus = 5002
            11, 14 -> mStatus = 5005
            12 -> mStatus = 5008
            13 -> mStatus = 5003
        }
        mStatus
    }

    fun getAuthCallback():Function? = authCallback

    fun getStatusMapper(): (Int) -> Int = statusMapper


    private fun postResult(manager: FingerprintManager2, statusCode: Int, message: String, callback: Function?) {
        manager.sendMessage(statusCode, message, callback)
    }

    /**
     * After this, cancelAuthentication reaches only the new prompt; the old one is no longer
     * referenced.
     */
    override fun onCreate(bundle: Bundle?) {
        executor = ContextCompat.getMainExecutor(KonyMain.getActContext())
        prompt = BiometricPrompt(KonyMain.getActContext(), executor,
            AuthCallback2)
    }

    /**
     * API 23 and above use the device-level check; older releases fall back to isKeyguardSecure.
     */
    @Suppress("DEPRECATION")
    private fun isDeviceSecure(): Boolean {
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            keyguardManager.isDeviceSecure
        else keyguardManager.isKeyguardSecure
    }

    /**
     * The mode arrives as a Double from script code; any other type fails the cast with a
     * ClassCastException rather than a LuaError. Mode 0 maps canAuthenticate through statusMapper,
     * so BIOMETRIC_SUCCESS gives 5000. Mode 1 gives 5000 for a secure lock and 5005 otherwise, and
     * the mapper leaves both values alone.
     */
    fun getAuthenticationStatus(params:Array<Any?>?):Array<Any?>{
        if(params == null || params.isEmpty()){
            throw LuaError(0, "KonyFingerPrintManager", "Invalid arguments for getStatusForAuthenticationMode()")
        }
        val authMode = (params[0] as Double).toInt()
        val statCode = when (authMode) {
            0 -> biometricManager.canAuthenticate()
            1 -> {
                if (isDeviceSecure())
                    5000
                else 5005
            }
            else -> {
                throw LuaError(0, "KonyFingerPrintManager", "Invalid param for getStatusForAuthenticationMode()")
            }
        }

        return arrayOf(statusMapper(statCode))
    }

    @Synchronized
    @Throws(LuaError::class)
    fun authenticate3(params:Array<Any?>?){
        // Arguments are a numeric mode, a script callback and an options table, in that order;
        // only mode 0 is accepted.
        if(params == null || params.size < 3){
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid arguments for authenticate()"
            )
        }
        if (params[0] is Double && params[1] is Function && params[2] is LuaTable) {
            val authenticationMode = (params[0] as Double).toInt()
            if (authenticationMode != 0) {
                throw LuaError(
                    0,
                    "KonyFingerPrintManager",
                    "Invalid authenticationMode"

                )
            } else {
                // A request made while another is pending reports 5004 to the new callback and
                // ends there; the open prompt stays in progress.
                if(authInProgress) {
                    sendMessage(5004, "", params[1] as Function)
                    authInProgress = true
                    return
                }
                // Only promptMessage is required, and it must be a string; the other options may
                // be left out, and a script nil (LuaNil.nil) counts as missing.
                val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
                val authParams = params[2] as LuaTable
                var lStr = authParams.getTable("promptMessage")
                if(lStr is String){
                    promptInfoBuilder.setTitle(lStr)
                }
                else
                    throw LuaError(
                        0,
                        "KonyFingerPrintManager",
                        "Invalid prompt Message"
                    )
                lStr = authParams.getTable("subTitle")
                if(lStr != null){
                    if(lStr == LuaNil.nil)
                        lStr = null

                    if(lStr != null && lStr is String)
                        promptInfoBuilder.setSubtitle(lStr)
                }
                lStr = authParams.getTable("description")
                if(lStr != null){
                    if(lStr == LuaNil.nil)
                        lStr = null

                    if(lStr != null && lStr is String)
                        promptInfoBuilder.setDescription(lStr)
                }
                // Device credentials are enabled only when the option converts to true and the
                // device has a secure lock.
                var isCredentialAllowed = false
                lStr = authParams.getTable("deviceCredentialAllowed")
                if(lStr != null){
                    if(lStr == LuaNil.nil)
                        lStr = null
                    if(lStr != null){
                        val isAllowed = CommonUtil.toBoolean(lStr)
                        if(isAllowed != null){
                            if(isAllowed is Boolean){
                                if(isAllowed && isDeviceSecure()) {
                                    isCredentialAllowed = isAllowed
                                    promptInfoBuilder.setDeviceCredentialAllowed(isAllowed)
                                }
                            }
                        }
                    }
                }
                // The builder rejects a prompt that has neither negative button text nor device
                // credentials, so the text is set exactly when credentials are off, defaulting to
                // "Negative Button".
                if(!isCredentialAllowed) {
                    lStr = "Negative Button"
                    var negativeButtonText = authParams.getTable("negativeButtonText")
                    if (negativeButtonText != null) {
                        if (negativeButtonText == LuaNil.nil)
                            negativeButtonText = null
                        if (negativeButtonText != null && negativeButtonText is String)
                            lStr = negativeButtonText
                    }
                    promptInfoBuilder.setNegativeButtonText(lStr as CharSequence)
                }
                lStr = authParams.getTable("confirmationRequired")
                if(lStr != null){
                    if(lStr == LuaNil.nil)
                        lStr = null
                    if(lStr != null){
                        val isConfRequired = CommonUtil.toBoolean(lStr)
                        if(isConfRequired != null){
                            if(isConfRequired is Boolean){
                                promptInfoBuilder.setConfirmationRequired(isConfRequired)
                            }
                        }
                    }
                }
                // The callback is stored before startPrompt, which only posts to the main thread,
                // so the flag is already true when the prompt appears.
                authCallback = params[1] as Function
                val promptInfo = promptInfoBuilder.build()
                startPrompt(promptInfo)
                authInProgress = true
            }
        } else {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid arguments for authenticate()"
            )
        }
    }

    /**
     * The flag is cleared at once, so a following authenticate3 call starts a new prompt without
     * waiting for any result from this one.
     */
    @Synchronized
    fun cancelAuthentication(){
        prompt.cancelAuthentication()
        authInProgress = false
    }

    /**
     * The lock covers only the posting; runAuthenticate runs later on the main thread.
     */
    @Synchronized
    private fun startPrompt(promptInfo: BiometricPrompt.PromptInfo){
        KonyMain.runOnMainThread {
            runAuthenticate(promptInfo)
        }
    }

    private fun runAuthenticate(promptInfo: BiometricPrompt.PromptInfo){
        prompt.authenticate(promptInfo)
    }

    @Synchronized
    private fun sendMessage(statusCode: Int, message: String, message2Lua: Function?) {
        // Every reported result except a rejected attempt (5001), after which the prompt stays open,
        // ends the in-progress state, including when there is no callback to notify.
        if (statusCode != 5001)
            authInProgress = false
        // The status code goes under key0 and the text under key1 of a message whose what is 1 and
        // whose object is the script function, so the router knows which function to call.
        if (message2Lua != null) {
            val bundle = Bundle(2)
            bundle.putSerializable("key0", statusCode)
            bundle.putSerializable("key1", message)

            //Send callback to Lua
            val msg = Message.obtain()
            msg.what = 1
            msg.obj = message2Lua
            msg.data = bundle
            KonyMain.getJsMessageRouter().send(msg)
        }
    }


    /**
     * Runs on the main executor. A rejected attempt reports 5001 and leaves the prompt open; an
     * error code goes through the status mapper with the system's text, so error 13 becomes 5003.
     */
    object AuthCallback2:BiometricPrompt.AuthenticationCallback(){
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            KonyApplication.getLogger().log(0, "KonyFingerPrintManager", " onAuthenticationSucceeded() ")
            postResult(FingerprintManager2, 5000, "Authentication Success", getAuthCallback())
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            KonyApplication.getLogger().log(0, "KonyFingerPrintManager", " onAuthenticationError() ${errorCode} -- $errString")
            postResult(FingerprintManager2, getStatusMapper()(errorCode), errString.toString(), getAuthCallback())
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            postResult(FingerprintManager2, 5001, "Authentication Failed", getAuthCallback())
        }
    }

    /**
     * Reads the list part of the table and returns a table keyed by each known name. A name gets
     * 1.0 when the package manager reports the feature, 2.0 when it does not, and 3.0 when the
     * release is too old to check. Face and iris need an SDK above P and fingerprint one above
     * LOLLIPOP_MR1, so face on API 28 gives 3.0; other names are skipped.
     */
    fun checkFeatureAvailability3(
        params: Array<Any?>?
    ): LuaTable {
        if (params == null || params.isEmpty() || params[0] !is LuaTable) {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid arguments for checkFeatureAvailability()"
            )
        }
        val featureParams = params[0] as LuaTable
        val list = featureParams.list
        val lTable = LuaTable()
        for (feature in list) {
            var featureStatus = 3.0
            if(feature == "face"){
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                    if(KonyMain.getAppContext().packageManager.hasSystemFeature(
                            PackageManager.FEATURE_FACE))
                        featureStatus = 1.0
                    else
                        featureStatus = 2.0
                }
            }
            else if(feature == "iris"){
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                    if(KonyMain.getAppContext().packageManager.hasSystemFeature(
                            PackageManager.FEATURE_IRIS))
                        featureStatus = 1.0
                    else
                        featureStatus = 2.0
                }
            }
            else if(feature == "fingerprint"){
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                    if(KonyMain.getAppContext().packageManager.hasSystemFeature(
                            PackageManager.FEATURE_FINGERPRINT))
                        featureStatus = 1.0
                    else
                        featureStatus = 2.0
                }
            }
            else
                continue
            lTable.setTable(feature, featureStatus)
        }
        return lTable
    }
}
