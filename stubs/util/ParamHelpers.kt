// Stand-in for the parameter check.
package util

object ParamHelpers {
    fun q(name: String, value: Int) {}
}
