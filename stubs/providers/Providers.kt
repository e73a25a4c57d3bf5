// Working replacement for the logger's value and deliverer providers.
package providers

import com.google.firebase.inject.Provider
import common.SessionCallback
import runtime.DelivererImpl
import runtime.DeliveryFactory
import vision.internal.EncoderConfigurator
import java.util.concurrent.Callable

class NameCallable(private val name: String, kind: Int) : Callable<String> {
  override fun call() = name
}

class CallbackCallable(private val callback: SessionCallback, kind: Int) : Callable<Any?> {
  override fun call() = callback.value
}

class FactoryProvider(private val factory: DeliveryFactory, private val kind: Int) : Provider<DelivererImpl> {
  override fun get() = factory.newDeliverer(kind, EncoderConfigurator.RAW_BYTES)
}
