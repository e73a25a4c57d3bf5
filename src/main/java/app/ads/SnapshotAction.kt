package app.ads

import kotlin.jvm.internal.Lambda

/**
 * Block run under snapshot observation; [kind] picks what it does. Kind 4 runs the scroll-event
 * check of [scope] on its accessibility [owner].
 */
class SnapshotAction(private val scope: Any?, private val kind: Int, private val owner: Any?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (kind == 4) (owner as compose.platform.ComposeAccessibilityDelegate).g(scope as compose.platform.ScrollObservationScope)
    }
}
