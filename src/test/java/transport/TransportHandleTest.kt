/*
 * Tests TransportHandle through its constructors, each of which sets it up for a different job:
 * request tracking, writing extension fields, saved-state control, completing a future, listening
 * on a subchannel transport, supplying messages and listeners, and matching type heads, pause
 * counters and pointers. Each test builds handles from small test doubles and checks the state
 * they expose, such as holder, state, active and toString. The helpers below create a pending
 * future, assert exact IllegalStateException messages and serialize extension fields.
 */
package transport

import android.os.Bundle
import androidx.concurrent.futures.*
import androidx.lifecycle.Lifecycle
import buffers.Slot
import descriptors.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointer.PointerChange
import proto.*
import requests.SingleLoadRequest
import rpcimpl.*
import savedstate.*

@RunWith(RobolectricTestRunner::class)
class TransportHandleTest {
    // Bundle key under which saved state is read on restore and written on save.
    private val key = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    // A future due in an hour, so it stays pending unless something cancels it.
    private fun later() = Executors.newSingleThreadScheduledExecutor().schedule({}, 1, TimeUnit.HOURS)
    private fun err(message: String, block: () -> Unit) =
        assertEquals(message, assertThrows(IllegalStateException::class.java) { block() }.message)
    private class Owner(val lc: Lifecycle = Lifecycle()) : StateOwner { override fun getLifecycle() = lc }
    // Writes the handle's fields up to the given end bound and returns the bytes.
    private fun bytes(h: TransportHandle, end: Int) = CodedOutput().also { h.writeFields(end, it) }.toByteArray().toList()
    private fun ext(vararg f: Pair<ExtensionDescriptor, Any?>) = ExtendableMessage(FieldSet(mapOf(*f)))

    @Test
    fun requestTracker() {
        for (paused in listOf(false, true)) {
            // active is set to this round's paused flag.
            val h = TransportHandle(0).apply { active = paused }
            val r1 = SingleLoadRequest().apply { begin() }
            val r2 = SingleLoadRequest(true)
            (h.state as MutableSet<Any?>).addAll(listOf(r1, r2))
            // When paused, the begun request r1 must be cleared and kept in holder; otherwise
            // nothing is cleared, and r2 is cleared in neither round.
            h.flushPending()
            assertEquals(listOf(paused, false), listOf(r1.isCleared(), r2.isCleared()))
            assertEquals(if (paused) listOf(r1) else listOf(), h.holder)
            assertEquals("$h", "transport.TransportHandle@${Integer.toHexString(h.hashCode())}{numRequests=2, isPaused=$paused}")
            // clearAndRemove accepts null, clears r2 as it removes it, and returns false only once
            // r1 is already gone.
            assertTrue(h.clearAndRemove(null) && h.clearAndRemove(r2) && r2.isCleared() && h.clearAndRemove(r1))
            assertFalse(h.clearAndRemove(r1) || h.holder != listOf<Any>() || "$h".contains("=1"))
        }
    }

    @Test
    fun writeFieldsBelowEndThenResume() {
        // Three extensions numbered 7, 5 and 3; the first bytes call stops at end 6 and the second
        // call on the same handle carries on past it, while an empty set writes nothing.
        val h = TransportHandle(ext(ExtensionDescriptor(7, FieldType.INT32, true, true) to listOf(1, 2, 3),
            ExtensionDescriptor(5, FieldType.INT32) to 150, ExtensionDescriptor(3, FieldType.INT32, true) to listOf(1, 2)))
        assertEquals(listOf<Byte>(24, 1, 24, 2, 40, -106, 1), bytes(h, 6))
        assertEquals(listOf<Byte>(58, 3, 1, 2, 3), bytes(h, 99))
        assertEquals(listOf<Byte>(), bytes(TransportHandle(ext()), 9))
        // A lazily built message extension; with active set, the same extension is expected in a
        // different byte layout.
        val lazy = ExtensionDescriptor(100, FieldType.MESSAGE) to LazyField { ext(ExtensionDescriptor(1, FieldType.INT32) to 5) }
        assertEquals(listOf<Byte>(-94, 6, 2, 8, 5), bytes(TransportHandle(ext(lazy)), 101))
        val messageSet = TransportHandle(ext(lazy)).apply { active = true }
        assertEquals(listOf<Byte>(11, 16, 100, 26, 2, 8, 5, 12), bytes(messageSet, 101))
    }

    @Test
    fun savedStateController() {
        val owner = Owner()
        val h = TransportHandle(owner)
        // Restoring a bundle that holds a=1 under the key registers two lifecycle observers.
        h.restore(Bundle().apply { putBundle(key, Bundle().apply { putInt("a", 1) }) })
        assertEquals(2, owner.lc.observers.size)
        (h.holder as StateRegistry).components.putIfAbsent("b", StateProvider { Bundle().apply { putInt("b", 2) } })
        // Save writes the restored but unconsumed a together with the provider's b.
        assertEquals(setOf("a", "b"), Bundle().also { h.save(it) }.getBundle(key)!!.keySet())
        err("SavedStateRegistry was already restored.") { h.restore(null) }
        err("SavedStateRegistry was already attached.") { h.attach() }
        owner.lc.state = Lifecycle.State.STARTED
        err("Restarter must be created only during owner's initialization stage") { TransportHandle(owner).attach() }
        // Both "already restored" and STARTED hold here, and the STARTED message is expected, so
        // the lifecycle check runs first.
        err("performRestore cannot be called when owner is STARTED") { h.restore(null) }
        // A handle that never restored saves nothing.
        assertTrue(Bundle().also { TransportHandle(Owner()).save(it) }.isEmpty)
    }

