// Stand-ins for the animation specs: per-dimension specs, float spec, spring spec and decay spec.
package T

interface m_2 {
    operator fun get(position: Int): v_2
}

open class v_2

class w_2(a: Float, b: Float, val c: Float) : v_2()

interface q_2
