// Stand-in for a boxed Compose offset.
package compose.geometry

class BoxedOffset(val a: Long)
