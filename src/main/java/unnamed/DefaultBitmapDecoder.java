/*
 * Decodes an image in two passes over two separately opened streams. The first pass reads only the
 * dimensions. The second decodes the pixels with an inSampleSize chosen from those dimensions and
 * the requested scale type. Streams come from the source's downloader, and each is closed right
 * after its pass. A missing stream or undecodable data yields null rather than an exception; only
 * I/O errors from the downloader propagate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从下载器给出的流解码图片：先读出原始尺寸，再按缩放方式算出采样率解码
 */
public class DefaultBitmapDecoder implements BitmapDecoder {
    /**
     * Controls only the diagnostic messages; decoding is the same either way.
     */
    private final boolean loggingEnabled;

    public DefaultBitmapDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Bitmap decode(BitmapSource imageInfo) throws IOException {
        InputStream imageStream = getImageStream(imageInfo);
        if (imageStream == null) {
            if (loggingEnabled) {
                ExceptionReporter.log("No stream for image [%s]", imageInfo.getCacheKey());
            }
            return null;
        }
        ImageSize imageSize;
        try {
            // The bounds pass consumes the stream, which is why a fresh one is requested below.
            imageSize = decodeImageSize(imageStream);
        } finally {
            StreamUtils.closeQuietly(imageStream);
        }
        imageStream = getImageStream(imageInfo);
        if (imageStream == null) {
            // The second open can still fail to supply a stream, and that case is not logged.
            return null;
        }
        Bitmap decodedBitmap;
        try {
            BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageSize, imageInfo);
            // Decoding failures show up as a null bitmap rather than an exception, and the stream
            // is closed either way.
            decodedBitmap = BitmapFactory.decodeStream(new SkippingInputStream(imageStream), null, decodingOptions);
        } finally {
            StreamUtils.closeQuietly(imageStream);
        }
        if (decodedBitmap == null && loggingEnabled) {
            ExceptionReporter.log("Image can't be decoded [%s]", imageInfo.getCacheKey());
        }
        return decodedBitmap;
    }

    protected InputStream getImageStream(BitmapSource decodingInfo) throws IOException {
        return decodingInfo.getDownloader().getStream(decodingInfo.getUri(), decodingInfo.getExtraObject());
    }

    protected ImageSize decodeImageSize(InputStream imageStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds no pixels are allocated. If the header can't be read, outWidth
        // and outHeight are not positive, and prepareDecodingOptions then decodes unscaled.
        BitmapFactory.decodeStream(imageStream, null, options);
        return new ImageSize(options.outWidth, options.outHeight);
    }

    protected BitmapFactory.Options prepareDecodingOptions(ImageSize imageSize, BitmapSource decodingInfo) {
        ImageScaleType scaleType = decodingInfo.getImageScaleType();
        int scale;
        // An unknown size (zero or negative) or NONE always decodes at full size, with scale 1.
        if (scaleType == ImageScaleType.NONE || imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {
            scale = 1;
        } else if (scaleType == ImageScaleType.NONE_SAFE) {
            scale = ImageSizeUtils.computeMinSampleSize(imageSize);
        } else {
            ImageSize targetSize = decodingInfo.getDisplayer();
            // For IN_SAMPLE_POWER_OF_2 the helper is asked for a power-of-two factor; every other
            // scale type passes false.
            boolean powerOf2 = scaleType == ImageScaleType.IN_SAMPLE_POWER_OF_2;
            scale = ImageSizeUtils.computeSampleSize(imageSize, targetSize, decodingInfo.getViewScaleType(), powerOf2);
        }
        if (scale > 1 && loggingEnabled) {
            ExceptionReporter.log("Subsample original image (%s) to %s (scale = %d) [%s]", imageSize,
                    imageSize.divide(scale), scale, decodingInfo.getCacheKey());
        }
        // The source's own Options object is changed in place, so its inSampleSize reflects the
        // most recent decode.
        BitmapFactory.Options decodingOptions = decodingInfo.getDecodingOptions();
        decodingOptions.inSampleSize = scale;
        return decodingOptions;
    }
}
