// Stand-in for a boxed Compose offset.
package y0

class b_2(val a: Long)
