// Stand-in for Compose focus properties.
package compose.focus

class FocusProperties {
    var a = true
    fun b(canFocus: Boolean) { a = canFocus }
}
