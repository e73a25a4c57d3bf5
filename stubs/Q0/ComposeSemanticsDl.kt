// Stand-ins for Compose semantics: property receiver, property value holder and the property setter.
package Q0

class g_2 { var a: Any? = null }
class d_2(val a: Any?)
object p_2 { fun a(receiver: g_2, value: Any?) { receiver.a = value } }
