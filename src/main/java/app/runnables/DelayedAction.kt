package app.runnables

import android.view.View

/**
 * Runnable posted by a delayer; [kind] picks what it does. Kind 10 shows [view].
 */
class DelayedAction(delayer: Any?, private val kind: Int, private val view: Any?) : Runnable {
    override fun run() {
        if (kind == 10) (view as View).visibility = View.VISIBLE
    }
}
