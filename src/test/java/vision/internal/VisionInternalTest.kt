/*
 * Checks internal helpers under Robolectric, which supplies the application context, its files
 * directory and in-memory SQLite. Locale persistence goes through one record file, argument
 * binding through an untyped ten-column table, and NV21 packing through fake images built from
 * byte planes. Delivery tests read the newest entry of the DeliveryRuntime singleton's sent list
 * right after their own deliver call. The encoder tests pin the registry size and the identity of
 * chosen encoders and payloads.
 */
package vision.internal

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.ImageFormat
import android.media.Image
import camera.CameraFrame
import common.SessionCallback
import db.BindableStatement
import delivery.DeliveryPriority
import encoders.RecordEncoderRegistry
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import messages.EncodableMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import runtime.DeliveryRuntime
import tasks.TaskResult

@RunWith(RobolectricTestRunner::class)
class VisionInternalTest {
  private val context = RuntimeEnvironment.getApplication()
  /**
   * The tests inspect storage by this exact name under filesDir, so the existence checks hold only
   * if persistLocales and restoreLocales use this same file.
   */
  private val record = File(context.filesDir, "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")

  @Test fun localesArePersistedRestoredAndRemovedWhenEmpty() {
    AppLocalesStorage.persistLocales(context, "en-US,fr-FR")
    assertEquals("en-US,fr-FR", AppLocalesStorage.restoreLocales(context))
    assertTrue(record.exists())
    // An empty locale list is expected to delete the record rather than store an empty value, and
    // a later read gives an empty string.
    AppLocalesStorage.persistLocales(context, "")
    assertFalse(record.exists())
    assertEquals("", AppLocalesStorage.restoreLocales(context))
  }

  @Test fun recordWithoutValueOrUnparsableGivesEmptyAndIsDeleted() {
    // Four bad records: no attribute, an empty attribute, a wrong root element and truncated XML.
    // Each must read as empty and be removed, and the text is the assertion message so a failure
    // names its input.
    for (text in listOf("<locales/>", "<locales application_locales=\"\"/>", "<other a=\"b\"/>", "<locales")) {
      record.writeText(text)
      assertEquals(text, "", AppLocalesStorage.restoreLocales(context))
      assertFalse(text, record.exists())
    }
  }

  @Test fun argumentsAreBoundByType() {
    val db = SQLiteDatabase.create(null)
    // Columns have no declared type, so SQLite keeps the storage class of each bound value and
    // getType shows how it was bound.
    db.execSQL("CREATE TABLE t(a, b, c, d, e, f, g, h, i, j)")
    val insert = db.compileStatement("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")
    // Expected mapping by position: null gives NULL, the byte array BLOB, float and double FLOAT,
    // long, int, short and byte INTEGER, the string STRING, and true the integer 1.
    ImageUtils.bindArgs(BindableStatement(insert), arrayOf(null, byteArrayOf(7), 1.5f, 2.0, 3L, 4, 5.toShort(), 6.toByte(), "x", true))
    insert.executeInsert()
    // A null argument array must not throw; no second insert follows, so the table keeps one row.
    ImageUtils.bindArgs(BindableStatement(insert), null)
    db.rawQuery("SELECT * FROM t", null).use {
      it.moveToFirst()
      assertEquals(listOf(Cursor.FIELD_TYPE_NULL, Cursor.FIELD_TYPE_BLOB) + List(2) { Cursor.FIELD_TYPE_FLOAT } + List(4) { Cursor.FIELD_TYPE_INTEGER } +
        listOf(Cursor.FIELD_TYPE_STRING, Cursor.FIELD_TYPE_INTEGER), (0..9).map(it::getType))
      assertArrayEquals(byteArrayOf(7), it.getBlob(1))
      assertEquals(listOf(1.5, 2.0), listOf(it.getDouble(2), it.getDouble(3)))
      assertEquals(listOf(3L, 4L, 5L, 6L), (4..7).map(it::getLong))
      assertEquals("x", it.getString(8))
      assertEquals(1L, it.getLong(9))
    }
    // Element 0 is reported as index 1, matching the 1-based numbering of SQLite bind parameters.
    val error = assertThrows(IllegalArgumentException::class.java) { ImageUtils.bindArgs(BindableStatement(insert), arrayOf(Any())) }
    assertTrue(error.message!!.contains("at index 1 Supported types"))
    db.close()
  }

  private fun plane(rowStride: Int, pixelStride: Int, vararg bytes: Int) = object : Image.Plane() {
    private val buffer = ByteBuffer.wrap(ByteArray(bytes.size) { bytes[it].toByte() })
    override fun getRowStride() = rowStride
    override fun getPixelStride() = pixelStride
    override fun getBuffer() = buffer
  }

  /**
   * A 4x2 YUV_420_888 image, so each chroma plane covers 2x1 samples and the NV21 output is 8 luma
   * plus 4 chroma bytes.
   */
  private fun frame(vararg planes: Image.Plane) = CameraFrame(object : Image() {
    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = 4
    override fun getHeight() = 2
    override fun getTimestamp() = 0L
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = arrayOf(*planes)
    override fun close() {}
  })

