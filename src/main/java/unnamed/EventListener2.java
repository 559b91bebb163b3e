package unnamed;

public interface EventListener2 {
    /**
     * 返回结果
     *
     * @param dispatchTarget 订阅的事件
     * @param data           携带的数据
     */
    void onResult(DispatchTarget dispatchTarget, Object data);
}
