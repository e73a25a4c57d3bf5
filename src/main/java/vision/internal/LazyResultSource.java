/*
 * Sends encoded messages through a delivery runtime. The constructor initializes the runtime with
 * the Context before asking it for a factory. It then wraps two deliverer providers in Lazy, so
 * each one is built only on first use and reused after that. deliver picks one of them by the
 * request's encoding and passes it the event built by buildResult.
 */
package vision.internal;

import android.content.Context;

import com.google.firebase.components.Lazy;

import delivery.Deliverer;
import delivery.DeliveryEvent;
import delivery.DeliveryPriority;
import destination.DeliveryDestination;
import messages.EncodableMessage;
import providers.FactoryProvider;
import runtime.DelivererImpl;
import runtime.DeliveryFactory;
import runtime.DeliveryRuntime;

public final class LazyResultSource implements ResultSink {
    public final Lazy primaryLazy;
    public final DeliveryRequest request;
    public final Lazy secondaryLazy;

    public LazyResultSource(Context context, DeliveryRequest request) {
        this.request = request;
        DeliveryRuntime.initialize(context);
        DeliveryFactory factory = DeliveryRuntime.getInstance().newFactory(DeliveryDestination.INSTANCE);
        this.primaryLazy = new Lazy(new FactoryProvider(factory, 4));
        this.secondaryLazy = new Lazy(new FactoryProvider(factory, 5));
    }

    public static DeliveryEvent buildResult(DeliveryRequest request, EncodableMessage message) {
        int encoding = request.encoding;
        // Only HIGHEST and VERY_LOW pass through; any other priority is sent as DEFAULT. The
        // payload is the message encoded with the request's encoding.
        switch (request.priority) {
            case HIGHEST:
                return new DeliveryEvent(message.toBytes(encoding, false), DeliveryPriority.HIGHEST, null);
            case VERY_LOW:
                return new DeliveryEvent(message.toBytes(encoding, false), DeliveryPriority.VERY_LOW, null);
            default:
                return new DeliveryEvent(message.toBytes(encoding, false), DeliveryPriority.DEFAULT, null);
        }
    }

    @Override
    public final void deliver(EncodableMessage message) {
        Deliverer deliverer;
        // Encoding 0 uses the provider built with 4, and any other encoding uses the one built
        // with 5. The deliverer it returns must be a DelivererImpl for the send below.
        if (this.request.encoding == 0) {
            deliverer = (Deliverer) this.primaryLazy.get();
        } else {
            deliverer = (Deliverer) this.secondaryLazy.get();
        }
        DeliveryEvent buildResult = buildResult(this.request, message);
        ((DelivererImpl) deliverer).send(buildResult);
    }
}
