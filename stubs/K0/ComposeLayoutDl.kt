// Stand-ins for Compose UI layout types: alignment line, coordinates, subcomposition state, measure scope and result, effect result.
package K0

class l
interface m_2
class q_2(val e: j0.V_2)
interface r_2
interface y_2
class S_2(a: Int, b: Any?)
