// Stand-ins for kotlin-reflect's function descriptor, its copy builder, visibility and modality.
package fa

interface u_2

class o_2
class z_2

interface t_2 {
    fun C(): t_2
    fun F(): t_2
    fun G(kind: Int): t_2
    fun I(visibility: o_2): t_2
    fun J(): t_2
    fun L(modality: z_2): t_2
    fun V(substitution: ia.w_2): t_2
    fun b0(): t_2
    fun c(): t_2
    fun c0(): t_2
    fun d0(owner: k_2): t_2
    fun f0(): t_2
    fun i(name: Ea.f_2): t_2
    fun p(parameters: List<*>): t_2
    fun r(annotations: ga.h_2): t_2
    fun s(type: Va.x_2): t_2
    fun build(): u_2
}
