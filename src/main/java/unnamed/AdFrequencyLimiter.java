/*
 * Decides whether an ad placement should be limited, using JSON rules that give each placement a
 * day threshold, a times threshold and a list of user-group codes. Rules are parsed into an
 * in-memory map either lazily from the MMKV store on the first query or directly when updateRules
 * receives new JSON, which is then persisted on a background executor. isLimited looks up the
 * placement and compares the account's age in days, and then the launch count, against that rule.
 * While no cached OAID exists, parsing is skipped, so a map that was never filled stays null and
 * every query answers false. One shared instance is reached through getInstance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdFrequencyLimiter {

    /**
     * MMKV instance that holds the raw rule JSON under rulesKey, so rules outlive the process.
     */
    private final MMKV store;
    /**
     * Maps a placement to its rule; stays null until a parse reaches the point of creating a map.
     */
    private Map<String, AdRule> ruleMap = null;

    private static final String tagPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key used both to write the raw rule JSON in saveRules and to read it back in getRules.
     */
    private static final String rulesKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + AdFrequencyLimiter.class.getSimpleName();

    private AdFrequencyLimiter() {

        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        store = MmkvManager.getDefault().getMmkv(name);
    }

    private void parseRules(String ruleJson) {

        // Returning here leaves ruleMap untouched, so earlier rules survive and a still-null map
        // makes getRules try parsing again on every query.
        if (android.text.TextUtils.isEmpty(DeviceInfoCollector.getCachedOaid(AppContext.getContext()))) {
            //没有oaid不进行频率控制
            return;
        }

        if (ruleJson != null) {
            try {
                List<AdRule> ruleList = JSON.parseArray(ruleJson, AdRule.class);
                if (ruleList != null) {
                    // The old map is replaced only after parseArray succeeds and yields a list; a
                    // parse exception keeps the previous map.
                    ruleMap = new HashMap<>();
                    for (AdRule rule : ruleList) {
                        // A rule whose userGroup is absent yields null here, and the loop's
                        // NullPointerException lands in the catch below, leaving the new map
                        // holding only the rules added so far.
                        String[] groups = rule.getUserGroups();
                        for (String code : groups) {
                            if (HexCodeUtil.isValidCode(code)) {
                                // A rule is keyed only if at least one of its group codes is
                                // valid; repeated valid codes just rewrite the same entry, and a
                                // later rule for the same placement replaces an earlier one.
                                ruleMap.put(rule.adPlacement, rule);
                            }
                        }
                    }
                }
            }catch (Exception ignore) {

            }
        }
    }

    private Map<String, AdRule> getRules() {
        if(ruleMap == null) {
            // Reads the stored JSON only while the map is null, so a successful parse is done once
            // and later calls reuse the map.
            parseRules(store.decodeString(rulesKey, ""));
        }
        return ruleMap;
    }

    public static AdFrequencyLimiter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM creates the instance once, when this holder class is first initialized by
     * getInstance, without explicit locking.
     */
    public static final class InstanceHolder {

        private static final AdFrequencyLimiter instance = new AdFrequencyLimiter();

        private InstanceHolder() {
        }

        public static AdFrequencyLimiter getInstance() {
            return instance;
        }
    }

    private void saveRules(String ruleJson) {
        try {
            store.encode(rulesKey, ruleJson);
        }catch (Exception ignore) {

        }
    }

    /**
     * Null or empty JSON is ignored, keeping both the current map and the stored copy.
     */
    public void updateRules(String ruleJson) {
        if (TextUtils.isEmpty(ruleJson)) {
            return;
        }

        parseRules(ruleJson);

        // The map is already updated above, so isLimited sees new rules before this background
        // write finishes.
        BackgroundExecutor2.getInstance().execute(() -> {
            saveRules(ruleJson);
        });

    }

    /**
     * Returns false for a null or empty map, an unknown placement, a null rule, an account at or
     * past the day threshold, a launch count above times, or any exception while evaluating the
     * rule; only the remaining cases return true.
     */
    public boolean isLimited(String adPlacement) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String TAG = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});

        Map<String, AdRule> rules = getRules();
        if (rules == null) {
            String message = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String detail = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else if (rules.isEmpty()) {
            String message = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String detail = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        } else if (rules.containsKey(adPlacement)) {

            AdRule rule = rules.get(adPlacement);
            if (rule != null) {
                String message = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});

                String dayAndTimes = rule.dayAndTimes;
                try {
                    // The first part must parse as the day threshold and the second as times; a
                    // null string, a missing part or non-numeric text throws and reaches the
                    // catch, giving false.
                    String[] parts = dayAndTimes.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int day = Integer.parseInt(parts[0]);
                    int times = Integer.parseInt(parts[1]);

                    String dayMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + day;
                    String timesMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;

                    long accountDays = 0;
                    IUserService service = ComponentManager.Companion.getInstance().getUserService();
                    UserInfo2 userInfo = service.getUserInfo();
                    if (userInfo == null) {
                        long now = System.currentTimeMillis();
                        // Without user info, the age is computed from the current time to itself
                        // rather than from an account creation time.
                        accountDays = TimeCalculator.calculateDays(now, System.currentTimeMillis());
                    } else {
                        accountDays = TimeCalculator.calculateDays(userInfo.createTime, System.currentTimeMillis());
                    }

                    String daysMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + accountDays + StringDecoder.decode(new byte[]{}, new byte[]{});

                    // Example with day 7 and times 3: an account 10 days old returns false here,
                    // while one 2 days old goes on to the launch-count check.
                    if (accountDays < day) {

                        String belowMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + accountDays;

                        // A times value of -1 makes the placement limited for any launch count
                        // while the account is younger than day.
                        if (times == -1) {
                            String unlimitedMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                            String resultMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            return true;
                        } else {
                            long launchCount = SettingsStore.getLaunchCount();
                            String countMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + launchCount + StringDecoder.decode(new byte[]{}, new byte[]{});

                            // Continuing day 7 and times 3 for a 2-day-old account: launch count 5
                            // exceeds 3 and returns false, while launch count 3 falls through and
                            // returns true.
                            if (launchCount > times) {
                                String overMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + accountDays;
                                String resultMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                return false;
                            } else {
                                String withinMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + times;
                            }
                            String resultMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            return true;
                        }
                    } else {
                        String aboveMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + accountDays;
                        String resultMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return false;
                    }
                } catch (Exception e) {
                    String errorMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString();
                    String resultMessage = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return false;
                }
            } else {
                String message = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                String detail = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
        } else {
            String message = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            String detail = adPlacement + StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
    }

    /**
     * Rule entry bound from the JSON array; the annotations pin each field to its JSON key.
     */
    public static class AdRule {

        @JSONField(name = "adPlacement")
        public String adPlacement;
        @JSONField(name = "dayAndTimes")
        public String dayAndTimes;
        @JSONField(name = "userGroup")
        public String userGroup;

        /**
         * Splits the comma-free raw string into individual group codes and returns null when
         * userGroup is absent, which the caller does not check.
         */
        public String[] getUserGroups() {

            if (userGroup != null) {
                return userGroup.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }
}
