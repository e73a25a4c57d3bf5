// Stand-ins for the futures library: result callback, async function, and an immediate future.
package H

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

interface c_2<T> {
    fun d(v: T)
    fun E(t: Throwable?)
}

interface a_2<I, O> {
    fun b(v: I): Future<O>
}

object f_2 {
    fun d(v: Any?): Future<Any?> = CompletableFuture.completedFuture(v)
}
