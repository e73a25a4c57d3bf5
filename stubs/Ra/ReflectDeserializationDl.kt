// Stand-ins for kotlin-reflect class deserialization: class key with its id and data, the class deserializer and its components, the context.
package Ra

class f_2(val a: I, val b: D?) {
    data class I(val p: Ea.c_2, val n: String, val o: I? = null) {
        fun f() = o
        fun g() = p
        fun i() = n
    }
    class D(val a: Any?, val b: P, val c: Any?, val d: Any?)
    class P(val p0: Any?, val r0: R, val n: List<String>)
    class R(val M: List<*>)
}

class g_2(val a: C) {
    fun a(id: f_2.I, data: f_2.D?): Any? = app.webview.DispatchLambda(24, this).invoke(f_2(id, data))

    class C(val j: Iterable<F>, val d: Finder, val f: (Ea.c_2) -> List<Any>) {
        fun a(fragment: Any, nameResolver: Any?, types: Ba.g_2, requirements: Ba.h_2, version: Any?, source: Nothing?) =
            k_2(fragment, nameResolver, types, requirements, version)
    }
    fun interface F { fun c(id: f_2.I): Any? }
    fun interface Finder { fun a(id: f_2.I): f_2.D? }

    companion object {
        val c = setOf(f_2.I(Ea.c_2("kotlin"), "Cloneable"))
    }
}

class k_2(val a: Any, b: Any?, c: Ba.g_2, val d: Ba.h_2, e: Any?)
