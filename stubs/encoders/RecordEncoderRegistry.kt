// Working replacement for the data encoder builder that a telemetry library hands to a Configurator.
package encoders

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.config.EncoderConfig

class RecordEncoderRegistry : EncoderConfig<RecordEncoderRegistry> {
  val encoders = HashMap<Class<*>, Any>()

  override fun <U> registerEncoder(type: Class<U>, encoder: ObjectEncoder<in U>) = apply { encoders[type] = encoder }

  override fun <U> registerEncoder(type: Class<U>, encoder: ValueEncoder<in U>) = apply { encoders[type] = encoder }
}
