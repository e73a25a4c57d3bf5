// Working replacement for the task a scheduled callable completes with its result or exception.
package tasks

class AsyncResult<T> : TaskResult<T>()
