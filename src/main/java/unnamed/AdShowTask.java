/*
 * Specializes PositionAdController for one download record. It passes only ready loaders to the
 * parent. It logs and registers each load result before the parent handles it. It always asks for
 * preloading and never takes loaders from cache. It reports no showable ad and leaves onShow
 * empty.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告显示任务类
 * 继承自PositionAdController，负责广告的加载、显示和管理
 */
public class AdShowTask extends PositionAdController {

    /**
     * 构造函数
     * @param task 下载记录对象
     * @param positionConfig 广告位配置
     */
    public AdShowTask(DownloadRecord task, PositionConfigBean positionConfig) {
        super(task, positionConfig);
        // The prefix puts decoded fragments around the inherited chainType, the task title and
        // chainLevel, so that every later log line from this task carries them. task must be
        // non-null because getTitle is called on it.
        logPrefix = StringDecoder.decode(new byte[]{}, new byte[]{})
                + chainType
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + task.getTitle()
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + chainLevel
                + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 加载广告（如果准备就绪）
     * @param loader 广告加载器
     */
    @Override
    public void addLoader(AdLoader loader) {
        // A loader that is not ready never reaches the parent's addLoader. It is only logged and
        // then dropped.
        if (loader.isReady()) {
            super.addLoader(loader);
            return;
        }
        AppLogger.info(logTag, logPrefix + loader + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 显示广告
     * @param loader 广告加载器
     */
    @Override
    public void handleLoadResult(AdLoader loader) {
        // isHeadBidding is passed to the logger as its third argument.
        AppLogger.infoWithFile(logTag, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), isHeadBidding);
        // With no observable, the loader is only stored under sourceId. With one, the buffer
        // entry, appendLoader and insertLoader calls are made as well. Both paths end in the
        // parent's handleLoadResult.
        if (observable == null) {
            putLoader(sourceId, loader);
        } else {
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appendLoader(loader, false);
            putLoader(sourceId, loader);
            insertLoader(loader);
        }
        super.handleLoadResult(loader);
    }

    /**
     * 在Activity上显示广告
     * @param activity Activity
     * @param position 显示位置
     */
    @Override
    public void onShow(Activity activity, int position) {

    }

    /**
     * 是否预加载广告列表
     * @return 是否预加载
     */
    @Override
    public boolean shouldPreload() {
        return true;
    }

    /**
     * 是否从缓存取加载器（不取）
     * @param loader 广告加载器
     * @return 是否取到
     */
    @Override
    public boolean tryLoadFromCache(AdLoader loader) {
        return false;
    }

    /**
     * 是否有可展示的广告
     * @return 是否可用
     */
    @Override
    public boolean isAvailable() {
        // Always false, so availability checks never see an ad from this task, which fits the
        // empty onShow above.
        return false;
    }
}
