/*
 * Runs the app start for inspection, not assertion. Before the lazy application is created, a
 * backend server starts on the port taken from configEndpointUrl in the settings file. start()
 * then boots the application, launches the activity the manifest marks as launcher, and prints the
 * visible view tree. It renders that tree to a 1080×1920 PNG and lists the requests the backend
 * received. If the application fails to start, the exception and the app's own stack frames are
 * printed instead, and the method returns normally.
 */
package com.syvetor.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import backend.BackendServer;
import com.syvetor.basis.componentprovider.ComponentManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Properties;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start under Robolectric (README, "Start"): boots the Application that the manifest declares, starts
 * the launcher Activity, prints the screen's view tree and writes target/screen.png, with the backend stand-in
 * listening at the settings file's server address. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class AppLauncher {

    /**
     * Opened once before all tests and stopped once after them.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/settings.properties")) {
            settings.load(in);
        }
        // Only the URL's port is used; a URL without an explicit port makes getPort return -1.
        backend = BackendServer.start(URI.create(settings.getProperty("configEndpointUrl")).getPort());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        // a device has shared storage; Robolectric's host has none until it is given one, before the app starts
        ShadowEnvironment.addExternalDir("sdcard");
        Application app;
        try {
            // With LazyApplication on, the application is created by this call, so a failing start
            // surfaces here as a RuntimeException.
            app = RuntimeEnvironment.getApplication();
        } catch (RuntimeException e) {
            System.out.println("Application: " + MainApplication.class.getName() + ", its start stopped:");
            System.out.println("  " + e);
            for (StackTraceElement frame : e.getStackTrace()) {
                // Only frames from the app's own packages are printed, to keep library frames out
                // of the report.
                if (frame.getClassName().startsWith("unnamed.") || frame.getClassName().startsWith("com.syvetor.")) {
                    System.out.println("    at " + frame);
                }
            }
            // Shows what ComponentManager holds so far, which tells how far registration got
            // before the failure.
            System.out.println("Main provider: " + ComponentManager.Companion.getInstance().getMainProvider());
            return;
        }
        System.out.println("Application: " + app.getClass().getName());
        // Null when the manifest has no MAIN/LAUNCHER activity for this package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The manifest declares no launcher activity yet.");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        // Runs pending main-thread work so the printed tree includes what it changes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + type.getName() + ":");
        print(root, "  ");
        // The decor view is measured and laid out at exactly 1080×1920 before drawing, so it has a
        // size to draw into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 at this size takes 1080 × 1920 × 4 = 8,294,400 bytes; NATIVE graphics mode
        // makes the drawing real pixels.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if target is missing, opening the stream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
        for (BackendServer.Call call : backend.received("/")) {
            System.out.println("Backend stand-in received: " + call.method + " " + call.path);
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews show their text and WebViews their current URL; each level is indented two
        // more spaces.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
