// Stand-ins for Compose semantics: property receiver, property value holder and the property setter.
package compose.semantics

class SemanticsPropertyReceiver { var a: Any? = null }
class SemanticsValue(val a: Any?)
object SemanticsPropertySetter { fun a(receiver: SemanticsPropertyReceiver, value: Any?) { receiver.a = value } }
