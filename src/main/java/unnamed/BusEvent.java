package unnamed;

/**
 * 事件：主业务的结果回调已收到结果（主页订阅）。
 */
public class BusEvent {
}
