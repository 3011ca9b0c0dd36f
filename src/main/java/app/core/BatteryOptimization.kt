/*
 * Lets script code read and change whether the app is exempt from battery optimization.
 * getBatteryOptimizationStatus asks PowerManager directly. The open and request methods take an
 * optional Function callback and register a listener under a fixed request code. They then start a
 * system settings screen and report back by posting a Message with what 7 to KonyMain's handler.
 * Each result handler unregisters its listener before posting, so the listener runs once per
 * request. Below API 23 the open and request methods do nothing.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.PowerManager
import android.provider.Settings

import com.solvavo.android.KonyMain
import com.solvavo.ffi.ActivityResultListener
import com.solvavo.vm.Function
import com.solvavo.vm.LuaNil

object BatteryOptimization {
    @JvmStatic
    fun getBatteryOptimizationStatus(params: Array<Any?>): Array<Any?> {
        // Before API 23 the code reports true without asking PowerManager.
        val hasWhiteListedBatteryOptimizationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = KonyMain.getAppContext().packageName
            val pwmObj = KonyMain.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            pwmObj.isIgnoringBatteryOptimizations(packageName)
        } else {
            true
        }

        return arrayOf(hasWhiteListedBatteryOptimizationPermission)
    }

    @JvmStatic
    fun openBatteryOptimizationSettings(hashmap: Array<Any?>?) {
        // Only a Function in the first slot counts as a callback. A null array, an empty array or
        // LuaNil gives null, so no listener is registered and the later posts do nothing.
        val finalCallback: Any? = if ((hashmap == null || hashmap.size < 1) ||
            (hashmap[0] == LuaNil.nil || hashmap[0] !is Function)) {
            null
        } else {
            hashmap[0]
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (finalCallback != null) { // Register a listener to be told when the settings screen returns
                if (KonyMain.getActivityContext() != null) {
                    // Request code 6111 links the settings result to this listener, so it must
                    // match the code passed to startActivityForResult below.
                    KonyMain.getActivityContext().registerActivityResultListener(6111,
                        ActivityResultListener{ requestCode: Int, resultCode: Int, data: Intent? -> onIgnoreSettingsResult(finalCallback!!, requestCode, resultCode, data) })
                }
            }
            if (KonyMain.getActivityContext() != null) {
                val varIntent = Intent()
                varIntent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                KonyMain.getActivityContext().startActivityForResult(
                    varIntent,
                    6111
                )
            } else {
                // With no activity the settings screen is not opened and the callback is posted at
                // once.
                postCallback(finalCallback)
            }
        }
    }

    private fun onIgnoreSettingsResult(finalCallback: Any, requestCode: Int, resultCode: Int, intent: Intent?) {

        if(KonyMain.getActivityContext() != null) {
            // Registering null under the request code removes the listener, so a later result with
            // the same code does not call the callback again.
            KonyMain.getActivityContext().registerActivityResultListener(requestCode, null)
        }
        // We do not do any verification here if we move on to the settings screen. When the
        // activity resumes, developer needs to check the status again.
        postCallback(finalCallback)
    }

    @JvmStatic
    fun requestIgnoreBatteryOptimizations(hashmap: Array<out Any?>?) {
        val finalCallback: Any? = if ((hashmap == null || hashmap.size < 1) ||
            (hashmap[0] == LuaNil.nil || hashmap[0] !is Function)) {
            null
        } else {
            hashmap[0]
        }

        if(KonyMain.getActivityContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (finalCallback != null) { // Register a listener to be told when the settings screen returns
                if (KonyMain.getActivityContext() != null) {
                    KonyMain.getActivityContext().registerActivityResultListener(6112,
                        ActivityResultListener { requestCode, resultCode, data ->
                            onRequestIgnoreResult(
                                finalCallback!!, requestCode, resultCode, data)
                        })
                }
            }

            if(KonyMain.getActivityContext() != null) {
                val varIntent = Intent()
                varIntent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // The package: URI names this app, so the system dialog asks about this app only.
                varIntent.data = Uri.parse("package:" + KonyMain.getAppContext().packageName)
                KonyMain.getActivityContext().startActivityForResult(varIntent, 6112)
            } else {
                // Reports 2112, the same code as a user cancel, when no activity is available to
                // show the dialog.
                postCallbackWithCode(finalCallback, 2112)
            }

        }
    }

    private fun onRequestIgnoreResult(finalCallback: Any, requestCode: Int, resultCode: Int, intent: Intent?) {

        if(KonyMain.getActivityContext() != null) {
            KonyMain.getActivityContext().registerActivityResultListener(requestCode, null)
        }

        // RESULT_OK maps to 2111 and RESULT_CANCELED to 2112. Any other result code posts nothing,
        // and the listener has already been removed.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                postCallbackWithCode(finalCallback, 2112)
            }
            Activity.RESULT_OK-> {
                postCallbackWithCode(finalCallback, 2111)
            }
        }
    }

    /**
     * Posts the callback to the Lua handler without a status code.
    */
    fun postCallback(obj: Any?) {
        // A null callback posts nothing. Otherwise the callback travels as obj in a what 7
        // message, with no status bundle.
        if(obj != null) {
            val message = Message.obtain()
            message.what = 7
            message.obj = obj
            val handler = KonyMain.getHandler()
            handler.sendMessage(message)
        }
    }

    // Posts the callback to the Lua handler with the given status code.
    fun postCallbackWithCode(obj: Any?, statusCode: Int) {
        if(obj != null) {
            val message = Message.obtain()
            message.what = 7
            message.obj = obj
            val bundle = Bundle()
            // key0 carries the status code to the handler. keepVKBOpen is always set to true
            // alongside it.
            bundle.putSerializable("key0", statusCode)
            bundle.putSerializable("keepVKBOpen", true)
            message.data = bundle
            val handler = KonyMain.getHandler()
            handler.sendMessage(message)
        }
    }
}
