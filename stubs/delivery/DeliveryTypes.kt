// Working replacement for the event transport types: events, priorities, deliverers and payload transformers.
package delivery

interface PayloadTransformer {
  fun convert(value: Any?): Any?
}

interface Deliverer

enum class DeliveryPriority { DEFAULT, VERY_LOW, HIGHEST }

class DeliveryEvent(val payload: ByteArray, val priority: DeliveryPriority, val extra: Any?)
