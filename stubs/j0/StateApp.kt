// Stand-in for the Compose runtime's mutable state holder.
package j0

class V_2(var value: Any?) {
    fun a(v: Any?) {
        value = v
    }
}
