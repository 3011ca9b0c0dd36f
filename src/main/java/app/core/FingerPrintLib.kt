/*
 * Routes script calls in the kony.localAuthentication namespace to one of two fingerprint
 * backends. execute logs entry, switches on the API name, calls FingerprintManager when the shared
 * useNewAuth flag is true and FingerprintManager2 otherwise, then logs exit. Only the status and
 * feature-availability APIs return values; the others return null.
 */
package app.core

import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.LuaError

class FingerPrintLib : JSLibrary() {
    private val libraryName = "JSFingerPrintLib"

    /**
     * An unknown API name throws LuaError before the exit log is written.
     */
    override fun execute(api: String, params: Array<Any?>): Array<Any?>? {
        KonyApplication.getLogger().log(1, libraryName, " ENTER kony.localAuthentication." + api)
        val result: Array<Any?>?
        when (api.intern()) {
            "getStatusForAuthenticationMode" -> result = if (useNewAuth) FingerprintManager
                .getStatusForAuthenticationMode2(params) else FingerprintManager2.getAuthenticationStatus(params)
            "authenticate" -> {
                if (useNewAuth) FingerprintManager
                    .authenticate2(params) else FingerprintManager2.authenticate3(params)
                result = null
            }
            "cancelAuthentication" -> {
                if (useNewAuth) FingerprintManager
                    .cancel() else FingerprintManager2.cancelAuthentication()
                result = null
            }
            "checkFeatureAvailability" -> result = if (useNewAuth) arrayOf<Any?>(
                FingerprintManager.checkFeatureAvailability2(params)
            ) else arrayOf<Any?>(
                FingerprintManager2.checkFeatureAvailability3(params)
            )
            "requestBiometricsEnroll" -> {
                // With the older backend this API does nothing and still returns null.
                if (useNewAuth) FingerprintManager
                    .enrollBiometrics2(params)
                result = null
            }
            else -> throw LuaError(
                0, libraryName,
                "Invalid API " + api
            )
        }
        KonyApplication.getLogger().log(1, libraryName, " EXIT kony.localAuthentication.")
        return result
    }

    override fun getNameSpace(): String {
        return "kony.localAuthentication"
    }

    companion object {
        /**
         * Defaults to true. Because it lives in the companion, setUseNewAuth changes the backend
         * for every instance.
         */
        private var useNewAuth = true

        @JvmStatic
        fun setUseNewAuth(bUseNewAuth: Boolean) {
            useNewAuth = bUseNewAuth
        }
    }
}
