// Stand-in for the animation state factory: a state holding the given velocity.
package q2

object u_2 {
    fun b(velocity: Float) = S(velocity)

    class S(val b: Float)
}
