// Stand-in for a plain reference holder used by the message deframer.
package buffers

class Slot(@JvmField var target: Any? = null, @JvmField var contents: Any? = null)
