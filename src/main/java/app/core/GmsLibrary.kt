/*
 * Dispatches script calls under the kony.gms namespace to Google Play services, security-provider,
 * hint and app-update helpers. The bridge calls execute with an API name and an argument array.
 * Each branch checks the argument count and types, converts numbers to Int and hands the work to a
 * freshly created SecurityProviderInstaller, HintManager, GooglePlayServiceManager or
 * AppUpdateManager. Branches that produce a value wrap it in a one-element array, and the rest
 * return null. Invalid arguments raise a LuaError, mostly with code 100 for too few arguments and
 * 101 for a wrong type.
 */
package app.core

import android.content.IntentSender
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable
import java.security.Security

class GmsLibrary : JSLibrary() {

    companion object DefaultCtorHolder

    /**
     * No branch keeps state between calls; each creates its helper anew, so nothing set up by one
     * call is held here for the next.
     */
    @Throws(IntentSender.SendIntentException::class)
    override fun execute(api: String, params: Array<Any?>): Array<Any?>? {
        var returnValue: Array<Any?>? = null
        // Interning lets each branch compare the name with a string literal by identity (===),
        // since literals are interned as well; a name matching no branch only logs and returns
        // null.
        val methodStr: String = api.intern()

        // The exit log is written only when the branch returns normally, not when a LuaError or
        // another exception leaves execute.
        KonyApplication.getLogger().log(1, "JSGMSLib", " Enter kony.gms.$methodStr")
        if ("installSecurityProvider" === methodStr) {
            if (params.size < 1) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid number of parameters for kony.gms.$methodStr"
                )
            }
            // The first argument must be a table; any other value, including nil, raises code 101.
            if (params[0] !is LuaTable) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid API KEY parameter for kony.gms.$methodStr"
                )
            }

            // Runs the installation with the options table on the calling thread and gives the
            // script no return value.
            val providerInstalls: SecurityProviderInstaller = SecurityProviderInstaller()
            providerInstalls.installSecurityProvider(params[0] as LuaTable)
        } else if ("installSecurityProviderAsync" === methodStr) {
            if (params.size < 1) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid number of parameters for kony.gms.$methodStr"
                )
            }
            if (params[0] !is LuaTable) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid API KEY parameter for kony.gms.$methodStr"
                )
            }
            // Validated like the synchronous variant, and also returns null straight away.
            SecurityProviderInstaller().installSecurityProviderAsync(params[0] as LuaTable)
        } else if ("getSecurityProvidersList" === methodStr) {
            // Needs no arguments; returns the names of the providers registered with
            // java.security.Security, in preference order, as one script array.
            val providers = Security.getProviders()
            val events = LuaTable()
            for (provider in providers) {
                events.add(provider.name)
            }
            KonyApplication.getLogger().log(0, "JSGMSLib", "providers List ::" + events.list)
            returnValue = arrayOf(events)
        } else if ("requestHint" === methodStr) {
            // Only a leading table is checked; the whole argument array goes to HintManager.
            if (params.size < 1 || params[0] !is LuaTable) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid arguments for kony.gms.$methodStr"
                )
            }
            val hintManager
                    : HintManager =
                HintManager()
            hintManager.requestHint(params)

        } else if ("isBaseLibraryAvailable" === methodStr) {
            // Takes no arguments and returns the manager's isAvailable value as the single result.
            returnValue = arrayOf(
                GooglePlayServiceManager().isAvailable
            )
        } else if ("isGooglePlayServicesAvailable" === methodStr) {
            // The minimum version is optional: it is null when no argument is given and otherwise
            // the converted value, passed on without a type check.
            var minApkVersion: Any? = null

            if (params.size > 0) {
                minApkVersion = CommonUtil.convertToType(params[0], 1)
            }

            returnValue = arrayOf(
                GooglePlayServiceManager().checkPlayServicesAvailable(minApkVersion)
            )
        } else if ("isUserResolvableError" === methodStr) {
            // A missing status code is reported with code 100 and a non-numeric one with 101.
            if (params.size < 1) {
                throw LuaError(
                    100,
                    "Error",
                    "Missing mandatory parameter for kony.gms.$methodStr"
                )
            }

            // The converted value must be a Double; toInt truncates it, so 2.7 becomes 2.
            val statusCode = CommonUtil.convertToType(params[0], 1)

            if (statusCode !is Double) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameter for kony.gms.$methodStr"
                )
            }

            returnValue = arrayOf(
                GooglePlayServiceManager().isUserResolvableError2(statusCode.toInt())
            )
        } else if ("showResolutionDialog" === methodStr) {
            // Needs a status code, a request code and a callback function; execute returns null,
            // and handling the callback is left to GooglePlayServiceManager.
            if (params.size < 3) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid number of parameters for kony.gms.$methodStr"
                )
            }

            val statusCode = CommonUtil.convertToType(params[0], 1)
            val reqCodeObj = CommonUtil.convertToType(params[1], 1)
            // The callback is taken as given, not converted, so it must already be a script
            // function.
            val callback = params[2]
            if (statusCode !is Double || reqCodeObj !is Double || callback !is Function) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameters for kony.gms.$methodStr"
                )
            }

            GooglePlayServiceManager().showResolutionDialog(
                statusCode.toInt(),
                reqCodeObj.toInt(),
                callback
            )
        } else if ("makeGooglePlayServicesAvailable" === methodStr) {
            if (params.size < 1) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid number of parameters for kony.gms.$methodStr"
                )
            }

            val callback = params[0]
            if (callback !is Function) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameters for kony.gms.$methodStr"
                )
            }
            // The callback is checked here, then makeAvailable runs later on the main thread, so
            // execute returns null before the UI work starts.
            KonyMain.runOnMainThread(Runnable { this.makeAvailable(callback) })
        } else if ("showErrorNotification" === methodStr) {
            if (params.size < 1) {
                throw LuaError(
                    100,
                    "Error",
                    "Missing mandatory parameter statusCode for kony.gms.$methodStr"
                )
            }

            // Uses the same single-status-code rule as isUserResolvableError; the manager's result
            // becomes the return value.
            val statusCode = CommonUtil.convertToType(params[0], 1)
            if (statusCode !is Double) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameters for kony.gms.$methodStr"
                )
            }
            returnValue = arrayOf(
                GooglePlayServiceManager().showErrorNotification2(statusCode.toInt())
            )
        } else if ("getStatusString" === methodStr) {
            if (params.size < 1) {
                throw LuaError(
                    100,
                    "Error",
                    "Missing mandatory parameter statusCode for kony.gms.$methodStr"
                )
            }

            // Checked like showErrorNotification; the truncated code selects the string the
            // manager returns.
            val statusCode = CommonUtil.convertToType(params[0], 1)
            if (statusCode !is Double) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameters for kony.gms.$methodStr"
                )
            }
            returnValue = arrayOf(
                GooglePlayServiceManager().getErrorString2(statusCode.toInt())
            )
        } else if ("showCustomErrorNotification" === methodStr) {
            // Six arguments are needed: a status code, a title, two numbers, and two values that
            // must already be strings because they are not passed through CommonUtil.convertToType.
            if (params.size < 6) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid number of parameters for kony.gms.$methodStr"
                )
            }

            val statusCode = CommonUtil.convertToType(params[0], 1)
            val title = CommonUtil.convertToType(params[1], 2)
            val sizeUnits = CommonUtil.convertToType(params[2], 1)
            val divider = CommonUtil.convertToType(params[3], 1)
            val allowDis = params[4]
            val txtStatement = params[5]
            if (statusCode !is Double || title !is String || sizeUnits !is Double || divider !is Double || allowDis !is String || txtStatement !is String) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameters for kony.gms.$methodStr"
                )
            }
            // sizeUnits and divider are truncated to Int before the call, so 16.5 becomes 16.
            returnValue = arrayOf(
                GooglePlayServiceManager().showCustomErrorNotification(
                    statusCode.toInt(),
                    title,
                    sizeUnits.toInt(),
                    divider.toInt(),
                    allowDis,
                    txtStatement
                )
            )
        } else if ("raiseGooglePlayErrorResolutionIntent" === methodStr) {
            // Uses the same argument rule as showResolutionDialog: status code, request code and
            // callback, in that order.
            if (params.size < 3) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid number of parameters for kony.gms.$methodStr"
                )
            }

            val statusCodeObj = CommonUtil.convertToType(params[0], 1)
            val reqCodeObj = CommonUtil.convertToType(params[1], 1)
            val callback = params[2]
            if (statusCodeObj !is Double || reqCodeObj !is Double || callback !is Function) {
                throw LuaError(
                    101,
                    "Error",
                    "Invalid type of parameters for kony.gms.$methodStr"
                )
            }
            GooglePlayServiceManager().raiseGooglePlayErrorResolutionIntent(
                statusCodeObj.toInt(),
                reqCodeObj.toInt(),
                callback
            )
        } else if ("checkForAppUpdate" === methodStr) {
            // The app-update calls hand the whole argument array to a new AppUpdateManager without
            // checks here and return null; unRegisterAppUpdateListener reads no arguments.
            AppUpdateManager().checkForAppUpdate(params)
        } else if ("requestForAppUpdate" === methodStr) {
            AppUpdateManager().requestForAppUpdate(params)
        } else if ("completeAppUpdate" === methodStr) {
            AppUpdateManager().completeAppUpdate(params)
        } else if ("registerAppUpdateListener" === methodStr) {
            AppUpdateManager().registerAppUpdateListener(params)
        } else if ("unRegisterAppUpdateListener" === methodStr) {
            AppUpdateManager().unRegisterAppUpdateListener()
        } else if ("requestHint" === methodStr) {

            if (params.size < 1 || params[0] !is LuaTable) {
                throw LuaError(
                    100,
                    "Error",
                    "Invalid arguments for kony.gms.$methodStr"
                )
            }
            val hintManager = HintManager()
            hintManager.requestHint(params)
        }
        KonyApplication.getLogger().log(1, "JSGMSLib", " EXIT kony.gms.$methodStr")
        return returnValue
    }

    /*
     * - Callback to make Google Play Services Available
     */
    private fun makeAvailable(callback: Any) {
        // The cast holds because execute admits only a Function for this callback before posting
        // here.
        val googlePlayServiceManager = GooglePlayServiceManager()
        googlePlayServiceManager.makeGooglePlayServicesAvailable2(callback as Function)
    }

    /**
     * Matches the kony.gms prefix written into execute's log and error messages.
     */
    override fun getNameSpace(): String? {
        return "kony.gms"
    }
}
