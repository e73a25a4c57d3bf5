// Stand-in for the Compose runtime's mutable state holder.
package compose.runtime

class MutableState(var value: Any?) {
    fun set(v: Any?) {
        value = v
    }
}
