// Stand-ins for camera2 internals: a state receiver and a streaming session's start completer.
package camera2

import androidx.concurrent.futures.CallbackToFutureAdapter

class StateReceiver {
    var value: Any? = null

    fun receive(value: Any?) {
        this.value = value
    }
}

class StreamingSession {
    var startCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
