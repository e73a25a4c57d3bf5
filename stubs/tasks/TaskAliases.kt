// Stand-in for the Play-services task listener queue's internal listener and the task it receives, under the names the queue uses.
package tasks

typealias PendingTask = TaskResult<*>

typealias CompletionListener = CompleteListener
