// Stand-in for the in-app update manager: remembers the completed update and the started update flow.
package L8

import android.content.Context

class c_2(context: Context?, first: E8.B0_2?, second: E8.D0_2?, third: E8.B0_2?) {
    var b = 0
    var completed = false
    var flowType = -1
    fun r() { completed = true }

    companion object {
        fun b(manager: c_2, info: V5.a_2, type: Int) { manager.flowType = type }
    }
}
