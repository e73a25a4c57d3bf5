// Stand-in for the barcode writer interface.
package barcode

import java.util.EnumMap

interface BarcodeWriter {
    fun O(s: String?, fmt: Int, v: EnumMap<*, *>?): BitMatrix
}
