/*
 * Forwards in-app update install progress to a script callback. On each state change it logs the
 * status, writes the mapped status code into a shared table, adds byte progress while downloading,
 * and then calls listenerCallback on the script thread. listenerCallback is lateinit, so it must
 * be assigned before the first update arrives.
 */
package app.core

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.solvavo.android.KonyApplication
import com.solvavo.api.util.CommonUtil
import com.solvavo.vm.Function
import com.solvavo.vm.LuaTable

object AppUpdateListener : InstallStateUpdatedListener {
    lateinit var listenerCallback: Function
    private val downloadingInfoTable = LuaTable()
    /**
     * The table is reused across updates, so once downloadingInfo is set it stays in later tables
     * after downloading ends.
     */
    private var statusTable = LuaTable()
    override fun onStateUpdate(state: InstallState) {
        handleInstallState(state)
    }

    fun handleInstallState(state: InstallState) {
        KonyApplication.getLogger().log(
            1,
            "KonyAppUpdateManager",
            " RequestForAppUpdateListener : InstallStatus : ${state.installStatus()}"
        )
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            downloadingInfoTable.setTable("bytesDownloaded", state.bytesDownloaded())
            downloadingInfoTable.setTable("totalBytes", state.totalBytesToDownload())
            statusTable.setTable("downloadingInfo", downloadingInfoTable)
        }
        statusTable.setTable(
            "statusCode",
            AppUpdateManager.getAppUpdateStateMappingTable()[state.installStatus()]
        )
        CommonUtil.callOnScriptThread(statusTable, listenerCallback)
    }
}
