// Stand-in for the in-app update manager: remembers the completed update and the started update flow.
package appupdate

import android.content.Context

class InAppUpdateManager(context: Context?, first: UpdateFlowListener?, second: UpdateFlowLauncher?, third: UpdateFlowListener?) {
    var b = 0
    var completed = false
    var flowType = -1
    fun r() { completed = true }

    companion object {
        fun b(manager: InAppUpdateManager, info: AppUpdateInfo, type: Int) { manager.flowType = type }
    }
}
