/*
 * Drives DispatchTask, whose tag number and target pick which callback it runs: in-app review,
 * image reader callbacks, future completers, event store cleanup and metrics, trigger and observer
 * hand-offs, model weight loading, and keyboard content. The tests start MainActivity under
 * Robolectric, read its shared preferences, and drain the main looper wherever the code posts
 * work. The dialog, started-activity and log checks all rely on Robolectric shadows.
 */
package app.support

import android.app.PendingIntent
import android.content.*
import android.database.DatabaseUtils
import android.content.DialogInterface.*
import android.net.Uri
import android.os.*
import android.view.*
import android.view.inputmethod.InputContentInfo
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.concurrent.futures.ResolvableFuture
import base.CameraRegistry
import camera2.*
import campaigns.CampaignFetchResult
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.*
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Provider
import com.web2native.MainActivity
import eventstore.*
import functions.Invokable
import imageproxy.*
import imagereader.*
import inputcontent.InputContentImpl
import inputinfo.InputContent
import metrics.*
import metrics.DropReason.MESSAGE_TOO_OLD
import model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import preview.TextureViewPreview
import review.ReviewDataImpl
import runtime.ProviderValue
import scheduling.*
import streams.BufferedEmitter
import tasks.TaskSource
import transport.EventTransport
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Read again on every access, so it reflects MainActivity.prefs as it is when used.
     */
    private val prefs get() = MainActivity.prefs

    /**
     * Clears the activities started during setup, so later checks only see activities started by
     * the test itself.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(it).clearNextStartedActivities() }

    private fun latest() = ShadowAlertDialog.getLatestAlertDialog()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun failedReviewRequestShowsRateDialogAtMostOncePer15Days() {
        val scripts = start().scripts
        // The request runs on another thread. The dialog only appears after the main looper
        // drains, so it is shown through the main thread.
        Thread { scripts.requestReview() }.apply { start(); join() }
        assertNull(latest())
        idle()
        val dialog = latest()
        assertEquals("Rate App", shadowOf(dialog).title)
        assertEquals("RATE NOW", dialog.getButton(BUTTON_POSITIVE).text)
        // Showing the dialog stores the current time under "inAppReview".
        assertTrue(System.currentTimeMillis() - prefs.getLong("inAppReview", 0) < 60_000)
        // This time is 5 seconds short of 15 days (15 × 86,400,000 = 1,296,000,000 ms), so no new
        // dialog appears.
        prefs.edit().putLong("inAppReview", System.currentTimeMillis() - 1_295_995_000L).commit()
        scripts.requestReview()
        assertSame(dialog, latest())
        // One second past 15 days, a new dialog is shown.
        prefs.edit().putLong("inAppReview", System.currentTimeMillis() - 1_296_001_000L).commit()
        scripts.requestReview()
        val again = latest()
        assertNotSame(dialog, again)
        // With the permission flag false, no dialog is shown, even though the time stored is 0.
        prefs.edit().putLong("inAppReview", 0).putBoolean("inAppReviewPermission", false).commit()
        scripts.requestReview()
        assertSame(again, latest())
    }

    @Test
    fun rateDialogChoices() {
        val main = start()
        fun choose(button: Int): Boolean {
            // Prefs are cleared on each run so the dialog shows again and the flag starts from its
            // default.
            prefs.edit().clear().commit()
            main.scripts.requestReview()
            latest().getButton(button).performClick()
            idle()
            return prefs.getBoolean("inAppReviewPermission", true)
        }
        // The neutral choice leaves the flag unset, so the default true is read back.
        assertTrue(choose(BUTTON_NEUTRAL))
        assertFalse(choose(BUTTON_NEGATIVE))
        assertNull(shadowOf(main).nextStartedActivity)
        // The positive choice also turns the flag off, and it opens the app's store page.
        assertFalse(choose(BUTTON_POSITIVE))
        assertEquals("https://play.google.com/store/apps/details?id=com.web2native", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun reviewInfoLaunchesTheFlowUnlessSkipped() {
        val main = start()
        val confirm = PendingIntent.getActivity(main, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        fun review(skip: Boolean) = DispatchTask(3, main.scripts).onComplete(TaskSource().apply { setResult(ReviewDataImpl(confirm, skip)) }.task)
        fun finished() = ShadowLog.getLogsForTag("p2").count { it.msg.startsWith("In app review flow finished") }
        // When the flow is skipped, nothing is launched, but the finish is still logged.
        review(true)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(1, finished())
        review(false)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PlayCoreDialogWrapperActivity::class.java.name, intent.component!!.className)
        // The flow is launched through the Play Core wrapper activity, which carries the same
        // confirmation PendingIntent.
        assertSame(confirm, intent.getParcelableExtra("confirmation_intent"))
        // Creating the wrapper activity and draining the looper is what logs the second finish.
        Robolectric.buildActivity(PlayCoreDialogWrapperActivity::class.java, intent).create()
        idle()
        assertEquals(2, finished())
    }

    /**
     * Test image source: it hands out frames with the given timestamps in order. A negative
     * timestamp fails the check, which stands in for an acquire that throws.
     */
    private class Source(private val max: Int, vararg ts: Long) : ImageSource {
        val left = ArrayDeque(ts.toList())

        override fun acquireNextImage() = left.removeFirstOrNull()?.let { t ->
            check(t >= 0)
            object : ImageFrame { override fun imageInfo() = FrameInfo(t) }
        }

        override fun maxImages() = max
    }

    @Test
    fun imageReadersTakeFramesUpToMaxAndStopOnFailure() {
        val reader = MetadataReader().apply { pendingMetadata.put(100, "meta") }
        val src = Source(2, 100, 200, 300)
        // The reader takes only up to max (2) frames, so 300 stays in the source.
        DispatchTask(1, reader).onImageAvailable(src)
        assertEquals(listOf(300L), src.left)
        // Frame 100 has pending metadata under the same key, so it is matched.
        assertEquals(100L, reader.matched.single().first.imageInfo().timestamp)
        // Frame 200 has no metadata and waits among the pending images.
        assertEquals(200L, reader.pendingImages.keyAt(0))
        val failing = Source(5, 400, -1, 500)
        // Frame 400 is taken, -1 throws, and reading stops, so 500 is left and 400 joins 200 as
        // pending.
        DispatchTask(1, reader).onImageAvailable(failing)
        assertEquals(listOf(500L), failing.left)
        assertEquals(2, reader.pendingImages.size())
        reader.closed = true
        val closed = Source(5, 600)
        // A closed reader takes no frames at all.
        DispatchTask(1, reader).onImageAvailable(closed)
        assertEquals(1, closed.left.size)
        val safe = SafeReader()
        DispatchTask(0, safe).onImageAvailable(Source(5, 700, 800))
        // The second reader delivers only the first frame, 700.
        assertEquals(700L, safe.delivered.single().imageInfo().timestamp)
    }

    @Test
    fun completersAreHeldByTheirOwnersUnderTheirLabels() {
        val p = ProcessingReader("tag", listOf())
        val r = CameraRegistry()
        val sh = SurfaceHandle()
        val t = TextureViewPreview()
        val ss = StreamingSession()
        // Each owner stores the completer it is given, and the label it chooses shows up in the
        // future's toString.
        val futures = listOf(2 to p, 4 to r, 5 to sh, 10 to t, 0 to ss).map { getFuture(DispatchTask(it.first, it.second)) }
        val completers = listOf(p.closeCompleter, r.deinitCompleter, sh.terminationCompleter, t.nextFrameCompleter.get(), ss.startCompleter)
        val tags = listOf("ProcessingImageReader-close", "CameraRepository-deinit", "DeferrableSurface-termination($sh)",
            "textureViewImpl_waitForNextFrame", "StartStreamingFuture[session=$ss]")
        for (i in tags.indices) {
            assertTrue(futures[i].toString().contains("tag=[${tags[i]}]"))
            // Setting the owner's stored completer resolves the matching future with the same
            // value.
            completers[i]!!.set(i)
            assertEquals(i, futures[i].get())
        }
        val (f, g) = ResolvableFuture.create<Any?>() to ResolvableFuture.create<Any?>()
        // Tag 9 chains the new future to f, and its label marks it as not passing cancellation on.
        val chained = getFuture(DispatchTask(9, f))
        assertTrue(chained.toString().contains("nonCancellationPropagating[$f]"))
        f.set(42)
        // Cancelling the chained future leaves g uncancelled, as the assert on the next line
        // shows.
        getFuture(DispatchTask(9, g)).cancel(true)
        assertEquals(42 to false, chained.get() to g.isCancelled)
    }

    /**
     * Clock read by the event store, so tests can move time forward between calls.
     */
    private var now = 1_000_000L

    /**
     * The store keeps events for 600,000 ms. Contexts 1, 2 and 3 are seeded, and context 1's
     * events use "cct" while all others use "fiam".
     */
    private fun store(vararg events: Pair<Int, Long>) = EventDatabase(ctx, { now }, StoreConfig(600_000)).also {
        val db = it.database()
        for ((id, name) in listOf(1 to "cct", 2 to "fiam", 3 to "idle")) db.execSQL("INSERT INTO transport_contexts VALUES (?, ?)", arrayOf(id, name))
        for ((c, ts) in events) db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?, ?, ?)", arrayOf(c, if (c == 1) "cct" else "fiam", ts))
    }

    @Test
    fun eventStoreDropsOldEventsReportsResetsAndReschedules() {
        // With now at 1,000,000 the cutoff is 400,000, so 300, 100 and 399,999 are removed and
        // 400,000 is kept.
        val store = store(2 to 300, 1 to 100, 1 to 399_999, 1 to 400_000, 2 to 700_000)
        store.recordDropped(5, MESSAGE_TOO_OLD, "cct")
        assertEquals(3, DispatchTask(23, store).execute())
        assertEquals(400_000L, DatabaseUtils.longForQuery(store.database(), "SELECT MIN(timestamp_ms) FROM events", null))
        now = 2_000_000L
        val report = DispatchTask(22, store).execute() as MetricsReport
        // cct has 5 drops recorded by hand plus its 2 removed events, which gives 7; fiam has one
        // removed event, which gives 1.
        assertEquals(mapOf("cct" to mapOf(MESSAGE_TOO_OLD to 7L), "fiam" to mapOf(MESSAGE_TOO_OLD to 1L)), report.droppedBySource)
        // The window runs from store creation to now.
        assertEquals(1_000_000L to 2_000_000L, report.windowStartMs to report.windowEndMs)
        now = 3_000_000L
        // The upload returns null and resets the counts, so the next report is empty and starts at
        // 3,000,000.
        assertNull(DispatchTask(24, MetricsUploader(store)).execute())
        val reset = DispatchTask(22, store).execute() as MetricsReport
        assertEquals(emptyMap<String, Any>() to 3_000_000L, reset.droppedBySource to reset.windowStartMs)
        val init = WorkInitializer(store, WorkScheduler())
        assertNull(DispatchTask(0, init).execute())
        // Only the backends that still have events are scheduled; the "idle" context has none.
        assertEquals(listOf("cct", "fiam"), init.scheduler.scheduled.map { it.backendName })
    }

    @Test
    fun triggersObserversAndHandOffsReachTheirTargets() {
        val (module, emitter) = ProgrammaticContextualTriggerFlowableModule(ProgramaticContextualTriggers()) to BufferedEmitter()
        DispatchTask(0, module).subscribe(emitter)
        // A trigger fired on the module's listener reaches the subscribed emitter.
        module.triggers.listener!!.onEventTrigger("purchase")
        assertEquals(listOf("purchase"), emitter.buffer)
        val (fiam, msg) = FirebaseInAppMessaging() to TriggeredInAppMessage()
        DispatchTask(13, fiam).onTriggered(msg)
        assertSame(msg, fiam.displayed)
        val (analytics, device) = AnalyticsEventsManager() to TestDeviceHelper()
        DispatchTask(14, analytics).onTriggered(CampaignFetchResult(listOf("open"), false))
        DispatchTask(15, device).onTriggered(CampaignFetchResult(listOf(), true))
        assertEquals(setOf("open") to true, analytics.triggerEvents to device.isTestDevice)
        val (proxy, transport, receiver) = Triple(ProxyAnalyticsConnector(), EventTransport(), StateReceiver())
        val bytes = byteArrayOf(7)
        val seen = ArrayList<Any?>()
        DispatchTask(0, proxy).handle(Provider { "connector" })
        DispatchTask(0, transport).logEvent(bytes)
        DispatchTask(0, receiver).handleValue("OPEN")
        DispatchTask(0, ProviderValue<Any>(Invokable { seen.add(it) })).onChanged("x")
        assertEquals(listOf("connector", bytes, "OPEN", listOf("x")), listOf(proxy.delegate, transport.sent.single(), receiver.value, seen))
    }

    private fun weights(dataBytes: Int): File {
        // Layout: a 4-byte little-endian header length, the 19-byte JSON header, then float data.
        // 4 + 19 = 23 bytes come before the data, and with two floats the total is 31.
        val header = "{\"dense1.bias\":[2]}".toByteArray()
        val buf = ByteBuffer.allocate(31).order(ByteOrder.LITTLE_ENDIAN).putInt(header.size).put(header).putFloat(1f).putFloat(2f)
        return File(ctx.filesDir, "weights").apply { writeBytes(buf.array().copyOf(23 + dataBytes)) }
    }

    @Test
    fun weightsFileBuildsTheRuleModelAndAShortFileIsRefused() {
        ModelFiles.root = ctx.filesDir
        val rules = File(ctx.filesDir, "MTML_2_rule").apply { writeText("rules") }
        val task = ModelTask("MTML", 2, null)
        // 8 data bytes hold both floats of shape [2].
        DispatchTask(0, listOf(task)).loadRules(weights(8))
        // The tensor stored as "dense1.bias" is exposed under "fc1.bias", and the rule file found
        // under the model root is attached.
        assertArrayEquals(floatArrayOf(1f, 2f), task.model!!.weights["fc1.bias"]!!.data, 0f)
        assertEquals(rules, task.ruleFile)
        val short = ModelTask("MTML", 2, null)
        // Only 4 data bytes remain, which is less than shape [2] needs, so no model is built.
        DispatchTask(0, listOf(short)).loadRules(weights(4))
        assertNull(short.model)
    }

    @Test
    fun keyboardContentGoesToTheViewWithItsPermissionInfo() {
        val info = InputContentInfo(Uri.parse("content://media/1"), ClipDescription("img", arrayOf("image/png")), Uri.parse("https://a.test/1"))
        val content = InputContent(InputContentImpl(info))
        val view = View(ctx)
        var got: ContentInfo? = null
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> got = payload; null }
        assertTrue(DispatchTask(0, view).onCreateInputContent(content, 1, null))
        // The view receives the content from the input method, with the link URI taken from
        // InputContentInfo.
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD to Uri.parse("https://a.test/1"), got!!.source to got!!.linkUri)
        assertSame(info, got!!.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        // With flags 0 and no receive-content listener on the view, the content is not accepted.
        assertFalse(DispatchTask(0, View(ctx)).onCreateInputContent(content, 0, null))
    }
}
