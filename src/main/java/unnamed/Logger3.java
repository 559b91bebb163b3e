/*
 * Keeps one in-memory list of three standard items, each with a priority and an accepted flag, and
 * in debug mode shows a CheckStandardDialog listing them. showStandardIfNeeded works across
 * repeated calls. The first records a timestamp, and a later one more than 20 seconds on consults
 * a TimeStore and may show the dialog once per process. isItemAllowed and acceptItem look items up
 * by priority, and describeItems builds the dialog text. Each static helper calls getInstance
 * first so the shared instance exists before its fields are read.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class Logger3 {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile Logger3 instance;
    /**
     * -1 means no time has been recorded yet.
     */
    private long lastCheckTime = -1;
    /**
     * Once true, showStandardIfNeeded returns at once for the rest of the process.
     */
    private boolean dialogShown = false;
    private List<StandardItem> items = new ArrayList<>();

    /**
     * Items get ids 1 to 3 and priorities 0, 1 and 2, all starting unaccepted. So isItemAllowed
     * returns false for those priorities until acceptItem is called.
     */
    private Logger3() {
        items.add(new StandardItem(1, 0, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), false));
        items.add(new StandardItem(2, 1, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), false));
        items.add(new StandardItem(3, 2, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), false));
    }

    public static void showStandardIfNeeded(Activity activity) {
        // Outside debug mode nothing is recorded, so the 20-second timer starts only from the
        // first call made in debug mode.
        if (!SdkMain.isDebugMode()) {
            return;
        }
        getInstance();
        if (instance.dialogShown) {
            return;
        }
        // The first call only records the time; the check runs once 20 seconds have passed
        if (instance.lastCheckTime <= 0) {
            instance.lastCheckTime = SystemClock.elapsedRealtime();
        } else if (SystemClock.elapsedRealtime() - instance.lastCheckTime > 20 * 1000) {
            TimeStore timeStore = new TimeStore(activity.getApplicationContext(), StringDecoder.decode(new byte[] {}, new byte[] {}));
            // The TimeStore result is stored directly in dialogShown. When it is true, nothing
            // more happens here and later calls return early.
            instance.dialogShown = timeStore.shouldShow(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!instance.dialogShown) {
                // Set before showing so no later call opens a second dialog. The dialog is skipped
                // when every item is already accepted, but the flag is saved either way.
                instance.dialogShown = true;
                if (!instance.allItemsAccepted()) {
                    new CheckStandardDialog(activity).show(describeItems());
                }
                timeStore.save(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
            }
        }
    }

    /**
     * Returns the accepted flag of the first item with that priority. A priority that matches no
     * item counts as allowed.
     */
    public static boolean isItemAllowed(int priority) {
        getInstance();
        for (StandardItem standardItem: instance.items) {
            if (StandardItem.getPriority(standardItem) == priority) {
                return StandardItem.isAccepted(standardItem);
            }
        }
        return true;
    }

    public static Logger3 getInstance() {
        if (instance == null) {
            synchronized (Logger3.class) {
                if (instance == null) {
                    instance = new Logger3();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first matching item is accepted, and an unknown priority is ignored. The change is
     * kept in memory only.
     */
    public static void acceptItem(int priority) {
        getInstance();
        for (StandardItem standardItem: instance.items) {
            if (StandardItem.getPriority(standardItem) == priority) {
                standardItem.accept();
                break;
            }
        }
    }

    /**
     * Joins item texts with newlines and adds none after the last, so three items give two
     * separators.
     */
    public static String describeItems() {
        getInstance();
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        for (StandardItem standardItem: instance.items) {
            if (i != 0) {
                stringBuffer.append("\n");
            }
            i++;
            stringBuffer.append(standardItem.toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Reads the shared instance's items. That is the same object as this, because only getInstance
     * can call the private constructor.
     */
    public boolean allItemsAccepted() {
        for (StandardItem standardItem: instance.items) {
            if (!StandardItem.isAccepted(standardItem)) {
                return false;
            }
        }
        return true;
    }

    public interface ItemStates {
        int STATE_NONE = 0;
        int STATE_PENDING = 1;
        int STATE_SHOWN = 2;
    }

    public class StandardItem {
        private int id;
        private int priority;
        private String title;
        private String message;
        private boolean accepted;

        public StandardItem(int id, int priority, String title, String message, boolean accepted) {
            this.id = id;
            this.priority = priority;
            this.title = title;
            this.message = message;
            this.accepted = accepted;
        }

        public static int getPriority(StandardItem standardItem) {
            return standardItem.priority;
        }

        public static boolean isAccepted(StandardItem standardItem) {
            return standardItem.accepted;
        }

        public void accept() {
            accepted = true;
        }

        /**
         * An accepted item renders as id, separator, title, separator and a status text on one
         * line. An unaccepted one also gets a newline, a space and its message.
         */
        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(id);
            stringBuffer.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            stringBuffer.append(title);
            stringBuffer.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
            stringBuffer.append(accepted ? StringDecoder.decode(new byte[] {}, new byte[] {}) : StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!accepted) {
                stringBuffer.append("\n ");
                stringBuffer.append(message);
            }
            return stringBuffer.toString();
        }
    }
}
