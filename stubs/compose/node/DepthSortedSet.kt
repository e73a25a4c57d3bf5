// Working replacement for the layout-node set sorted by depth, with its node and comparator.
package compose.node

import java.util.TreeSet

class LayoutNode(val a: Int, val b: Boolean = true) {
    fun z() = b
}

class NodeDepthComparator(kind: Int) : Comparator<LayoutNode> {
    override fun compare(x: LayoutNode, y: LayoutNode) =
        if (x.a != y.a) x.a.compareTo(y.a) else System.identityHashCode(x).compareTo(System.identityHashCode(y))
}

class DepthSortedNodeSet(comparator: NodeDepthComparator) : TreeSet<LayoutNode>(comparator)

class NodeDepthMapFactory : () -> Any? {
    override fun invoke(): Any? = HashMap<LayoutNode, Int>()

    companion object {
        val M = NodeDepthMapFactory()
    }
}
