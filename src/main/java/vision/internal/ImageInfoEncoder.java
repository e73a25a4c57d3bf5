/*
 * Firebase ObjectEncoder, shared as INSTANCE, whose static block declares imageFormat,
 * originalImageSize and compressedImageSize through EncoderSupport, paired in order with the
 * numbers 1 to 3.
 */
package vision.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class ImageInfoEncoder implements ObjectEncoder {
    public static final ImageInfoEncoder INSTANCE = new ImageInfoEncoder();

    static {
        EncoderSupport.addTag(3, EncoderSupport.addTagAndNext(2,
                EncoderSupport.addTagAndNext(1, FieldDescriptor.builder("imageFormat"), "originalImageSize"),
                "compressedImageSize"));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        EncoderSupport.checkValue(value);
        throw null;
    }
}
