/*
 * Implements a two-argument function with eleven branches chosen by kind; each branch casts both
 * arguments and the captured first and second values to the types it expects, so a mismatched
 * pairing throws ClassCastException. Branches 0, 3, 4, 5 and 8 are composable bodies that take a
 * Composer and a change-flags number. They render an error or loading screen, switch a
 * subcomposition on or off, show the purchase or onboarding screen, or emit a lazy-list item. The
 * else branch also takes a Composer and builds a composition-local map. The remaining branches
 * compare two descriptors, collect coroutine context elements into an array, feed a velocity
 * tracker, accumulate scroll deltas or wrap a measure function.
 */
package app.ads

import actions.ActivityAction
import com.web2native.ErrorHandlerActivity
import com.web2native.iap.PurchaseAndSubscriptionActivity
import com.web2native.onboarding.OnboardingActivity
import handlers.PurchaseStateHandler
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import screens.ErrorScreen
import views.OnboardingScreen
import views.PurchaseScreen

/**
 * Two-argument lambda whose behaviour is picked by [kind]; [first] and [second] hold the captured values.
 */
class ComposableLambda(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Example of the skip test: p2 = 2 or 6 gives 2 after masking with 0xb, so a skipping
            // composer skips; p2 = 3 gives 3 and the body runs.
            0 -> {
                val composer = p1 as compose.runtime.Composer
                // When bits 0xb of p2 equal 2 and composer.skipping() is true, only composer.skipToGroupEnd() runs and
                // nothing else in this branch is called.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val state = first as compose.runtime.MutableState
                    // A non-null ErrorInfo shows the error screen. Otherwise the loading indicator
                    // is shown. Both paths end with composer.end(false).
                    if (state.value as ErrorInfo? != null) {
                        // The two branches open replaceable groups with different keys, so the
                        // composer can tell which branch ran in the previous composition.
                        composer.startReplaceableGroup(481982160)
                        val value = state.value as ErrorInfo?
                        ErrorScreen(value!!, ActivityAction(3, second as ErrorHandlerActivity), composer, 8)
                    } else {
                        composer.startReplaceableGroup(481982417)
                        val modifier = compose.layout.FillMaxSize.a()
                        compose.viewinterop.AndroidViewHost.a(LoadingIndicator.content, modifier, null, composer, 54, 4)
                    }
                    composer.end(false)
                }
                return Unit
            }
            1 -> {
                val left = p1 as descriptors.DeclarationDescriptor
                val right = p2 as descriptors.DeclarationDescriptor
                // Returns true only when p1 equals the captured first and p2 equals the captured
                // second; the order matters, so swapped arguments give false.
                return if (left != first as descriptors.CallableDescriptor || right != second as descriptors.CallableDescriptor) false else true
            }
            2 -> {
                val element = p2 as CoroutineContext.Element
                // Post-increment: the counter's current value is the slot written and the counter
                // then advances, so successive calls fill slots 0, 1, 2 when it starts at 0; more
                // elements than slots throw ArrayIndexOutOfBoundsException.
                val index = (second as Ref.IntRef).element++
                (first as Array<CoroutineContext>)[index] = element
                return Unit
            }
            3 -> {
                val composer = p1 as compose.runtime.Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val value = (first as compose.layout.SubcomposeNodeState).e.value as Boolean
                    val active: Boolean = value
                    composer.U(value)
                    // The value is passed to composer.U before composer.changed, so both see the same
                    // value.
                    val changed = composer.changed(active)
                    // When active, the captured second function composes the content with flags 0;
                    // when inactive, the existing group is either skipped or torn down below.
                    if (active) {
                        (second as Function2<Any?, Any?, Any?>).invoke(composer, 0)
                    } else {
                        if (composer.groupNodeCount != 0) {
                            compose.runtime.ComposerHelpers.composeRuntimeError("No nodes can be emitted before calling dactivateToEndGroup")
                            // A non-zero groupNodeCount always ends in an exception here.
                            throw NullPointerException()
                        }
                        if (!composer.inserting) {
                            if (!changed) {
                                // Inactive and unchanged: the stored group is skipped as it is,
                                // keeping its slots.
                                composer.skipCurrentGroup()
                            } else {
                                // Inactive and changed: walks each group from the reader's current
                                // group to its end, records a change for each node implementing
                                // NodeLifecycleCallback and hands every slot of each group to an
                                // IndexedComposeLambda.
                                val reader = composer.reader
                                val start = reader.currentGroup
                                val end = reader.currentEnd
                                var group = start
                                while (group < end) {
                                    if (compose.runtime.ComposerHelpers.isNode(composer.reader.groups, group)) {
                                        val node = composer.reader.node(group)
                                        if (node is compose.runtime.NodeLifecycleCallback) {
                                            composer.recordChange(compose.runtime.ComposerChange(0, node))
                                        }
                                    }
                                    val currentReader = composer.reader
                                    val slotAction = compose.platform.IndexedComposeLambda(group, 3, composer)
                                    val slotStart = compose.runtime.ComposerHelpers.slotAnchor(currentReader.groups, group)
                                    // group is advanced before slotEnd is computed, so slotEnd is
                                    // the data anchor of the next group.
                                    group++
                                    val table = currentReader.table
                                    // For the last group no next group exists, so the slot range
                                    // ends at table.slotsSize.
                                    val slotEnd = if (group < table.groupsSize) compose.runtime.ComposerHelpers.dataAnchor(table.groups, group) else table.slotsSize
                                    for (slot in slotStart until slotEnd) {
                                        // The first argument is the offset within the group: slots
                                        // 10 to 12 give offsets 0, 1 and 2.
                                        slotAction.invoke(slot - slotStart, currentReader.slots[slot])
                                    }
                                }
                                // After the walk, invalidations in start..end are dropped and the
                                // reader is moved back to start and then past the group, so it
                                // ends after the removed content.
                                compose.runtime.ComposerHelpers.removeRange(composer.invalidations, start, end)
                                composer.reader.reposition(start)
                                composer.reader.skipToGroupEnd()
                            }
                        }
                    }
                    // Leaving the group that reuse began at turns reuse mode off: reusingGroup
                    // becomes -1 and reusing false.
                    if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                        composer.reusingGroup = -1
                        composer.reusing = false
                    }
                    composer.end(false)
                }
                return Unit
            }
            4 -> {
                val composer = p1 as compose.runtime.Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike branch 0, this branch opens no group and calls no composer.end; the
                    // state must hold a non-null PurchaseConfig.
                    val state = first as compose.runtime.MutableState
                    val value = state.value as PurchaseConfig?
                    PurchaseScreen(
                        value!!,
                        PurchaseStateHandler(second as PurchaseAndSubscriptionActivity, 6, state),
                        composer,
                        8
                    )
                }
                return Unit
            }
            5 -> {
                val composer = p1 as compose.runtime.Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val state = first as compose.runtime.MutableState
                    // A null OnboardingConfig composes nothing in this pass.
                    if (state.value as OnboardingConfig? != null) {
                        val value = state.value as OnboardingConfig?
                        OnboardingScreen(value!!, ActivityAction(22, second as OnboardingActivity), composer, 8)
                    }
                }
                return Unit
            }
            6 -> {
                val change = p1 as compose.pointer.PointerInputChange
                // p2 is unboxed to its raw offset, which is stored in the captured LongRef after
                // the change has gone to the velocity tracker and change.a() has run.
                val position = (p2 as compose.geometry.BoxedOffset).a
                compose.pointer.VelocityTrackerHelper.a(first as compose.pointer.PointerVelocityTracker, change)
                change.a()
                (second as Ref.LongRef).element = position
                return Unit
            }
            7 -> {
                val value = (p1 as Number).toFloat()
                (p2 as Number).toFloat()
                val ref = first as Ref.FloatRef
                val previous = ref.element
                // Only the step since the last call is passed on: with previous 10 and value 25,
                // the scroll scope gets 15, and if it consumes 12 the stored total becomes 22.
                ref.element = (second as compose.scroll.ScrollScope).a(value - previous) + previous
                return Unit
            }
            8 -> {
                val composer = p1 as compose.runtime.Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val layout = first as compose.lazy.LazyItemContentFactory
                    val provider = layout.b.invoke() as compose.lazy.LazyItemProvider
                    val map = provider.c()
                    val item = second as compose.lazy.CachedItemContent
                    // The item's key is looked up in the provider's key-to-index map. A hit stores
                    // the new index in the item so later passes use it, and a miss falls back to
                    // the last stored index.
                    val cachedIndex = map[item.a] as Int?
                    val indexState = item.c
                    val index: Int
                    if (cachedIndex != null) {
                        indexState.set(cachedIndex.toInt())
                        index = cachedIndex.toInt()
                    } else {
                        index = (indexState.value as Number).toInt()
                    }
                    composer.startReplaceableGroup(-715770513)
                    val count = provider.f()
                    val key = item.a
                    // Content is emitted only when the index is still in range and the key at that
                    // index matches the item's key; with count 5, index 7 emits nothing, but the
                    // group is still closed.
                    if (index < count) {
                        val itemKey = provider.a(index)
                        if (itemKey == key) {
                            val content = compose.runtime.ComposeLambdaFactory.h(composer, -1238863364, compose.platform.IndexedComposeLambda(index, 2, provider))
                            layout.a.d(itemKey, content, composer, 568)
                        }
                    }
                    composer.end(false)
                    // Called after composer.end(false) whether or not content was emitted.
                    compose.runtime.ComposerHelpers.disposableEffect(key, compose.runtime.EffectLambda(4, item), composer)
                }
                return Unit
            }
            9 -> {
                val scope = p1 as compose.layout.SubcomposeMeasureScope
                val constraints = (p2 as compose.unit.BoxedConstraints).a
                // Wraps the captured factory and the subcompose scope in a LazyMeasureScope and
                // boxes the raw constraints again before calling the captured measure function.
                val measureScope = compose.lazy.LazyMeasureScope(first as compose.lazy.LazyItemContentFactory, scope)
                val boxedConstraints = compose.unit.BoxedConstraints(constraints)
                // The result must be a compose.layout.MeasureResult or the cast throws.
                return (second as Function2<Any?, Any?, Any?>).invoke(measureScope, boxedConstraints) as compose.layout.MeasureResult
            }
            else -> {
                val composer = p1 as compose.runtime.Composer
                (p2 as Number).toInt()
                // Each composer.startReplaceableGroup call here, including the one in the loop, is matched by a
                // composer.end(false).
                composer.startReplaceableGroup(935231726)
                composer.startReplaceableGroup(721128344)
                val empty = compose.runtime.PersistentLocalMap.N
                val initial = compose.LocalMapFactory.b()
                val builder = compose.runtime.PersistentLocalMapBuilder(initial)
                // Each provided local goes into the builder unless canOverride is false and the
                // parent map already holds that local, which keeps the parent's value; a
                // non-overridable local missing from the parent is still added.
                for (provided in first as Array<compose.runtime.ProvidedLocalValue>) {
                    composer.startReplaceableGroup(680853375)
                    val canOverride = provided.c
                    val local = provided.a
                    if (!canOverride) {
                        val parent = second as compose.runtime.CompositionLocalMap
                        if (!(parent as compose.runtime.PersistentLocalMap).containsKey(local)) {
                            builder.put(local, local.t1(provided.b, composer))
                        }
                    } else {
                        builder.put(local, local.t1(provided.b, composer))
                    }
                    composer.end(false)
                }
                // builder.a() produces the finished map, which is returned after both outer groups
                // are closed.
                val result = builder.a()
                composer.end(false)
                composer.end(false)
                return result
            }
        }
    }
}
