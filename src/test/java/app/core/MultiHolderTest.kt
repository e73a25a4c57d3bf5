/*
 * Robolectric tests of MultiHolder, whose behaviour is chosen by the constructor arguments it
 * receives, together with the helper types it works through. Cases cover delivering Google sign-in
 * results to the page as JSON, login result dispatch and gated analytics, and image reader
 * wrapping with frame filtering. Others cover single-use future completers, rope balancing, a
 * float table and default ports, view and accessibility helpers, content info building, and Java
 * class lookup. The rest cover an awaiter queue, API client states, providers and streams,
 * fragment result routing and a dialog observer.
 */
package app.core

import android.app.*
import android.content.*
import android.graphics.ImageFormat.YUV_420_888
import android.media.ImageReader
import android.net.Uri
import android.os.Bundle
import android.view.*
import android.view.accessibility.AccessibilityNodeInfo.CollectionInfo
import android.widget.FrameLayout
import androidx.concurrent.futures.*
import api.ApiClientEntry
import apiclient.*
import awaiting.Awaiter
import bytes.*
import camera.*
import capture.ImageReaderSource
import collections.AwaiterVector
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import continuations.PendingCall
import di.*
import finders.PackageFinder
import fragments.*
import javaclasses.*
import javapackages.LazyPackage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import results.*
import signin.SignInClientHolder
import urls.*
import java.util.Stack
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
class MultiHolderTest {
    /**
     * Built but never set up, so helpers that need only a Context get one without running
     * lifecycle callbacks.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).get() }
    /**
     * fail() inside the try is caught too, but the type check then rejects its AssertionError, so
     * a block that returns still fails the test. Otherwise the message is returned for exact
     * comparison.
     */
    private fun fails(type: Class<out Throwable>, block: () -> Any?): String? =
        try { block(); fail(); null } catch (e: Throwable) { assertTrue("$e", type.isInstance(e)); e.message }
    /**
     * Returns the messages logged under the tag, in order, from Robolectric's ShadowLog.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }
    private val ise = IllegalStateException::class.java

    @Test
    fun signInResultReachesPageAsJson() {
        val main = Robolectric.buildActivity(com.web2native.MainActivity::class.java).setup().get()
        // Three results go in turn: an account with token tok123, no data at all, and an error
        // status. After each, the main looper is drained and the text after "detail: " is kept,
        // minus the closing "}))".
        val got = listOf(Intent().putExtra("googleSignInAccount", GoogleSignInAccount("tok123")), null, Intent().putExtra("googleSignInStatus", Status.P)).map {
            main.onActivityResult(com.web2native.MainActivity.SIGN_IN, -1, it)
            ShadowLooper.idleMainLooper()
            Shadows.shadowOf(com.web2native.MainActivity.webView).lastEvaluatedJavascript.substringAfter("detail: ").removeSuffix("}))")
        }
        val t = ",\"type\":\"googleLoginToken\"}"
        // Success carries idToken. No data gives errorCode 8 and the status gives 0, each with
        // error "<code>: ", and all three are typed googleLoginToken.
        assertEquals(listOf("{\"isSuccess\":true,\"idToken\":\"tok123\"$t") + listOf(8, 0).map { "{\"isSuccess\":false,\"errorCode\":$it,\"error\":\"$it: \"$t" }, got)
        // With a null target, handling an empty result must not throw.
        MultiHolder(null).handleSignInResult(Intent())
    }

    @Test
    fun loginHoldersDispatchAndGatedEvents() {
        // With the activity and 10, the same holder comes back each time, wrapping
        // LoginBridge.instance.
        val shared = MultiHolder(activity, 10).value as MultiHolder
        assertSame(shared, MultiHolder(activity, 10).value)
        assertSame(login.LoginBridge.instance, shared.value)
        val holder = MultiHolder(activity, 0)
        // Digs out the sign-in client's callback registry so an instance callback can be
        // installed.
        val registry = ((holder.value as hosts.LoginDelegate).manager as SignInClientHolder).callbackRegistry as CallbackRegistry
        val code = RequestCodes.Login.requestCode()
        val seen = ArrayList<Int>()
        // The static callback receives the first result, recorded negated as -1. After the statics
        // are cleared, the instance callback gets 2, and code + 1 reaches neither.
        CallbackRegistry.staticCallbacks[code] = ActivityResultHandler { r, _ -> seen.add(-r) }
        holder.dispatchActivityResult(code, 1, null)
        CallbackRegistry.staticCallbacks.clear()
        registry.callbacks[code] = ActivityResultHandler { r, _ -> seen.add(r) }
        holder.dispatchActivityResult(code, 2, null)
        holder.dispatchActivityResult(code + 1, 3, null)
        assertEquals(listOf(-1, 2), seen)
        val logger = events.EventLogger()
        MultiHolder(logger).logEvent("purchase", null)
        // Events logged while AnalyticsGate is disabled are dropped, so only purchase reaches the
        // logger; the gate is re-enabled before asserting.
        analytics.AnalyticsGate.enabled = false
        MultiHolder(logger).logEvent("dropped", null)
        analytics.AnalyticsGate.enabled = true
        assertEquals(listOf("purchase"), logger.events.map { it.first })
    }

    @Test
    fun readerGeometryAndListenerFeedProcessingReader() {
        val reader = ImageReader.newInstance(640, 480, YUV_420_888, 2)
        MultiHolder(reader).run {
            assertEquals(listOf(640, 480, 2), listOf(getWidth2(), getHeight2(), getMaxImages2()))
            // No frame has been produced yet, so the latest image is null.
            assertNull(acquireLatestImage2())
            setImageListener(MultiHolder(ProcessingReader("tag", listOf(1))), Runnable::run)
            // Posting a canvas to the surface produces a frame without a tag id, which the
            // processing reader rejects and logs.
            getSurface2().run { unlockCanvasAndPost(lockCanvas(null)) }
            ShadowLooper.idleMainLooper()
            assertEquals("ImageProxyBundle does not contain this id: null", logs("ProcessingImageReader").last())
            close()
            // After close, acquiring throws IllegalStateException with the reader-closed message.
            assertEquals("ImageReader closed.", fails(ise) { acquireNextImage2() })
        }
    }

    /**
     * Stub frame that carries one tag entry and records whether it was closed.
     */
    private class Frame(val tag: Int) : ImageFrame {
        var closed = false
        override fun close() { closed = true }
        override fun frameInfo() = FrameInfo(TagBundle(mapOf("tag" to tag)))
    }

