package unnamed;

/**
 * 计时控制：开始、暂停、继续计时。
 */
public interface TimingControl {

    void startTiming();

    void pauseTiming();

    void resume();

    void pause();
}
