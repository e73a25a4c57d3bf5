// Stand-in for a Compose pointer event.
package input

import pointer.PointerChange

class PointerEvent(@JvmField val changes: List<PointerChange>)
