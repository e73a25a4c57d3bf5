// Stand-ins for Compose unit value classes: boxed constraints and boxed int size.
package compose.unit

class BoxedConstraints(val a: Long)
class BoxedIntSize(val a: Long)