    @Test
    fun processingReaderKeepsOnlyExpectedCaptureIds() {
        val pr = ProcessingReader("tag", listOf(1, 2))
        val base = MultiHolder(ImageReader.newInstance(4, 4, YUV_420_888, 1))
        // Each feed wraps the shared processing reader and runs one processImage call through a
        // source whose next image comes from the lambda, with everything else delegated to base.
        fun feed(next: () -> ImageFrame?) = MultiHolder(pr).processImage(object : ImageReaderSource by base { override fun acquireNextImage2() = next() })
        val (two, seven) = Frame(2) to Frame(7)
        // Frame 2 is kept and frame 7 is logged and closed. A null frame is ignored and an acquire
        // failure is logged. Once pr is closed, no acquire happens at all, or fail() would run.
        feed { two }
        feed { seven }
        feed { null }
        feed { throw IllegalStateException() }
        pr.closed = true
        feed { fail(); null }
        assertTrue(pr.pendingBundle.images == listOf(two) && seven.closed && !two.closed)
        assertEquals(listOf("ImageProxyBundle does not contain this id: 7", "Failed to acquire latest image."), logs("ProcessingImageReader"))
        // An error reported on a held frame closes it.
        MultiHolder(two).onError(RuntimeException())
        assertTrue(two.closed)
    }

    @Test
    fun listFutureCompleterIsSetOnce() {
        val holder = MultiHolder(futures.CombinedFuture())
        lateinit var completer: CallbackToFutureAdapter.Completer<Any?>
        // The completer is attached inside the adapter's resolver, so the future's description
        // names the holder, and attaching the same completer again throws.
        val future = CallbackToFutureAdapter.getFuture<Any?> { completer = it; holder.attachCompleter(it) }
        assertTrue("$future".contains("ListFuture[$holder]"))
        assertEquals("The result can only set once!", fails(ise) { holder.attachCompleter(completer) })
    }

    private fun leaves(c: Any?): List<Any?> = if (c is RopeChunk) leaves(c.left) + leaves(c.right) else listOf(c)

    @Test
    fun ropeBalancingMergesShortTreesInOrder() {
        val holder = MultiHolder(0)
        val stack = holder.value as Stack<*>
        // Leaves of sizes 5, 3 and 2 stay as separate stack entries. Adding 4 merges everything
        // into a single tree whose leaves keep their order.
        val parts = listOf(5, 3, 2, 4).map { LeafChunk(ByteArray(it)) }
        parts.take(3).forEach(holder::balanceRope)
        assertEquals(parts.take(3), stack)
        holder.balanceRope(parts[3])
        assertEquals(parts, leaves(stack.single()))
        val ones = List(6) { LeafChunk(ByteArray(1)) }
        val other = MultiHolder(0)
        // A left-leaning tree of six one-byte leaves is taken apart, and the stack's leaves still
        // read back in the original order.
        other.balanceRope(ones.drop(1).fold<ByteChunk, ByteChunk>(ones[0], ::RopeChunk))
        assertEquals(ones, (other.value as Stack<*>).flatMap(::leaves))
        // A chunk that reports itself unbalanced is refused with IllegalArgumentException.
        fails(IllegalArgumentException::class.java) {
            other.balanceRope(object : ByteChunk() { override fun size() = 1; override fun isBalanced() = false })
        }
    }

