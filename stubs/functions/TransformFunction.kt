// Stand-in for a one-argument function.
package functions

fun interface TransformFunction {
    fun b_4(v: Any?): Any?
}
