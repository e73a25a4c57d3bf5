// Stand-ins for CameraX's logger (the same logger as util.Logs) and direct executor.
package camerautil

import java.util.concurrent.Executor

typealias CameraLogger = util.Logs

object ExecutorSupplier {
    fun direct() = Executor { it.run() }
}
