// Stand-in for the helper that adds a pointer change to a velocity tracker.
package c5

object f3_2 {
    fun a(tracker: I0.c_2, change: H0.m_2) { tracker.a += change }
}
