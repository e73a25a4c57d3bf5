/*
 * Firebase ObjectEncoder, shared as INSTANCE, whose static block declares six fields through
 * EncoderSupport.
 */
package vision.internal;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class FaceDetectorOptionsEncoder implements ObjectEncoder {
    public static final FaceDetectorOptionsEncoder INSTANCE = new FaceDetectorOptionsEncoder();

    static {
        // The nested calls pair mode, landmark, classification, prominentFaceOnly, tracking and
        // minFaceSize, in that order, with the numbers 1 through 6.
        EncoderSupport.addTag(6, EncoderSupport.addTagAndNext(5,
                EncoderSupport.addTagAndNext(4,
                EncoderSupport.addTagAndNext(3,
                EncoderSupport.addTagAndNext(2,
                EncoderSupport.addTagAndNext(1, FieldDescriptor.builder("mode"), "landmark"),
                "classification"),
                "prominentFaceOnly"),
                "tracking"),
                "minFaceSize"));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        EncoderSupport.checkValue(value);
        throw null;
    }
}
