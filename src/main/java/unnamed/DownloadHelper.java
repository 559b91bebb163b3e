/*
 * Singleton that enqueues file downloads through the system DownloadManager, installs each
 * finished file and can launch the app once its package broadcast arrives. download starts a new
 * thread, and doDownload enqueues the request and records the id to package mapping in idToName,
 * the package in allNames and, for visible requests, in visibleNames. The download receiver reads
 * the finished file's path, hands it to AppContext.installApk and drops the package from allNames.
 * The package receiver launches a visible package and drops it. Once both lists are empty the
 * receivers are unregistered, all state is cleared and the singleton reset, so the next
 * getInstance builds and registers afresh.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHelper {

    /**
     * 单例
     */
    private static volatile DownloadHelper instance;
    /**
     * Application context, so the receivers registered on it are not bound to an activity.
     */
    private Context appContext;
    private static final String downloadDir = Environment.DIRECTORY_DOWNLOADS + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fetched lazily in doDownload and queried by the download receiver.
     */
    private DownloadManager downloadManager;
    /**
     * 用于监听下载完成的广播接收器
     */
    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;
    /**
     * 下载中的app包名
     */
    private List<String> allNames;

    private DownloadHelper(Context context) {
        this.appContext = context.getApplicationContext();
        // Synchronized lists, because download worker threads write them and the broadcast
        // receivers read and remove from them.
        allNames = Collections.synchronizedList(new ArrayList<String>());
        visibleNames = Collections.synchronizedList(new ArrayList<String>());
        idToName = new ConcurrentHashMap<>();
        // Receivers are registered as soon as the singleton is built, before any download is
        // enqueued.
        registerReceivers();
    }

    /**
     * 释放资源
     */
    public static void release() {
        // Unregisters and clears state even while downloads are still pending.
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }

    /**
     * 判断是否需要释放资源
     */
    private void releaseIfIdle() {
        // Checked after each completed download and each launch.
        if (allNames.isEmpty() && visibleNames.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The package name is the scheme-specific part of the intent's data URI.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    // Only packages downloaded with bVisible set are launched, each at most once
                    // since it is removed right after.
                    if (visibleNames.contains(packageName)) {
                        AppUtils2.launchApp(context, packageName);
                        visibleNames.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        appContext.registerReceiver(packageReceiver, filter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // The id carried by the broadcast is the one enqueue returned for the finished
                    // request.
                    long downloadId = intent.getLongExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String downloadPath = null;
                    try {
                        cursor = downloadManager.query(query);
                        // Only the first row is read, since the query is filtered by a single id.
                        if (cursor.moveToFirst()) {
                            downloadPath = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Installation happens only when a path was read; a failed or empty query
                    // leaves it null.
                    if (downloadPath != null) {
                        AppContext.installApk(downloadPath, appContext);
                    }
                    // Downloads enqueued without a package name have no mapping, so the lookup
                    // gives null and the removal below changes nothing.
                    String packageName = idToName.get(downloadId);
                    // 下载完成，释放该包
                    allNames.remove(packageName);
                    releaseIfIdle();
                }
            }
        };
        appContext.registerReceiver(downloadReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * 释放资源
     */
    private void unregisterReceivers() {
        appContext.unregisterReceiver(packageReceiver);
        appContext.unregisterReceiver(downloadReceiver);
        allNames.clear();
        visibleNames.clear();
        idToName.clear();
        // Resetting the instance lets getInstance create a new helper with freshly registered
        // receivers.
        instance = null;
    }

    /**
     * 单例
     */
    public static DownloadHelper getInstance(Context appContext) {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(appContext);
                }
            }
        }
        return instance;
    }

    public void download(final String asset, final String url, final String packageName, final boolean bVisible) {
        // Each call gets its own thread, so enqueuing never runs on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doDownload(asset, url, packageName, bVisible);
            }
        }).start();
    }

    private void doDownload(final String asset, String url, String packageName, boolean bVisible) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request downloadRequest = new DownloadManager.Request(downloadUri);
            // Without an asset name the current time in milliseconds becomes the file name.
            String fileName = asset == null ? String.valueOf(System.currentTimeMillis()) : asset;
            // The suffix is appended only when missing, so a name that already ends with it is not
            // doubled.
            if (!fileName.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                fileName += StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            File existingFile = appContext.getExternalFilesDir(downloadDir + File.separator + fileName);
            if (existingFile.exists()) {
                // An earlier file under the same name is removed so the new download can use that
                // destination.
                existingFile.delete(); // 删除同名文件
            }
            downloadRequest.setDestinationInExternalFilesDir(appContext, downloadDir, fileName);
            downloadRequest.setDescription((asset != null ? asset : "") + StringDecoder.decode(new byte[]{}, new byte[]{}));
            downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadRequest.setMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            downloadRequest.allowScanningByMediaScanner();
            downloadRequest.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(downloadRequest);

            // 只有包名非空时才记录
            if (!TextUtils.isEmpty(packageName)){
                idToName.put(downloadId, packageName);
                allNames.add(packageName);
                if (bVisible) { // 只有可视化的才加入名单，安装完成后拉起app
                    visibleNames.add(packageName);
                }
            }
        } catch (Exception ex) {
            // The toast is posted to the main looper because this code runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.makeText(appContext, asset + StringDecoder.decode(new byte[]{}, new byte[]{}), 0).show();
                }
            });
        }
    }

    /**
     * 下载id与包名的映射
     */
    private ConcurrentHashMap<Long, String> idToName;

    /**
     * 安装完成后需要拉起的app包名
     */
    private List<String> visibleNames;

}
