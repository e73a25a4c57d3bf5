// Stand-in for the barcode writer interface.
package barcode

import java.util.EnumMap

interface BarcodeWriter {
    fun encode(s: String?, fmt: Int, v: EnumMap<*, *>?): BitMatrix
}
