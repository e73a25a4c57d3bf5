/*
 * One class serves several roles, picked by the constructor: each constructor sets kind and
 * decides what state, holder and active hold, and each method casts them to the types its role
 * needs, so calling a method meant for another role fails with a cast error. The saved-state role
 * runs attach, restore and save against a StateOwner and its StateRegistry. The request role keeps
 * a weak set plus a pending list. The extension role walks protobuf extension entries in
 * writeFields. Transport callbacks post tasks to the Subchannel's syncContext, and enqueue and
 * signal drain listeners under a lock on state.
 */
package transport

import buffers.Slot

import callback.FutureListener

import calls.ApiCall

import checks.Conditions

import collection.AdditionIterator
import collection.IterableMap

import descriptors.Declaration
import descriptors.TypeParameter

import device.DeviceHandle

import equivalence.DescriptorEquivalence

import input.PointerEvent

import lambdas.PairCheck

import observers.RegistryObserver

import pointer.PointerChange
import pointer.PointerIds

import proto.CodedOutput
import proto.EntryView
import proto.ExtendableMessage
import proto.ExtensionDescriptor
import proto.FieldSet
import proto.JavaType
import proto.LazyIterator
import proto.Message

import requests.LoadRequest
import requests.SingleLoadRequest

import rpc.Status

import rpcimpl.ConnectionTransport
import rpcimpl.InUseStateTask
import rpcimpl.ListenerTask
import rpcimpl.MessageSource
import rpcimpl.StatusTask
import rpcimpl.Subchannel
import rpcimpl.TransportListener

import android.os.Bundle

import androidx.lifecycle.Lifecycle

import savedstate.Recreator
import savedstate.StateOwner
import savedstate.StateProvider
import savedstate.StateRegistry

import sync.Counter

import tasks.CompletionListener
import tasks.PendingTask

import typecheck.HeadEquality

import types.TypeHead

import utils.Snapshots

import work.WorkQueue

import java.io.InputStream
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture

/**
 * Multi-purpose handle whose behaviour depends on [kind]; [state], [holder] and
 * [active] are interpreted differently by each kind.
 */
open class TransportHandle : FutureListener, HeadEquality, TransportListener, MessageSource {
    /**
     * Set only by the constructors here and read only by toString, where 0 adds request details.
     */
    @JvmField
    var kind = 0

    /**
     * Assigned exactly once per constructor. setCancellable, enqueue and signal synchronize on it,
     * so it must be non-null there.
     */
    @JvmField
    val state: Any?

    @JvmField
    var holder: Any? = null

    /**
     * Meaning depends on the role: registry attached, requests paused, message-set format, drain
     * running, shutdown seen, or source started.
     */
    @JvmField
    var active = false

    /**
     * Kind 10 gets a plain lock object and a null holder. Any other kind gets a set backed by
     * WeakHashMap, whose entries can drop once nothing else references them, plus an ArrayList of
     * pending requests.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> state = Any()

            else -> {
                state = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                holder = ArrayList<Any?>()
            }
        }
    }

    constructor(kind: Int, state: Any?, holder: Any?, active: Boolean) {
        this.kind = kind
        this.active = active
        this.state = state
        this.holder = holder
    }

    /**
     * Primes holder with the first extension entry so writeFields can compare its number at once;
     * with no extensions holder stays null and writeFields writes nothing. The LazyIterator wraps
     * entries only when the field set reports lazy fields.
     */
    constructor(message: ExtendableMessage) {
        this.kind = 2
        val extensions = message.extensions
        val hasLazy = extensions.hasLazyField
        val fields = extensions.fields
        val iterator: Iterator<*>
        if (hasLazy) {
            val entries = (fields.entries as EntryView).iterator()
            val wrapper = LazyIterator()
            iterator = wrapper
            wrapper.delegate = entries
        } else {
            iterator = (fields.entries as EntryView).iterator()
        }
        state = iterator
        if ((state as Iterator<*>).hasNext()) {
            this.holder = (state as Iterator<*>).next() as Map.Entry<*, *>
        }
        this.active = false
    }

