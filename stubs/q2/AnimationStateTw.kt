// Stand-in for the animation state factory: value 0 with the given velocity.
package q2

object u_2 {
    fun b(velocity: Float) = S(0f, velocity)

    class S(val a: Float, val b: Float)
}
