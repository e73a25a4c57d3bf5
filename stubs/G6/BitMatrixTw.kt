// Stand-in for a barcode bit matrix: one row of modules, true where a bar is drawn.
package G6

class b_2(val a: BooleanArray)
