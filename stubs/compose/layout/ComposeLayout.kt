// Stand-ins for Compose UI layout types: alignment line, coordinates, subcomposition state, measure scope and result, effect result.
package compose.layout

class AlignmentLine
interface LayoutCoordinates
class SubcomposeNodeState(val e: compose.runtime.MutableState)
interface SubcomposeMeasureScope
interface MeasureResult
class DisposableEffectResult(a: Int, b: Any?)
