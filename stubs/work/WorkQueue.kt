// Stand-in for a work queue.
package work

class WorkQueue
