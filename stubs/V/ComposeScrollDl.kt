// Stand-ins for Compose foundation: scroll scope and a holder of layout coordinates.
package V

fun interface S_2 { fun a(delta: Float): Float }
class e_2 { var R: K0.m_2? = null }
