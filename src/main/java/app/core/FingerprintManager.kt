/*
 * Connects script calls to the Android biometric APIs. It checks whether a kind of authenticator
 * can be used, sends the user to the system enrollment or password screens, and shows a
 * BiometricPrompt. Each public entry point takes a raw argument array from the script, validates
 * it, and turns numeric authenticator ids into a BiometricManager flag through
 * toAuthenticatorFlags. Results go back as numeric status codes, either as a return value or as a
 * routed message to a script callback. Enrollment saves its callback, starts a settings activity
 * with request code 7111, 7112 or 7113, and finishes in onActivityResult, which reaches this
 * object because it registers itself as an activity lifecycle listener. Authentication saves
 * statusCallback and sets the authenticating flag; AuthCallback2 answers through postResult and
 * clears the flag on success or error.
 */
package app.core

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.ffi.KonyActivityLifeCycleListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaNil
import com.solvavo.vm.LuaTable

/**
 * Declared as an object, so the callbacks, the prompt and the authenticating flag are shared by
 * every caller in the process; a second enrollment started before the first returns replaces the
 * stored callback.
 */
object FingerprintManager : KonyActivityLifeCycleListener() {

    /**
     * Set by enrollBiometrics2 and read by launchEnrollment and onActivityResult, which report the
     * outcome of the settings screen to it.
     */
    private lateinit var enrollBiometricsCallback: Function
    private val keyguardManager: KeyguardManager =
        KonyMain.getAppContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val biometricManager: BiometricManager =
        BiometricManager.from(KonyMain.getAppContext())

    /**
     * Keys are Doubles because script numbers arrive as Double, so an Int 4 would not match 4.0.
     * Values are the library's authenticator bits, so for example 4.0 and 6.0 combine to 0x800F in
     * toAuthenticatorFlags.
     */
    private val authenticatorFlags: Map<Any?, Int> =
        mapOf(
            4.0 to BIOMETRIC_STRONG,
            5.0 to BIOMETRIC_WEAK,
            6.0 to DEVICE_CREDENTIAL
        )

    // Authentication result types mapped to the codes reported to the script
    private val authTypeCodes: Map<Int, Int> =
        mapOf(
            -1 to 5012,
            2 to 5013,
            1 to 5014
        )

    // BiometricPrompt / BiometricManager codes mapped to the status codes reported to the script
    private val errorCodes: Map<Int, Int> =
        mapOf(
            BiometricPrompt.ERROR_USER_CANCELED to 5002,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON to 5003,
            BiometricPrompt.ERROR_CANCELED to 5004,
            BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL to 5005,
            BiometricPrompt.ERROR_HW_UNAVAILABLE to 5006,
            BiometricPrompt.ERROR_NO_BIOMETRICS to 5007,
            BiometricPrompt.ERROR_HW_NOT_PRESENT to 5008,
            BiometricPrompt.ERROR_LOCKOUT to 5009,
            BiometricPrompt.ERROR_TIMEOUT to 5010,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT to 5011,
            BiometricManager.BIOMETRIC_SUCCESS to 5000,
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED to 5015,
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN to 5016
        )

    /**
     * Callback of the latest authenticate2 call; AuthCallback2 posts every prompt result to it, so
     * it must be set before the prompt is shown.
     */
    private lateinit var statusCallback: Function
    /**
     * Stays null until an activity context exists. It is created in init, in onCreate or lazily in
     * startPrompt, and rebuilt for each activity because a BiometricPrompt is bound to the
     * activity it was constructed with.
     */
    private var biometricPrompt: BiometricPrompt? = null

    init {
        if(KonyMain.getActContext()!=null) {
            biometricPrompt =
                BiometricPrompt(
                    KonyMain.getActContext(),
                    AuthCallback2
                )
        }
        // This registration routes the host activity's onCreate and onActivityResult to this
        // object; without it, enrollment results would never reach the script.
        KonyMain.addActivityLifeCycleListener(FingerprintManager)
    }

