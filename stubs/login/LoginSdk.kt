// Stand-in for the login SDK's application context lookup.
package login

import android.app.ActivityThread
import android.content.Context

object LoginSdk {
    fun a(): Context = ActivityThread.currentApplication()
}
