/*
 * Limits how many requests for one platform are counted within a sliding time window. reportEvent
 * adds a placement and platform key to pendingKeys for one matching ad type. reportError removes
 * that key and, if it was present, appends its finish time to timestamps. recordResult drops
 * timestamps older than the window, then rejects when pending keys plus remaining timestamps reach
 * maxCount. configure sets the window and cap and enables limiting only when both are positive;
 * while disabled, every reporting method does nothing or returns 0.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 请求频率限制管理
 *
 */
public class RequestLimiter implements RequestGate {

    /**
     * 单位时间
     */
    private int windowSeconds = 0;
    /**
     * 单位时间内最大个数
     */
    private int maxCount = 0;
    /**
     * 等待请求返回结果的请求
     */
    private Set pendingKeys = new HashSet<>();
    /**
     * 每次请求时间
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    /**
     * 是否开启频率限制
     */
    private boolean enabled = false;

    public RequestLimiter() {
    }

    @Override
    public int recordResult(String placementId, String adPlatform, String adType, boolean isHeadBid, boolean isLoading) {
        // The result is 0 to allow and 6 to reject; head-bid requests and other platforms are
        // never counted against the limit.
        if (!enabled) {
            return 0;
        }

        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adPlatform)) {
            return 0;
        }
        if (isHeadBid) return 0;

        // Eviction runs first so that finished requests older than the window no longer count
        // toward the budget.
        evictExpired();

        // Worked example: with maxCount 5, three timestamps still in the window plus two pending
        // keys give 5, so the call returns 6; with one pending key the total is 4 and it returns
        // 0.
        int totalBudget = timestamps.size() + pendingKeys.size();
        StringBuffer logBuffer = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        logBuffer.append(placementId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(timestamps.size())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(pendingKeys.size())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (totalBudget >= maxCount) {
            StringBuffer rejectBuffer = logBuffer
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    rejectBuffer.toString());

            return 6;
        }

        LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                logBuffer.toString());

        return 0;
    }

    @Override
    public void reportEvent(String placementId, String adPlatform, String adType) {
        if (!enabled) {
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            return;
        }
        // Because pendingKeys is a set, a repeated event for the same placement and platform
        // before its error report adds nothing and is counted once.
        pendingKeys.add(buildKey(placementId, adPlatform));
    }

    @Override
    public void reportError(String placementId, String adPlatform, String adType, int statusCode, String msg) {
        if (!enabled) {
            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
            return;
        }

        String key = buildKey(placementId, adPlatform);
        // Only a key that was pending produces a timestamp, so a report with no matching event
        // uses no budget.
        if (pendingKeys.remove(key)) {
            // elapsedRealtime is monotonic, so timestamps stay in ascending order, which
            // evictExpired relies on, and wall-clock changes do not affect it.
            long finishedAt = SystemClock.elapsedRealtime();
            timestamps.offer(finishedAt);
        }
    }

    public void configure(int windowSec, int maxNum) {
        this.windowSeconds = windowSec;
        this.maxCount = maxNum;
        // Zero or negative values disable limiting, but pendingKeys and timestamps already
        // collected are kept.
        this.enabled = windowSec > 0 && maxNum > 0;
        LogManager.getInstance().log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + windowSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxCount +
                        StringDecoder.decode(new byte[]{}, new byte[]{})
                        + (enabled ? StringDecoder.decode(new byte[]{-56, -123, -78, -47, -91, -103}, new byte[]{}) :
                        StringDecoder.decode(new byte[]{-56, -68, -127, -35, -94, -101}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Entries are removed from the front while the oldest is at least windowSeconds × 1000 ms old,
     * and removal stops at the first newer one. For example, with a 60 s window at 100000 ms,
     * entries 30000 and 40000 go and 45000 stays.
     */
    private void evictExpired() {
        Long first = timestamps.peekFirst();
        while (first != null) {
            if (SystemClock.elapsedRealtime() - first >= windowSeconds * 1000) {
                timestamps.poll();
                first = timestamps.peekFirst();
            } else {
                break;
            }
        }
    }

    private String buildKey(String placementId, String adPlatform) {
        // The key joins placement and platform with a fixed separator, so the same pair always
        // maps to the same set entry.
        return placementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlatform;
    }
}
