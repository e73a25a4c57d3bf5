// Stand-ins for the task API: the task type, a completed task with executor-bound listeners, and the main-thread executor.
package n5

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

typealias h_2 = tasks.TaskResult<Any?>

class n_2(result: Any?, e: Exception?) : tasks.TaskResult<Any?>() {
    init {
        complete(result, e)
    }

    fun d(executor: Executor, listener: tasks.SuccessListener) = apply { addSuccessListener { v -> executor.execute { listener.onSuccess(v) } } }

    fun l(listener: tasks.FailureListener) = apply { addFailureListener(listener) }
}

object j_2 {
    @JvmField val a = Executor { Handler(Looper.getMainLooper()).post(it) }
}
