// Stand-in for a provider of a value.
package W5

fun interface c_2<T> {
    fun a(): T
}
