// Stand-ins for the task API: the task type, a completed task with executor-bound listeners, and the main-thread executor.
package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

typealias AnyTask = TaskResult<Any?>

class CompletedTask(result: Any?, e: Exception?) : TaskResult<Any?>() {
    init {
        complete(result, e)
    }

    fun d(executor: Executor, listener: SuccessListener) = apply { addSuccessListener { v -> executor.execute { listener.onSuccess(v) } } }

    fun l(listener: FailureListener) = apply { addFailureListener(listener) }
}

object MainThreadExecutor {
    @JvmField val a = Executor { Handler(Looper.getMainLooper()).post(it) }
}
