package app.push

/**
 * Kind 0: a task success listener that passes the task's result to a function.
 */
class ForwardingSuccessListener(val function: (Any?) -> Any?, val kind: Int) : tasks.SuccessListener {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
