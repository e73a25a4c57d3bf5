// Stand-ins for Compose foundation: scroll scope and a holder of layout coordinates.
package compose.scroll

fun interface ScrollScope { fun a(delta: Float): Float }
class LayoutCoordinatesHolder { var R: compose.layout.LayoutCoordinates? = null }
