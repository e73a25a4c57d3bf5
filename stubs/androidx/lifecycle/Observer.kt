// Stand-in for Observer (the real artifact would bring a second Lifecycle beside the stand-in one).
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
