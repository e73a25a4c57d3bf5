// Stand-in for the Rx buffer-strategy emitter: it keeps what it receives.
package streams

import rx.Emitter

class BufferedEmitter : Emitter {
    val buffer = ArrayList<Any?>()

    override fun onNext(value: Any?) {
        buffer.add(value)
    }
}
