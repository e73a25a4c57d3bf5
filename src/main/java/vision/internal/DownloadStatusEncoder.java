/*
 * Firebase ObjectEncoder, shared as INSTANCE, whose static block declares modelType, isSuccessful
 * and modelName through EncoderSupport, paired in that order with the numbers 1 to 3.
 */
package vision.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class DownloadStatusEncoder implements ObjectEncoder {
    public static final DownloadStatusEncoder INSTANCE = new DownloadStatusEncoder();

    static {
        EncoderSupport.addTag(3, EncoderSupport.addTagAndNext(2,
                EncoderSupport.addTagAndNext(1, FieldDescriptor.builder("modelType"), "isSuccessful"), "modelName"));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        EncoderSupport.checkValue(value);
        throw null;
    }
}