    /**
     * Each new activity gets a fresh prompt, so a prompt built for an earlier activity is not
     * reused.
     */
    override fun onCreate(bundle: Bundle?) {
        biometricPrompt =
            BiometricPrompt(
                KonyMain.getActContext(),
                AuthCallback2
            )
    }

    /**
     * Starts the enrollment of the requested authenticators and reports the status to the callback.
     */
    fun enrollBiometrics2(os: Array<Any?>?) {
        if (
            os == null
            || !(os.isNotEmpty() && os[0] is LuaTable)
        ) {
            throw LuaError(0, "KonyFingerPrintManager", "Invalid params for enrollBiometrics()")

        }

        // Both keys are required. Because the infix `or` does not short-circuit, both lookups
        // always run, and either key being nil throws error 101.
        if (
            (((os[0]) as LuaTable).getTable("authenticators") === LuaNil.nil)
            or
            (((os[0]) as LuaTable).getTable("callback") === LuaNil.nil)
        ) {
            throw LuaError(101, "Error", "Null or invalid object passed");
        }

        // A present but empty or non-table authenticators value falls back to DEVICE_CREDENTIAL
        // instead of throwing; an empty table yields 0x8000.
        var authenticatorsFlag =
            ((os[0] as LuaTable).getTable("authenticators"))
                .let { authenticators ->
                    if (authenticators is LuaTable && authenticators.size() > 0)
                        toAuthenticatorFlags(authenticators)
                    else
                        DEVICE_CREDENTIAL
                }


        val callBack = (os[0] as LuaTable).getTable("callback")

        // The cast throws ClassCastException when callback is not a function.
        enrollBiometricsCallback = callBack as Function

        // Enrollment has to start an activity, so without an activity context the script only
        // receives status 5022.
        if (KonyMain.getActContext() == null) {
            sendCallback(enrollBiometricsCallback, 5022)
        } else {
            // These three tests rely on the library bit layout: BIOMETRIC_WEAK is 0xFF,
            // BIOMETRIC_STRONG is 0x0F and DEVICE_CREDENTIAL is 0x8000. For [4.0] the flag is
            // 0x0F, so weakOrStrong is true and isBioMetric false. For [5.0] both are true, and
            // for [6.0] only strongSecured is true.
            var isBioMetric = authenticatorsFlag.and(0xFF) == 0xFF
            val strongSecured = authenticatorsFlag.and(DEVICE_CREDENTIAL) == DEVICE_CREDENTIAL
            val weakOrStrong = authenticatorsFlag.and(0xF) == 0xF

            var canAuth: Int
            // From API 30 the flag is checked with canAuthenticate and passed to the system
            // enrollment screen as is; lower levels take the manual branches below.
            if (Build.VERSION.SDK_INT >= 30) {
                try {
                    // Combinations the platform rejects make canAuthenticate throw; that case is
                    // reported as 5015 and ends the call.
                    canAuth = biometricManager.canAuthenticate(authenticatorsFlag)
                } catch (e: Exception) {
                    sendCallback(
                        enrollBiometricsCallback,
                        5015
                    )
                    KonyApplication.getLogger()
                        .log(2, "KonyFingerPrintManager", e.message)
                    return
                }

                when (canAuth) {
                    BIOMETRIC_SUCCESS -> {
                        sendCallback(
                            enrollBiometricsCallback,
                            5018
                        )
                    }

                    BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
                    BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                        sendCallback(
                            enrollBiometricsCallback,
                            5019
                        )
                    }

                    // Request code 7111 lets onActivityResult recognise this screen, and the extra
                    // limits enrollment to the requested kinds.
                    BIOMETRIC_ERROR_NONE_ENROLLED -> {
                        val enrollIntent =
                            Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                                putExtra(
                                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                    authenticatorsFlag
                                )
                            }
                        KonyMain.getActContext()
                            .startActivityForResult(enrollIntent, 7111)

                    }

                    else -> {
                        // Codes without a mapping are passed through raw.
                        val errorMessage = errorCodes.get(canAuth)
                        sendCallback(enrollBiometricsCallback, errorMessage ?: canAuth)
                    }
                }
            } else {
                // On API 28–29 a strong-only request ([4.0], flag 0x0F) is answered with 5019
                // here; every other combination goes on to launchEnrollment.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (
                        (weakOrStrong)
                        &&
                        strongSecured.not()
                        &&
                        isBioMetric.not()
                    ) {
                        sendCallback(
                            enrollBiometricsCallback,
                            5019
                        )
                    } else {
                        launchEnrollment(
                            strongSecured,
                            isBioMetric
                        )
                    }
                } else {
                    // Below API 28 only device-credential setup is offered. Without the
                    // DEVICE_CREDENTIAL bit the answer is 5019; with it, the password path of
                    // launchEnrollment runs.
                    if (strongSecured.not()) {
                        sendCallback(
                            enrollBiometricsCallback,
                            5019
                        )
                    } else {
                        launchEnrollment(strongSecured, false)
                    }
                }
            }
        }
    }

    /**
     * With isBioMetric false, it opens the set-password screen (7113) unless the device is already
     * secured. With isBioMetric true, it checks weak biometrics and opens fingerprint enrollment
     * (7112) when none is enrolled. When both flags are true, a secured device is reported as 5018
     * at once, and an unsecured one is retried as biometric only.
     */
    private fun launchEnrollment(strongSecured: Boolean, isBioMetric: Boolean) {
        var canAuth: Int
        val enrollIntent: Intent
        if (isBioMetric) {
            // Equals strongSecured here, since isBioMetric is already known to be true.
            var checkForDeviceId =
                (strongSecured && isBioMetric)
            try {
                if (checkForDeviceId) {
                    if (isDeviceSecure().not()) {
                        // Recursing with (false, true) skips this check and runs the
                        // weak-biometric check below.
                        launchEnrollment(false,true)

                        return
                    }
                    else {
                        sendCallback(
                            enrollBiometricsCallback,
                            5018
                        )
                        return
                    }
                }

                canAuth = biometricManager.canAuthenticate(BIOMETRIC_WEAK)
            } catch (e: Exception) {
                if (checkForDeviceId.not()) {
                    KonyApplication.getLogger()
                        .log(2, "KonyFingerPrintManager", e.message)
                    sendCallback(
                        enrollBiometricsCallback,
                        5019
                    )

                    return
                } else {
                    // When the device check throws with both flags set, the password path runs
                    // instead. The -1 equals BIOMETRIC_STATUS_UNKNOWN, so the when below then
                    // sends 5016.
                    launchEnrollment(true,false) // tell whether device credentials are set or not
                    canAuth = -1
                }
            }

            when (canAuth) {
                BIOMETRIC_SUCCESS -> {
                    sendCallback(
                        enrollBiometricsCallback,
                        5018
                    )
                }

                BIOMETRIC_ERROR_NONE_ENROLLED -> {
                    // Request code 7112 marks the fingerprint enrollment screen for
                    // onActivityResult.
                    enrollIntent = Intent(Settings.ACTION_FINGERPRINT_ENROLL)
                    KonyMain.getActContext().startActivityForResult(enrollIntent, 7112)
                }

                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED,
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                    sendCallback(
                        enrollBiometricsCallback,
                        5019
                    )
                }

                else -> {
                    val errorMessage = errorCodes.get(canAuth)
                    sendCallback(enrollBiometricsCallback, errorMessage ?: canAuth)
                }
            }
        } else {
            // Request code 7113 identifies the set-password screen; an already secured device gets
            // 5018 without leaving the app.
            if (isDeviceSecure().not()) {
                enrollIntent = Intent(ACTION_SET_NEW_PASSWORD)
                KonyMain.getActContext().startActivityForResult(enrollIntent, 7113)
            } else {
                sendCallback(enrollBiometricsCallback, 5018)
            }
        }
    }

    /**
     * Only the three enrollment request codes are handled here; any other result only reaches the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (
            requestCode in (
                    7111)..(7113)
        ) {

            // Every inner branch either yields a Boolean or returns, so this value exists only on
            // the paths that end in isDeviceSecure().
            val deviceCredenialPresent =
                if (Build.VERSION.SDK_INT >= 30) {
                    // From API 30 the outcome comes from resultCode alone: 0 or 2 send 5021, 1 or
                    // 3 send 5020, and any other code returns without a callback.
                    when (resultCode) {
                        0, 2 -> {
                            sendCallback(
                                enrollBiometricsCallback,
                                5021
                            )
                            return
                        }

                        1, 3 -> {
                            sendCallback(
                                enrollBiometricsCallback,
                                5020
                            )
                            return
                        }

                        else -> return
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 28) {
                        // On API 28–29, after the password screen the keyguard state decides the
                        // result; after fingerprint enrollment, a fresh weak-biometric check
                        // chooses between 5020 and 5021.
                        if (requestCode == 7113) {
                            isDeviceSecure()
                        } else {
                            val canAuth: Int?
                            try {
                                canAuth = biometricManager.canAuthenticate(BIOMETRIC_WEAK)
                            } catch (e: Exception) {
                                sendCallback(
                                    enrollBiometricsCallback,
                                    5019
                                )
                                KonyApplication.getLogger()
                                    .log(2, "KonyFingerPrintManager", e.message)
                                return
                            }
                            when (canAuth) {
                                BIOMETRIC_SUCCESS -> {
                                    sendCallback(
                                        enrollBiometricsCallback,
                                        5020
                                    )
                                }

                                else -> {
                                    sendCallback(
                                        enrollBiometricsCallback,
                                        5021
                                    )
                                }
                            }
                            return
                        }
                    } else {
                        // Below API 28 only the password screen can have been launched, so the
                        // keyguard state is the result.
                        isDeviceSecure()
                    }
                }
            // True sends 5020 and false sends 5021.
            var success = deviceCredenialPresent // when device credentials/PIN is present

            if (success) {
                sendCallback(
                    enrollBiometricsCallback,
                    5020
                )
            } else {
                sendCallback(
                    enrollBiometricsCallback,
                    5021
                )
            }
        }
    }

    private fun isDeviceSecure(): Boolean {
        // KeyguardManager.isDeviceSecure exists only from API 23, so older levels use
        // isKeyguardSecure.
        return if (Build.VERSION.SDK_INT >= 23) keyguardManager.isDeviceSecure else keyguardManager.isKeyguardSecure
    }

    private fun sendCallback(obj: Any?, status: Int) {

        // The script side receives a table with a single statusCode entry under bundle key key0.
        // Setting what to 1 and obj to the callback tells the message router which function to
        // invoke.
        val eventArg: LuaTable = LuaTable().apply {
            setTable("statusCode", status)
        }

        val data: Bundle =
            Bundle(2).apply {
                putSerializable(
                    "key0",
                    eventArg
                )
            }
        val msg = Message.obtain().apply {
            what = 1
            this.obj = obj
            this.data = data
        }

        KonyMain.getJsMessageRouter().send(msg)
    }

    /**
     * return the Status of weak or strong passcode setting
     */
    fun getStatusForAuthenticationMode2(os: Array<Any?>?): Array<Any?> {
        // The first argument is the mode: 0 checks whether authenticators can be used, 1 checks
        // whether a device credential is set, and any other value throws.
        if (os == null || os.isEmpty() || os[0] !is Double) {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid params for getStatusForAuthenticationMode()"
            )
        }
        val type = (os[0] as Double).toInt()
        var canAuth: Int = -1
        if (0 == type) {
            // An optional second table supplies the authenticators; without it the check uses
            // BIOMETRIC_WEAK.
            if (os.size >= 2 && os[1] is LuaTable) {
                val table = (os[1] as LuaTable)
                val authenticators = table.getTable("authenticators")
                if (authenticators !is LuaTable || authenticators.size() <= 0) {
                    throw LuaError(
                        0,
                        "KonyFingerPrintManager",
                        "Invalid values for authenticators"
                    )
                }

                val authenticatorsFlag = toAuthenticatorFlags(authenticators)
                try {
                    canAuth = biometricManager.canAuthenticate(authenticatorsFlag)
                } catch (e: Exception) {
                    // 5015 is already a script code and has no key in errorCodes, so it passes
                    // through the final mapping unchanged.
                    canAuth = 5015
                    KonyApplication.getLogger()
                        .log(2, "KonyFingerPrintManager", e.message)
                }
            } else {
                KonyApplication.getLogger().log(
                    0,
                    "KonyFingerPrintManager",
                    "getStatusForAuthenticationMode() invoked with default Weak Authenticator"
                )
                try {
                    canAuth = biometricManager.canAuthenticate(BIOMETRIC_WEAK)
                } catch (e: Exception) {
                    // This branch stores the library code rather than 5015, but errorCodes maps it
                    // to 5015, so both failure branches return the same value.
                    canAuth = BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
                    KonyApplication.getLogger()
                        .log(2, "KonyFingerPrintManager", e.message)
                }
            }
        } else if (1 == type) {
            // 5000 and 5005 are not keys of errorCodes, so they are returned unchanged.
            canAuth = if (isDeviceSecure()) {
                5000
            } else {
                5005
            }
        } else {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid param for getStatusForAuthenticationMode()"
            )
        }

        // Raw library results are mapped here; for example BIOMETRIC_SUCCESS (0) becomes 5000.
        // BIOMETRIC_ERROR_NONE_ENROLLED shares the value 11 with
        // BiometricPrompt.ERROR_NO_BIOMETRICS, so it becomes 5007. Codes with no entry are
        // returned as they are.
        return arrayOf(errorCodes.get(canAuth) ?: canAuth)
    }

    /**
     * Translates the flag values passed by the user to the respective
     * authenticator flags and returns a compound flag by performing
     * a bitwise OR
     */
    private fun toAuthenticatorFlags(





        authenticators: LuaTable
    ): Int {
        // Starts at 0, so an empty list would yield 0; every caller rejects empty tables before
        // calling.
        var flag=0
        authenticators.list.forEach {
            try {
                // Entries are matched by equality against the Double keys, so a string "4" fails
                // the lookup.
                val currentFlag =
                    authenticatorFlags[it] ?: throw LuaError(
                        0,
                        "KonyFingerPrintManager",
                        "Invalid value for authenticators : $it"
                    )
                flag = flag or currentFlag
            }
            catch (e: Exception) {
                // Any failure, including the lookup's own LuaError, is rethrown as one error that
                // names the bad entry.
                throw LuaError(
                    0,
                    "KonyFingerPrintManager",
                    "Invalid value for authenticators : $it"
                )
            }
        }
        return flag
    }

    /**
     * Shows the biometric prompt described by the given configuration table and
     * reports the result to the given callback.
     */
    @Synchronized
    fun authenticate2(os: Array<Any?>?) {
        // Becomes true only on the deviceCredentialAllowed path, and only when the device is
        // secured.
        var isDeviceCredentialSet = false
        if (os == null || os.size < 3) {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid arguments for authenticate()"
            )
        }
        // The arguments are, in order, the mode, the callback function and the configuration
        // table.
        if (
            os[0] !is Double || os[1] !is Function || os[2] !is LuaTable) {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid arguments for authenticate()"
            )
        }
        val type = (os[0] as Double).toInt()
        // Only mode 0 is accepted here.
        if (0 != type) {
            throw LuaError(0, "KonyFingerPrintManager", "Invalid authenticationMode")
        }
        if (KonyMain.getActContext() == null) {
            postResult(5022, "", os[1] as Function, null)
            return
        }
        // While a prompt is open, a second call gets 5004 on its own callback and the open prompt
        // continues.
        if (authenticating) {
            postResult(
                5004,
                "",
                os[1] as Function,
                null
            )
            return
        }
        val promptBuilder: BiometricPrompt.PromptInfo.Builder =
            BiometricPrompt.PromptInfo.Builder()
        val parms: LuaTable = os[2] as LuaTable

        var setNegativeButtonText = false;
        // promptMessage is mandatory and becomes the prompt title.
        val title: Any = parms.getTable("promptMessage")
        if (title is String) {
            promptBuilder.setTitle(title)
        } else {
            throw LuaError(0, "KonyFingerPrintManager", "Invalid prompt Message")
        }
        // Subtitle and description are applied only when present and of type String; values of
        // other types are ignored without an error.
        parms.getTable("subTitle")?.let {
            if (it != LuaNil.nil) {
                if (it is String) {
                    promptBuilder.setSubtitle(it)
                }
            }
        }
        parms.getTable("description")?.let {
            if (it != LuaNil.nil) {
                if (it is String) {
                    promptBuilder.setDescription(it)
                }
            }
        }

        val authenticators = parms.getTable("authenticators")
        // Without authenticators, the deviceCredentialAllowed option is read instead. Credential
        // fallback is enabled only when that flag converts to true and the device has a secure
        // lock set.
        if (authenticators == LuaNil.nil) {
            val isDeviceCredentialNotAvailable = parms.getTable("deviceCredentialAllowed")
            CommonUtil.toBoolean(if (isDeviceCredentialNotAvailable == LuaNil.nil) null else isDeviceCredentialNotAvailable)?.let {
                    isDeviceCredentialSet = (it as Boolean) && isDeviceSecure()
                    if (isDeviceCredentialSet) {
                        promptBuilder.setDeviceCredentialAllowed(it)
                       setNegativeButtonText = true
                    }
                }
        } else if (authenticators is LuaTable && authenticators.size() > 0) {
            val authenticatorsFlag = toAuthenticatorFlags(authenticators)
            promptBuilder.setAllowedAuthenticators(authenticatorsFlag)
            // Any set DEVICE_CREDENTIAL bit, for example in flag 0x800F from [4.0, 6.0],
            // suppresses the negative button below.
            if ((authenticatorsFlag and DEVICE_CREDENTIAL) != 0) {
              setNegativeButtonText = true
            }
        } else {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid values for authenticators"
            )
        }

        // The prompt builder requires a negative button exactly when device credentials are not
        // allowed, so the text is set only then, defaulting to "Negative Button".
        if (setNegativeButtonText.not()){
            var negativeButtonText: Any?= "Negative Button";
            parms.getTable("negativeButtonText")?.let {
                if (it != LuaNil.nil) {
                    if (it is String) {
                        negativeButtonText = it
                    }
                }
            } ;
            promptBuilder.setNegativeButtonText(negativeButtonText as CharSequence)
        }

        // Accepts any value that CommonUtil.toBoolean converts to a Boolean.
        parms.getTable("confirmationRequired")?.let {
            if (it != LuaNil.nil) {
                CommonUtil.toBoolean(it)?.let {
                    if (it is Boolean) {
                        promptBuilder.setConfirmationRequired(it)
                    }
                }
            }
        }
        // Stored before the prompt starts so AuthCallback2 has a target for its first result.
        statusCallback = os[1] as Function
        try {
            val promptInfo: BiometricPrompt.PromptInfo = promptBuilder.build()
            startPrompt(promptInfo)
            // Reached only when build() and startPrompt return normally. If either throws, the
            // flag stays false and 5015 is posted with the exception message.
            authenticating = true
        } catch (e: Exception) {
            KonyApplication.getLogger().log(2, "KonyFingerPrintManager", e.message)
            postResult(
                5015,
                e.message,
                statusCallback,
                null
            )
        }
    }

    /**
     * This method is set the authentication process off on demand.
     *
     * Note: This method should be called only after "authenticate" API is called.
     */
    @Synchronized
    fun cancel() {
        // Does nothing when there is no activity or no prompt. Otherwise it cancels the prompt and
        // clears the flag, so a new authenticate2 call is accepted.
        if (KonyMain.getActContext() != null && biometricPrompt != null) {
            biometricPrompt!!.cancelAuthentication()
            authenticating = false
        }
    }

    @Synchronized
    private fun startPrompt(promptInfo: BiometricPrompt.PromptInfo) {
        // Covers the case where no activity existed when the object was initialised and onCreate
        // has not run since.
        if (biometricPrompt == null) {
            biometricPrompt =
                BiometricPrompt(
                    KonyMain.getActContext(),
                    AuthCallback2
                )
        }

        // The authenticate call is posted to the main thread, whatever thread this method runs on.
        KonyMain.runOnMainThread {
            biometricPrompt?.authenticate(promptInfo)
        }

    }

    @Synchronized
    private fun postResult(status: Int, event: String?, obj: Function?, table: LuaTable?) {
        // Only the final results from AuthCallback2 end the authenticating state.
        val data: Bundle = Bundle(3)
        // Script callbacks receive the status, message text and result table as key0, key1 and
        // key2; the table may be null.
        data.putSerializable(
            "key0",
            status
        )
        data.putSerializable("key1", event)
        data.putSerializable("key2", table)
        val msg: Message = Message.obtain()
        msg.what = 1
        msg.obj = obj
        msg.data = data
        KonyMain.getJsMessageRouter().send(msg)
    }

    /**
     * Reports for each requested feature ("face", "iris", "fingerprint") whether the device
     * has it: 1.0 if present, 2.0 if absent, 3.0 if the OS version cannot tell.
     */
    fun checkFeatureAvailability2(os: Array<Any?>?): LuaTable {
        if (os == null || os.isEmpty() || os[0] !is LuaTable) {
            throw LuaError(
                0,
                "KonyFingerPrintManager",
                "Invalid arguments for checkFeatureAvailability()"
            )
        }
        val resultTable = LuaTable()
        val paramTable: LuaTable = os[0] as LuaTable
        for (type in paramTable.list) {
            // 3.0 remains when the OS level is too old to tell. Face and iris need API 29 or
            // above, and fingerprint needs API 23 or above.
            var flag = 3.0
            if ("face" == type) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    flag = if (KonyMain.getAppContext()
                            .getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_FACE)
                    ) 1.0 else 2.0
                }
            } else if ("iris" == type) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    flag = if (KonyMain.getAppContext()
                            .getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_IRIS)
                    ) 1.0 else 2.0
                }
            } else if ("fingerprint" == type) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    flag = if (KonyMain.getAppContext()
                            .getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                    ) 1.0 else 2.0
                }
            } else {
                // Unknown names are left out of the result; for example ["face","nfc"] on API 28
                // returns only face = 3.0.
                continue
            }
            resultTable.setTable(type, flag)
        }
        return resultTable
    }

    /**
     * True from a successful prompt launch until a success or error callback or cancel(); while it
     * is set, authenticate2 rejects new requests.
     */
    private var authenticating = false

    /**
     * One callback instance serves every prompt created here, so all results go to the
     * statusCallback stored by the latest authenticate2 call.
     */
    object AuthCallback2 : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            KonyApplication.getLogger()
                .log(0, "KonyFingerPrintManager", " onAuthenticationSucceeded() ")
            val resultTable = LuaTable()
            // The library's result type (-1, 1 or 2) is mapped to a script code; a type outside
            // the map gives null.
            resultTable.setTable(
                "authenticationType",
                authTypeCodes.get(result.authenticationType)
            )
            authenticating = false
            postResult(
                5000,
                "Authentication Success",
                statusCallback,
                resultTable
            )
        }

        /**
         * An error ends the prompt, so the flag is cleared. Codes missing from errorCodes are
         * passed raw, together with the system's message.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            KonyApplication.getLogger().log(
                0,
                "KonyFingerPrintManager",
                " onAuthenticationError() $errorCode -- $errString"
            )
            val resultTable = LuaTable()
            resultTable.setTable("authenticationType", null)
            authenticating = false
            postResult(
                errorCodes.get(errorCode) ?: errorCode,
                errString.toString(),
                statusCallback,
                resultTable
            )
        }

        /**
         * A rejected attempt leaves the prompt open for retries, so authenticating stays true and
         * 5001 is sent for each failed attempt.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            val resultTable = LuaTable()
            resultTable.setTable("authenticationType", null)
            postResult(
                5001,
                "Authentication Failed",
                statusCallback,
                resultTable
            )
        }
    }
}
