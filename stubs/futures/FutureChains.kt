// Working replacement for the futures helper that forwards one future's outcome to a completer.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import concurrent.PendingFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object FutureChains {
    fun propagate(
        propagateCancel: Boolean,
        future: PendingFuture,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor,
    ) {
        future.addListener({
            try {
                completer.set(future.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                // Cancellation marks the completer cancelled in this stub, whereas CameraX's
                // propagate hands the CancellationException to setException.
                completer.setCancelled()
            }
        }, executor)
        if (propagateCancel) {
            completer.addCancellationListener({ future.cancel(true) }, executor)
        }
    }
}
