// Stand-in for the Rx consumer.
package rxfunctions

fun interface EventConsumer {
    fun onTriggered(o: Any?)
}
