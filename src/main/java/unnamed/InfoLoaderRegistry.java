/*
 * A single shared registry that starts content loads through ContentSdk and keeps the InfoLoader
 * that each successful load hands back, keyed by the request's source. loadInfo builds InfoParams
 * with a fixed timeout and page size plus a listener. Both listener callbacks are re-posted
 * through MainThreadPoster before they touch the map or the caller's callback. Until a success for
 * a source has been posted and run, getLoader returns null for that source.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talratra.guang.content.base.info.InfoListener;
import com.talratra.guang.content.base.info.InfoLoader;
import com.talratra.guang.content.base.info.InfoParams;
import com.talratra.guang.content.core.ContentSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 信息加载器注册表，用于管理和获取信息加载器实例
 */
public class InfoLoaderRegistry {
    /**
     * A plain HashMap with no locking. It is written only inside the posted success task, and a
     * later success for the same source replaces the earlier loader.
     */
    private final Map<String, InfoLoader> loaders = new HashMap<>();

    /**
     * 单例持有者类
     */
    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, so the registry comes into being on the
         * first getInstance call.
         */
        private static final InfoLoaderRegistry INSTANCE = new InfoLoaderRegistry();

        private InstanceHolder() {
        }

        public static InfoLoaderRegistry getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取InfoLoaderRegistry的单例实例
     * @return InfoLoaderRegistry实例
     */
    public static InfoLoaderRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 根据来源获取对应的信息加载器
     * @param source 来源标识
     * @return 信息加载器，如果不存在则返回null
     */
    public InfoLoader getLoader(String source) {
        // A source that has never had a successful load yields null.
        if (!loaders.containsKey(source)) {
            return null;
        } else {
            return loaders.get(source);
        }
    }
    
    /**
     * 加载信息数据
     * @param context 上下文
     * @param request 加载请求
     * @param callback 加载回调
     */
    public void loadInfo(@Nullable Context context, LoadRequest request, @Nullable Function1<? super List<String>, Unit> callback) {
        // 构建信息参数，配置加载参数和监听器
        InfoParams.Builder builder = InfoParams.newBuilder(request.source);
        builder.baiduSubChannelId(request.subChannelId);  // 设置百度子渠道ID
        // The timeout of 5000 and the page size of 20 are the same for every request. Only the
        // source and the sub-channel come from the LoadRequest.
        builder.requestTimeout(5000);  // 设置请求超时时间
        builder.pageSize(20);  // 设置页面大小
        InfoParams params = builder.listener(new InfoListener() {
                    /**
                     * 信息加载成功回调
                     * @param loader 加载器实例
                     * @param infoList 信息列表
                     */
                    @Override
                    public void onInfoLoaded(@NonNull InfoLoader loader, @androidx.annotation.Nullable List<String> infoList) {
                        // The loader is stored before the callback runs, so a callback that calls
                        // getLoader for the same source already finds it.
                        MainThreadPoster.post(() -> storeLoader(request, loader, callback, infoList));
                    }

                    /**
                     * 存储加载器到缓存中
                     * @param request 加载请求
                     * @param loader 加载器
                     * @param callback 回调
                     * @param infoList 信息列表
                     */
                    private void storeLoader(LoadRequest request, InfoLoader loader, Function1<? super List<String>, Unit> callback, List<String> infoList) {
                        loaders.put(request.source, loader);
                        // callback is optional; both the success and error paths skip it when it
                        // is null.
                        if (callback != null) {
                            callback.invoke(infoList);
                        }
                    }

                    /**
                     * 信息加载错误回调
                     * @param errorMessage 错误信息
                     */
                    @Override
                    public void onInfoError(String errorMessage) {
                        // On error nothing is stored and the callback receives null instead of a
                        // list, so callers must treat null as failure. A loader stored by an
                        // earlier success stays in the map.
                        MainThreadPoster.post(() -> {
                            if (callback != null) {
                                callback.invoke(null);
                            }
                        });
                    }
                })
                .build();
        // 发起加载请求
        ContentSdk.api().load(context, params);
    }
}
