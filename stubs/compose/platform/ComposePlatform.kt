// Stand-ins for Compose UI platform types: saveable registry, merged slot/item lambda, scroll observation scope and accessibility owner.
package compose.platform

class DisposableSaveableRegistry

class IndexedComposeLambda(a: Int, val b: Int, val c: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (b == 3) (c as compose.runtime.Composer).recordChange(compose.runtime.ComposerChange(1, p2))
        return Unit
    }
}

class ScrollObservationScope {
    var M: List<ScrollObservationScope> = emptyList()
}

class ComposeAccessibilityDelegate {
    val d = OwnerView()
    val F: Any? = null
    val e = ArrayList<ScrollObservationScope>()
    fun g(scope: ScrollObservationScope) { e += scope }

    class OwnerView { val snapshotObserver = SnapshotObserver() }
    class SnapshotObserver { fun a(scope: Any?, onChanged: Any?, block: () -> Unit) = block() }
}
