package unnamed;

/**
 * 下载任务结果附带的数据
 */
public interface Payload {
}
