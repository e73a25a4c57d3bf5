package app.handlers

import com.web2native.ErrorHandlerActivity

/**
 * Runnable posted for later; [kind] picks what it does with [captured]. Kind 14 closes the error
 * screen once the retry has started the reload.
 */
class DelayedPost(private val kind: Int, private val captured: Any?) : Runnable {
    override fun run() {
        if (kind == 14) (captured as ErrorHandlerActivity).finish()
    }
}
