package unnamed;

/**
 * 交给业务模块的事件消息。
 */
public class EventMessage {
}
