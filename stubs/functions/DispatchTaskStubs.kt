// Stand-in for a one-argument callback.
package functions

fun interface Invokable {
    fun invoke(value: Any?)
}
