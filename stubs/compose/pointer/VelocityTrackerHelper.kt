// Stand-in for the helper that adds a pointer change to a velocity tracker.
package compose.pointer

object VelocityTrackerHelper {
    fun a(tracker: PointerVelocityTracker, change: PointerInputChange) { tracker.a += change }
}
