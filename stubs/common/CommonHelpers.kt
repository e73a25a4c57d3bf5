// Working replacement for the ML Kit common helpers: signing info, session callback and the shared task scheduler.
package common

import android.content.Context
import android.content.pm.PackageManager
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import tasks.AsyncResult

/**
 * Reads the first signing certificate and runs callables on daemon threads, completing each task
 * with its result or exception.
 */
object ContextInfo {
  @Suppress("DEPRECATION")
  @JvmStatic fun read(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()?.toCharsString() ?: ""
}

class SessionCallback(val value: Any?)

class TaskScheduler private constructor() {
  private val executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

  fun <T> schedule(callable: Callable<T>): AsyncResult<T> = AsyncResult<T>().also { task ->
    executor.execute {
      try {
        task.complete(callable.call(), null)
      } catch (e: Exception) {
        task.complete(null, e)
      }
    }
  }

  companion object {
    private val instance = TaskScheduler()

    @JvmStatic fun getInstance() = instance
  }
}
