// Stand-ins for the scroll approach animation, its step listener and continuation, and the decay animation call.
package compose.scroll

interface ApproachAnimation {
    fun approachAnimation(state: ScrollScope, initialValue: Float?, velocity: Float?, listener: AnimationStepListener, continuation: ApproachContinuation): Any?
}

interface AnimationStepListener
interface ApproachContinuation

object DecayAnimator {
    fun animateDecay(scope: ScrollScope, initialValue: Float, state: compose.animation.AnimationStateFactory.AnimationState, spec: compose.animation.DecayAnimationSpec, listener: AnimationStepListener, continuation: ApproachContinuation): Any? = state
}
