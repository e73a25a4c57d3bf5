// Stand-ins for Compose layout nodes: alignment-lines owner, alignment lines and node coordinator.
package compose.node

interface AlignmentLinesOwner {
    fun o(): Boolean
    fun a(): AlignmentLines
    fun n()
    fun k(): NodeCoordinator
}

class AlignmentLines(val a: AlignmentLinesOwner) {
    var b = false
    var i: Map<compose.layout.AlignmentLine, Int> = emptyMap()
    val r = ArrayList<Pair<compose.layout.AlignmentLine, Int>>()
    fun c(coordinator: NodeCoordinator) = coordinator.m
    fun d(coordinator: NodeCoordinator, line: compose.layout.AlignmentLine) = coordinator.m.getValue(line)

    companion object {
        fun a(lines: AlignmentLines, line: compose.layout.AlignmentLine, position: Int, coordinator: NodeCoordinator) { lines.r += line to position }
    }
}

class NodeCoordinator(val T: NodeCoordinator?, val m: Map<compose.layout.AlignmentLine, Int> = emptyMap())
