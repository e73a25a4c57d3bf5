// Stand-in for Compose's overscroll effect with its edge effects.
package compose.scroll

/**
 * Edge effects only store their size; i counts its calls.
 */
class EdgeEffectOverscroll {
    var o = 0L
    val c = EdgeEffect()
    val d = EdgeEffect()
    val e = EdgeEffect()
    val f = EdgeEffect()
    val h = EdgeEffect()
    val i = EdgeEffect()
    val j = EdgeEffect()
    val k = EdgeEffect()
    var n = 0
    fun i() { n++ }
    fun e() {}

    class EdgeEffect {
        var w = 0
        var h = 0
        fun setSize(width: Int, height: Int) { w = width; h = height }
    }
}
