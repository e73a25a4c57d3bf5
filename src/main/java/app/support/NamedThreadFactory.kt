/*
 * Creates threads that all share one fixed name and take their daemon flag from the constructor.
 */
package app.support

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(val threadName: String, val daemon: Boolean) : ThreadFactory {
    override fun newThread(r: Runnable) = Thread(r, threadName).apply {
        isDaemon = daemon
    }
}
