// Stand-in for a one-argument function.
package functions

fun interface TransformFunction {
    fun apply(v: Any?): Any?
}
