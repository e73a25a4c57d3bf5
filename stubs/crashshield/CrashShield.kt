// Stand-in for the SDK crash shield: no feature is disabled; crashes are logged.
package crashshield

import android.util.Log

object CrashShield {
    fun isCrashing(cls: Class<*>) = false

    fun handle(cls: Class<*>, t: Throwable) {
        Log.w("CrashShield", cls.name, t)
    }
}