    /**
     * Active is true only when a features array is given and enabled is set; null features gives
     * false whatever enabled is.
     */
    constructor(call: ApiCall?, features: Array<com.google.android.gms.common.Feature>?, enabled: Boolean, key: Int) {
        kind = 3
        holder = call
        kind = 3
        state = features
        active = features != null && enabled
    }

    /**
     * The fresh registry starts unattached, and active stays false until attach runs.
     */
    constructor(owner: StateOwner) {
        kind = 9
        state = owner
        holder = StateRegistry()
    }

    constructor(value: Any?) {
        kind = 8
        state = value
    }

    constructor(holder: Any?, kind: Int, state: Any?) {
        this.kind = kind
        this.holder = holder
        active = false
        this.state = state
    }

    constructor(map: LinkedHashMap<*, *>, event: PointerEvent) {
        kind = 4
        state = map
        holder = event
    }

    /**
     * Starts unpaused with a Counter as state, which setPaused(false) later resets.
     */
    constructor(device: DeviceHandle, queue: WorkQueue) {
        this.kind = 11
        active = false
        state = Counter(13, 0.toByte())
        holder = queue
    }

    /**
     * Must run while lifecycle.f() equals INITIALIZED; afterwards the registry is marked attached
     * and active is set, so restore will not attach again.
     */
    fun attach() {
        val owner = state as StateOwner
        val lifecycle = owner.getLifecycle()
        if (lifecycle.f() != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during owner's initialization stage"
            )
        }
        lifecycle.a(Recreator(owner))
        val registry = holder as StateRegistry
        if (registry.attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        lifecycle.a(RegistryObserver(2, registry))
        registry.attached = true
        active = true
    }

