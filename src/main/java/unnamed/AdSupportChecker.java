/*
 * Decides whether a context and URL can be handled by passing them to a fixed chain of verifiers
 * built once, when the class loads.
 */
package unnamed;

import android.content.Context;

/**
 * 依次交给校验链处理的检查器
 */
public class AdSupportChecker {

    private static BaseVerifier chain = new DefaultVerifier();

    static {
        // The setNext calls fix the order: default verifier, signature checker, web-activity
        // handler, then activity handler.
        BaseVerifier next = new UnverifiedSignatureChecker();
        chain.setNext(next);
        BaseVerifier webHandler = new OpenWebActivityHandler();
        next.setNext(webHandler);
        webHandler.setNext(new OpenActivityHandler());
    }

    /**
     * 是否可处理
     *
     * @param context 上下文
     * @param url     地址
     * @return 校验链的结果
     */
    public static boolean canHandle(Context context, String url) {
        return chain.load(context, url);
    }
}
