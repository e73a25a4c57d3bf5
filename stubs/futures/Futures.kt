// Stand-ins for the futures library: result callback, async function, and an immediate future.
package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface FutureCallback<T> {
    fun onSuccess(v: T)
    fun onFailure(t: Throwable?)
}

interface AsyncFunction<I, O> {
    fun b(v: I): Future<O>
}

object ImmediateFutures {
    fun immediateFuture(v: Any?): Future<Any?> = CompletableFuture.completedFuture(v)
}
