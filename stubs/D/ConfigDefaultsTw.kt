// Stand-ins for the camera config's default queries, string and format-name helpers, and the processing surface texture.
package D

import android.view.Surface

object o_2 {
    fun a(c: E.P_2, o: E.b_2?) = c.z().B(o)
    fun c(c: E.P_2, o: E.b_2?) = c.z().Q(o)
    fun d(c: E.P_2, o: E.b_2?) = c.z().W(o)
    fun g(c: E.P_2) = c.z().K()
    fun i(c: E.P_2, o: E.b_2?) = c.z().u(o)
    fun j(c: E.P_2, o: E.b_2?, default: Any?) = c.z().H(o, default)
    fun k(c: E.P_2, o: E.b_2?, p: E.q_2?) = c.z().M(o, p)
    fun y(a: String, b: String) = a + b
    fun F(format: Int) = ("AZTEC CODABAR CODE_39 CODE_93 CODE_128 DATA_MATRIX EAN_8 EAN_13 ITF MAXICODE PDF_417 QR_CODE " +
        "RSS_14 RSS_EXPANDED UPC_A UPC_E UPC_EAN_EXTENSION").split(' ')[format - 1]
}

class i0_2(@JvmField val n: Processor) {
    @JvmField val i = Any()

    fun interface Processor {
        fun b(format: Int, surface: Surface?)
    }
}
