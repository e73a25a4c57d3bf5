// Stand-ins for string concatenation and the parameter check.
package e5

object i_2 {
    fun j(a: String, b: String, c: String) = a + b + c
    fun q(name: String, value: Int) {}
}
