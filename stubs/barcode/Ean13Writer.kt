// Working replacement for the EAN-13 barcode writer: 12 or 13 digits become the 95 modules of the symbol.
package barcode

import java.util.EnumMap

class Ean13Writer(kind: Int) {
    /**
     * Gives one row of the bare 95 modules and ignores hints; ZXing's EAN-13 writer takes a width
     * and height and adds quiet-zone margins.
     */
    fun encode(contents: String, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        require(format == 8) { "Can only encode EAN_13, but got ${camera.ConfigDefaults.F(format)}" }
        require(contents.all { it in '0'..'9' }) { "Input should only contain digits" }
        val digits = when (contents.length) {
            12 -> contents + check(contents)
            13 -> contents.also { require(check(it.substring(0, 12)) == it[12]) { "Contents do not pass checksum" } }
            else -> throw IllegalArgumentException("Requested contents should be 12 or 13 digits long, but got ${contents.length}")
        }
        val parity = PARITY[digits[0] - '0']
        val bars = StringBuilder("101")
        for (i in 1..6) {
            val l = L[digits[i] - '0']
            bars.append(if ((parity shr (6 - i)) and 1 == 1) bits(l xor 0x7f).reversed() else bits(l))
        }
        bars.append("01010")
        for (i in 7..12) bars.append(bits(L[digits[i] - '0'] xor 0x7f))
        bars.append("101")
        return BitMatrix(BooleanArray(bars.length) { bars[it] == '1' })
    }

    private fun check(d: String) = '0' + (10 - d.indices.sumOf { (d[it] - '0') * (if (it % 2 == 0) 1 else 3) } % 10) % 10

    private fun bits(code: Int) = Integer.toBinaryString(code or 0x80).substring(1)

    private companion object {
        val L = intArrayOf(0x0D, 0x19, 0x13, 0x3D, 0x23, 0x31, 0x2F, 0x3B, 0x37, 0x0B)
        val PARITY = intArrayOf(0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A)
    }
}
