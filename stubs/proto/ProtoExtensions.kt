// Stand-in for protobuf-lite extension encoding: output stream, field types, sorted field set and extendable messages.
package proto

import java.io.ByteArrayOutputStream
import java.util.AbstractMap.SimpleImmutableEntry
import transport.TransportHandle

enum class JavaType { INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE }

/**
 * This enum has no GROUP constant, unlike protobuf's WireFormat.FieldType, which also has GROUP
 * with wire type 3.
 */
enum class FieldType(@JvmField val wireType: Int, @JvmField val javaType: JavaType) {
    DOUBLE(1, JavaType.DOUBLE), FLOAT(5, JavaType.FLOAT), INT64(0, JavaType.LONG), UINT64(0, JavaType.LONG),
    INT32(0, JavaType.INT), FIXED64(1, JavaType.LONG), FIXED32(5, JavaType.INT), BOOL(0, JavaType.BOOLEAN),
    STRING(2, JavaType.STRING), MESSAGE(2, JavaType.MESSAGE), BYTES(2, JavaType.BYTE_STRING),
    UINT32(0, JavaType.INT), ENUM(0, JavaType.ENUM), SFIXED32(5, JavaType.INT), SFIXED64(1, JavaType.LONG),
    SINT32(0, JavaType.INT), SINT64(0, JavaType.LONG)
}

interface Message {
    fun toByteArray(): ByteArray
}

class CodedOutput {
    private val bytes = ByteArrayOutputStream()

    fun toByteArray(): ByteArray = bytes.toByteArray()

    fun writeTag(fieldNumber: Int, wireType: Int) = writeRawVarint32((fieldNumber shl 3) or wireType)

    fun writeRawVarint32(value: Int) = writeRawVarint64(value.toLong() and 0xFFFFFFFFL)

    fun writeRawVarint64(value: Long) {
        var rest = value
        while (rest and 0x7FL.inv() != 0L) {
            bytes.write(((rest and 0x7F) or 0x80).toInt())
            rest = rest ushr 7
        }
        bytes.write(rest.toInt())
    }

    fun writeRawLittleEndian(value: Long, count: Int) {
        for (i in 0 until count) bytes.write((value ushr (8 * i)).toInt() and 0xFF)
    }

    fun writeByteArray(value: ByteArray) {
        writeRawVarint32(value.size)
        bytes.write(value, 0, value.size)
    }

    fun writeMessage(fieldNumber: Int, value: Message) {
        writeTag(fieldNumber, 2)
        writeByteArray(value.toByteArray())
    }
}

class ExtensionDescriptor(
    @JvmField val number: Int,
    @JvmField val type: FieldType,
    @JvmField val repeated: Boolean = false,
    @JvmField val packed: Boolean = false
)

class LazyField(parse: () -> Message) {
    val value by lazy(parse)
}

class EntryView(private val source: Set<Map.Entry<ExtensionDescriptor, Any?>>) :
    AbstractSet<Map.Entry<ExtensionDescriptor, Any?>>() {
    override val size get() = source.size

    override fun iterator(): Iterator<Map.Entry<ExtensionDescriptor, Any?>> = source.iterator()
}

class FieldMap(values: Map<ExtensionDescriptor, Any?>) : AbstractMap<ExtensionDescriptor, Any?>() {
    private val sorted = values.toSortedMap(compareBy { it.number })

    override val entries: Set<Map.Entry<ExtensionDescriptor, Any?>> get() = EntryView(sorted.entries)
}

class LazyIterator : Iterator<Map.Entry<*, *>> {
    @JvmField
    var delegate: Iterator<*>? = null

    override fun hasNext() = delegate!!.hasNext()

    override fun next(): Map.Entry<*, *> {
        val entry = delegate!!.next() as Map.Entry<*, *>
        val value = entry.value
        // Lazy fields come back here as immutable entries that already hold the parsed value, so
        // setValue throws. Protobuf's LazyEntry parses only when getValue is called, and its
        // setValue accepts a new message.
        return if (value is LazyField) SimpleImmutableEntry(entry.key, value.value) else entry
    }
}

class FieldSet(values: Map<ExtensionDescriptor, Any?>) {
    @JvmField
    val fields = FieldMap(values)

    @JvmField
    val hasLazyField = values.values.any { it is LazyField }

    companion object {
        @JvmStatic
        fun elementSizeNoTag(type: FieldType, value: Any?): Int =
            CodedOutput().also { writeElementNoTag(it, type, value) }.toByteArray().size

        @JvmStatic
        fun writeElement(out: CodedOutput, type: FieldType, number: Int, value: Any?) {
            out.writeTag(number, type.wireType)
            writeElementNoTag(out, type, value)
        }

        @JvmStatic
        fun writeElementNoTag(out: CodedOutput, type: FieldType, value: Any?) {
            when (type) {
                FieldType.DOUBLE -> out.writeRawLittleEndian(java.lang.Double.doubleToRawLongBits(value as Double), 8)
                FieldType.FLOAT -> out.writeRawLittleEndian(java.lang.Float.floatToRawIntBits(value as Float).toLong(), 4)
                FieldType.INT64, FieldType.UINT64 -> out.writeRawVarint64(value as Long)
                FieldType.INT32, FieldType.ENUM -> out.writeRawVarint64((value as Int).toLong())
                FieldType.UINT32 -> out.writeRawVarint32(value as Int)
                FieldType.SINT32 -> (value as Int).let { out.writeRawVarint32((it shl 1) xor (it shr 31)) }
                FieldType.SINT64 -> (value as Long).let { out.writeRawVarint64((it shl 1) xor (it shr 63)) }
                FieldType.FIXED32, FieldType.SFIXED32 -> out.writeRawLittleEndian((value as Int).toLong(), 4)
                FieldType.FIXED64, FieldType.SFIXED64 -> out.writeRawLittleEndian(value as Long, 8)
                FieldType.BOOL -> out.writeRawVarint32(if (value as Boolean) 1 else 0)
                FieldType.STRING -> out.writeByteArray((value as String).toByteArray())
                FieldType.BYTES -> out.writeByteArray(value as ByteArray)
                FieldType.MESSAGE -> out.writeByteArray((value as Message).toByteArray())
            }
        }
    }
}

open class ExtendableMessage(@JvmField val extensions: FieldSet) : Message {
    override fun toByteArray(): ByteArray =
        CodedOutput().also { TransportHandle(this).writeFields(Int.MAX_VALUE, it) }.toByteArray()
}
