// Stand-in for the Play in-app review API: the review manager (no Play Store here, so it answers a failed request), the review info and the flow's result receiver.
package review

import android.app.PendingIntent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import tasks.TaskResult
import tasks.TaskSource

class ReviewLauncher(val handler: Handler) {
    fun requestReviewFlow(): TaskResult<Any?> =
        TaskSource().apply { setException(UnsupportedOperationException("Play Store is not available")) }.task
}

class ReviewDataImpl(val confirmationIntent: PendingIntent, val skipFlow: Boolean)

class ReviewResultReceiver(handler: Handler, private val source: TaskSource) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        source.setResult(null)
    }
}
