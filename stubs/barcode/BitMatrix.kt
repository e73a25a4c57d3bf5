// Stand-in for a barcode bit matrix: one row of modules, true where a bar is drawn.
package barcode

class BitMatrix(val a: BooleanArray)
