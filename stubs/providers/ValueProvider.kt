// Stand-in for a provider of a value.
package providers

fun interface ValueProvider<T> {
    fun get(): T
}
