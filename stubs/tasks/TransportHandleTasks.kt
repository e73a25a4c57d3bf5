// Stand-in for the Play-services task listener queue's internal listener; the task it receives is the task type.
package tasks

typealias PendingTask = TaskResult<*>

fun interface CompletionListener {
    fun onComplete(task: PendingTask)
}
