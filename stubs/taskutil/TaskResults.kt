// Stand-in for the Tasks API: completed tasks holding a result or an exception.
package taskutil

import tasks.CompletedTask

object TaskResults {
    fun success(result: Any?) = CompletedTask(result, null)
    fun failure(error: Exception) = CompletedTask(null, error)
}
