// Stand-ins for Compose input mode and its manager.
package E0

class a_2(val a: Int)
class c_2(val a: j0.V_2)
