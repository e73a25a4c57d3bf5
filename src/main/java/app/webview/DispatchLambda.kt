/*
 * Routes one-argument callbacks from many parts of the app through a single function object, with
 * `kind` choosing the branch and `captured` holding that branch's receiver. Each branch casts
 * `input` and `captured` to the types it expects, then either changes state and returns Unit or
 * returns a value. The branches cover WebView file picking, reloading and URL hand-off, push-token
 * and page messages, in-app update checks, Compose layout, focus, semantics and overscroll
 * callbacks, collection and map string rendering, and class and package lookup for metadata
 * deserialization. No state is shared between branches beyond the static `MainActivity.webView`
 * and `pushTokenHandler`.
 */
package app.webview

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.webkit.WebView

import app.ads.SnapshotAction
import app.ads.ViewDelayer
import app.ads.WebScripts

import app.handlers.DelayedPost

import app.runnables.DelayedAction

import app.util.ConnectivityUtils
import app.util.SizeUtils

import com.orufy.connect.ConnectSDKActivity
import com.web2native.ErrorHandlerActivity
import com.web2native.MainActivity
import com.web2native.onboarding.OnboardingActivity

import org.json.JSONObject

/**
 * Arity is fixed at 1. A `kind` with no branch of its own, 29 or above for example, falls to the
 * else branch and is cast as supertypes data. A `captured` of the wrong type fails with
 * ClassCastException on first use.
 */
