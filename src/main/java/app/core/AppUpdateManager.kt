/*
 * Connects the script's kony.gms app-update calls to Play's update manager, made once per instance
 * from the app context. Each call starts a Play Task, and its success and failure listeners answer
 * the script callback on the script thread. The answer is a table whose statusCode is 8100 on
 * success, 8101 on failure, 8102 when no allowed update is available, or 8103 without an activity.
 * A check also reports Play's availability and install status, translated through the two maps
 * into 812x and 813x codes. The listener callback is kept in AppUpdateListener's shared field, so
 * registering again replaces it.
 */
package app.core

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.solvavo.android.KonyApplication
import com.solvavo.android.KonyMain
import com.solvavo.api.util.CommonUtil
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

/**
 * kony.gms in-app updates through Google Play: check, request (flexible or immediate), complete a
 * downloaded flexible update, and follow the install state (AppUpdateListener). Results reach the
 * script callback as a table with statusCode.
 */
class AppUpdateManager {

    private val playUpdateManager =
        AppUpdateManagerFactory.create(KonyMain.getAppContext())

    /**
     * params[0]: callback. Reports {statusCode, updateAvailability, availableVersionCode,
     * isFlexibleUpdateAllowed, isImmediateUpdateAllowed, installStatus}.
     */
    fun checkForAppUpdate(params: Array<Any?>) {
        // A missing callback, or one that is not a function, throws LuaError 101 before Play is
        // asked anything.
        val callback = callbackAt(params, 0)
        playUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                val table = LuaTable()
                table.setTable(KEY_STATUS_CODE, STATUS_SUCCESS)
                // A Play value that is not in the map falls back to 8120.
                table.setTable("updateAvailability", availabilityCodes[info.updateAvailability()] ?: STATUS_UNKNOWN)
                table.setTable("availableVersionCode", info.availableVersionCode())
                table.setTable("isFlexibleUpdateAllowed", info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                table.setTable("isImmediateUpdateAllowed", info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                table.setTable("installStatus", appUpdateStateMappingTable[info.installStatus()] ?: STATUS_UNKNOWN)
                CommonUtil.callOnScriptThread(table, callback)
            }
            .addOnFailureListener { e -> reportFailure(callback, e) }
    }

    /**
     * params[0]: update type (0 flexible, 1 immediate), params[1]: callback. Starts the Play update
     * flow on the current activity when an update of that type is available.
     */
    fun requestForAppUpdate(params: Array<Any?>) {
        // Script numbers arrive as Double. Fewer than two arguments, or a non-number type, throws
        // before the callback is checked.
        if (params.size < 2 || params[0] !is Double) {
            throw LuaError(101, "Error", "Invalid arguments for kony.gms.requestForAppUpdate")
        }
        // Only 1 selects an immediate update. 1.9 truncates to 1 and is immediate, while 0 or 2
        // gives a flexible one.
        val updateType = if ((params[0] as Double).toInt() == 1) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        val callback = callbackAt(params, 1)
        val activity = KonyMain.getActContext()
        if (activity == null) {
            report(callback, STATUS_NO_ACTIVITY)
            return
        }
        playUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(updateType)
                ) {
                    playUpdateManager.startUpdateFlowForResult(
                        info, activity, AppUpdateOptions.defaultOptions(updateType), REQUEST_CODE
                    )
                    // Success means the flow was started, not that anything was installed.
                    // Download and install progress goes to the AppUpdateListener callback.
                    report(callback, STATUS_SUCCESS)
                } else {
                    report(callback, STATUS_NOT_AVAILABLE)
                }
            }
            .addOnFailureListener { e -> reportFailure(callback, e) }
    }

    /** Installs a flexible update that has been downloaded; params[0]: optional callback. */
    fun completeAppUpdate(params: Array<Any?>) {
        // Unlike the other calls, the callback is optional here. A missing or non-function value
        // becomes null, and report then sends nothing.
        val callback = if (params.isNotEmpty() && params[0] is Function) params[0] as Function else null
        playUpdateManager.completeUpdate()
            .addOnSuccessListener { report(callback, STATUS_SUCCESS) }
            .addOnFailureListener { e -> reportFailure(callback, e) }
    }

    /** params[0]: the callback that AppUpdateListener reports each install state to. */
    fun registerAppUpdateListener(params: Array<Any?>) {
        // The callback is stored before registering, so the listener has it when the first state
        // arrives.
        AppUpdateListener.listenerCallback = callbackAt(params, 0)
        playUpdateManager.registerListener(AppUpdateListener)
    }

    fun unRegisterAppUpdateListener() {
        // The stored callback stays in AppUpdateListener's field after unregistering.
        playUpdateManager.unregisterListener(AppUpdateListener)
    }

    private fun callbackAt(params: Array<Any?>, index: Int): Function {
        if (params.size <= index || params[index] !is Function) {
            throw LuaError(101, "Error", "Invalid callback for kony.gms app update")
        }
        return params[index] as Function
    }

    private fun report(callback: Function?, status: Int) {
        if (callback == null) return
        val table = LuaTable()
        table.setTable(KEY_STATUS_CODE, status)
        CommonUtil.callOnScriptThread(table, callback)
    }

    private fun reportFailure(callback: Function?, e: Exception) {
        // Only the exception's message is logged, and the callback gets just 8101.
        KonyApplication.getLogger().log(2, LOG_TAG, "app update failed: " + e.message)
        report(callback, STATUS_FAILED)
    }

    companion object {
        private const val LOG_TAG = "KonyAppUpdateManager"
        private const val KEY_STATUS_CODE = "statusCode"
        private const val REQUEST_CODE = 8111
        private const val STATUS_SUCCESS = 8100
        private const val STATUS_FAILED = 8101
        private const val STATUS_NOT_AVAILABLE = 8102
        private const val STATUS_NO_ACTIVITY = 8103
        private const val STATUS_UNKNOWN = 8120

        private val availabilityCodes: Map<Int, Int> = mapOf(
            UpdateAvailability.UNKNOWN to 8120,
            UpdateAvailability.UPDATE_NOT_AVAILABLE to 8121,
            UpdateAvailability.UPDATE_AVAILABLE to 8122,
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS to 8123
        )

        /** Play's InstallStatus values mapped to the status codes that reach the script. */
        private val appUpdateStateMappingTable: Map<Int, Int> = mapOf(
            InstallStatus.UNKNOWN to 8130,
            InstallStatus.PENDING to 8131,
            InstallStatus.DOWNLOADING to 8132,
            InstallStatus.DOWNLOADED to 8133,
            InstallStatus.INSTALLING to 8134,
            InstallStatus.INSTALLED to 8135,
            InstallStatus.FAILED to 8136,
            InstallStatus.CANCELED to 8137
        )

        /**
         * Lets Java code call this as a static method of AppUpdateManager.
         */
        @JvmStatic
        fun getAppUpdateStateMappingTable(): Map<Int, Int> = appUpdateStateMappingTable
    }
}
