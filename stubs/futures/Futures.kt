// Stand-ins for the futures library: result callback, async function, and an immediate future.
package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface FutureCallback<T> {
    fun d(v: T)
    fun E(t: Throwable?)
}

interface AsyncFunction<I, O> {
    fun b(v: I): Future<O>
}

object ImmediateFutures {
    fun d(v: Any?): Future<Any?> = CompletableFuture.completedFuture(v)
}
