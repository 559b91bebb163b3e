/*
 * Each test builds its own inputs and runs under Robolectric, which stands in the simulated main
 * looper and application context for a device. Timer ticks only advance when the test idles that
 * looper. One test changes the process-wide default time zone and puts it back in a finally block,
 * so later tests see the original zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shared helpers' rules: a paused timer, a date in another locale, a cropped capture of an image view, a text
 * file written to external storage, a drawable id without a resource, an HTTP date.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void elapsedTimeStandsStillWhileTheTimerIsPaused() {
        CountdownTimer timer = new CountdownTimer(10_000, 1_000) {
            // The callbacks stay empty because only the elapsed time is checked.
            @Override public void onTick(long elapsedMillis) { }
            @Override public void onFinish(long timeElapsed) { }
        };
        timer.start();
        // Idling the looper advances the simulated clock by two seconds and runs the posted ticks,
        // so the timer has real elapsed time before the pause.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        timer.pause();
        long atPause = timer.getElapsedTime();
        // Five more simulated seconds pass while paused; the reading must still equal the
        // snapshot.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(atPause, timer.getElapsedTime());
    }

    @Test
    public void samePatternInAnotherLocaleUsesThatLocale() {
        // Calendar months are zero-based, so the constant is used rather than 2; the date is local
        // midnight.
        Date date = new GregorianCalendar(2024, Calendar.MARCH, 1).getTime();
        assertEquals("March", DateUtil.formatWithPatternLocale(date, "MMMM", Locale.US));
        // The same pattern and date differ only by locale, so the month name alone shows which
        // locale was applied.
        assertEquals("März", DateUtil.formatWithPatternLocale(date, "MMMM", Locale.GERMAN));
    }

    @Test
    public void croppedCaptureOfAnImageViewKeepsTheBitmapItShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ImageView view = new ImageView(activity);
        view.setImageBitmap(shown);
        // Without a layout the view would have zero size and nothing to capture.
        view.layout(0, 0, 40, 40);
        assertNotNull(BitmapUtils.captureViewCropped(view, 5, 5, 5, 5));
        // The capture must not recycle the bitmap the view still displays.
        assertFalse(shown.isRecycled());
    }

    @Test
    public void captureOfAnImageViewWhoseBitmapIsSmallerHasTheViewsSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        view.setImageBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The bitmap is 20 pixels wide but the view is 40, so the capture's width follows the
        // view.
        view.layout(0, 0, 40, 40);
        assertEquals(40, BitmapUtils.captureView(view).getWidth());
    }

    @Test
    public void externalTextThatIsWrittenReportsSuccess() {
        assertTrue(FileUtils3.writeExternalText(RuntimeEnvironment.getApplication(), "note.txt", "one"));
    }

    @Test
    public void drawableOfAnIdWithoutAResourceIsNullAndOneWithoutASizeDrawsNoBitmap() {
        // No resource has this id, and loading it yields null rather than an exception.
        assertNull(BitmapUtils.loadDrawable(RuntimeEnvironment.getApplication(), 0x7f0fffff));
        // A colour drawable reports no intrinsic size, so there are no dimensions to draw a bitmap
        // at.
        assertNull(BitmapUtils.drawResourceToBitmap(RuntimeEnvironment.getApplication(), com.talratra.guang.R.color.yg_sdk_naive_interction_ad_img_bg));
    }

    @Test
    public void httpDateIsReadInGmtWhateverTheDevicesZone() {
        TimeZone deviceZone = TimeZone.getDefault();
        // Shanghai is eight hours ahead of GMT, so reading the date in the device's zone would be
        // off by eight hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // Ten seconds after the epoch is 10,000 milliseconds.
            assertEquals(10_000L, DateUtils.parseHttpDate("Thu, 01 Jan 1970 00:00:10 GMT").getTime());
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
