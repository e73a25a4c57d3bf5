/*
 * Two independent helpers. bindArgs binds an array of Java values to a BindableStatement according
 * to each value's runtime type. yuvToNv21 copies a three-plane camera frame into one packed NV21
 * byte array, dropping row and pixel padding.
 */
package vision.internal;

import android.media.Image;

import app.shared.TaggedWrapper;

import camera.CameraFrame;

import db.BindableStatement;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ImageUtils {
    /**
     * Positions are 1-based, so args[0] binds at index 1, and a null array binds nothing. Float is
     * widened to a double, and Integer, Short, Byte and Boolean (true as 1, false as 0) are bound
     * as longs. An unsupported type throws IllegalArgumentException after the earlier arguments
     * are already bound.
     */
    public static void bindArgs(BindableStatement statement, Object[] args) {
        if (args == null) {
            return;
        }
        for (int position = 0; position < args.length; position++) {
            Object arg = args[position];
            int index = position + 1;
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            } else {
                if (arg instanceof Float) {
                    statement.bindDouble(((Number) arg).floatValue(), index);
                } else if (arg instanceof Double) {
                    statement.bindDouble(((Number) arg).doubleValue(), index);
                } else if (arg instanceof Long) {
                    statement.bindLong(((Number) arg).longValue(), index);
                } else if (arg instanceof Integer) {
                    statement.bindLong(((Number) arg).intValue(), index);
                } else if (arg instanceof Short) {
                    statement.bindLong(((Number) arg).shortValue(), index);
                } else if (arg instanceof Byte) {
                    statement.bindLong(((Number) arg).byteValue(), index);
                } else if (arg instanceof String) {
                    statement.bindString((String) arg, index);
                } else if (arg instanceof Boolean) {
                    statement.bindLong(((Boolean) arg).booleanValue() ? 1L : 0L, index);
                } else {
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                }
            }
        }
    }

    /**
     * Plane 0 fills the luma section. Bytes from plane 2 and plane 1 then alternate, starting with
     * plane 2, which is the NV21 order. Each chroma row's stride must cover (width/2 - 1) times
     * the pixel stride.
     */
    public static byte[] yuvToNv21(CameraFrame frame) {
        TaggedWrapper yPlane = frame.getPlanes()[0];
        TaggedWrapper uPlane = frame.getPlanes()[1];
        TaggedWrapper vPlane = frame.getPlanes()[2];
        ByteBuffer yBuffer;
        synchronized (yPlane) {
            yBuffer = ((Image.Plane) yPlane.getTarget()).getBuffer();
        }
        ByteBuffer uBuffer = uPlane.readPlaneBuffer();
        ByteBuffer vBuffer = vPlane.readPlaneBuffer();
        ((Buffer) yBuffer).rewind();
        ((Buffer) uBuffer).rewind();
        ((Buffer) vBuffer).rewind();
        // The rewinds above make every copy start at the beginning of its plane, whatever earlier
        // reads did. remaining, taken after them, is the Y buffer's limit and caps the row seeks
        // below.
        int remaining = yBuffer.remaining();
        int width = frame.getWidth();
        // The size is width*height Y bytes plus width*height/2 for chroma. For example, 640x480
        // gives 460800.
        byte[] nv21 = new byte[frame.getHeight() * width / 2 + width * frame.getHeight()];
        int offset = 0;
        // Copy the Y plane row by row, skipping any row padding.
        for (int row = 0; row < frame.getHeight(); row++) {
            yBuffer.get(nv21, offset, frame.getWidth());
            offset += frame.getWidth();
            // With width 640 and row stride 704, reading row 0 leaves position 640, so rowStart is
            // 0 and the seek goes to 704. The min keeps the last row's seek inside the buffer when
            // its padding is absent.
            int rowStart = yBuffer.position() - frame.getWidth();
            ((Buffer) yBuffer).position(Math.min(remaining, yPlane.getRowStride2() + rowStart));
        }
        int chromaHeight = frame.getHeight() / 2;
        int chromaWidth = frame.getWidth() / 2;
        int vRowStride = vPlane.getRowStride2();
        int uRowStride = uPlane.getRowStride2();
        int vPixelStride = vPlane.getPixelStride2();
        int uPixelStride = uPlane.getPixelStride2();
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        // Append interleaved V and U samples after the Y data.
        for (int row = 0; row < chromaHeight; row++) {
            // The last chroma row can be shorter than the stride, so each read takes at most what
            // remains.
            vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()));
            uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()));
            int vIndex = 0;
            int uIndex = 0;
            // A pixel stride of 2 takes bytes 0, 2, 4 and so on from each row; a stride of 1 takes
            // consecutive bytes.
            for (int column = 0; column < chromaWidth; column++) {
                nv21[offset++] = vRow[vIndex];
                nv21[offset++] = uRow[uIndex];
                vIndex += vPixelStride;
                uIndex += uPixelStride;
            }
        }
        return nv21;
    }
}