    /**
     * Completes with an empty unmodifiable list instead of an error, then cancels the scheduled
     * future in holder.
     */
    override fun fail(e: Throwable) {
        val unmodifiable = Collections.unmodifiableList(Collections.emptyList<Any?>())
        (state as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(unmodifiable)
        (holder as ScheduledFuture<*>).cancel(true)
    }

    /**
     * Copies the list so the caller's list is never modified. When active, every null is removed,
     * so [a, null, b] completes as [a, b]; then the scheduled future in holder is cancelled with
     * interruption.
     */
    override fun complete(result: Any?) {
        val list = result as List<*>
        val copy = ArrayList<Any?>(list)
        if (active) {
            copy.removeAll(Collections.singleton(null))
        }
        (state as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(copy)
        (holder as ScheduledFuture<*>).cancel(true)
    }

    /**
     * Logs, then hands the listener work to syncContext instead of running it on the calling
     * thread.
     */
    override fun ready() {
        val subchannel = holder as Subchannel
        subchannel.logger.logMessage("READY", 2)
        val task = ListenerTask(this, 0)
        subchannel.syncContext.execute(task)
    }

    /**
     * Throws unless shutdown already set active. The socket entry is removed by log id, and the
     * in-use update with false is submitted before the listener task.
     */
    override fun terminated() {
        Conditions.checkState(active, "transportShutdown() must be called before transportTerminated().")
        val subchannel = holder as Subchannel
        val logger = subchannel.logger
        val transport = state as ConnectionTransport
        logger.logFormatted(2, "{0} Terminated", transport.getLogId())
        subchannel.channelStats.sockets.remove(transport.getLogId().id)
        val task = InUseStateTask(0, subchannel, transport, false)
        val syncContext = subchannel.syncContext
        syncContext.execute(task)
        syncContext.execute(ListenerTask(this, 1))
    }

    /**
     * Attaches on demand. Throws once the owner reaches STARTED, and throws on a second call
     * because restored is one-shot. A null bundle leaves restoredState null.
     */
    fun restore(bundle: Bundle?) {
        if (!active) {
            attach()
        }
        val lifecycle = (state as StateOwner).getLifecycle()
        if (lifecycle.f().compareTo(Lifecycle.State.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + lifecycle.f())
        }
        val registry = holder as StateRegistry
        if (!registry.attached) {
            throw IllegalStateException("You must call performAttach() before calling performRestore(Bundle).")
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        registry.restoredState = bundle?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        registry.restored = true
    }

    /**
     * Starts from the restored bundle so keys no provider writes again still persist; a provider's
     * result overwrites the restored entry under the same key. If nothing results, outBundle is
     * left untouched.
     */
    fun save(outBundle: Bundle) {
        val registry = holder as StateRegistry
        val bundle = Bundle()
        val restoredState = registry.restoredState as Bundle?
        if (restoredState != null) {
            bundle.putAll(restoredState)
        }
        val components = registry.components as IterableMap
        val iterator = AdditionIterator(components)
        components.iterators.put(iterator, false)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            bundle.putBundle(entry.key as String, (entry.value as StateProvider).saveState())
        }
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

    /**
     * Iterates a snapshot so clearing or starting requests cannot disturb the set mid-loop. Only
     * requests neither complete nor cleared are touched: each is cleared, then restarted at once
     * when not paused or queued in holder when paused.
     */
    fun flushPending() {
        for (request in Snapshots.copyOf(state as Set<*>) as ArrayList<*>) {
            val single = request as SingleLoadRequest
            if (!single.isComplete() && !single.isCleared()) {
                single.clear()
                if (!active) {
                    single.begin()
                    continue
                }
                (holder as ArrayList<Any?>).add(single)
            }
        }
    }

    /**
     * Null counts as removed. Both removals always run, so the request leaves both collections;
     * the result is false only when it was in neither, and only a found request is cleared.
     */
    fun clearAndRemove(request: LoadRequest?): Boolean {
        var removed = true
        if (request == null) {
            return true
        }
        val inSet = (state as MutableSet<Any?>).remove(request)
        if (!(holder as ArrayList<Any?>).remove(request) && !inSet) {
            removed = false
        }
        if (removed) {
            (request as SingleLoadRequest).clear()
        }
        return removed
    }

    /**
     * The first call runs the Runnable in state once and marks the source started. Each call then
     * polls the deque inside holder's target slot, giving null when it is empty.
     */
    override fun next(): InputStream? {
        if (!active) {
            (state as Runnable).run()
            active = true
        }
        return (((holder as Slot).target as Slot).contents as ArrayDeque<*>).poll() as InputStream?
    }

    /**
     * The future is kept only while active is false; once active is set, later calls change
     * nothing.
     */
    fun setCancellable(scheduled: ScheduledFuture<*>) {
        synchronized(state!!) {
            if (!active) {
                holder = scheduled
            }
        }
    }

    /**
     * Writes the extension entries whose number is below field, in iterator order, and stops at
     * the first entry at or above it, leaving that entry in holder for the next call. With entries
     * 5, 7 and 12 and field 10, it writes 5 and 7 and holds 12.
     */
    fun writeFields(field: Int, amount: CodedOutput) {
        while (true) {
            val entry = holder as Map.Entry<*, *>?
            if (entry == null || (entry.key as ExtensionDescriptor).number >= field) {
                return
            }
            val key = (holder as Map.Entry<*, *>).key as ExtensionDescriptor
            val messageSetFormat = active
            var size = 0
            if (messageSetFormat && key.type.javaType == JavaType.MESSAGE && !key.repeated) {
                // Message-set item group: type id followed by the message payload
                val value = (holder as Map.Entry<*, *>).value as Message
                // Wire type 3 opens group 1 and wire type 4 closes it, with the type id as field 2
                // and the payload as field 3.
                amount.writeTag(1, 3)
                amount.writeTag(2, 0)
                amount.writeRawVarint32(key.number)
                amount.writeMessage(3, value)
                amount.writeTag(1, 4)
            } else {
                val value = (holder as Map.Entry<*, *>).value
                val type = key.type
                val repeated = key.repeated
                val number = key.number
                if (repeated) {
                    val list = value as List<*>
                    if (key.packed) {
                        // Packed fields use wire type 2: the summed sizes of all elements go out
                        // as a length prefix before the elements themselves.
                        amount.writeTag(number, 2)
                        for (element in list) {
                            size += FieldSet.elementSizeNoTag(type, element)
                        }
                        amount.writeRawVarint32(size)
                        for (element in list) {
                            FieldSet.writeElementNoTag(amount, type, element)
                        }
                    } else {
                        for (element in list) {
                            FieldSet.writeElement(amount, type, number, element)
                        }
                    }
                } else {
                    FieldSet.writeElement(amount, type, number, value)
                }
            }
            val mapItemIterator = state as Iterator<*>
            holder = if (mapItemIterator.hasNext()) mapItemIterator.next() as Map.Entry<*, *> else null
        }
    }

    /**
     * Creates the deque lazily under the lock, so concurrent first calls share one deque.
     */
    fun enqueue(reference: CompletionListener) {
        synchronized(state!!) {
            if (holder as ArrayDeque<*>? == null) {
                holder = ArrayDeque<Any?>()
            }
            (holder as ArrayDeque<Any?>).add(reference)
        }
    }

    /**
     * Active marks a running drain, so calls made during a drain, including reentrant ones from
     * onComplete, return at once. Listeners run outside the lock so they can enqueue more. Active
     * is cleared under the lock when the deque is found empty, so a listener added afterward waits
     * for the next signal.
     */
    fun signal(task: PendingTask) {
        synchronized(state!!) {
            if (holder as ArrayDeque<*>? == null || active) {
                return
            }
            active = true
        }
        while (true) {
            val listener = synchronized(state!!) {
                val next = (holder as ArrayDeque<*>).poll() as CompletionListener?
                if (next == null) {
                    active = false
                    return
                }
                next
            }
            listener.onComplete(task)
        }
    }

    /**
     * Equal heads match. Otherwise both classifiers must be type parameters, and the decision goes
     * to DescriptorEquivalence with active and a PairCheck over the two declarations; any other
     * pair fails.
     */
    override fun matches(
        position: TypeHead,
        offset: TypeHead
    ): Boolean {
        val first = state as Declaration
        val second = holder as Declaration

        val value: Boolean
        if (position == offset) {
            value = true
        } else {
            val classifier = position.getClassifier()
            val otherClassifier = offset.getClassifier()
            if (classifier is TypeParameter && otherClassifier is TypeParameter) {
                val equivalence = DescriptorEquivalence.INSTANCE
                value = equivalence.typeParametersEquivalent(
                    classifier,
                    otherClassifier, active,
                    PairCheck(first, 1, second)
                )
            } else {
                value = false
            }
        }

        return value
    }

    /**
     * A repeated value is a no-op. Pausing only sets the flag, while unpausing also resets the
     * counter to 0 under its own lock.
     */
    fun setPaused(paused: Boolean) {
        if (paused == active) {
            return
        } else {
            active = paused
            if (!paused) {
                val counter = state as Counter
                synchronized(counter.lock) {
                    counter.count = 0
                }
            }
        }
    }

    /**
     * Uses the first change whose id matches subjectId and returns its pressed flag; no match
     * gives false.
     */
    fun hasSubscription(subjectId: Long): Boolean {
        val changes = (holder as PointerEvent).changes as List<*>
        val size = changes.size
        var found: Any? = null
        for (i in 0 until size) {
            val change = changes[i]
            if (PointerIds.same((change as PointerChange).id, subjectId)) {
                found = change
                break
            }
        }
        val pointer = found as PointerChange?
        return pointer?.pressed ?: false
    }

    /**
     * Only kind 0 adds the request count from the state set and the paused flag.
     */
    override fun toString(): String = when (kind) {
        0 -> super.toString() + "{numRequests=" + (state as Set<*>).size + ", isPaused=" + active + "}"

        else -> super.toString()
    }

    /**
     * Posts an InUseStateTask carrying b for this transport to syncContext.
     */
    override fun setFlowControl(b: Boolean) {
        val subchannel = holder as Subchannel
        val task = InUseStateTask(0, subchannel, state as ConnectionTransport, b)
        subchannel.syncContext.execute(task)
    }

    override fun shutdown(p: Status) {
        val subchannel = holder as Subchannel
        subchannel.logger.logFormatted(
            2,
            "{0} SHUTDOWN with {1}",
            (state as ConnectionTransport).getLogId(),
            Subchannel.describe(p)
        )
        // Set before posting so terminated's state check passes when termination follows this
        // shutdown.
        active = true
        val task = StatusTask(this, 19, p)
        subchannel.syncContext.execute(task)
    }
}
