/*
 * Runs the update check against a local backend whose answer carries either the installed version
 * code plus one or the same code. The test then checks that the update dialog appears for the
 * newer version and that nothing is shown or downloaded for the same one. setUp builds an
 * activity, a connected mobile network and the backend on a free port. check wires a recorder as
 * both callback and listener, plus a JSON parser, into the UpdateConfig. The check runs
 * asynchronously, so each test waits on the recorded event before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import backend.BackendServer;
import backend.UpdateRoutes;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update check: a newer version shows the update dialog, none shows nothing (the download: DefaultUpdateServiceTest). */
@RunWith(RobolectricTestRunner.class)
public class TaskBuilderTest {

    /**
     * A thread-safe list, because the recorder may be called from the check's worker thread while
     * the test thread polls it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BackendServer server;
    private String base;
    private int installed;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The tracker is set up before the activity is built, so it can record that activity.
        ActivityTracker2.getInstance().init(app);
        ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network, so the check's connectivity lookup finds an active
        // network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The version code of the running package; the answers are built relative to it.
        installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        int port;
        // Port 0 picks a free port. The socket is closed before the backend binds the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = UpdateRoutes.install(BackendServer.start(port));
        base = "http://127.0.0.1:" + port;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // A version code one above the installed one counts as newer, so the recorder should log
        // "update".
        server.put("update", answer(installed + 1));
        check();
        DefaultUpdateServiceTest.await(() -> events.contains("update"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\u4f60\u6709\u65b0\u7248\u672c\u9700\u8981\u66f4\u65b0", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // An equal version code is not newer, so onPrepare should log "no update".
        server.put("update", answer(installed));
        check();
        DefaultUpdateServiceTest.await(() -> events.contains("no update"));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // No request reached the APK route, so no download started.
        assertEquals(0, server.received(UpdateRoutes.APK).size());
    }

    /**
     * The fields the parser in check reads. The download URL points at the backend's APK route on
     * the same server.
     */
    private String answer(int versionCode) throws Exception {
        return new JSONObject().put("versionCode", versionCode).put("versionName", "v" + versionCode)
                .put("updateContent", "fixes").put("updateUrl", base + UpdateRoutes.APK + "app.apk").toString();
    }

    private void check() {
        // One object serves as both callback and listener. onCached marks an update and onPrepare
        // marks none.
        DaemonUpdateTask recorder = new DaemonUpdateTask() {
            @Override public void onCached(UpdateInfo info) { events.add("update"); }
            @Override public void onPrepare() { events.add("no update"); }
        };
        UpdateConfig config = UpdateConfig.create()
                .setUrl(base + UpdateRoutes.CHECK)
                .setCallback(recorder)
                .setListener(recorder)
                // the host app's parser of its backend's update answer
                .setParser(new UpdateParser() {
                    @Override
                    public UpdateInfo parse(String response) throws Exception {
                        JSONObject json = new JSONObject(response);
                        UpdateInfo info = new UpdateInfo();
                        info.setVersionCode(json.getInt("versionCode"));
                        info.setVersionName(json.getString("versionName"));
                        info.setUpdateContent(json.getString("updateContent"));
                        info.setUpdateUrl(json.getString("updateUrl"));
                        return info;
                    }
                });
        // Starts the check and returns; the result arrives later through the recorder.
        TaskBuilder.create(config).check();
    }
}
