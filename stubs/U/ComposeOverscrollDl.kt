// Stand-in for Compose's overscroll effect with its edge effects.
package U

class d_2 {
    var o = 0L
    val c = E()
    val d = E()
    val e = E()
    val f = E()
    val h = E()
    val i = E()
    val j = E()
    val k = E()
    var n = 0
    fun i() { n++ }
    fun e() {}

    class E {
        var w = 0
        var h = 0
        fun setSize(width: Int, height: Int) { w = width; h = height }
    }
}
