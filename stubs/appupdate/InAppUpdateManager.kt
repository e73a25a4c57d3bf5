// Stand-in for the in-app update manager: remembers the completed update and the started update flow.
package appupdate

import android.content.Context

class InAppUpdateManager(context: Context?, first: UpdateFlowListener?, second: UpdateFlowLauncher?, third: UpdateFlowListener?) {
    var updateType = 0
    var completed = false
    var flowType = -1
    fun completeUpdate() { completed = true }

    companion object {
        fun startUpdateFlow(manager: InAppUpdateManager, info: AppUpdateInfo, type: Int) { manager.flowType = type }
    }
}
