/*
 * Decides whether an ad request may go ahead. reportError adds an ad name to a per-day set when
 * the event type is 20001 and the description equals expectedTag, and removes it on any other
 * error. recordResult then intercepts requests for names in that set, with a chance of percent in
 * 100, but only for whitelisted tags. configure must be called first, because the gate stays
 * disabled until it gets a non-empty whitelist. Both entry points call resetOnNewDay before
 * touching the set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdEventInterceptor implements RequestGate {
    /**
     * Compared with Random.nextInt(100), which yields 0 to 99, so 0 never intercepts and 100 or
     * more always does.
     */
    private int percent; // 随机概率 0~100
    private List<String> whitelist;
    private boolean enabled; // 由外部配置开关

    private final int eventType = 20001;
    /**
     * reportError matches errorDesc against this value to decide whether an ad name is added to
     * seenKeys.
     */
    private final String expectedTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 当天记录的 key
    private Set<String> seenKeys = new HashSet<>();
    /**
     * The value -1 means no day is recorded yet, so the first call only stores today and clears
     * nothing.
     */
    private int lastDay = -1; // 上次记录的日期（用于重置）

    public AdEventInterceptor() {
        this.enabled = false;
    }

    /**
     * 如果跨天则重置 seenKeys（实现每天一开始即为空）
     */
    private void resetOnNewDay() {
        // Only the day of the month is compared: going from the 31st to the 1st clears the set,
        // but two calls on the 5th of different months count as the same day.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = today;
        } else if (lastDay != today) {
            seenKeys.clear();
            lastDay = today;
        }
    }

    /**
     * Returns 5 to intercept and 0 to allow; every guard below falls back to 0.
     */
    @Override
    public int recordResult(String adName, String adType, String adTag, boolean loadFromCache, boolean adPass) {
        // 如果未启用或为缓存/通过情形，直接允许
        if (!enabled) return 0;
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) return 0;
        if (loadFromCache || adPass || TextUtils.isEmpty(adTag)) return 0;
        // A null whitelist, or a tag missing from it, always allows the request.
        if (whitelist == null || !whitelist.contains(adTag)) return 0;

        // 确保处理日期重置
        resetOnNewDay();

        String key = normalizeKey(adName);
        if (seenKeys.contains(key)) {
            // 已记录的 key，按概率触发拦截
            int r = (new Random()).nextInt(100);
            // With percent 30, the values 0 to 29 intercept, which is 30 of the 100 possible
            // results.
            if (r < percent) {
                LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adName);
                return 5; // 拦截
            } else {
                LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adName);
                return 0; // 没触发，允许
            }
        }

        // 首次看到该 key，允许且不写入（写入由 reportError 处理）
        return 0;
    }

    /**
     * Does nothing, so seenKeys changes only through reportError.
     */
    @Override
    public void reportEvent(String adName, String adType, String adTag) {
    }

    /**
     * 外部配置方法：设置随机百分比和白名单
     */
    public void configure(int percent, List<String> whitelist) {
        this.percent = percent;
        this.whitelist = whitelist;
        // For example, configure(50, an empty list) sets percent but leaves the gate disabled.
        this.enabled = whitelist != null && whitelist.size() > 0; // 简单策略：有白名单才启用
        String wl = whitelist != null ? whitelist.toString() : StringDecoder.decode(new byte[]{}, new byte[]{});
        LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + percent + StringDecoder.decode(new byte[]{}, new byte[]{})+ wl + StringDecoder.decode(new byte[]{}, new byte[]{}) + (enabled?StringDecoder.decode(new byte[]{}, new byte[]{}):StringDecoder.decode(new byte[]{}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void reportError(String adTag, String adName, String adType, int eventType, String errorDesc) {
        // Unlike recordResult, this does not check the whitelist, so names are recorded for any
        // tag; they only matter once recordResult sees a whitelisted tag.
        if(!enabled)return;
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) return;
        // 重置天
        resetOnNewDay();

        String key = normalizeKey(adName);

        // Uses the eventType parameter, which hides the field of the same name. Any other event or
        // description removes the name, so a later different error clears an earlier mark.
        if (eventType == 20001 && expectedTag.equals(errorDesc)) {
            // Set.add returns false for a name that is already present, so the log line is written
            // only on the first addition that day.
            if (seenKeys.add(key)) {
                // 新增
                LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + "   " + adTag);
            }
        } else {
            // 其他类型：若存在则移除
            if (seenKeys.remove(key)) {
                LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + adName + "   " + adTag + eventType + "  " + errorDesc);
            }
        }
    }

    // 标准化 key
    private String normalizeKey(String adName) {
        // Returns the name unchanged, so keys are compared exactly as given.
        return adName;
    }
}
