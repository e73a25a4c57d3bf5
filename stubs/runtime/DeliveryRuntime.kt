// Working replacement for the process-wide event transport runtime; sent events are kept in its queue.
package runtime

import android.content.Context
import delivery.Deliverer
import delivery.DeliveryEvent
import delivery.PayloadTransformer
import destination.DeliveryDestination

class DeliveryRuntime private constructor() {
  val sent = ArrayList<Pair<Int, DeliveryEvent>>()

  /**
   * The destination is ignored here. The datatransport TransportRuntime binds the factory it
   * returns to that destination.
   */
  fun newFactory(destination: DeliveryDestination) = DeliveryFactory(this)

  companion object {
    private var instance: DeliveryRuntime? = null

    @JvmStatic @Synchronized fun initialize(context: Context) {
      if (instance == null) instance = DeliveryRuntime()
    }

    @JvmStatic @Synchronized fun getInstance(): DeliveryRuntime = checkNotNull(instance) { "Not initialized!" }
  }
}

class DeliveryFactory(private val runtime: DeliveryRuntime) {
  fun newDeliverer(kind: Int, transformer: PayloadTransformer) = DelivererImpl(kind, transformer, runtime)
}

class DelivererImpl(private val kind: Int, private val transformer: PayloadTransformer, private val runtime: DeliveryRuntime) : Deliverer {
  /**
   * The event is converted at once and only recorded, not stored and scheduled for upload as
   * datatransport does.
   */
  fun send(event: DeliveryEvent) {
    val payload = transformer.convert(event.payload) as ByteArray
    synchronized(runtime) { runtime.sent.add(kind to DeliveryEvent(payload, event.priority, event.extra)) }
  }
}
