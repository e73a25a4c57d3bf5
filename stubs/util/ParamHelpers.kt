// Stand-ins for string concatenation and the parameter check.
package util

object ParamHelpers {
    fun j(a: String, b: String, c: String) = a + b + c
    fun q(name: String, value: Int) {}
}
