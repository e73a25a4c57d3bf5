// Stand-in for CallbackToFutureAdapter.Resolver as the shrunk, non-generic type.
package androidx.concurrent.futures

interface k_2 {
    fun r(completer: j_2<*>): String
}
