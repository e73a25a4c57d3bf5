// Stand-ins for the scroll approach animation, its step listener and continuation, and the decay animation call.
package W

interface b_2 {
    fun t(state: V.S_2, initialValue: Float?, velocity: Float?, listener: f_2, continuation: m_2): Any?
}

interface f_2
interface m_2

object n_2 {
    fun a(scope: V.S_2, initialValue: Float, state: q2.u_2.S, spec: T.q_2, listener: f_2, continuation: m_2): Any? = state
}
