// Stand-in for a datatransport Transport<byte[]>: it keeps the events sent.
package transport

class EventTransport {
    val sent = ArrayList<ByteArray>()
}
