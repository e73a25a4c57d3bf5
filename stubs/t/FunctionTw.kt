// Stand-in for a one-argument function.
package t

fun interface a_2 {
    fun b_4(v: Any?): Any?
}
