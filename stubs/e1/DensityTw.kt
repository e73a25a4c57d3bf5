// Stand-in for the screen density.
package e1

fun interface b_2 {
    fun i(): Float
}
