// Working replacement for the Tasks API: a task completed once through its source, with success, failure and completion listeners.
package tasks

fun interface CompleteListener {
    fun onComplete(task: TaskResult<*>)
}

fun interface SuccessListener {
    fun onSuccess(result: Any?)
}

fun interface FailureListener {
    fun onFailure(e: Exception)
}

open class TaskResult<T> {
    private var done = false
    private var value: T? = null
    private var error: Exception? = null
    private val waiting = ArrayList<() -> Unit>()

    @Synchronized
    fun isSuccessful() = done && error == null

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun result(): T = value as T

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun getResultOrThrow(type: Class<out Throwable>): T {
        error?.let { throw if (type.isInstance(it)) it else RuntimeException(it) }
        return value as T
    }

    /**
     * Listeners run on the adding or completing thread. Play services posts listeners added
     * without an executor to the main thread.
     */
    fun addSuccessListener(l: SuccessListener) = whenDone { if (error == null) l.onSuccess(value) }

    fun addFailureListener(l: FailureListener) = whenDone { error?.let(l::onFailure) }

    fun addCompleteListener(l: CompleteListener) = whenDone { l.onComplete(this) }

    private fun whenDone(action: () -> Unit): TaskResult<T> {
        val now = synchronized(this) { done.also { if (!it) waiting.add(action) } }
        if (now) action()
        return this
    }

    /**
     * A second completion overwrites the first, where TaskCompletionSource.setResult throws.
     */
    internal fun complete(result: T?, e: Exception?) {
        val run = synchronized(this) {
            done = true
            value = result
            error = e
            waiting.toList().also { waiting.clear() }
        }
        run.forEach { it() }
    }
}

class TaskSource {
    val task = TaskResult<Any?>()

    fun setResult(result: Any?) = task.complete(result, null)

    fun setException(e: Exception) = task.complete(null, e)
}
