/*
 * Contract for starting, resuming and pausing a timer.
 */
package unnamed;

/**
 * 计时控制：开始/恢复与暂停计时
 */
public interface TimingControl {

    void resume();

    void pauseTiming();

    void pause();

    void startTiming();
}
