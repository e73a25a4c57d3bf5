// Stand-in for the animation state factory: a state holding the given velocity.
package compose.animation

object AnimationStateFactory {
    fun b(velocity: Float) = AnimationState(velocity)

    class AnimationState(val b: Float)
}
