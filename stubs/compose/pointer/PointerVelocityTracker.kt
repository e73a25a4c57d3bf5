// Stand-in for a Compose velocity tracker.
package compose.pointer

class PointerVelocityTracker { val a = ArrayList<PointerInputChange>() }