class DispatchLambda(val kind: Int, val captured: Any?) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // Delivers the picked Uri as a one-element array, or null when nothing was picked.
                // The safe call skips both when no callback is pending.
                val uri = input as Uri?
                val activity = captured as ConnectSDKActivity
                if (uri != null) activity.filePathCallback?.onReceiveValue(arrayOf(uri)) else activity.filePathCallback?.onReceiveValue(null)
                Unit
            }
            1 -> {
                // Ignores `input` and returns the captured WebView; kind 12 works the same way for
                // a ReflectType.
                captured as WebView
            }
            2 -> {
                val view = input as View
                val vd = captured as ViewDelayer
                // The delay is in milliseconds, so a `delaySeconds` of 3 posts the action after
                // 3000 ms. The `1000L` makes the product a Long.
                vd.handler.postDelayed(DelayedAction(vd, 10, view), vd.delaySeconds * 1000L)
                Unit
            }
            3 -> {
                val activity = captured as ErrorHandlerActivity
                // Nothing happens while offline. When online, the `isReloading` flag lets only the
                // first call reload until something clears it, and the delayed post is queued on
                // the main looper on every connected call.
                if (ConnectivityUtils.isConnected(activity)) {
                    if (!activity.isReloading) {
                        activity.isReloading = true
                        MainActivity.webView.reload()
                        // Falls back to the fixed address when the WebView has no current URL, so
                        // the `!!` below cannot fail.
                        val reloadUrl = if (MainActivity.webView.getUrl() != null) MainActivity.webView.getUrl() else "https://app.example"
                        MainActivity.webView.loadUrl(reloadUrl!!)
                    }
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(DelayedPost(14, activity), 100)
                }
                Unit
            }
            4 -> {
                val json = input as JSONObject
                if (json.has("fcm_registration_token")) {
                    val token = json.getString("fcm_registration_token")
                    // A failing token update is printed and swallowed, so the message still
                    // reaches the page log and handleMessage.
                    try {
                        MainActivity.pushTokenHandler.updateToken(token)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                WebScripts.evaluate("javascript:console.log($json)")
                WebScripts.handleMessage(json)
                Unit
            }
            6 -> {
                val e = input as Map.Entry<*, *>
                val map = captured as AbstractMap<*, *>
                val sb = StringBuilder()
                val key = e.key
                // Prints a placeholder in place of the map itself, so a map that contains itself
                // does not recurse forever. A null key becomes "null" through Kotlin's nullable
                // toString.
                sb.append(if (key === map) "(this Map)" else key.toString())
                sb.append('=')
                val value = e.value
                sb.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            5 -> {
                val a = input
                val sb = captured as AbstractCollection<*>
                // Same self-reference guard for one collection element.
                if (a === sb) "(this Collection)" else a.toString()
            }
            8 -> {
                val it = input as Throwable
                val composition = captured as compose.pointer.PointerHandlerCoroutine
                // Hands the throwable to the pending N, if any, then clears it so a later call
                // cannot reach it again.
                composition.N?.k(it)
                composition.N = null
                Unit
            }
            9 -> {
                val it = input as icons.IconDrawable
                val width = captured as Int?
                if (width != null) {
                    val a = it.a
                    val size = TypedValue.applyDimension(1, width.toFloat(), a.displayMetrics).toInt()
                    it.p = size
                    it.setBounds(0, 0, size, it.q)
                    it.q = size
                    it.setBounds(0, 0, it.p, size)
                }
                val colorInt = Color.parseColor("#FF0000")
                it.e(ColorStateList.valueOf(colorInt))
                Unit
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as collection.CollectorList<Any>).add(input!!)
                Unit
            }
            11 -> {
                val it = input as descriptors.VisitableDescriptor
                val act = captured as descriptors.DescriptorAction
                it.o().q(act)
            }
            15 -> {
                val childOwner = input as compose.node.AlignmentLinesOwner
                val lines = captured as compose.node.AlignmentLines
                // Unplaced children add nothing. Dirty children are laid out first so their
                // alignment-line map is current before it is copied.
                if (childOwner.isPlaced()) {
                    if (childOwner.alignmentLines().dirty) childOwner.layoutChildren()
                    // Each of the child's own lines is added at its position in the child's inner
                    // coordinator. The loop below then adds lines held by each wrapping
                    // coordinator, up to but not including the owner's inner coordinator.
                    childOwner.alignmentLines().alignmentLineMap.forEach { (a, u) -> compose.node.AlignmentLines.addAlignmentLine(lines, a as compose.layout.AlignmentLine, (u as Number).toInt(), childOwner.innerCoordinator()) }
                    // Walk up the coordinator chain until the owner's own coordinator is reached.
                    var wrapper: compose.node.NodeCoordinator? = childOwner.innerCoordinator().wrappedBy
                    while (true) {
                        val coordinator = wrapper!!
                        // The chain must reach the owner's coordinator; a null wrappedBy before that fails
                        // on the !! above.
                        if (coordinator == lines.alignmentLinesOwner.innerCoordinator()) break
                        @Suppress("UNCHECKED_CAST")
                        for (line in lines.getAlignmentLinesMap(coordinator).keys as Set<compose.layout.AlignmentLine>) {
                            compose.node.AlignmentLines.addAlignmentLine(lines, line, lines.getPositionFor(coordinator, line), coordinator)
                        }
                        wrapper = coordinator.wrappedBy
                    }
                }
                Unit
            }
            16 -> {
                (captured as compose.collection.MutableVector).d(input as compose.modifier.ModifierElement)
                // Returns true after every append, so a caller iterating until false visits all
                // elements.
                true
            }
            14 -> {
                val it = input as appupdate.AppUpdateInfo
                val manager = captured as appupdate.InAppUpdateManager
                // An update type other than 0 or 1 does nothing. Type 0 finishes only at install
                // status 11, and type 1 starts flow 1 only at availability 3.
                when (manager.updateType) {
                    0 -> {
                        if (it.installStatus == 11) manager.completeUpdate()
                    }
                    1 -> {
                        if (it.updateAvailability == 3) {
                            appupdate.InAppUpdateManager.startUpdateFlow(manager, it, 1)
                        }
                    }
                }
                Unit
            }
            18 -> {
                (captured as compose.runtime.MutableState).set(input as Configuration)
                Unit
            }
            12 -> {
                captured as types.ReflectType
            }
            19 -> {
                val e = captured as compose.platform.DisposableSaveableRegistry
                // Kinds 19 and 13 wrap their receiver in a DisposableEffectResult, tagged 1 and 0
                // respectively.
                compose.layout.DisposableEffectResult(1, e)
            }
            20 -> {
                (captured as coroutines.CoroutineChannel).p(Unit)
                Unit
            }
            13 -> {
                val e = captured as compose.runtime.ComposeDisposable
                compose.layout.DisposableEffectResult(0, e)
            }
            22 -> {
                val url = input as String?
                val activity = captured as OnboardingActivity
                // Loads only a URL that differs from the main WebView's current one, then makes
                // this activity's WebView the shared static reference.
                if (url != null && url != MainActivity.webView.getUrl()) {
                    activity.webView.loadUrl(url)
                    MainActivity.webView = activity.webView
                }
                // -1 is Activity.RESULT_OK. The result is set and the activity finishes whether or
                // not a URL was loaded.
                activity.setResult(-1, Intent())
                activity.finish()
                Unit
            }
            17 -> {
                val rs = input as compose.platform.ScrollObservationScope
                val owner = captured as compose.platform.ComposeAccessibilityDelegate
                // Observation is registered only while the scope is still in its own M collection.
                if (rs.M.contains(rs)) {
                    owner.d.snapshotObserver.a(rs, owner.F, SnapshotAction(rs, 4, owner))
                }
                Unit
            }
            7 -> {
                (captured as util.FlagHolder).V = true
                Unit
            }
            21 -> {
                val it = input as compose.semantics.SemanticsPropertyReceiver
                compose.semantics.SemanticsPropertySetter.a(it, (captured as compose.semantics.SemanticsValue).a)
                Unit
            }
            24 -> {
                val key = input as deserialization.ClassKey
                val resolver = captured as deserialization.ClassDeserializer
                val components = resolver.components

                // The first factory that supplies a descriptor wins.
                val byEachProvider = components.classFactories
                    .asSequence()
                    .mapNotNull { p -> p.createClass(key.classId) }
                    .firstOrNull()
                // A factory result returns straight from invoke, skipping the blacklist and all
                // metadata lookups.
                if (byEachProvider != null) {
                    return byEachProvider
                }
                if (key.classId in deserialization.ClassDeserializer.BLACK_LIST) {
                    return null
                }
                // Uses the class data carried by the key, or else asks the finder. Missing data
                // yields null.
                val d = key.classData ?: components.classDataFinder.findClassData(key.classId) ?: return null
                val relativeClassName = key.classId.getOuterClassId()

                val context: deserialization.DeserializationContext = if (relativeClassName != null) {
                    // Nested class: its outer class must be deserialized and declare it.
                    val deserialized = resolver.deserializeClass(relativeClassName, null) as? deserialization.DeserializedClassDescriptor ?: return null
                    // A nested class resolves to null unless its outer class deserializes and
                    // lists this short name.
                    if (key.classId.getShortClassName() !in deserialized.getMemberScope().getClassNames()) {
                        return null
                    }
                    deserialized.context
                } else {
                    // Top-level class: pick the first package fragment that may hold it.
                    val member = deserialization.PackageFragmentLookup.packageFragments(components.packageFragmentProvider, key.classId.getPackageFqName())
                        .firstOrNull {
                            // Fragments of other kinds are accepted without a name check.
                            // Deserialized fragments must list the class name.
                            it !is deserialization.DeserializedPackageFragment ||
                                key.classId.getShortClassName() in (it.getMemberScope() as deserialization.DeserializedMemberScope).getClassNames()
                        }
                        ?: return null
                    val r0 = d.classProto.versionRequirementTable
                    components.createContext(
                        member,
                        d.nameResolver,
                        deserialization.TypeTable(d.classProto.typeTable),
                        if (r0.requirements.size == 0) deserialization.VersionRequirementTable.EMPTY else deserialization.VersionRequirementTable(r0.requirements),
                        d.metadataVersion,
                        null,
                    )
                }
                deserialization.DeserializedClassDescriptor(context, d.classProto, d.nameResolver, d.metadataVersion, d.sourceElement)
            }
            23 -> {
                val fqn = input as names.PackageName
                val provider = captured as deserialization.DeserializedPackageFragmentProvider
                // Returns null when no fragment exists for the name. Otherwise the fragment is
                // initialized with the provider's components before it is returned.
                provider.findPackage(fqn)?.apply {
                    initialize(provider.components)
                }
            }
            25 -> {
                val klass = captured as deserialization.DeserializedPackageFragment
                // Falls back to NO_SOURCE when the fragment has no container source.
                klass.containerSource ?: descriptors.SourceElement.NO_SOURCE
            }
            26 -> {
                // Width sits in the high 32 bits and height in the low 32 bits; resize everything on change.
                val a = (input as compose.unit.BoxedIntSize).a
                val newDensity = SizeUtils.toSize(a)
                val cache = captured as compose.scroll.EdgeEffectOverscroll
                // Compares the new size with the cached `o` and stores it either way, so a
                // repeated size causes no resizing.
                val changedDensity = newDensity != cache.o
                cache.o = SizeUtils.toSize(a)
                if (changedDensity) {
                    // For `a = (300L shl 32) or 200`, w is 300 and h is 200. Then c, d, h and i
                    // become 300×200, while e, f, j and k get the swapped 200×300.
                    val w = (a shr 32).toInt()
                    val h = (a and 0xFFFFFFFFL).toInt()
                    cache.c.setSize(w, h)
                    cache.d.setSize(w, h)
                    cache.e.setSize(h, w)
                    cache.f.setSize(h, w)
                    cache.h.setSize(w, h)
                    cache.i.setSize(w, h)
                    cache.j.setSize(h, w)
                    cache.k.setSize(h, w)
                }
                if (changedDensity) {
                    cache.i()
                    cache.e()
                }
                Unit
            }
            27 -> {
                val it = input as compose.focus.FocusProperties
                val focusState = captured as compose.input.InputModeManager
                // Passes true to b for any input mode whose value is not 1.
                it.b((focusState.a.value as compose.input.InputMode).a != 1)
                Unit
            }
            28 -> {
                (captured as compose.scroll.LayoutCoordinatesHolder).R = input as compose.layout.LayoutCoordinates
                Unit
            }
            else -> {
                val iter = input as types.Supertypes
                val holder = captured as types.AbstractTypeConstructor

                // d runs before the supertypes list is read.
                holder.d()

                // An empty list falls back to the single type from c, or to an empty list when c
                // returns null.
                val superTypes = iter.a.ifEmpty {
                    holder.c()?.let { listOf(it) } ?: emptyList()
                }
                @Suppress("UNCHECKED_CAST")
                val list = superTypes as? List<types.ReflectType> ?: superTypes.toList()

                iter.b = holder.g(list)
                Unit
            }
        }
    }
}