    @Test
    fun floatTableAndDefaultPorts() {
        // A 2 by 3 float table: (1, 2) is its last cell and row index 2 is past the end.
        val table = MultiHolder(2, 3)
        table.setFloat(1.5f, 1, 2)
        assertEquals(1.5f, table.getFloat(1, 2))
        fails(ArrayIndexOutOfBoundsException::class.java) { table.getFloat(2, 0) }
        // Ports are taken for each NegotiationType in declaration order. The first two give 443
        // and 80, and the third throws an AssertionError.
        val ports = NegotiationType.values().map { runCatching { MultiHolder(EndpointUrl(it)).getPort() } }
        assertEquals(listOf(443, 80), ports.take(2).map { it.getOrThrow() })
        assertEquals("PLAINTEXT_UPGRADE not handled", (ports[2].exceptionOrNull() as AssertionError).message)
    }

    @Test
    fun viewHelpers() {
        val events = ArrayList<Int>()
        val attached = View(activity).also { FrameLayout(activity).addView(it) }
        val detached = View(activity)
        // hideView hides the attached view and leaves the detached one visible, and the callback
        // is called once per view with 0.
        MultiHolder(sheets.VisibilityCallback { events.add(it) }).run { hideView(attached); hideView(detached) }
        assertEquals(listOf(View.GONE, View.VISIBLE, 0, 0), listOf(attached.visibility, detached.visibility) + events)
        // Wrapping a bare view yields an InsetsBridge30 holding that same view.
        assertSame(detached, (MultiHolder(detached).value as viewcompat.InsetsBridge30).view)
        // The static factory passes rows 3, columns 2 and selection mode 1 through and leaves the
        // info non-hierarchical.
        val info = MultiHolder.obtainCollectionInfo(3, 2, 1).value as CollectionInfo
        assertEquals(listOf(3, 2, 1, false), info.run { listOf(rowCount, columnCount, selectionMode, isHierarchical) })
    }

    @Test
    fun contentInfoBuilderPassesEverythingOn() {
        val clip = ClipData.newPlainText("l", "hi")
        val info = MultiHolder(clip, ContentInfo.SOURCE_CLIPBOARD).run {
            setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
            setUri(Uri.parse("https://a.b/"))
            applyExtras(Bundle().apply { putInt("k", 7) })
            build().impl.info
        }
        // The builder forwards clip, source, flags, link URI and extras; SOURCE_CLIPBOARD and
        // FLAG_CONVERT_TO_PLAIN_TEXT both equal 1.
        assertEquals(listOf(clip, 1, 1, "https://a.b/", 7), info.run { listOf(clip, source, flags, "$linkUri", extras!!.getInt("k")) })
    }

    @Test
    fun javaClassesResolveThroughPackageOrOuterClass() {
        // With java.util and java.lang available, the nested Map.Entry resolves through its outer
        // class and String resolves directly. A finder with no packages resolves nothing.
        val finder = MultiHolder(PackageFinder(LazyPackage(FqName("java.util")), LazyPackage(FqName("java.lang"))))
        for (c in listOf(Map.Entry::class.java, String::class.java)) assertSame(c, finder.resolveKotlinClass(JavaClassRef(c))!!.javaClass.klass)
        assertNull(MultiHolder(PackageFinder()).resolveKotlinClass(JavaClassRef(String::class.java)))
    }

    @Test
    fun awaiterQueueResumesOrCancelsAll() {
        val holder = MultiHolder(26)
        val queue = holder.value as AwaiterVector
        // Resuming an empty queue does nothing.
        holder.resumeAll()
        val calls = List(3) { PendingCall { } }.onEach { queue.add(Awaiter(it)) }
        // Every queued call resumes with Unit and the queue empties.
        holder.resumeAll()
        assertTrue(queue.isEmpty() && calls.all { it.result === lang.UnitValue.INSTANCE })
        // These awaiters remove themselves when cancelled, so cancelAll leaves the queue empty and
        // each one receives the cause.
        val cancelled = List(2) { lateinit var a: Awaiter; a = Awaiter(PendingCall { queue.remove(a) }); a }.onEach(queue::add)
        val cause = CancellationException()
        holder.cancelAll(cause)
        assertTrue(queue.isEmpty() && cancelled.all { (it.continuation as PendingCall).result === cause })
        // An awaiter that does not remove itself leaves the queue non-empty, which cancelAll's
        // check reports as "Check failed.".
        queue.add(Awaiter(PendingCall { }))
        assertEquals("Check failed.", fails(ise) { holder.cancelAll(cause) })
    }

