// Stand-in for the effect lambda that a lazy-list item hands to a disposable effect.
package compose.runtime

class EffectLambda(a: Int, b: Any?)
