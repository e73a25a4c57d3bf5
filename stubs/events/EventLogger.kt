// Stand-in for the analytics SDK's event logger; it records the events it is given.
package events

import android.os.Bundle

class EventLogger {
    @JvmField
    val events = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }
}