    @Test
    fun apiClientStatesAndCombinedClient() {
        var disconnected = 0
        // Both entries count their disconnects, and the required scopes are set so that clearing
        // them can be seen.
        val hub = ApiClientHub(activity, mapOf<Any, ApiClientEntry>(1 to ApiClientEntry { disconnected++ }, 2 to ApiClientEntry { disconnected++ }))
        hub.owner.requiredScopes = setOf("s")
        (hub.state as MultiHolder).run {
            // Disconnecting calls each entry once, clears the scopes and stays enabled. Requiring
            // a connection then fails, and connect moves the hub to a started connecting state.
            disconnectAll()
            assertTrue(disconnected == 2 && hub.owner.requiredScopes.isEmpty() && isEnabled())
            fails(ise) { requireConnected(object : ApiCall {}) }
            connect()
        }
        assertTrue((hub.state as ConnectingState).started)
        val suspended = ArrayList<Int>()
        val state = CombinedClientState { suspended.add(it) }
        val failure = ConnectionResult(8)
        MultiHolder(state).run {
            // A failure is stored as lastResult, and onConnected replaces it with RESULT_SUCCESS.
            onConnectionFailed(failure)
            assertSame(failure, state.lastResult)
            onConnected(null)
            assertSame(ConnectionResult.RESULT_SUCCESS, state.lastResult)
            // The first state change with 2 only marks a suspension as pending. The second
            // delivers 2 to the callback once and clears the flag.
            setConnectionState(2, false)
            assertTrue(state.suspendPending)
            setConnectionState(2, false)
        }
        assertTrue(!state.suspendPending && suspended == listOf(2))
    }

    @Test
    fun providersConfigAndStreams() {
        val context = RuntimeEnvironment.getApplication()
        // The module hands out the wrapped application context. A null source breaks the non-null
        // provides contract with NullPointerException and the standard message.
        assertSame(context, (MultiHolder(ContextModule(ContextSource(context))).provideContext() as AppContext).context)
        assertEquals("Cannot return null from a non-@Nullable @Provides method",
            fails(NullPointerException::class.java) { MultiHolder(ContextModule(ContextSource(null))).provideContext() })
        val value = config.ConfigValue()
        assertSame(value, MultiHolder(value).get(5))
        val stream = "x".byteInputStream()
        // A stream holder yields its stream once and then null, and an empty holder yields null at
        // once.
        val once = MultiHolder(stream)
        assertEquals(listOf(stream, null, null), listOf(once.next(), once.next(), MultiHolder().next()))
    }

    @Test
    fun fragmentResultsGoToOldestLaunch() {
        val registry = FragmentRegistry()
        val got = ArrayList<String>()
        // Only f1 is registered, while launches for f1 (42) and then f2 (43) are queued oldest
        // first.
        registry.fragmentStore.fragments["f1"] = ResultFragment { code, result, data -> got.add("$code $result ${data?.action}") }
        registry.launchedFragments.addAll(listOf(LaunchedFragmentInfo("f1", 42), LaunchedFragmentInfo("f2", 43)))
        val holder = MultiHolder(registry)
        // Of three results, the first reaches f1 with request code 42, the second finds f2
        // unregistered and the third finds no launch left. Both misses are logged.
        repeat(3) { holder.onActivityResultDelivered(activityresult.ActivityOutcome(-1, Intent("a"))) }
        assertEquals(listOf("42 -1 a"), got)
        assertEquals(listOf("Activity result delivered for unknown Fragment f2", "No Activities were started for result for $holder"), logs("FragmentManager"))
    }

    @Test
    fun dialogObserverSetsDetachedViewAsContent() {
        val owner = object : androidx.lifecycle.LifecycleOwner {}
        val view = View(activity)
        // A null owner is ignored even when view and dialog are both missing.
        MultiHolder(DialogScreen(true, null, null)).onChanged(null)
        // With an owner, the detached view becomes the dialog's content and gains a parent.
        // Without a dialog, the observer throws the container-view error instead.
        MultiHolder(DialogScreen(true, view, Dialog(activity))).onChanged(owner)
        assertNotNull(view.parent)
        assertEquals("DialogFragment can not be attached to a container view", fails(ise) { MultiHolder(DialogScreen(true, view, null)).onChanged(owner) })
    }
}
