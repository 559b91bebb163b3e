/*
 * Measures download speed in bytes per millisecond from the cumulative byte counts the caller
 * passes in. pause() samples periodically against the previous sample. start() records a baseline,
 * and end() overwrites the speed with the average since that baseline. reset() clears the sampled
 * speed and baseline, so the next pause() starts over.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 下载速度测量器。
 * <p>
 * 实现 {@link SpeedControl.TimerControl} 和 {@link SpeedControl.SpeedState} 接口，
 * 通过定时采样计算下载速度（字节/毫秒）。
 *
 * <p><b>功能逻辑</b>：
 * <ul>
 *   <li>每隔 {@code sampleIntervalMs}（默认 1000ms）采样一次下载量</li>
 *   <li>速度 = 本次下载量差值 / 采样间隔时间</li>
 *   <li>通过 {@link #getSpeed()} 获取当前速度（字节/毫秒）</li>
 *   <li>支持 start()/pause()/end()/reset() 控制</li>
 * </ul>
 *
 * @see SpeedControl
 */
public class DownloadSpeedMeter implements SpeedControl.TimerControl, SpeedControl.SpeedState {

    /** 采样间隔（毫秒），默认 1000 */
    private int sampleIntervalMs = 1000;

    /** 上次采样的时间戳 */
    private long lastSampleTime;

    private long reservedTimestamp;

    /** 上次采样时的下载字节数 */
    private long lastBytes;

    /** 当前下载速度（字节/毫秒） */
    private int speed;

    /** 开始时间戳 */
    private long startTime;

    /** 开始时的下载字节量 */
    private long startBytes;

    @Override
    public void pause(long downloadedBytes) {
        // A zero or negative interval, which setSpeed can store, switches periodic sampling off
        // entirely.
        if (sampleIntervalMs <= 0) return;
        // With no previous sample (first call, or after reset or end), this call only records a
        // baseline and computes no speed.
        boolean shouldUpdate = lastSampleTime == 0;
        long currentTime = 0;

        if (!shouldUpdate) {
            currentTime = SystemClock.uptimeMillis();
            long elapsed = currentTime - lastSampleTime;
            // Resample once a full interval has passed; while speed is still 0, any positive
            // elapsed time is enough, so an early first reading appears. E.g. 5000 new bytes over
            // 1000 ms gives 5 bytes/ms.
            if (elapsed >= sampleIntervalMs || (speed == 0 && elapsed > 0)) {
                speed = (int) ((downloadedBytes - lastBytes) / elapsed);
                // A byte count below the last sample would give a negative rate, so it is clamped
                // to 0.
                speed = Math.max(0, speed);
                shouldUpdate = true;
            }
        }

        // The baseline moves only when a speed was computed, so bytes keep accumulating across
        // calls closer together than the interval.
        if (shouldUpdate) {
            lastBytes = downloadedBytes;
            lastSampleTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void setSpeed(int speed) {
        // The argument is stored as the sampling interval in milliseconds, not as a speed.
        this.sampleIntervalMs = speed;
    }

    @Override
    public void end(long downloadedBytes) {
        // Without a prior start() there is no baseline, and the speed is left unchanged.
        if (startTime <= 0) return;
        long delta = downloadedBytes - startBytes;
        lastSampleTime = 0;
        long duration = SystemClock.uptimeMillis() - startTime;
        // If end comes in the same millisecond as start, the whole byte delta is reported rather
        // than dividing by zero.
        if (duration <= 0) speed = (int) delta;
        else {
            speed = (int) (delta / duration);
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void reset() {
        speed = 0;
        lastSampleTime = 0;
    }

    @Override
    public void start(long downloadedBytes) {
        startTime = SystemClock.uptimeMillis();
        startBytes = downloadedBytes;
    }
}
