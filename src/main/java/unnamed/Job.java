package unnamed;

/**
 * 任务接口
 */
public interface Job {

    /**
     * 执行任务
     */
    void execute();

    /**
     * 取消任务
     */
    void cancel();

}
