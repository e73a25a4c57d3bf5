// Stand-in for the telemetry backend endpoint that events are sent to.
package destination

object DeliveryDestination
