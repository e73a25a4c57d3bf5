// Stand-ins for the ML Kit telemetry record types, their encoders and the session types around them.
package vision.internal

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ObjectEncoderContext
import delivery.DeliveryPriority
import messages.EncodableMessage

@Retention(AnnotationRetention.RUNTIME) annotation class ProtoTag(val value: Int)

object EncoderSupport {
  @JvmStatic fun addTagAndNext(tag: Int, builder: FieldDescriptor.Builder, next: String): FieldDescriptor.Builder {
    addTag(tag, builder)
    return FieldDescriptor.builder(next)
  }

  @JvmStatic fun addTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor = builder.withProperty(ProtoTag(tag)).build()

  @JvmStatic fun checkValue(value: Any?) {
    value!!
  }
}

open class SharedState

interface ResultSink {
  fun deliver(message: EncodableMessage)
}

class ResultSinkAdapter(sink: ResultSink) : ResultSink by sink

class DeliveryRequest(@JvmField val encoding: Int, @JvmField val priority: DeliveryPriority)

abstract class RecordEncoder : ObjectEncoder<Any> {
  /**
   * Writes no fields, so every encoder here yields an empty object. Firebase ObjectEncoder
   * implementations add each field to the context.
   */
  override fun encode(value: Any, context: ObjectEncoderContext) {}
}

class FaceDetectorSettings
class ImageInfo
class AppConfig
class ScopeUtils
class LogRecord01
class LogRecord02
class LogRecord03
class LogRecord04
class LogRecord05
class LogRecord06
class LogRecord07
class LogRecord08
class LogRecord09
class LogRecord10
class LogRecord11
class LogRecord12
class LogRecord13
class LogRecord16
class LogRecord17
class LogRecord18
class LogRecord19
class LogRecord20
class LogRecord21
class LogRecord22
class LogRecord23
class LogRecord24
class LogRecord25
class LogRecord26
class LogRecord27
class LogRecord28
class LogRecord29
class LogRecord30
class LogRecord31
class LogRecord32
class LogRecord33
class LogRecord34
class LogRecord35
class LogRecord36
class LogRecord38
class LogRecord39
class LogRecord40
class LogRecord41
class LogRecord42
class LogRecord43
class LogRecord44
class LogRecord45
class LogRecord46
class LogRecord47
class LogRecord48
class LogRecord49
class LogRecord50
class LogRecord52
class LogRecord53
class LogRecord54
class LogRecord55
class LogRecord58
class LogRecord60
class LogRecord61
class LogRecord62
class LogRecord63
class LogRecord64
class LogRecord65
class LogRecord66
class LogRecord67
class LogRecord69
class LogRecord70
class LogRecord71
class LogRecord72
class LogRecord73
class LogRecord74
class LogRecord76
class LogRecord77
class LogRecord78

object AppConfigEncoder : RecordEncoder()
object AppLocalesStorageEncoder : RecordEncoder()
object ImageUtilsEncoder : RecordEncoder()
object ScopeUtilsEncoder : RecordEncoder()
object LogRecord01Encoder : RecordEncoder()
object LogRecord02Encoder : RecordEncoder()
object LogRecord03Encoder : RecordEncoder()
object LogRecord04Encoder : RecordEncoder()
object LogRecord05Encoder : RecordEncoder()
object LogRecord06Encoder : RecordEncoder()
object LogRecord07Encoder : RecordEncoder()
object LogRecord08Encoder : RecordEncoder()
object LogRecord09Encoder : RecordEncoder()
object LogRecord10Encoder : RecordEncoder()
object LogRecord11Encoder : RecordEncoder()
object LogRecord12Encoder : RecordEncoder()
object LogRecord13Encoder : RecordEncoder()
object LogRecord16Encoder : RecordEncoder()
object LogRecord17Encoder : RecordEncoder()
object LogRecord18Encoder : RecordEncoder()
object LogRecord19Encoder : RecordEncoder()
object LogRecord20Encoder : RecordEncoder()
object LogRecord21Encoder : RecordEncoder()
object LogRecord22Encoder : RecordEncoder()
object LogRecord23Encoder : RecordEncoder()
object LogRecord24Encoder : RecordEncoder()
object LogRecord25Encoder : RecordEncoder()
object LogRecord26Encoder : RecordEncoder()
object LogRecord27Encoder : RecordEncoder()
object LogRecord28Encoder : RecordEncoder()
object LogRecord29Encoder : RecordEncoder()
object LogRecord30Encoder : RecordEncoder()
object LogRecord31Encoder : RecordEncoder()
object LogRecord32Encoder : RecordEncoder()
object LogRecord33Encoder : RecordEncoder()
object LogRecord34Encoder : RecordEncoder()
object LogRecord35Encoder : RecordEncoder()
object LogRecord36Encoder : RecordEncoder()
object LogRecord37Encoder : RecordEncoder()
object LogRecord38Encoder : RecordEncoder()
object LogRecord39Encoder : RecordEncoder()
object LogRecord40Encoder : RecordEncoder()
object LogRecord41Encoder : RecordEncoder()
object LogRecord42Encoder : RecordEncoder()
object LogRecord43Encoder : RecordEncoder()
object LogRecord44Encoder : RecordEncoder()
object LogRecord45Encoder : RecordEncoder()
object LogRecord46Encoder : RecordEncoder()
object LogRecord47Encoder : RecordEncoder()
object LogRecord48Encoder : RecordEncoder()
object LogRecord49Encoder : RecordEncoder()
object LogRecord50Encoder : RecordEncoder()
object LogRecord51Encoder : RecordEncoder()
object LogRecord52Encoder : RecordEncoder()
object LogRecord53Encoder : RecordEncoder()
object LogRecord54Encoder : RecordEncoder()
object LogRecord55Encoder : RecordEncoder()
object LogRecord58Encoder : RecordEncoder()
object LogRecord60Encoder : RecordEncoder()
object LogRecord61Encoder : RecordEncoder()
object LogRecord62Encoder : RecordEncoder()
object LogRecord63Encoder : RecordEncoder()
object LogRecord64Encoder : RecordEncoder()
object LogRecord65Encoder : RecordEncoder()
object LogRecord66Encoder : RecordEncoder()
object LogRecord67Encoder : RecordEncoder()
object LogRecord69Encoder : RecordEncoder()
object LogRecord70Encoder : RecordEncoder()
object LogRecord71Encoder : RecordEncoder()
object LogRecord72Encoder : RecordEncoder()
object LogRecord73Encoder : RecordEncoder()
object LogRecord74Encoder : RecordEncoder()
object LogRecord76Encoder : RecordEncoder()
object LogRecord77Encoder : RecordEncoder()
object LogRecord78Encoder : RecordEncoder()
