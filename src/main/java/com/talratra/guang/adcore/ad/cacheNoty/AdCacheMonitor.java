/*
 * start schedules a task on the worker thread after one minute. Each run calls refresh, which
 * posts collectAds, and reposts the task while running is true. stop clears the flag and removes
 * any pending task. release drops the manager, so later refreshes do nothing.
 */
package com.talratra.guang.adcore.ad.cacheNoty;

import unnamed.AdCacheManager2;
import unnamed.HandlerUtils;

/**
 * 缓存广告监控：开启后在工作线程上每分钟收集一次各广告位可回收的缓存广告（{@link AdCacheManager2#collectAds()}）并记录其状态。
 */
public class AdCacheMonitor {

    private AdCacheManager2 cacheManager = new AdCacheManager2(AdCacheManager2::logCacheState);

    private boolean running;

    /**
     * running is checked after refresh, so a stop made during a run prevents the repost.
     */
    private final Runnable collectTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (running) {
                HandlerUtils.postDelayedOnWorker(this, AdCacheManager2.MILLIS_PER_MINUTE);
            }
        }
    };

    public void start() {
        if (running) {
            return;
        }
        running = true;
        HandlerUtils.postDelayedOnWorker(collectTask, AdCacheManager2.MILLIS_PER_MINUTE);
    }

    public void refresh() {
        AdCacheManager2 manager = cacheManager;
        if (manager != null) {
            HandlerUtils.postDelayedOnWorker(manager::collectAds, 0);
        }
    }

    public void stop() {
        running = false;
        HandlerUtils.removeFromWorker(collectTask);
    }

    public void release() {
        cacheManager = null;
    }
}