  @Test fun yuvFrameIsPackedIntoNv21() {
    // Worked case: the eight Y bytes are copied, then chroma goes V first: V0=30, U0=20, V1=31,
    // U1=21.
    val nv21 = ImageUtils.yuvToNv21(frame(plane(4, 1, 0, 1, 2, 3, 4, 5, 6, 7), plane(2, 1, 20, 21), plane(2, 1, 30, 31)))
    assertArrayEquals(byteArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 30, 20, 31, 21), nv21)
  }

  @Test fun paddedRowsAndInterleavedChromaAreSkipped() {
    // Row stride 6 puts two padding bytes (9, 9) after the first row; the last row has no padding,
    // so the buffer ends at its fourth pixel.
    val y = plane(6, 1, 0, 1, 2, 3, 9, 9, 4, 5, 6, 7)
    // Pixel stride 2 keeps every second byte: U yields 20, 21 and V yields 30, 31, so the output
    // matches the packed frame.
    val nv21 = ImageUtils.yuvToNv21(frame(y, plane(4, 2, 20, 30, 21, 31), plane(4, 2, 30, 20, 31)))
    assertArrayEquals(byteArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 30, 20, 31, 21), nv21)
  }

  private val message = EncodableMessage(mapOf("event" to "face"))
  /**
   * Each entry pairs a kind with the sent request; the runtime is a shared singleton, so only the
   * newest entry belongs to the current test.
   */
  private fun lastSent() = DeliveryRuntime.getInstance().sent.last()

  @Test fun resultsAreDeliveredByEncodingAndPriority() {
    // Rows hold encoding, requested priority, expected kind and expected priority: encoding 0
    // gives kind 4, 1 and 2 give kind 5, and the priority passes through unchanged. The elements
    // are typed Any, hence the casts.
    for ((encoding, priority, kind, sentPriority) in listOf(
      listOf(0, DeliveryPriority.HIGHEST, 4, DeliveryPriority.HIGHEST),
      listOf(1, DeliveryPriority.VERY_LOW, 5, DeliveryPriority.VERY_LOW),
      listOf(2, DeliveryPriority.DEFAULT, 5, DeliveryPriority.DEFAULT))) {
      LazyResultSource(context, DeliveryRequest(encoding as Int, priority as DeliveryPriority)).deliver(message)
      assertEquals(kind, lastSent().first)
      assertEquals(sentPriority, lastSent().second.priority)
      assertEquals("{\"event\":\"face\"}", String(lastSent().second.payload))
    }
  }

  /**
   * Waits at most five seconds for completion, then returns whatever result() holds.
   */
  private fun TaskResult<*>.await(): Any? {
    val done = CountDownLatch(1)
    addCompleteListener { done.countDown() }
    done.await(5, TimeUnit.SECONDS)
    return result()
  }

  @Test fun detectorSessionHoldsItsValuesAndDeliversThroughItsSink() {
    // The sink wraps an encoding-0 source, so delivery through the session's storage is expected
    // as kind 4.
    val sink = ResultSinkAdapter(LazyResultSource(context, DeliveryRequest(0, DeliveryPriority.HIGHEST)))
    val session = DetectorSession(context, SessionCallback("instance-7"), sink, "face")
    assertEquals(context.packageName, session.packageName)
    assertEquals("face", session.lazyName.await())
    assertEquals("instance-7", session.lazyCallback.await())
    session.storage.deliver(message)
    assertEquals(4, lastSent().first)
    assertEquals("{\"event\":\"face\"}", String(lastSent().second.payload))
  }

  @Test fun everyRecordEncoderIsRegisteredWithTheEncoderConfig() {
    val registry = RecordEncoderRegistry()
    EncoderConfigurator.RAW_BYTES.configure(registry)
    // Adding or removing one registration in the configurator changes this count.
    assertEquals(78, registry.encoders.size)
    assertSame(FaceDetectorOptionsEncoder.INSTANCE, registry.encoders[FaceDetectorSettings::class.java])
    assertSame(ImageInfoEncoder.INSTANCE, registry.encoders[ImageInfo::class.java])
    assertSame(DownloadStatusEncoder.INSTANCE, registry.encoders[InputFilterDelegate::class.java])
    assertSame(LogRecord37Encoder, registry.encoders[logging.LogRecord37::class.java])
    assertSame(LogRecord78Encoder, registry.encoders[LogRecord78::class.java])
  }

  @Test fun payloadsAreHandedOnAsTheSameBytes() {
    val payload = byteArrayOf(1, 2, 3)
    for (transformer in listOf(EncoderConfigurator.RAW_BYTES, EncoderConfigurator.RAW_BYTES_COPY, EncoderConfigurator.RAW_BYTES_ALIAS)) {
      // Identity is asserted, so each transformer must return the very array it got; null stays
      // null and a non-array input must throw ClassCastException.
      assertSame(payload, transformer.convert(payload))
      assertNull(transformer.convert(null))
      assertThrows(ClassCastException::class.java) { transformer.convert("text") }
    }
  }
}
