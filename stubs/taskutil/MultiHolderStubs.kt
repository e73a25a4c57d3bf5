// Stand-in for the Tasks API: completed tasks holding a result or an exception.
package taskutil

object TaskResults {
    fun success(result: Any?) = TaskResult(result, null)
    fun failure(error: Exception) = TaskResult(null, error)
}

class TaskResult(private val result: Any?, private val error: Exception?) {
    fun getResultOrThrow(type: Class<out Throwable>): Any? {
        if (error != null) throw if (type.isInstance(error)) error else RuntimeException(error)
        return result
    }
}
