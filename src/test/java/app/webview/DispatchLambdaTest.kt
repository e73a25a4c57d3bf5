/*
 * Drives DispatchLambda under Robolectric: each test builds it from an integer kind and a captured
 * object, invokes it with one input, and checks the effects on activities, views or the plain
 * model objects handed in. Each test pairs one kind with the captured and input types it needs, so
 * a test shows what that kind expects. Activity tests build MainActivity first because its web
 * view, preferences and script bridge are read through static fields. Looper idling drives
 * anything posted with a delay.
 */
package app.webview

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import app.ads.ViewDelayer
import com.orufy.connect.ConnectSDKActivity
import com.web2native.ErrorHandlerActivity
import com.web2native.MainActivity
import com.web2native.onboarding.OnboardingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DispatchLambdaTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * A new DispatchLambda is made for each call from the kind and captured object, and invoke's
     * return value is passed back so tests can assert on it; input is null when a call passes
     * none.
     */
    private fun run(kind: Int, captured: Any?, input: Any? = null) = DispatchLambda(kind, captured).invoke(input)
    /**
     * Advances the paused main looper's clock by ms and runs the tasks due by then, so delayed
     * posts fire at exact millisecond boundaries.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    /**
     * Creates, starts and resumes MainActivity; tests call it first because their assertions read
     * its static web view and preferences.
     */
    private fun main() = buildActivity(MainActivity::class.java).setup().get()

    @Test fun fileChooserAlwaysGetsAnAnswer() {
        // The activity is constructed without lifecycle setup; only its filePathCallback is used.
        val activity = buildActivity(ConnectSDKActivity::class.java).get()
        val answers = ArrayList<List<Uri>?>()
        activity.filePathCallback = ValueCallback { answers += it?.toList() }
        val uri = Uri.parse("content://x/1")
        // A chosen uri reaches the callback as a one-element list, and null still reaches it as
        // null, so the callback is answered on both paths.
        run(0, activity, uri)
        run(0, activity, null)
        assertEquals(listOf(listOf(uri), null), answers)
    }

    @Test fun delayedViewShownAfterItsSeconds() {
        val view = View(ctx).apply { visibility = View.GONE }
        // With 3 captured, the view must stay GONE through 2999 ms and turn VISIBLE at exactly
        // 3000 ms, that is 3 × 1000 ms after the call.
        run(2, ViewDelayer(Handler(Looper.getMainLooper()), 3), view)
        idle(2999)
        assertEquals(View.GONE, view.visibility)
        idle(1)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test fun retryReloadsOnceOnlineThenClosesErrorScreen() {
        main()
        val web = shadowOf(MainActivity.webView)
        val error = buildActivity(ErrorHandlerActivity::class.java).setup().get()
        val network = ctx.getSystemService(ConnectivityManager::class.java)
        // The original network info is kept so connectivity can be restored later in the test.
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        // Offline, the call must neither start a reload nor close the error screen, even after 100
        // ms.
        run(3, error)
        idle(100)
        assertFalse(error.isReloading || error.isFinishing)
        shadowOf(network).setActiveNetworkInfo(online)
        // Two calls while online: the second must not reload again, so reloadInvocations stays 1,
        // and the screen stays open until the looper runs for 100 ms.
        repeat(2) { run(3, error) }
        assertEquals(listOf(true, 1, false), listOf(error.isReloading, web.reloadInvocations, error.isFinishing))
        idle(100)
        assertTrue(error.isFinishing)
    }

    @Test fun pageMessageStoresPushTokenAndReachesPage() {
        val message = """{"fcm_registration_token":"abc","a":1}"""
        // Posting JSON through the page bridge should save the token field into preferences and
        // pass the whole message back into the page's JavaScript.
        main().scripts.postMessage(message)
        assertEquals("abc", MainActivity.prefs.getString("fcm_registration_token", null))
        assertTrue(shadowOf(MainActivity.webView).lastEvaluatedJavascript.contains(message))
    }

    @Test fun onboardingOpensANewUrlAndAlwaysFinishes() {
        main()
        val done = buildActivity(OnboardingActivity::class.java).setup().get()
        // A URL result loads into the main web view and finishes onboarding with RESULT_OK; a null
        // result still finishes it.
        run(22, done, "https://app.example/welcome")
        assertEquals("https://app.example/welcome", shadowOf(MainActivity.webView).lastLoadedUrl)
        assertEquals(listOf(Activity.RESULT_OK, true), listOf(shadowOf(done).resultCode, done.isFinishing))
        val skipped = buildActivity(OnboardingActivity::class.java).setup().get()
        run(22, skipped, null)
        assertTrue(skipped.isFinishing)
    }

    @Test @Config(qualifiers = "hdpi") fun iconSizedInDpTruncatedAndTintedRed() {
        val icon = icons.IconDrawable(ctx.resources)
        val plain = icons.IconDrawable(ctx.resources)
        // Under hdpi (density 1.5), 25 dp is 37.5 px and truncates to 37, expected in p, q and
        // both bound edges; the icon given null keeps -1 in p. Both icons are expected to end up
        // with a red tint either way.
        run(9, 25, icon)
        run(9, null, plain)
        assertEquals(listOf(37, 37, Rect(0, 0, 37, 37), -1), listOf(icon.p, icon.q, icon.bounds, plain.p))
        assertEquals(listOf(Color.RED, Color.RED), listOf(icon.t!!.defaultColor, plain.t!!.defaultColor))
    }

    @Test fun updateCompletesDownloadedFlexibleAndRestartsImmediate() {
        val m = appupdate.InAppUpdateManager(ctx, null, null, null)
        // The same manager is reused with updateType set before each call, so each string records
        // completed and flowType after that call and all earlier ones; only the last pair, in mode
        // 1, is expected to set flowType to 1.
        val seen = listOf(0 to appupdate.AppUpdateInfo(3, 2), 0 to appupdate.AppUpdateInfo(0, 11), 1 to appupdate.AppUpdateInfo(2, 11), 1 to appupdate.AppUpdateInfo(3, 0)).map { (mode, info) ->
            m.updateType = mode
            run(14, m, info)
            "${m.completed} ${m.flowType}"
        }
        assertEquals(listOf("false -1", "true -1", "true -1", "true 1"), seen)
    }

    @Test fun selfReferencesPrintAsThis() {
        val c = object : AbstractList<Any?>() {
            override val size = 0
            override fun get(index: Int) = null
        }
        // Follows the AbstractCollection toString convention: the collection itself prints as
        // "(this Collection)" and null as "null"; a map entry whose key and value are the map
        // prints both sides as "(this Map)".
        assertEquals(listOf("x", "(this Collection)", "null"), listOf("x", c, null).map { run(5, c, it) })
        val m = object : AbstractMap<Any?, Any?>() { override val entries = emptySet<Map.Entry<Any?, Any?>>() }
        assertEquals(listOf("a=1", "(this Map)=(this Map)"), listOf(SimpleEntry("a", 1), SimpleEntry(m, m)).map { run(6, m, it) })
    }

    @Test fun pendingAwaiterCancelledOnceAndElementsCollected() {
        val causes = ArrayList<Throwable>()
        // An awaiter recording each cause is installed before two cancellations with an Error;
        // only one cause may be recorded.
        val coroutine = compose.pointer.PointerHandlerCoroutine().apply { N = compose.pointer.PointerHandlerCoroutine.PointerAwaiter { causes += it } }
        repeat(2) { run(8, coroutine, Error()) }
        val vector = compose.collection.MutableVector()
        // Adding a modifier element must return true and grow the vector to one item.
        assertEquals(listOf(1, true, 1), listOf(causes.size, run(16, vector, object : compose.modifier.ModifierElement {}), vector.size))
    }

    /**
     * Test owner whose placement is fixed at construction, whose layoutChildren only counts calls,
     * and whose alignment lines belong to itself.
     */
    private class Owner(val coordinator: compose.node.NodeCoordinator, val placed: Boolean) : compose.node.AlignmentLinesOwner {
        val lines = compose.node.AlignmentLines(this)
        var laidOut = 0
        override fun isPlaced() = placed
        override fun alignmentLines() = lines
        override fun layoutChildren() { laidOut++ }
        override fun innerCoordinator() = coordinator
    }

    @Test fun alignmentLinesCollectedUpToTheOwner() {
        val own = compose.layout.AlignmentLine()
        val inherited = compose.layout.AlignmentLine()
        val parent = Owner(compose.node.NodeCoordinator(null), true)
        // The child's coordinator is nested inside another one built on the parent's coordinator
        // with the inherited line at 7, so collecting from the child must also pick up that line
        // on the way to the parent.
        val child = Owner(compose.node.NodeCoordinator(compose.node.NodeCoordinator(parent.coordinator, mapOf(inherited to 7))), true)
        // The child is marked dirty with its own line at 3; the test expects exactly one
        // layoutChildren call on it.
        child.lines.dirty = true
        child.lines.alignmentLineMap = mapOf(own to 3)
        run(15, parent.lines, child)
        // An unplaced owner must add nothing, so collected holds only the child's own line
        // followed by the inherited one.
        run(15, parent.lines, Owner(compose.node.NodeCoordinator(null), false))
        assertEquals(listOf(own to 3, inherited to 7), parent.lines.collected)
        assertEquals(1, child.laidOut)
    }

    @Test fun scrollCheckedOnlyForLiveScope() {
        val owner = compose.platform.ComposeAccessibilityDelegate()
        val scope = compose.platform.ScrollObservationScope()
        // The first call, made before the scope's M lists the scope itself, must add nothing to
        // owner.e; only the second call adds it.
        run(17, owner, scope)
        scope.M = listOf(scope)
        run(17, owner, scope)
        assertEquals(listOf(scope), owner.e)
    }

    @Test fun classDeserializedFromItsPackageOrOuterClass() {
        val pkg = names.PackageName("p")
        val fragment = deserialization.DeserializedPackageFragment(deserialization.DeserializedMemberScope(listOf("A")))
        // lateinit because the components' lookup lambda below refers to the provider, which
        // itself needs those components; it is assigned before any class is made, and the lambda
        // reads it only when called.
        lateinit var provider: deserialization.DeserializedPackageFragmentProvider
        // One class data set, whose proto carries the version requirement "req" and the name list
        // ["B"].
        val data = deserialization.ClassKey.ClassData("names", deserialization.ClassKey.ClassProto("types", deserialization.ClassKey.VersionRequirements(listOf("req")), listOf("B")), "1.9", "src")
        val outer = deserialization.ClassKey.ClassId(pkg, "A")
        val made = Any()
        // The factory yields the made object only for a class named Made; the data lookup knows
        // only the outer class A.
        val parts = deserialization.ClassDeserializer.Components(listOf(deserialization.ClassDeserializer.ClassFactory { if (it.n == "Made") made else null }), { if (it == outer) data else null }) {
            listOfNotNull(DispatchLambda(23, provider).invoke(it))
        }
        provider = deserialization.DeserializedPackageFragmentProvider(parts, mapOf(pkg to fragment))
        val classes = deserialization.ClassDeserializer(parts)
        // Wraps a ClassId in the package, nested in of when given, with data d, and runs kind 24
        // on the deserializer.
        fun make(name: String, of: deserialization.ClassKey.ClassId? = null, d: deserialization.ClassKey.ClassData? = data) = run(24, classes, deserialization.ClassKey(deserialization.ClassKey.ClassId(pkg, name, of), d))
        // Top-level A is given no data, so it is found through the lookup; its context must point
        // at the package fragment, which shares the same components, and carry the proto's
        // requirement table.
        val top = make("A", d = null) as deserialization.DeserializedClassDescriptor
        assertEquals(listOf(fragment, parts, listOf("req")), listOf(top.context.containingDeclaration, fragment.components, top.context.versionRequirementTable.requirements))
        assertTrue(make("B", outer) is deserialization.DeserializedClassDescriptor)
        // C is nested in A but missing from A's name list, Z is missing from the package scope,
        // which lists only A, and Y has neither given nor looked-up data; all three yield null.
        assertEquals(listOf(null, null, null), listOf(make("C", outer), make("Z"), make("Y", d = null)))
        // The first black-listed id yields null even with data supplied.
        assertNull(run(24, classes, deserialization.ClassKey(deserialization.ClassDeserializer.BLACK_LIST.first(), data)))
        // A class in the kotlin package with no data falls through to the class factory.
        assertSame(made, run(24, classes, deserialization.ClassKey(deserialization.ClassKey.ClassId(names.PackageName("kotlin"), "Made"), null)))
        assertSame(descriptors.SourceElement.NO_SOURCE, run(25, fragment))
    }

    @Test fun overscrollResizedOnlyWhenSizeChanges() {
        val effect = compose.scroll.EdgeEffectOverscroll()
        // BoxedIntSize packs width in the high 32 bits and height in the low 32, so (1080 shl 32)
        // or 1920 means 1080 × 1920. After two identical calls, n is expected to be 1 and the high
        // half of o to hold 1080f as float bits.
        repeat(2) { run(26, effect, compose.unit.BoxedIntSize((1080L shl 32) or 1920L)) }
        assertEquals(listOf(1080, 1920, 1920, 1080, 1), listOf(effect.c.w, effect.c.h, effect.k.w, effect.k.h, effect.n))
        assertEquals(1080f, Float.fromBits((effect.o shr 32).toInt()))
    }

    @Test fun focusRefusedOnlyInTouchMode() {
        val props = compose.focus.FocusProperties()
        // The same properties object is reused; a is read right after each call, false for input
        // mode 1 and true for mode 2.
        assertEquals(listOf(false, true), listOf(1, 2).map { run(27, compose.input.InputModeManager(compose.runtime.MutableState(compose.input.InputMode(it))), props); props.a })
    }

    @Test fun supertypesFallBackToDefaultWhenEmpty() {
        val fallback = types.ReflectType()
        val ctor = object : types.AbstractTypeConstructor() { override fun c() = fallback }
        val given = listOf(types.ReflectType())
        // An empty supertype list is expected to be replaced by the constructor's c() result,
        // while a non-empty list is kept as given.
        val found = listOf(emptyList(), given).map { types.Supertypes(it).also { st -> run(29, ctor, st) }.b }
        assertEquals(listOf(listOf(fallback), given), found)
    }
}
