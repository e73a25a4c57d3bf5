// Stand-ins for the animation specs: per-dimension specs, float spec, spring spec and decay spec.
package compose.animation

interface DimensionAnimations {
    operator fun get(position: Int): FloatAnimationSpec
}

open class FloatAnimationSpec

class FloatSpringSpec(a: Float, b: Float, val c: Float) : FloatAnimationSpec()

interface DecayAnimationSpec
