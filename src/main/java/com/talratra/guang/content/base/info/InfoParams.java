/*
 * Immutable settings for one InfoLoader, built through Builder: the source is fixed when the
 * builder is created, and the other settings are optional. build copies the builder's current
 * values, so later builder changes don't reach an instance that is already built. Unset fields
 * keep Java defaults: a null sub-channel and listener, and zero timeout and page size, which
 * InfoLoader hands to the SDK as they are.
 */
package com.talratra.guang.content.base.info;

/**
 * 内容加载参数：来源、百度子渠道、请求超时（毫秒）、页大小与结果监听
 */
public final class InfoParams {

    /**
     * Passed by InfoLoader as the second argument of the NativeCPUManager constructor.
     */
    private final String source;
    private final String baiduSubChannelId;
    private final int requestTimeout;
    private final int pageSize;
    /**
     * May be null; InfoLoader checks it before every call.
     */
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        this.source = builder.source;
        this.baiduSubChannelId = builder.baiduSubChannelId;
        this.requestTimeout = builder.requestTimeout;
        this.pageSize = builder.pageSize;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(String source) {
        return new Builder(source);
    }

    public String getSource() {
        return source;
    }

    public String getBaiduSubChannelId() {
        return baiduSubChannelId;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public int getPageSize() {
        return pageSize;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final String source;
        private String baiduSubChannelId;
        private int requestTimeout;
        private int pageSize;
        private InfoListener listener;

        /**
         * Private, so builders come only from InfoParams.newBuilder, which takes the source as its
         * argument.
         */
        private Builder(String source) {
            this.source = source;
        }

        public Builder baiduSubChannelId(String baiduSubChannelId) {
            this.baiduSubChannelId = baiduSubChannelId;
            return this;
        }

        /**
         * Milliseconds; InfoLoader passes this value to setRequestTimeoutMillis.
         */
        public Builder requestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
