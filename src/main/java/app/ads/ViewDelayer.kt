package app.ads

import android.os.Handler

/**
 * Posts a view action on [handler] after [delaySeconds] seconds.
 */
class ViewDelayer(val handler: Handler, val delaySeconds: Int)
