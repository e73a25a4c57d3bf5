// Stand-ins for the camera config's default queries, the barcode format-name helper and the processing surface texture.
package camera

import android.view.Surface

/**
 * CameraX's ReadableConfig defaults also include findOptions for an id prefix, which these
 * delegations leave out.
 */
object ConfigDefaults {
    fun containsOption(c: ReadableConfig, o: ConfigOption?) = c.getConfig().containsOption(o)
    fun retrieveOption(c: ReadableConfig, o: ConfigOption?) = c.getConfig().retrieveOption(o)
    fun getOptionPriority(c: ReadableConfig, o: ConfigOption?) = c.getConfig().getOptionPriority(o)
    fun listOptions(c: ReadableConfig) = c.getConfig().listOptions()
    fun getPriorities(c: ReadableConfig, o: ConfigOption?) = c.getConfig().getPriorities(o)
    fun retrieveOption(c: ReadableConfig, o: ConfigOption?, default: Any?) = c.getConfig().retrieveOption(o, default)
    fun retrieveOptionWithPriority(c: ReadableConfig, o: ConfigOption?, p: OptionPriority?) = c.getConfig().retrieveOptionWithPriority(o, p)
    fun F(format: Int) = ("AZTEC CODABAR CODE_39 CODE_93 CODE_128 DATA_MATRIX EAN_8 EAN_13 ITF MAXICODE PDF_417 QR_CODE " +
        "RSS_14 RSS_EXPANDED UPC_A UPC_E UPC_EAN_EXTENSION").split(' ')[format - 1]
}

class ProcessingSurface(@JvmField val n: Processor) {
    @JvmField val i = Any()

    fun interface Processor {
        fun b(format: Int, surface: Surface?)
    }
}
