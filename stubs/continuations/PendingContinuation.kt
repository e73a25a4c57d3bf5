// Stand-ins for a cancellable continuation: resumed once with a value, or cancelled once, running its handler.
package continuations

interface PendingContinuation {
    fun resumeWith(value: Any?)
    fun cancel(cause: Throwable?): Boolean
}

class PendingCall(private val onCancel: (Throwable?) -> Unit) : PendingContinuation {
    @JvmField
    var result: Any? = null
    @JvmField
    var done = false

    override fun resumeWith(value: Any?) {
        check(!done) { "Already resumed" }
        done = true
        result = value
    }

    override fun cancel(cause: Throwable?): Boolean {
        if (done) return false
        done = true
        result = cause
        onCancel(cause)
        return true
    }
}
