package unnamed;

import android.os.SystemClock;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 统计数据上报器
 * <p>
 * 将统计数据列表转换为 JSON 并交给回调。
 */
public final class StatReporter {
    private final JsonCallback listener;
    private final long startTime;

    /**
     * 构造上报器并设置回调，同时记录创建时间
     * <p>
     * @param listener 数据回调，用于接收构建好的 JSON 数据
     */
    public StatReporter(JsonCallback listener) {
        this.listener = listener;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 根据统计列表构建 JSON 并发送
     * <p>
     * - 空列表直接返回
     * - JSON 构建结果为 null 时不调用回调
     *
     * @param cached 统计数据列表
     */
    public void report(List<Stat> cached) {
        // 空列表无需上报，直接返回
        if (cached == null || cached.isEmpty()) {
            return;
        }

        JSONObject result = StatUtils.buildStatsJson(cached, startTime);

        if (result == null) {
            return;
        }

        listener.onResponse(result);
    }

}