    @Test
    fun futureCallbackCompletesWithList() {
        // Builds a handle from the completer, the timeout future and the drop flag, acts on it,
        // and checks that the timeout was cancelled before reading the result.
        fun run(drop: Boolean, act: (TransportHandle) -> Unit): Any? {
            val timeout = later()
            val future = CallbackToFutureAdapter.getFuture<Any?> { act(TransportHandle(0, it, timeout, drop)); "" }
            assertTrue(timeout.isCancelled)
            return future.get()
        }
        val list = arrayListOf("s1", null, "s2")
        // With drop set, nulls are removed from the list and a failure completes with an empty
        // list; without it the list comes back unchanged.
        assertEquals(listOf("s1", "s2"), run(true) { it.complete(list) })
        assertEquals(list, run(false) { it.complete(list) })
        assertEquals(listOf<Any>(), run(true) { it.fail(Exception()) })
    }

    @Test
    fun subchannelTransportListener() {
        val sub = Subchannel()
        val t = object : ConnectionTransport { override fun getLogId() = LogId("t", 7) }
        // The transport is pending, listed and registered as socket 7 before the handle takes it.
        sub.pendingTransport = t.also { sub.transports.add(it); sub.channelStats.sockets[7L] = it }
        val h = TransportHandle(sub, 0, t)
        h.ready()
        h.setFlowControl(true)
        assertEquals(listOf(Subchannel.State.READY, setOf(t)), listOf(sub.state, sub.inUse))
        // terminated before shutdown is rejected.
        err("transportShutdown() must be called before transportTerminated().") { h.terminated() }
        h.shutdown(rpc.Status("UNAVAILABLE", "gone"))
        h.terminated()
        // After shutdown and termination the subchannel is IDLE and the transport is gone from
        // every collection.
        assertTrue(sub.state == Subchannel.State.IDLE && (sub.inUse + sub.transports + sub.channelStats.sockets.keys).isEmpty())
        assertEquals(listOf("READY", "t<7> SHUTDOWN with UNAVAILABLE(gone)", "t<7> Terminated"), sub.logger.lines)
    }

    @Test
    fun messageSourceAndListenerQueue() {
        val queue = java.util.ArrayDeque<Any>()
        var runs = 0
        // The runnable refills the inner queue; two next() calls give one message and then null,
        // with a single refill.
        val source = TransportHandle(Slot(Slot(contents = queue)), 5, Runnable { runs++; queue.add("a".byteInputStream()) })
        assertTrue(source.next() != null && source.next() == null && runs == 1)
        val task = tasks.TaskSource().task
        val calls = ArrayList<String>()
        // Signalling before and after enqueuing must run each listener once, in order.
        TransportHandle(10).apply { signal(task); enqueue { calls.add("l1") }; enqueue { calls.add("l2") }; signal(task); signal(task) }
        assertEquals(listOf("l1", "l2"), calls)
        val f = later()
        // Once active, a later setCancellable leaves the first future in holder.
        assertSame(f, TransportHandle(10).apply { setCancellable(f); active = true; setCancellable(later()) }.holder)
    }

    @Test
    fun typeHeadsPauseAndPointers() {
        val (a, b) = List(2) { object : Declaration {} }
        fun head(c: Any?) = object : types.TypeHead { override fun getClassifier() = c }
        // Built with a then b: a's parameter 0 matches itself and b's parameter 0 but not the
        // reverse, and a plain classifier doesn't match even itself.
        val h = TransportHandle(0, a, b, false)
        val x = head(TypeParameter(a, 0))
        assertTrue(h.matches(x, x) && h.matches(x, head(TypeParameter(b, 0))))
        assertFalse(h.matches(head(TypeParameter(b, 0)), x) || h.matches(head("C"), head("C")))
        val paused = TransportHandle(device.DeviceHandle(), work.WorkQueue())
        val counter = (paused.state as sync.Counter).apply { count = 5 }
        // Unpausing while not paused keeps the counter at 5; only unpausing after a pause clears
        // it.
        paused.setPaused(false)
        paused.setPaused(true)
        assertEquals(5, counter.count)
        paused.setPaused(false)
        assertEquals(0, counter.count)
        // Only id 2, which has two changes, counts as subscribed; id 1 and the absent id 3 do not.
        val p = TransportHandle(LinkedHashMap<Any, Any>(), input.PointerEvent(listOf(PointerChange(1, false), PointerChange(2, true), PointerChange(2, false))))
        assertTrue(p.hasSubscription(2) && !p.hasSubscription(1) && !p.hasSubscription(3))
        val feature = arrayOf(com.google.android.gms.common.Feature())
        // active follows whether a feature array was given.
        assertTrue(TransportHandle(null, feature, true, 7).active && !TransportHandle(null, null, true, 7).active)
    }
}
