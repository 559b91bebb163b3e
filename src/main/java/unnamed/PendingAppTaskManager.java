/*
 * Tracks ad clicks on apps that are not yet installed and reports an ad show once the app is
 * installed. submitRecord turns a cached ad into a ClickRecord keyed by package name and, unless
 * the app is already installed, schedules a check on a background HandlerThread. Each check drops
 * expired records, reports and drops installed ones, and persists the rest to MMKV through a
 * separate executor. If any records remain, it schedules itself again after 60 seconds. The
 * constructor loads saved records, and resumePending starts checking them; submitRecord and
 * resumePending do nothing while the SDK config is disabled.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 待处理应用任务管理器
 * 功能：
 * 1. 管理待处理的点击记录
 * 2. 检查应用安装状态
 * 3. 上报广告显示事件
 * 4. 处理过期任务清理
 */
public class PendingAppTaskManager {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});  // 日志标签
    private static final String SYNC_TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String STORE_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});    // 存储键名（待处理点击记录）
    // 待处理任务缓存，以应用包名为键
    private final Map<String, ClickRecord> pendingTasks = new ConcurrentHashMap<>();
    private final MMKV store;
    // 内部工作线程，用于处理待处理任务
    private PendingTaskThread worker;

    /**
     * 单例模式的内部实现类
     */
    public static class InstanceHolder {
        /**
         * Holder idiom: INSTANCE, and with it the MMKV read in the constructor, is created on
         * first access to getInstance.
         */
        private static final PendingAppTaskManager INSTANCE = new PendingAppTaskManager();

        private InstanceHolder() {
        }

        public static PendingAppTaskManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 工作线程类，处理待处理任务
     */
    public static class PendingTaskThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public PendingTaskThread(Runnable task) {
            super(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            this.task = task;
        }

        public static void startWorker(PendingTaskThread thread) {
            thread.initHandler();
        }

        /**
         * 延迟执行任务：
         * 取消所有已有的延迟任务，然后重新调度一个新的延迟任务。
         * 这个方法将会移除旧的所有回调和消息，并在指定延迟后执行给定的任务。
         *
         * @param delayTime 延迟的时间，以毫秒为单位。
         */
        private void postTaskDelayed(long delayTime) {
            // Clearing every queued callback first makes repeated scheduling collapse into one
            // run: a 0 ms request replaces a queued 60-second recheck instead of adding a second
            // run.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayTime);
        }

        /**
         * 初始化处理器：
         * 确保处理器只被创建一次，避免重复创建处理器。
         * 同时启动线程以便在后台执行任务。
         */
        private void initHandler() {
            // start must come before getLooper, which waits until the thread's looper exists; a
            // second start throws IllegalThreadStateException, so scheduleProcessing calls this
            // only while worker is null.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        public static void scheduleDelayed(PendingTaskThread thread, long scheduleInterval) {
            thread.postTaskDelayed(scheduleInterval);
        }
    }

    private void enqueueRecord(CachedAdEntry ad) {
        ClickRecord record = new ClickRecord();
        String appPackage = ad.getAdKey();
        // 应用已安装的情况，跳过添加到待处理任务
        if (AppUtils.isAppInstalled(appPackage)) {
            AppLogger.info(LOG_TAG, appPackage + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }

        record.setAppPackageName(appPackage);
        record.setClickTime(ad.getCreateTime());
        // The whole ad is serialized to JSON in the adName field, which processPendingTasks later
        // parses back as AdPositionInfo for reporting.
        record.setAdName(GsonUtils.toJson(ad.ad));
        // 添加到待处理任务中
        pendingTasks.put(appPackage, record);
        scheduleProcessing();
    }

    private void processPendingTasks() {
        if (pendingTasks.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}));

        if (SdkMain.isDebugMode()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingTasks);
        }

        // 收集需要移除的任务包名
        List<String> removablePackages = new ArrayList<>();
        for (String packageName : pendingTasks.keySet()) {
            // 检查过期时间
            if (pendingTasks.get(packageName).isExpired()) {
                AppLogger.info(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                removablePackages.add(packageName);
                continue;
            }

            boolean isInstalled = AppUtils.isAppInstalled(packageName);
            if (isInstalled) {
                AppLogger.info(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
                String adNameStr = pendingTasks.get(packageName).getAdName();
                if (adNameStr != null) {
                    // 从JSON字符串恢复广告信息
                    AdPositionInfo ad = GsonUtils.fromJson(adNameStr, AdPositionInfo.class);
                    ad.setBidding(true);
                    // 上报广告显示事件
                    AdReporter2.reportAdShow(ad);
                }
                // Installed packages are dropped whether or not a report was sent, so each record
                // is reported at most once.
                removablePackages.add(packageName);
            } else {
                AppLogger.info(LOG_TAG, packageName + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }

        // 移除已处理或过期的任务
        for (String packageName : removablePackages) {
            pendingTasks.remove(packageName);
        }
        // The write goes to BackgroundExecutor2, so the worker does not wait for MMKV; the job
        // saves whatever the map holds when it runs.
        saveAsync();

        // 如果还有待处理任务，延迟60秒后重新检查
        if (!pendingTasks.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // A package that is still not installed is rechecked every 60 seconds until it
            // installs or its record expires.
            PendingTaskThread.scheduleDelayed(worker, 60000);
        } else {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 调度处理任务：
     * 如果工作线程未启动，则启动线程；
     * 如果有待处理任务，则立即安排一次任务处理。
     */
    private void scheduleProcessing() {
        // 检查线程是否已经启动
        if (worker == null) {
            Runnable taskRunnable = this::processPendingTasks;
            worker = new PendingTaskThread(taskRunnable);
            PendingTaskThread.startWorker(worker);
        }

        // 如果有待处理任务，立即安排任务处理
        if (!pendingTasks.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            PendingTaskThread.scheduleDelayed(worker, 0);
        }
    }

    /**
     * 获取单例实例的方法。
     *
     * @return PendingAppTaskManager 的单例实例
     */
    public static PendingAppTaskManager getInstance() {
        return PendingAppTaskManager.InstanceHolder.getInstance();
    }

    private void saveAsync() {
        BackgroundExecutor2.getInstance().execute(() -> persistPendingTasks());
    }

    private void persistPendingTasks() {
        // Serializes the whole map as one JSON string under STORE_KEY, overwriting the previous
        // snapshot.
        store.encode(STORE_KEY, GsonUtils.toJson(pendingTasks));
    }

    private PendingAppTaskManager() {
        this.store = MmkvStores.openStore(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String json = store.decodeString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // An empty or missing value leaves the map empty, and a parse result of null is ignored as
        // well.
        if (!TextUtils.isEmpty(json)) {
            Map<String, ClickRecord> restored = GsonUtils.fromJson(
                    json,
                    new TypeToken<Map<String, ClickRecord>>() {
                    }.getType()
            );
            if (restored != null) {
                pendingTasks.putAll(restored);
            }
        }
    }

    public void resumePending() {
        if (!SdkMain.getConfigState().isEnabled()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        if (pendingTasks.isEmpty()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        // Restored records are only checked after this call or a new submitRecord, because the
        // constructor schedules nothing.
        scheduleProcessing();
    }

    // 提交点击记录
    public void submitRecord(CachedAdEntry ad) {
        if (!SdkMain.getConfigState().isEnabled()) {
            AppLogger.info(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (ad == null) return;
        enqueueRecord(ad);
    }

}
