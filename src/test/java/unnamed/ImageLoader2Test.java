package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both the memory and the disk cache are on for every display call.
     */
    private final ImageOptions options = new ImageOptions.Builder()
            .setMemoryCacheEnabled(true).setDiskCacheEnabled(true).build();

    @Test
    public void displaysLocalFileIntoImageView() throws Exception {
        File file = new File(app.getCacheDir(), "ad_image.png");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A single solid colour means any pixel read back shows whether decoding kept the colour.
        source.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the pixel comes back exactly as written.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        Outcome outcome = load("file://" + file.getAbsolutePath(), view);

        assertTrue(outcome.completed);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // (5, 5) lies inside the 40×20 bitmap.
        assertEquals(0xFF3366CC, shown.getPixel(5, 5));
    }

    @Test
    public void missingFileReportsFailureAndLeavesViewEmpty() throws Exception {
        ImageView view = new ImageView(app);
        // Nothing is ever written under missing.png in the cache dir.
        Outcome outcome = load("file://" + new File(app.getCacheDir(), "missing.png").getAbsolutePath(), view);

        assertEquals(FailReason.FailType.IO_ERROR, outcome.failure.getType());
        assertNull(view.getDrawable());
    }

    private Outcome load(String uri, ImageView view) throws InterruptedException {
        // Initialised inside load so every test gets a configured loader whatever the test order.
        ImageLoader2.getInstance().init(new LoaderConfiguration.Builder(app).build());
        Outcome outcome = new Outcome();
        ImageLoader2.getInstance().displayImage(uri, new ImageViewWrapper(view), options, outcome, null);
        // Stops on completion, on failure, or after 500 rounds (about 5 s); the caller then
        // asserts on whichever state is reached.
        for (int i = 0; i < 500 && !outcome.completed && outcome.failure == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return outcome;
    }

    /**
     * Only completion and failure are recorded; start and cancel callbacks are ignored.
     */
    private static class Outcome implements ImageLoadingCallback {
        boolean completed;
        FailReason failure;

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            completed = true;
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            failure = failReason;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
