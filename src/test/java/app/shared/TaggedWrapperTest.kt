/*
 * Exercises TaggedWrapper, which takes a tag number and a target object and routes its calls to
 * whichever behaviour that pair selects. The roles covered include push tokens, the Lottie network
 * cache, gzip buffer reads, channel shutdown, UPC-A barcodes, camera options, API client
 * callbacks, compose values, views and permission results. Each test builds the target under
 * Robolectric, calls through the wrapper, and then checks what changed on the target, in shared
 * preferences or in the log.
 */
package app.shared

import android.app.Activity
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.gms.common.ConnectionResult as Result
import com.google.firebase.messaging.FirebaseMessaging
import com.web2native.MainActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.CRC32
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperTest {
    /**
     * Application context shared by the tests that need a cache directory, a files directory or
     * SharedPreferences.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun pushTokenIsFetchedAndStoredByTheApp() {
        // The value set on the shared FirebaseMessaging instance is expected back as the stored
        // token, and it is cleared in finally so later tests see the instance without it.
        FirebaseMessaging.getInstance().a = "tok-1"
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // Runs work posted to the main looper during activity setup, so the token is already
            // written when prefs is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("tok-1", MainActivity.prefs.getString("fcm_registration_token", null))
        } finally {
            FirebaseMessaging.getInstance().a = null
        }
    }

    @Test fun pushTokenFailureHandsOnTheError() {
        val got = ArrayList<Any?>()
        TaggedWrapper(8, app.push.PushManager(ctx) { got.add(it) }).fetchPushToken()
        // When fetching fails, the callback gets exactly one JSONObject, and its "error" field
        // carries the failure name.
        assertEquals("SERVICE_NOT_AVAILABLE", (got.single() as JSONObject).getString("error"))
    }

    @Test fun cacheNamesStripNonWordsAndHashLongKeys() {
        assertEquals("lottie_cache_httpsxcomajson.json", TaggedWrapper.buildCacheFileName("https://x.com/a.json", NetworkCacheFileType.JSON, false))
        // The temp flag inserts ".temp" before the extension of the file type.
        assertEquals("lottie_cache_k.temp.zip", TaggedWrapper.buildCacheFileName("k", NetworkCacheFileType.ZIP, true))
        // A 239-character key is kept as it is: 13 characters of "lottie_cache_", plus 239, plus 3
        // for ".gz" gives 255.
        assertEquals(13 + 239 + 3, TaggedWrapper.buildCacheFileName("a".repeat(239), NetworkCacheFileType.GZIP, false).length)
        // At 240 characters the key is replaced by 32 lowercase hex digits.
        assertTrue(TaggedWrapper.buildCacheFileName("a".repeat(240), NetworkCacheFileType.GZIP, false).matches(Regex("lottie_cache_[0-9a-f]{32}\\.gz")))
    }

    @Test fun cacheWritesTempFileAndFindsJsonThenZipThenGzip() {
        val cache = TaggedWrapper(0, lottie.NetworkCacheProvider(ctx))
        // A plain file sits where the cache directory would go, and the write below still has to
        // succeed.
        File(ctx.cacheDir, "lottie_network_cache").writeText("plain file")
        val data = ByteArray(3000) { it.toByte() }
        val temp = cache.writeCacheFile("k", ByteArrayInputStream(data), NetworkCacheFileType.ZIP)
        assertEquals("lottie_cache_k.temp.zip", temp.name)
        assertArrayEquals(data, temp.readBytes())
        // The ".temp" file does not count as a cached entry, so a lookup right after writing it
        // finds nothing.
        assertNull(cache.findCachedFile("k"))
        // Each pass adds a file with a new extension and expects that newest file to be found, so
        // the lookup prefers .json over .zip over .gz.
        for (ext in listOf(".gz", ".zip", ".json")) {
            File(temp.parentFile, "lottie_cache_k$ext").writeText(ext)
            assertEquals("lottie_cache_k$ext", cache.findCachedFile("k")!!.name)
        }
    }

    @Test fun gzipReadsWindowThenSourceIntoTheChecksum() {
        // The window holds 34 12 ff and the source holds 56 78 09, so reads drain the window
        // before they touch the source.
        val buf = rpc.GzipInflatingBuffer(rpc.GzipInflatingBuffer.Source(byteArrayOf(0x56, 0x78, 9)), byteArrayOf(0x34, 0x12, -1))
        val gz = TaggedWrapper(0, buf)
        // Shorts are read little-endian: 0x34 then 0x12 gives 0x1234.
        assertEquals(0x1234, gz.readShort())
        // Four bytes are left: one in the window (ff) and three in the source.
        assertEquals(4, gz.available())
        // The byte is returned unsigned, so ff reads as 255 and not -1.
        assertEquals(0xff, gz.readByte())
        assertEquals(0x7856, gz.readShort())
        // The checksum covers exactly the five bytes read, in order, and not the unread 09.
        assertEquals(CRC32().apply { update(byteArrayOf(0x34, 0x12, -1, 0x56, 0x78)) }.value, buf.crc.value)
        assertEquals(5, buf.bytesConsumed)
    }

    @Test fun gzipSkipUsesWindowFirstAndChecksumsEveryByte() {
        val data = ByteArray(1100) { (it * 7).toByte() }
        // Only the first two bytes of data sit in the window (start 0, end 2), and the other 1098
        // come from the source.
        val buf = rpc.GzipInflatingBuffer(rpc.GzipInflatingBuffer.Source(data.copyOfRange(2, 1100)), data, 0, 2)
        TaggedWrapper.skipAndChecksum(TaggedWrapper(0, buf), 1100)
        // Skipping has to checksum every byte it passes, from the window and the source alike, so
        // the CRC equals the CRC of all 1100 bytes.
        assertEquals(CRC32().apply { update(data) }.value, buf.crc.value)
        assertEquals(listOf(2, 1100, 0), listOf(buf.bufferStart, buf.bytesConsumed, buf.gzippedData.N))
    }

    @Test fun channelTerminatesOnlyAfterShutdown() {
        val seen = ArrayList<Any?>()
        val ch = rpc.ManagedChannel({ o, b -> seen.addAll(listOf(o, b)) }, "delayed")
        val l = TaggedWrapper(0, ch)
        // Termination is rejected while F is still false, and G stays unset.
        assertThrows(IllegalStateException::class.java) { l.transportTerminated() }
        assertFalse(ch.G)
        ch.F.set(true)
        // Once F is true, termination goes through, and the in-use call that follows passes
        // "delayed" and true to the listener.
        l.transportTerminated()
        l.transportInUse(true)
        assertTrue(ch.G)
        assertEquals(listOf("delayed", true), seen)
    }

    @Test fun upcAIsEncodedAsEan13WithLeadingZero() {
        // Eleven digits are encoded as EAN-13 with a leading 0, so every one of the first six
        // digits uses the L patterns.
        val bits = TaggedWrapper(15).encode("12345678901", 15, null).a.joinToString("") { if (it) "1" else "0" }
        // Start guard 101, then the L pattern of '1' in bits 3–9 and of '2' in bits 10–16.
        assertEquals("101" + "0011001" + "0010011", bits.substring(0, 17))
        // The centre guard starts at bit 45, which is 3 guard bits plus 6 digits of 7 bits.
        assertEquals("01010", bits.substring(45, 50))
        // From bit 85 come the R pattern of the check digit 2 and the end guard. Odd digits
        // 1+3+5+7+9+1 = 26, times 3 = 78, plus even digits 20 gives 98, and 100 - 98 = 2.
        assertEquals("1101100" + "101", bits.substring(85))
        // Giving the check digit yourself produces the same bits as letting it be computed.
        assertArrayEquals(TaggedWrapper(15).encode("123456789012", 15, null).a, bits.map { it == '1' }.toBooleanArray())
        // A twelfth digit that does not match the computed check digit 2 is rejected.
        assertThrows(IllegalArgumentException::class.java) { TaggedWrapper(15).encode("123456789013", 15, null) }
        val e = assertThrows(IllegalArgumentException::class.java) { TaggedWrapper(15).encode("1", 8, null) }
        assertEquals("Can only encode UPC-A, but got EAN_13", e.message)
    }

    @Test fun cameraRolesDelegate() {
        val key = camera.ConfigOption("k")
        val cfg = TaggedWrapper(0, camera.OptionsBundle(mapOf(key to 5)))
        // A missing key returns the default that was passed in (7). The stored key returns its
        // value and is the only key listed.
        assertEquals(listOf(5, 7, true, setOf(key)), listOf(cfg.retrieveOption(key, 0), cfg.retrieveOption(camera.ConfigOption("x"), 7), cfg.containsOption(key), cfg.listOptions()))
        val got = ArrayList<Any?>()
        val surface = Surface(SurfaceTexture(0))
        // On success, the surface is handed to the processing callback together with 1.
        TaggedWrapper(0, camera.ProcessingSurface { f, s -> got.addAll(listOf(f, s)) }).onSuccess(surface)
        assertEquals(listOf(1, surface), got)
        // The value returned by b(21) is a future that yields the transform of 21.
        assertEquals(42, TaggedWrapper(0, functions.TransformFunction { (it as Int) * 2 }).b(21).get())
    }

    @Test fun apiClientMergesBundlesAndReportsSuspensionOnce() {
        val causes = ArrayList<Int>()
        val st = apiclient.CompositeClientState({ causes += it }, Result.RESULT_SUCCESS)
        val cb = TaggedWrapper(0, st)
        // Bundles are merged into one: null is ignored, and a later bundle overwrites keys it
        // shares, so b goes from 1 to 2 while a stays 1.
        cb.onConnected(Bundle().apply { putInt("a", 1); putInt("b", 1) })
        cb.onConnected(null)
        cb.onConnected(Bundle().apply { putInt("b", 2) })
        assertEquals(listOf(1, 2), listOf(st.m!!.getInt("a"), st.m!!.getInt("b")))
        // The first suspension with this cause only marks it as pending.
        cb.onConnectionSuspended(3, false)
        assertTrue(st.suspendPending)
        // The repeated suspension clears the pending mark, and across the two calls the cause is
        // reported once.
        cb.onConnectionSuspended(3, false)
        assertFalse(st.suspendPending)
        assertEquals(listOf(3), causes)
        // A state built with a result other than RESULT_SUCCESS reports no suspension at all.
        TaggedWrapper(0, apiclient.CompositeClientState({ causes += it }, Result(8))).onConnectionSuspended(4, false)
        assertEquals(listOf(3), causes)
        val failed = Result(8)
        cb.onConnectionFailed(failed)
        // A connection failure keeps the exact ConnectionResult object that was passed in.
        assertSame(failed, st.result)
    }

    @Test fun providerRefusesNull() {
        val v = di.ProvidedValue()
        assertSame(v, TaggedWrapper(0, providers.ValueProvider { v }).get())
        // The provider's null result is refused with a NullPointerException instead of being
        // returned.
        assertThrows(NullPointerException::class.java) { TaggedWrapper(0, providers.ValueProvider<Any?> { null }).get() }
    }

    @Test fun accessTokenPrefsAndLockAndCopyBuilder() {
        // Tag 14 resolves to the same SharedPreferences instance the context returns for that name
        // and mode 0.
        assertSame(ctx.getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0), TaggedWrapper(14).target)
        val lock = ReentrantLock()
        TaggedWrapper(lock).lock()
        assertTrue(lock.isHeldByCurrentThread)
        TaggedWrapper(lock).unlock()
        assertFalse(lock.isHeldByCurrentThread)
        val d = descriptors.ErrorFunctionDescriptor()
        val b = TaggedWrapper(0, d)
        // Each setter returns the wrapper itself so calls can be chained, and build hands back the
        // wrapped descriptor.
        assertSame(b, b.setKind(1).c().setReturnType(types.ReflectType()))
        assertSame(d, b.build())
    }

    @Test fun composeAnimationValues() {
        val spring = TaggedWrapper(0.5f, 400f)
        // Indices 0 and 3 return the same object, and its c is 0.01.
        assertSame(spring[0], spring[3])
        assertEquals(0.01f, (spring[3] as compose.animation.FloatSpringSpec).c)
        val decay = TaggedWrapper(object : compose.animation.DecayAnimationSpec {})
        val state = decay.approachAnimation({ it }, 120f, 2000f, object : compose.scroll.AnimationStepListener {}, object : compose.scroll.ApproachContinuation {}) as compose.animation.AnimationStateFactory.AnimationState
        // The returned state carries the second number passed, 2000f, in b.
        assertEquals(2000f, state.b)
        // A null initial value fails with a NullPointerException.
        assertThrows(NullPointerException::class.java) { decay.approachAnimation({ it }, null, 1f, object : compose.scroll.AnimationStepListener {}, object : compose.scroll.ApproachContinuation {}) }
        // The density function returns 2f, and the two values asserted below come from the
        // calculator built for that density.
        val fling = TaggedWrapper(compose.unit.ScreenDensity { 2f }).target as compose.animation.FlingCalculator
        assertEquals(103780.4f, fling.b, 0.1f)
        assertEquals(0.015f, fling.a)
    }

    @Test fun nodeSetSortsByDepthAndNeedsAttachedNodes() {
        val set = TaggedWrapper(16)
        val deep = compose.node.LayoutNode(3)
        val top = compose.node.LayoutNode(1)
        set.addNode(deep)
        set.addNode(top)
        // Nodes come out ordered by depth, 1 before 3, whatever order they were added in.
        assertEquals(listOf(top, deep), (set.target as compose.node.DepthSortedNodeSet).toList())
        assertTrue(set.removeNode(deep))
        // Removing works only once; a node that is no longer in the set gives false.
        assertFalse(set.removeNode(deep))
        // A node built with false as its second argument is refused with an IllegalStateException.
        assertThrows(IllegalStateException::class.java) { set.addNode(compose.node.LayoutNode(0, false)) }
        assertEquals("[$top]", set.toString())
    }

    @Test fun drawInsetShrinksAndTranslates() {
        // Starts from a 100 by 80 canvas.
        val params = compose.draw.CanvasDrawScope(util.SizePacker.b(100f, 80f))
        val dc = compose.draw.DrawContext(params)
        // The inset is 10 left, 5 top, 20 right and 15 bottom: width 100 - 10 - 20 = 70, height 80
        // - 5 - 15 = 60, and the origin moves by (10, 5).
        TaggedWrapper(0, dc).setPixelSize(10f, 5f, 20f, 15f)
        assertEquals(listOf(70f, 60f, 10f, 5f), listOf(compose.geometry.PackedSize.c(params.L.d), compose.geometry.PackedSize.a(params.L.d), dc.C0().a, dc.C0().b))
        // Left 60 plus right 50 is more than the width of 100, which would give a negative size,
        // so the call is rejected.
        assertThrows(IllegalArgumentException::class.java) { TaggedWrapper(0, dc).setPixelSize(60f, 0f, 50f, 0f) }
    }

    @Test fun softKeyboardIsShownForAnEditor() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        val edit = EditText(activity)
        activity.setContentView(edit)
        // The window must have focus before the editor can show the soft keyboard.
        controller.windowFocusChanged(true)
        TaggedWrapper(0, edit).postToFocusedView()
        // Showing the keyboard is posted to the main looper, so the looper is drained before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test fun viewCallbacks() {
        val margins = snackbar.SnackbarMargins()
        val insets = windowinsets.SystemWindowInsets(48, 4, 6)
        // The insets object is returned unchanged, and its bottom, left and right values become
        // the extra margins.
        assertSame(insets, TaggedWrapper(0, margins).onApplyWindowInsets(null, insets))
        assertEquals(listOf(48, 4, 6), listOf(margins.extraBottomMargin, margins.extraLeftMargin, margins.extraRightMargin))
        val painter = imageloading.AsyncImagePainter()
        TaggedWrapper(0, painter).onStart(null)
        // A null drawable leaves the inner a of a empty.
        assertNull(painter.a!!.a)
        val d = ColorDrawable()
        TaggedWrapper(0, painter).onStart(d)
        assertSame(d, painter.a!!.a!!.a)
        val f = imageloading.RequestManagerFragment()
        // Tag 1 gives a string that ends with the wrapped fragment.
        assertTrue(TaggedWrapper(1, f).toString().endsWith("{fragment=$f}"))
    }

    @Test fun permissionResultTakesOldestRequest() {
        val fm = fragments.FragmentManager()
        val cb = TaggedWrapper(0, fm)
        // With no pending request, the result is only logged, which is the first log line checked
        // below.
        cb.onActivityResult(mapOf("a" to true))
        fm.C.add(fragments.PendingPermissionRequest("w1", 1))
        fm.C.add(fragments.PendingPermissionRequest("w2", 7))
        val got = ArrayList<Any>()
        // Only w2 has a fragment registered to receive results.
        fm.c.a["w2"] = fragments.PermissionFragment { code, perms, results -> got.addAll(listOf(code, perms.toList(), results.toList())) }
        // This result goes to the oldest pending request, w1, which has no fragment, so it is
        // logged as unknown.
        cb.onActivityResult(mapOf("a" to false))
        cb.onActivityResult(mapOf("a" to true, "b" to false))
        // The next result goes to w2 with request code 7, in map order, with 0 for granted and -1
        // for denied.
        assertEquals(listOf(7, listOf("a", "b"), listOf(0, -1)), got)
        assertEquals(listOf("No permissions were requested for $cb", "Permission request result delivered for unknown Fragment w1"),
            ShadowLog.getLogsForTag("FragmentManager").map { it.msg })
    }
}
