/*
 * Supplies the encoder table for the Firebase encoders library and also acts as a
 * PayloadTransformer. configure registers 78 classes on the EncoderConfig it is handed, each with
 * the singleton INSTANCE of its own ObjectEncoder, so the config can afterwards encode any of
 * those types. The three static constants differ only in kind, and convert casts its input to
 * byte[] under every kind, so choosing among them does not change the result. The static fields
 * are the only shared state.
 */
package vision.internal;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

import delivery.PayloadTransformer;

public final class EncoderConfigurator implements Configurator, PayloadTransformer {
    /**
     * Static and never assigned in this class, so it stays null unless set elsewhere.
     */
    public static EncoderConfigurator instance;
    /**
     * Kinds 1, 2 and 3 are fixed here and never change after construction.
     */
    public static final EncoderConfigurator RAW_BYTES = new EncoderConfigurator(1);
    public static final EncoderConfigurator RAW_BYTES_COPY = new EncoderConfigurator(2);
    public static final EncoderConfigurator RAW_BYTES_ALIAS = new EncoderConfigurator(3);
    /**
     * Read only by convert, where every value leads to the same cast.
     */
    public final int kind;

    public EncoderConfigurator(int kind) {
        this.kind = kind;
    }

    @Override // com.google.firebase.encoders.config.Configurator
    public void configure(EncoderConfig encoderConfig) {
        // Each call pairs one class with one encoder. A builder given this configurator runs
        // configure once, so the whole table is in place before anything is encoded.
        encoderConfig.registerEncoder(LogRecord01.class, LogRecord01Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord02.class, LogRecord02Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord03.class, LogRecord03Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord04.class, LogRecord04Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord05.class, LogRecord05Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord06.class, LogRecord06Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord07.class, LogRecord07Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord08.class, LogRecord08Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord09.class, LogRecord09Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord10.class, LogRecord10Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord11.class, LogRecord11Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord12.class, LogRecord12Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord13.class, LogRecord13Encoder.INSTANCE);
        // FaceDetectorSettings is written by FaceDetectorOptionsEncoder, whose fields are mode,
        // landmark, classification, prominentFaceOnly, tracking and minFaceSize.
        encoderConfig.registerEncoder(FaceDetectorSettings.class, FaceDetectorOptionsEncoder.INSTANCE);
        // ImageInfo is written by ImageInfoEncoder with imageFormat, originalImageSize and
        // compressedImageSize.
        encoderConfig.registerEncoder(ImageInfo.class, ImageInfoEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord16.class, LogRecord16Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord17.class, LogRecord17Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord18.class, LogRecord18Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord19.class, LogRecord19Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord20.class, LogRecord20Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord21.class, LogRecord21Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord22.class, LogRecord22Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord23.class, LogRecord23Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord24.class, LogRecord24Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord25.class, LogRecord25Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord26.class, LogRecord26Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord27.class, LogRecord27Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord28.class, LogRecord28Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord29.class, LogRecord29Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord30.class, LogRecord30Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord31.class, LogRecord31Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord32.class, LogRecord32Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord33.class, LogRecord33Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord34.class, LogRecord34Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord35.class, LogRecord35Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord36.class, LogRecord36Encoder.INSTANCE);
        // This LogRecord37 is named with its logging package. The unprefixed classes resolve in
        // vision.internal, since no import names them.
        encoderConfig.registerEncoder(logging.LogRecord37.class, LogRecord37Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord38.class, LogRecord38Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord39.class, LogRecord39Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord40.class, LogRecord40Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord41.class, LogRecord41Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord42.class, LogRecord42Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord43.class, LogRecord43Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord44.class, LogRecord44Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord45.class, LogRecord45Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord46.class, LogRecord46Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord47.class, LogRecord47Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord48.class, LogRecord48Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord49.class, LogRecord49Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord50.class, LogRecord50Encoder.INSTANCE);
        // This LogRecord51 is likewise qualified, coming from the telemetry package.
        encoderConfig.registerEncoder(telemetry.LogRecord51.class, LogRecord51Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord52.class, LogRecord52Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord53.class, LogRecord53Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord54.class, LogRecord54Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord55.class, LogRecord55Encoder.INSTANCE);
        // InputFilterDelegate, the abstract filter class of this package, is paired with
        // DownloadStatusEncoder and its modelType, isSuccessful and modelName fields.
        encoderConfig.registerEncoder(InputFilterDelegate.class, DownloadStatusEncoder.INSTANCE);
        encoderConfig.registerEncoder(AppConfig.class, AppConfigEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord58.class, LogRecord58Encoder.INSTANCE);
        // AppLocalesStorage here, and ImageUtils and ScopeUtils further down, are each mapped to
        // an encoder named after them.
        encoderConfig.registerEncoder(AppLocalesStorage.class, AppLocalesStorageEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord60.class, LogRecord60Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord61.class, LogRecord61Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord62.class, LogRecord62Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord63.class, LogRecord63Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord64.class, LogRecord64Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord65.class, LogRecord65Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord66.class, LogRecord66Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord67.class, LogRecord67Encoder.INSTANCE);
        encoderConfig.registerEncoder(ImageUtils.class, ImageUtilsEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord69.class, LogRecord69Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord70.class, LogRecord70Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord71.class, LogRecord71Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord72.class, LogRecord72Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord73.class, LogRecord73Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord74.class, LogRecord74Encoder.INSTANCE);
        encoderConfig.registerEncoder(ScopeUtils.class, ScopeUtilsEncoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord76.class, LogRecord76Encoder.INSTANCE);
        encoderConfig.registerEncoder(LogRecord77.class, LogRecord77Encoder.INSTANCE);
        // Last registration; adding a type means adding a line here with its encoder's INSTANCE.
        encoderConfig.registerEncoder(LogRecord78.class, LogRecord78Encoder.INSTANCE);
    }

    @Override // delivery.PayloadTransformer
    public Object convert(Object obj) {
        switch (this.kind) {
            case 2:
                return (byte[]) obj;
            default:
                return (byte[]) obj;
        }
    }
}
