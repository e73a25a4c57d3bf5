// Stand-ins for Compose input mode and its manager.
package compose.input

class InputMode(val a: Int)
class InputModeManager(val a: compose.runtime.MutableState)
