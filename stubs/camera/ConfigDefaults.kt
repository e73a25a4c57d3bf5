// Stand-ins for the camera config's default queries, the barcode format-name helper and the processing surface texture.
package camera

import android.view.Surface

object ConfigDefaults {
    fun a(c: ReadableConfig, o: ConfigOption?) = c.z().B(o)
    fun c(c: ReadableConfig, o: ConfigOption?) = c.z().Q(o)
    fun d(c: ReadableConfig, o: ConfigOption?) = c.z().W(o)
    fun g(c: ReadableConfig) = c.z().K()
    fun i(c: ReadableConfig, o: ConfigOption?) = c.z().u(o)
    fun j(c: ReadableConfig, o: ConfigOption?, default: Any?) = c.z().H(o, default)
    fun k(c: ReadableConfig, o: ConfigOption?, p: OptionPriority?) = c.z().M(o, p)
    fun F(format: Int) = ("AZTEC CODABAR CODE_39 CODE_93 CODE_128 DATA_MATRIX EAN_8 EAN_13 ITF MAXICODE PDF_417 QR_CODE " +
        "RSS_14 RSS_EXPANDED UPC_A UPC_E UPC_EAN_EXTENSION").split(' ')[format - 1]
}

class ProcessingSurface(@JvmField val n: Processor) {
    @JvmField val i = Any()

    fun interface Processor {
        fun b(format: Int, surface: Surface?)
    }
}
