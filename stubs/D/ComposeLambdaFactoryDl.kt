// Stand-in for Compose's composable-lambda factory.
package D

object c_2 {
    fun h(composer: j0.u_2, key: Int, block: Any?): Any? = block
}
