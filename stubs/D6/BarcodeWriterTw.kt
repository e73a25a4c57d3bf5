// Stand-in for the barcode writer interface.
package D6

import java.util.EnumMap

interface d_2 {
    fun O(s: String?, fmt: Int, v: EnumMap<*, *>?): G6.b_2
}
