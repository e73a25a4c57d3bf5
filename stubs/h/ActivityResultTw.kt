// Stand-in for the activity result callback.
package h

interface b_2<T> {
    fun q(v: T)
}
