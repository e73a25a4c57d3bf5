// Stand-ins for Compose layout nodes: alignment-lines owner, alignment lines and node coordinator.
package compose.node

/**
 * Lines are read from each coordinator's fixed map; addAlignmentLine only appends line and
 * position to collected.
 */
interface AlignmentLinesOwner {
    fun isPlaced(): Boolean
    fun alignmentLines(): AlignmentLines
    fun layoutChildren()
    fun innerCoordinator(): NodeCoordinator
}

class AlignmentLines(val alignmentLinesOwner: AlignmentLinesOwner) {
    var dirty = false
    var alignmentLineMap: Map<compose.layout.AlignmentLine, Int> = emptyMap()
    val collected = ArrayList<Pair<compose.layout.AlignmentLine, Int>>()
    fun getAlignmentLinesMap(coordinator: NodeCoordinator) = coordinator.alignmentLines
    fun getPositionFor(coordinator: NodeCoordinator, line: compose.layout.AlignmentLine) = coordinator.alignmentLines.getValue(line)

    companion object {
        fun addAlignmentLine(lines: AlignmentLines, line: compose.layout.AlignmentLine, position: Int, coordinator: NodeCoordinator) { lines.collected += line to position }
    }
}

class NodeCoordinator(val wrappedBy: NodeCoordinator?, val alignmentLines: Map<compose.layout.AlignmentLine, Int> = emptyMap())
