// Stand-ins for Compose unit value classes: boxed constraints and boxed int size.
package e1

class a_2(val a: Long)
class h_2(val a: Long)
