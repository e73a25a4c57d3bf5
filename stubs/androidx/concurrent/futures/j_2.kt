// Stands in for the obfuscated CallbackToFutureAdapter.Completer; hands the value on to the real completer.
package androidx.concurrent.futures

class j_2<T>(private val completer: CallbackToFutureAdapter.Completer<T>) {
    fun a(value: T): Boolean = completer.set(value)
}
