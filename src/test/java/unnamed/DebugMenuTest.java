/*
 * Opens the debug menu as a user would: the launcher or the chain builder starts DebugMenuActivity
 * through an intent, which the test takes from the application's started-activity queue and
 * builds. The menu's ListView is the first child of its content view. Clicking a row opens a
 * dialog whose answer changes a stored debug setting, and the row labels are then read again to
 * see the new value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.syvetor.main.debug.FunctionSwitch;
import com.syvetor.main.debug.InformationEdit;
import com.talratra.guang.debugtools.DebugMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowLog;

/**
 * The debug menu: the launcher opens the menu page, which lists each group and its items; the edit item saves the
 * debug price that reward bidding reads; the log level switch sets the lowest level the log prints.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    private Activity host;

    @Before
    public void setUp() {
        // Gives the environment an external storage dir before the context holder is set up.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void launcherOpensTheMenuAndTheEditItemSavesThePrice() {
        DebugMenuLauncher.openDebugMenu(host);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DebugMenuActivity menu = Robolectric.buildActivity(DebugMenuActivity.class, started).setup().get();
        ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // 16 rows in the full menu, group titles and items together; rows 4 and 14 are group
        // titles and row 1 is the price item.
        assertEquals(16, list.getCount());
        assertEquals("    调试出价: ", list.getItemAtPosition(1));
        assertEquals("信息展示", list.getItemAtPosition(4));
        assertEquals("功能开关", list.getItemAtPosition(14));

        // Row 1 is the debug price item; the click opens an edit dialog.
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("12.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("12.5", InformationEdit.getDebugPrice());
        // Row 1's label is read only after a click on row 0, after which it must show the saved
        // price.
        list.performItemClick(null, 0, 0);
        assertEquals("    调试出价: 12.5", list.getItemAtPosition(1));
    }

    @Test
    public void logLevelSwitchLimitsTheLog() {
        DebugModelChainBuilder.create(host).addModel(FunctionSwitch.createDebugModel()).launch();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DebugMenuActivity menu = Robolectric.buildActivity(DebugMenuActivity.class, started).setup().get();
        ListView list = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        // Picks index 3 of the level chooser, which the assertions below show to be WARN.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        // Clears earlier logs so only lines from the two calls below are counted for tag "t".
        ShadowLog.clear();
        AppLogger.info("t", "hidden");
        AppLogger.warn("t", "shown");
        // Only the warn line is printed, since info is below the WARN level just chosen.
        assertEquals(1, ShadowLog.getLogsForTag("t").size());
        list.performItemClick(null, 0, 0);
        assertEquals("    日志等级: WARN", list.getItemAtPosition(1));
        // Resets the static level to -1 so the setting does not carry into other tests.
        AppLogger.setLevel(-1);
    }
}
