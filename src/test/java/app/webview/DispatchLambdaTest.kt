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
    private fun run(kind: Int, captured: Any?, input: Any? = null) = DispatchLambda(kind, captured).invoke(input)
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    private fun main() = buildActivity(MainActivity::class.java).setup().get()

    @Test fun fileChooserAlwaysGetsAnAnswer() {
        val activity = buildActivity(ConnectSDKActivity::class.java).get()
        val answers = ArrayList<List<Uri>?>()
        activity.filePathCallback = ValueCallback { answers += it?.toList() }
        val uri = Uri.parse("content://x/1")
        run(0, activity, uri)
        run(0, activity, null)
        assertEquals(listOf(listOf(uri), null), answers)
    }

    @Test fun delayedViewShownAfterItsSeconds() {
        val view = View(ctx).apply { visibility = View.GONE }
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
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        run(3, error)
        idle(100)
        assertFalse(error.isReloading || error.isFinishing)
        shadowOf(network).setActiveNetworkInfo(online)
        repeat(2) { run(3, error) }
        assertEquals(listOf(true, 1, false), listOf(error.isReloading, web.reloadInvocations, error.isFinishing))
        idle(100)
        assertTrue(error.isFinishing)
    }

    @Test fun pageMessageStoresPushTokenAndReachesPage() {
        val message = """{"fcm_registration_token":"abc","a":1}"""
        main().scripts.postMessage(message)
        assertEquals("abc", MainActivity.prefs.getString("fcm_registration_token", null))
        assertTrue(shadowOf(MainActivity.webView).lastEvaluatedJavascript.contains(message))
    }

    @Test fun onboardingOpensANewUrlAndAlwaysFinishes() {
        main()
        val done = buildActivity(OnboardingActivity::class.java).setup().get()
        run(22, done, "https://app.example/welcome")
        assertEquals("https://app.example/welcome", shadowOf(MainActivity.webView).lastLoadedUrl)
        assertEquals(listOf(Activity.RESULT_OK, true), listOf(shadowOf(done).resultCode, done.isFinishing))
        val skipped = buildActivity(OnboardingActivity::class.java).setup().get()
        run(22, skipped, null)
        assertTrue(skipped.isFinishing)
    }

    @Test @Config(qualifiers = "hdpi") fun iconSizedInDpTruncatedAndTintedRed() {
        val icon = Q6.d_2(ctx.resources)
        val plain = Q6.d_2(ctx.resources)
        run(9, 25, icon)
        run(9, null, plain)
        assertEquals(listOf(37, 37, Rect(0, 0, 37, 37), -1), listOf(icon.p, icon.q, icon.bounds, plain.p))
        assertEquals(listOf(Color.RED, Color.RED), listOf(icon.t!!.defaultColor, plain.t!!.defaultColor))
    }

    @Test fun updateCompletesDownloadedFlexibleAndRestartsImmediate() {
        val m = L8.c_2(ctx, null, null, null)
        val seen = listOf(0 to V5.a_2(3, 2), 0 to V5.a_2(0, 11), 1 to V5.a_2(2, 11), 1 to V5.a_2(3, 0)).map { (mode, info) ->
            m.b = mode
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
        assertEquals(listOf("x", "(this Collection)", "null"), listOf("x", c, null).map { run(5, c, it) })
        val m = object : AbstractMap<Any?, Any?>() { override val entries = emptySet<Map.Entry<Any?, Any?>>() }
        assertEquals(listOf("a=1", "(this Map)=(this Map)"), listOf(SimpleEntry("a", 1), SimpleEntry(m, m)).map { run(6, m, it) })
    }

    @Test fun pendingAwaiterCancelledOnceAndElementsCollected() {
        val causes = ArrayList<Throwable>()
        val coroutine = H0.B_2().apply { N = H0.B_2.K { causes += it } }
        repeat(2) { run(8, coroutine, Error()) }
        val vector = k0.g_2()
        assertEquals(listOf(1, true, 1), listOf(causes.size, run(16, vector, object : u0.j_2 {}), vector.size))
    }

    private class Owner(val coordinator: M0.U_2, val placed: Boolean) : M0.a_2 {
        val lines = M0.D_2(this)
        var laidOut = 0
        override fun o() = placed
        override fun a() = lines
        override fun n() { laidOut++ }
        override fun k() = coordinator
    }

    @Test fun alignmentLinesCollectedUpToTheOwner() {
        val own = K0.l()
        val inherited = K0.l()
        val parent = Owner(M0.U_2(null), true)
        val child = Owner(M0.U_2(M0.U_2(parent.coordinator, mapOf(inherited to 7))), true)
        child.lines.b = true
        child.lines.i = mapOf(own to 3)
        run(15, parent.lines, child)
        run(15, parent.lines, Owner(M0.U_2(null), false))
        assertEquals(listOf(own to 3, inherited to 7), parent.lines.r)
        assertEquals(1, child.laidOut)
    }

    @Test fun scrollCheckedOnlyForLiveScope() {
        val owner = N0.C_2()
        val scope = N0.B0_2()
        run(17, owner, scope)
        scope.M = listOf(scope)
        run(17, owner, scope)
        assertEquals(listOf(scope), owner.e)
    }

    @Test fun classDeserializedFromItsPackageOrOuterClass() {
        val pkg = Ea.c_2("p")
        val fragment = Sa.d_2(Ta.p_2(listOf("A")))
        lateinit var provider: ea.r_2
        val data = Ra.f_2.D("names", Ra.f_2.P("types", Ra.f_2.R(listOf("req")), listOf("B")), "1.9", "src")
        val outer = Ra.f_2.I(pkg, "A")
        val made = Any()
        val parts = Ra.g_2.C(listOf(Ra.g_2.F { if (it.n == "Made") made else null }), { if (it == outer) data else null }) {
            listOfNotNull(DispatchLambda(23, provider).invoke(it))
        }
        provider = ea.r_2(parts, mapOf(pkg to fragment))
        val classes = Ra.g_2(parts)
        fun make(name: String, of: Ra.f_2.I? = null, d: Ra.f_2.D? = data) = run(24, classes, Ra.f_2(Ra.f_2.I(pkg, name, of), d))
        val top = make("A", d = null) as Ta.i_2
        assertEquals(listOf(fragment, parts, listOf("req")), listOf(top.W.a, fragment.c, top.W.d.b))
        assertTrue(make("B", outer) is Ta.i_2)
        assertEquals(listOf(null, null, null), listOf(make("C", outer), make("Z"), make("Y", d = null)))
        assertNull(run(24, classes, Ra.f_2(Ra.g_2.c.first(), data)))
        assertSame(made, run(24, classes, Ra.f_2(Ra.f_2.I(Ea.c_2("kotlin"), "Made"), null)))
        assertSame(fa.Q_2.a, run(25, fragment))
    }

    @Test fun overscrollResizedOnlyWhenSizeChanges() {
        val effect = U.d_2()
        repeat(2) { run(26, effect, e1.h_2((1080L shl 32) or 1920L)) }
        assertEquals(listOf(1080, 1920, 1920, 1080, 1), listOf(effect.c.w, effect.c.h, effect.k.w, effect.k.h, effect.n))
        assertEquals(1080f, Float.fromBits((effect.o shr 32).toInt()))
    }

    @Test fun focusRefusedOnlyInTouchMode() {
        val props = x0.f_2()
        assertEquals(listOf(false, true), listOf(1, 2).map { run(27, E0.c_2(j0.V_2(E0.a_2(it))), props); props.a })
    }

    @Test fun supertypesFallBackToDefaultWhenEmpty() {
        val fallback = Va.x_2()
        val ctor = object : Va.h_2() { override fun c() = fallback }
        val given = listOf(Va.x_2())
        val found = listOf(emptyList(), given).map { Va.f_2(it).also { st -> run(29, ctor, st) }.b }
        assertEquals(listOf(listOf(fallback), given), found)
    }
}
