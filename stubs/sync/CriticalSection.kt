// Stand-in for the event store's critical-section body.
package sync

fun interface CriticalSection {
    fun execute(): Any?
}
