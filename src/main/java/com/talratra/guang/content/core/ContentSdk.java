package com.talratra.guang.content.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.content.base.info.InfoListener;
import com.talratra.guang.content.base.info.InfoParams;

/**
 * 内容模块入口：按加载参数向内容来源请求内容，结果在主线程交给参数中的监听。
 * 本应用没有接入内容来源，请求都以出错作答。
 */
public final class ContentSdk {

    private static final Api API = new Api();

    private ContentSdk() {
    }

    public static Api api() {
        return API;
    }

    public static final class Api {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private Api() {
        }

        public void load(Context context, InfoParams params) {
            InfoListener listener = params.getListener();
            if (listener == null) {
                return;
            }
            mainHandler.post(() -> listener.onInfoError("no content source for " + params.getSource()));
        }
    }
}
