/*
 * Serves update packages from a local BackendServer and runs the update prompt's download task
 * against it, recording the DownloadListener callbacks in a list. await polls that list while
 * draining the main looper, so dialogs and callbacks posted to the main thread actually run. The
 * success test checks the start event, the final progress, the progress dialog, the install prompt
 * and the install intent's FileProvider authority. The error test walks a truncated file, a file
 * that is not a package and a file the server does not hold, and expects each to end in the retry
 * dialog without completing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import backend.BackendServer;
import backend.UpdateRoutes;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update package download: progress, install prompt, and the error path of a cut, bad or missing file. */
@RunWith(RobolectricTestRunner.class)
public class DefaultUpdateServiceTest {

    /**
     * A CopyOnWriteArrayList lets listener callbacks add entries from another thread while the
     * test thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BackendServer server;
    private String base;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, but every test has its own data dirs
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The activity tracker is initialised with the application before an activity is built.
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker2.getInstance().init(app);
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected mobile network; the download still runs under the policy
        // that download() sets.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        int port;
        // Binding port 0 picks a free port, which is read and released before the backend starts
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = UpdateRoutes.install(BackendServer.start(port));
        // The base URL ends with UpdateRoutes.APK; each test appends a file name such as
        // "app.apk".
        base = "http://127.0.0.1:" + port + UpdateRoutes.APK;
        // The package bytes come from target/resources.ap_, so the build must have produced that
        // file before the test runs.
        apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
    }

    @After
    public void tearDown() {
        // The server is stopped after every test so each test starts its own on a fresh port.
        server.stop();
    }

    @Test
    public void downloadsWithProgressThenPromptsToInstall() {
        // Stored under "apk/app.apk", which the URL base + "app.apk" requests.
        server.put("apk/app.apk", apk);
        download("app.apk", "2.0");
        await(() -> events.contains("complete"));

        assertEquals("start", events.get(0));
        // The last progress must report the whole file, e.g. "progress 1000/1000" for a 1000-byte
        // package.
        assertTrue(events.contains("progress " + apk.length + "/" + apk.length));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().orElseThrow();
        // The progress dialog must have reached 100 once the download completed.
        assertEquals(100, progress.getProgress());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u5b89\u88c5\u5305\u5df2\u5c31\u7eea\uff0c\u662f\u5426\u5b89\u88c5\uff1f",
                shadowOf(prompt).getTitle().toString());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the install step posted by the positive button, which starts the install
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The install intent's data URI must come from the app's FileProvider authority.
        assertEquals("com.syvetor.idiom.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void interruptedBadOrMissingDownloadsEndInTheErrorPath() {
        // Registers a cut length of half the package size for cut.apk next to the full bytes.
        server.put("apk/cut.apk", apk).put("apk/cut.apk:cut", apk.length / 2);
        server.put("apk/bad.apk", "not a package".getBytes());
        // missing.apk is never put on the server, so its request has nothing to return.
        for (String name : new String[] {"cut.apk", "bad.apk", "missing.apk"}) {
            events.clear();
            // The version name is the file name, so every run describes a different update.
            download(name, name);
            await(() -> events.contains("error"));
            assertTrue(name, !events.contains("complete"));
            Dialog retry = ShadowDialog.getLatestDialog();
            assertEquals(name, "\u662f\u5426\u91cd\u65b0\u4e0b\u8f7d\uff1f", shadowOf((AlertDialog) retry).getMessage().toString());
            // Dismissed before the next file so its retry dialog is a new one.
            retry.dismiss();
        }
    }

    private void download(String file, String versionName) {
        UpdateConfig config = UpdateConfig.create()
                // shows the download progress and asks before installing
                .setPolicy(new DelegatingFilter(new WifiOnlyNetworkPolicy()))
                .setListener(new DownloadListener() {
                    @Override public void onStart() { events.add("start"); }
                    @Override public void onProgress(long current, long total) { events.add("progress " + current + "/" + total); }
                    @Override public void onComplete(File outputFile) { events.add("complete"); }
                    @Override public void onError(Throwable e) { events.add("error"); }
                });
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(2);
        info.setVersionName(versionName);
        info.setUpdateUrl(base + file);
        TaskBuilder builder = TaskBuilder.create(config);
        // Attaching the info to the builder and executing the prompt starts the download whose
        // callbacks fill events.
        config.getUpdatePrompt().attach(builder, info).execute();
    }

    /**
     * Polls every 20 ms for up to 15 s, idling the main looper each round so posted callbacks run;
     * the last idle runs anything posted together with the final event.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
