/*
 * Reports SDK events through SdkMain.reportWithExtra, each with a two-field JSON payload whose
 * keys and event names come from JumpConfigManager.decode. logMixedEvent writes three values to
 * AppLogger and then reports only the boolean through reportBooleanEvent. reportLongEventWithFlags
 * passes commandStart with a decoded label to reportLongEvent.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter5 {
    /**
     * A selected value of 1 picks the first decoded label; every other value, such as 0, 2 or -1,
     * picks the second.
     */
    public static String selectLabel(int selected) {
        return selected == 1 ? JumpConfigManager.decode(new byte[]{}, new byte[]{}) :
                JumpConfigManager.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 上报带布尔值的事件
     */
    public static void reportBooleanEvent(String useResult, boolean switchingState) {
        JSONObject jsonObject = new JSONObject();
        // If put throws, the error is printed and the event is still reported, carrying whichever
        // fields were added before the failure.
        try {
            jsonObject.put(JumpConfigManager.decode(new byte[]{}, new byte[]{}), useResult);
            jsonObject.put(JumpConfigManager.decode(new byte[]{}, new byte[]{}), switchingState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMain.reportWithExtra(JumpConfigManager.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    /**
     * existingEvent and existingVersion appear only in the log line; the reported payload carries
     * just the decoded label and updateEligibility.
     */
    public static void logMixedEvent(boolean updateEligibility, int existingEvent, long existingVersion) {
        AppLogger.info(JumpConfigManager.decode(new byte[]{}, new byte[]{}), JumpConfigManager.decode(new byte[]{}, new byte[]{}) + updateEligibility + JumpConfigManager.decode(new byte[]{}, new byte[]{}) + existingEvent + JumpConfigManager.decode(new byte[]{}, new byte[]{}) + existingVersion);
        reportBooleanEvent(JumpConfigManager.decode(new byte[]{}, new byte[]{}), updateEligibility);
    }

    /**
     * 上报带长整型值的事件
     */
    public static void reportLongEvent(String insertionMethod, long commandStart) {
        JSONObject jsonObject = new JSONObject();
        // The same as the boolean variant: a JSONException is printed, and the report still goes
        // out with the fields added so far.
        try {
            jsonObject.put(JumpConfigManager.decode(new byte[]{}, new byte[]{}), insertionMethod);
            jsonObject.put(JumpConfigManager.decode(new byte[]{}, new byte[]{}), commandStart);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMain.reportWithExtra(JumpConfigManager.decode(new byte[]{}, new byte[]{}), jsonObject);
    }

    /**
     * The payload is built by reportLongEvent from a decoded label and commandStart.
     */
    public static void reportLongEventWithFlags(boolean switchingState, long commandStart, int existingTimestamp) {
        reportLongEvent(JumpConfigManager.decode(new byte[]{}, new byte[]{}), commandStart);
    }
}
