package unnamed;

import android.content.Context;

/**
 * 责任链模式实现的校验基类
 * <p>
 * 当前节点校验失败时，交给下一个节点处理。
 */
public abstract class BaseVerifier implements AdLoaderChain3 {

    public AdLoaderChain3 nextHandler;   // 责任链中的下一个校验节点

    /**
     * 处理校验请求
     *
     * @param context   上下文对象
     * @param loaderKey 校验键
     * @return 校验结果：true-校验通过，false-校验失败
     * <p>
     * 执行流程：
     * 1. 当前校验器尝试处理校验请求
     * 2. 如果校验成功，直接返回true
     * 3. 如果校验失败且存在下一个校验器，传递给下一个处理
     * 4. 否则返回false
     */
    @Override
    public boolean load(Context context, String loaderKey) {
        boolean validated = canHandle(context, loaderKey);
        if (validated) {
            return true;
        }

        AdLoaderChain3 next = nextHandler;
        if (next != null) {
            return next.load(context, loaderKey);
        }
        return false;
    }

    /**
     * 获取责任链中的下一个处理节点
     *
     * @return 下一个处理节点，如果不存在则返回null
     */
    @Override
    public AdLoaderChain3 withFallback() {
        return nextHandler;
    }

    /**
     * 设置责任链中的下一个处理节点
     *
     * @param handler 下一个处理节点
     */
    @Override
    public void setNext(AdLoaderChain3 handler) {
        nextHandler = handler;
    }

    /**
     * 抽象方法：当前节点的校验逻辑，由子类实现
     *
     * @param context   上下文对象
     * @param loaderKey 校验键
     * @return 校验结果：true-校验通过，false-校验失败
     */
    public abstract boolean canHandle(Context context, String loaderKey);
}
