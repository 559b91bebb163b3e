/*
 * Entry point to the content module: a single Api instance whose load builds an InfoLoader from
 * the given params and starts its first page.
 */
package com.talratra.guang.content.core;

import android.content.Context;

import com.talratra.guang.content.base.info.InfoLoader;
import com.talratra.guang.content.base.info.InfoParams;

/**
 * 内容模块入口：按加载参数建一个内容加载器（百度内容联盟）并加载第一页，结果在主线程交给参数中的监听；
 * 之后的页由监听收到的加载器 {@link InfoLoader#loadMore()} 加载。
 */
public final class ContentSdk {

    private static final Api API = new Api();

    private ContentSdk() {
    }

    public static Api api() {
        return API;
    }

    public static final class Api {

        private Api() {
        }

        public void load(Context context, InfoParams params) {
            // The loader is not kept here; the listener's onInfoLoaded receives it and is the only
            // way to request more pages.
            new InfoLoader(context, params).loadMore();
        }
    }
}
