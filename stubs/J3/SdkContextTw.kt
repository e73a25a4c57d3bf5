// Stand-in for the login SDK's application context lookup.
package J3

import android.app.ActivityThread
import android.content.Context

object t_2 {
    fun a(): Context = ActivityThread.currentApplication()
}
