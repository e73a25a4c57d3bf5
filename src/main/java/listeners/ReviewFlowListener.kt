package listeners

import android.util.Log
import tasks.FailureListener
import tasks.SuccessListener

/** Reports the end of the in-app review flow: kind 10 is attached as its success listener, 11 as its failure listener. */
class ReviewFlowListener(private val kind: Int) : SuccessListener, FailureListener {
    override fun onSuccess(result: Any?) {
        Log.i("p2", "In app review flow finished ($kind)")
    }

    override fun onFailure(e: Exception) {
        Log.w("p2", "In app review flow failed ($kind)", e)
    }
}
