package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

public abstract class AdWaterfall extends AdLoaderChain2 {

    // 当前选中的加载器
    public AdLoader currentLoader;

    private static final String TAG = AdWaterfall.class.getSimpleName();
    // 是否已经显示过广告
    public boolean hasShownAd;
    // 加载器状态
    public final AdLoaderPair loaderState = new AdLoaderPair();
    // 观察者
    public AdObservable observable;
    // 主线程Handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 最后一个加载器的数值，小于0时不通知观察者
    public double retryDelay = -1.0;
    public volatile boolean isLoading = false;

    /**
     * 构造函数
     * @param bidInfo 竞价信息
     */
    public AdWaterfall(DownloadRecord bidInfo) {
        super(bidInfo);
    }

    /**
     * 释放资源
     */
    @Override
    public void markReleased() {
        mainHandler.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.markReleased();
    }

    // ==================== 广告加载入口 ====================

    /**
     * 开始处理广告加载
     */
    public void startLoading() {
        if (hasObservers()) {
            ConfigHolder config = new ConfigHolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
            observable.notifyObservers(config);
        } else {
            boolean fallbackAvailable = tryLoadFromCache(null);
            if (fallbackAvailable) {
                isFallbackUsed = true;
            }

            AdLoader firstLoader = pollLoader();
            if (firstLoader != null) {
                isFinished = true;
                isFallbackUsed = true;
                AppLogger.infoWithFile(TAG, logPrefix +
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        isHeadBidding);
                HandlerUtils.postToMainAsync(() -> notifyAdLoaded(firstLoader));
            } else {
                AppLogger.infoWithFile(TAG, logPrefix +
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        isHeadBidding);
                HandlerUtils.postToMainAsync(() -> reportFailure());
            }

            AdPositionController source = adSource;
            if (source != null) {
                source.reportEvent(sourceId);
            }
        }

        onLoadComplete();
    }

    /**
     * 通知广告加载成功
     * @param loader 加载器
     */
    private void notifyAdLoaded(AdLoader loader) {
        AppLogger.infoWithFile(TAG,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getPositionId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }
    }

    /**
     * 报告广告加载失败
     */
    private void reportFailure() {
        AdPositionController source = adSource;
        if (source != null) {
            source.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        AppLogger.infoWithFile(TAG, logPrefix +
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);

        if (eventListener != null) {
            eventListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // ==================== 加载器处理 ====================

    /**
     * 检查加载状态并通知完成
     */
    @Override
    public void onStart() {
        // 有观察者时直接通知
        if (hasObservers()) {
            ConfigHolder config = new ConfigHolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
            observable.notifyObservers(config);
            return;
        }

        if (isAllReady()) {
            if (nextChain == null) {
                getAdSource().loadAndReport(adKey);
            }
            return;
        }

        if (checkLoopFree() && !isFallbackUsed) {
            if (nextChain == null) {
                getAdSource().loadAndReport(adKey);
            }
            return;
        }

        if (isDebug) {
            if (pollLoader() != null) {
                getAdSource().loadAndReport(adKey);
                return;
            }
            if (nextChain == null) {
                getAdSource().loadAndReport(adKey);
                return;
            }
        }

        if (checkLoopFree()) {
            getAdSource().loadAndReport(adKey);
        }
    }

    /**
     * 当广告加载完成时
     * @param loader 已加载的广告
     */
    public void handleLoader(AdLoader loader) {
        if (isEmpty()) {
            AppLogger.infoWithFile(TAG,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                    isHeadBidding);
            if (loader.valid && !loader.isUsed()) {
                retryLoader(loader);
                putLoader(sourceId, loader);
                if (isKeyReady()) {
                    adSource.reportEvent(sourceId);
                }
            }
            return;
        } else {
            selectBestLoader();
        }


        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getPositionId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(loader.getPriority())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));


        if (loader.valid) {
            onLoaderFailed(loader);
            bidInfo.increaseLoaded();

            if (isDebug) {
                cacheLoader(loader);
                return;
            }

            if (hasDifferentLimit()) {
                AppLogger.info(TAG,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                retryCount +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                bidInfo.getLoadedCount());

                mainHandler.removeCallbacksAndMessages(null); // 取消所有待执行的任务
                isFallbackUsed = true;
                retryLoader(loader);
                putLoader(sourceId, loader);
                insertLoader(loader);
                currentLoader = loader;
                if (isKeyReady()) {
                    adSource.reportEvent(sourceId);
                }
            } else if (!hasShownAd && isAllPrevReady(loader)) { // 检查所有前驱加载器是否就绪
                mainHandler.removeCallbacksAndMessages(null); // 取消所有待执行的任务
                isFallbackUsed = true;
                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                retryLoader(loader);
                putLoader(sourceId, loader);
                insertLoader(loader);
                AppLogger.infoWithFile(TAG,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                loader.getSourceName() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                loader.getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                loader.getPositionId(),
                        isHeadBidding);
                currentLoader = loader;
                handleLoadResult(loader);
                hasShownAd = true;
                bidInfo.setTargetLevel(chainLevel);
            } else {
                if (currentLoader == null || isHigherPriority(currentLoader, loader)) {
                    currentLoader = loader; // 更新优先加载器
                }
                AppLogger.infoWithFile(TAG,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                loader.getSourceName() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                loader.getPositionId() +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                loader.getPositionId(),
                        isHeadBidding);

                logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                retryLoader(loader);
                putLoader(sourceId, loader);
            }

            scheduleRetry(loader);

        } else {
            AppLogger.infoWithFile(TAG,
                    logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getPositionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getPositionId(),
                    isHeadBidding);
            AppLogger.info(TAG,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            retryCount +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getPositionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bidInfo.getLoadedCount());

            if (isDebug) {
                AppLogger.infoWithFile(TAG,
                        logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}),
                        isHeadBidding);
                return;
            }

            // 执行展示逻辑
            tryShowLoader(loader);
        }
    }

    /**
     * 处理加载返回的广告
     * @param loader 返回的广告
     */
    @Override
    public void onLoad(AdLoader loader) {
        AppLogger.infoWithFile(TAG,
                logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getSourceName() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getPositionId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);

        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getStatusText())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getPriority())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        handleLoader(loader);
        if(!isDebug) {
            // 根据是否具有头节点调用不同的操作
            if (headLoader == null) {
                // 无头节点：通知观察者
                if (hasObservers()) {
                    ConfigHolder config = new ConfigHolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    observable.notifyObservers(config);
                }
            } else {
                // 有头节点：开始加载
                onStart();
            }
        }
    }

    // ==================== 结果处理 ====================

    public void handleLoadResult(AdLoader loader) {
        if (hasObservers()) {
            if (retryCount > 1) {
                AppLogger.debug(TAG,
                        logPrefix +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                retryCount +
                                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                bidInfo.getLoadedCount()
                );
            }
            ConfigHolder config = new ConfigHolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
            config.source = this; // 设置监听器
            // 通知观察者
            observable.notifyObservers(config);
        } else {
            AdLoader pollLoader = pollLoader();
            if (pollLoader != null) {
                pollLoader.markUsed();
            }
            tryLoadFromCache(pollLoader);
            AppLogger.infoWithFile(TAG, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    isHeadBidding);
            HandlerUtils.postToMainAsync(() -> reportLoadedAd());

            AdPositionController source = adSource;
            if (source != null) {
                source.reportEvent(sourceId);
            }
        }
        onLoadComplete();
    }

    public void scheduleRetry(AdLoader loader) {
        if (bidInfo.getLoadedCount() < retryCount && checkLoopFree()) {
            AppLogger.logSectionInfo(TAG,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bidInfo.getLoadedCount() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            retryCount +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
            onDestroy();
        } else if (checkLoopFree() && retryCount > 1 && bidInfo.getLoadedCount() >= retryCount) {
            AppLogger.logSectionInfo(TAG,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            bidInfo.getLoadedCount() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            retryCount +
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (checkLoopFree() && retryCount <= 1) {
            AppLogger.info(TAG, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取缓存的加载器
     * @param recursive 是否递归查找
     */
    public AdLoader getCachedLoader(boolean recursive) {
        if (isFallbackUsed) {
            if (headLoader != null) {
                return headLoader.getRealLoader();
            } else if (recursive) {
                // 递归查找缓存
                AdLoader cachedLoader = getLoader(false);
                if (cachedLoader != null) {
                    AppLogger.infoWithFile(TAG,
                            logPrefix +
                                    StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                    cachedLoader.getPositionId(),
                            isHeadBidding);
                    isFallbackUsed = true;
                    insertLoader(cachedLoader);
                    return getCachedLoader(recursive);
                }
            }
        }
        return null;
    }

    @Override
    public AdLoader peekLoader(boolean recursive) {
        AdLoader cachedLoader = getCachedLoader(recursive);
        if (cachedLoader != null) {
            return cachedLoader;
        }
        if(nextChain != null) {
            return nextChain.peekLoader(recursive);
        }
        return null;
    }

    /**
     * 添加观察者
     * @param observer 观察者
     */
    @Override
    public void addObserver(Observer observer) {
        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);
    }

    public StringBuffer getLogBuffer() {
        return logBuffer;
    }

    private void reportLoadedAd() {
        AdPositionController source = adSource;
        if (source != null) {
            AdLoader pollLoader = pollLoader();
            if (pollLoader != null) {
                source.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + pollLoader.getAdSource().getSourceName());
                source.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + chainLevel);
                source.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + pollLoader.getPriority());
                source.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + source.isLoaded());
                source.appendLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + pollLoader.getPositionId());
            }
        }
        AdLoader pollLoader = pollLoader();
        String headLoaderName = "";
        if (pollLoader != null) {
            headLoaderName = pollLoader.getPositionId();
        }
        AppLogger.infoWithFile(TAG,
                logPrefix +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        headLoaderName +
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                isHeadBidding);
        if (eventListener != null) {
            eventListener.onAdLoaded();
        }

    }

    public boolean hasObservers() {
        return observable != null && observable.countObservers() > 0;
    }

    public void onReset2(){
    }

    public AdLoaderPair findLoaderState() {
        if (nextChain != null && (nextChain instanceof AdWaterfall)) {
            AdWaterfall nextChain = (AdWaterfall) this.nextChain;
            AdLoaderPair pair = nextChain.findLoaderState();
            if (pair.primaryLoader != null) {
                return pair;
            }
        }
        return loaderState;
    }

    /**
     * 获取加载器状态
     */
    @Override
    public AdLoaderPair getEventHandler() {
        return findLoaderState();
    }

    public void onLoadComplete(){
    }

    @Override
    public void onReset() {
        loaderList.clear();
        if (isEmpty()) {
            onDestroy();
            return;
        }
        AdLoader nextLoader;
        for (AdLoader loader = headLoader; loader != null; loader = nextLoader) {
            AppLogger.infoWithFile(TAG,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getPositionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getAdSource().getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                    isHeadBidding);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(getChainLevel()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            loader.startLoad();
            getAdSource().incrementSlotCount(adKey);
            nextLoader = loader.getNext();
            if (nextLoader == null) {
                retryDelay = loader.getRetryDelay();
            }
        }
        if (!isRetryAllowed()) {
            scheduleTryLoad();
        } else {
            AppLogger.debug(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        loaderState.backupLoader = headLoader;

    }

    /**
     * 是否允许重试广告加载
     * @return 是否允许重试
     */
    private boolean isRetryAllowed() {
        return bidInfo.getTargetLevel() > 0 && bidInfo.getTargetLevel() <= chainLevel;
    }

    public boolean hasDifferentLimit() {
        return bidInfo.getTargetLevel() > 0 && bidInfo.getTargetLevel() != chainLevel;
    }

    @Override
    public void onDestroy() {
        if ((hasObservers()) && retryDelay >= 0.0) {
            ConfigHolder config = new ConfigHolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
            config.timeoutSeconds = retryDelay;
            observable.notifyObservers(config);
        }

        if (nextChain != null) {
            AppLogger.infoWithFile(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), isHeadBidding);
            logBuffer.setLength(0);
            nextChain.onReset();
        } else {
            AppLogger.infoWithFile(TAG, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                    , isHeadBidding);
            startLoading();
            hasShownAd = true;
        }

    }

    private void tryLoadAd() {
        isDebug = true;
        isFallbackUsed = false;
        AdLoader nextLoader = findLoader(sourceId, 0);
        AdLoader adSourceLoader = adSource.getPendingLoader();
        if (adSourceLoader != null) {
            if (adSourceLoader.getPositionKey().equals(adKey)) {
                AppLogger.infoWithFile(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), isHeadBidding);
                nextLoader = adSourceLoader;
            }
        }

        if (nextLoader != null) {
            AppLogger.infoWithFile(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    nextLoader.getPositionId(), isHeadBidding);
            insertLoader(nextLoader);
            isFallbackUsed = true;
            handleLoadResult(nextLoader);
            AppLogger.debug(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
            onStart();
        } else {
            AppLogger.infoWithFile(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}), isHeadBidding);
            if(nextChain == null){
                // 遍历所有链寻找可用的加载器
                for (AdLoaderChain2 chain = getAdSource().createRenderer(); chain != null; chain = chain.getNextChain()) {
                    if (chain.loaderList.size() > 0) {
                        AdLoader bestLoader = findBestLoader(chain.loaderList);
                        if (bestLoader == null) {
                            continue;
                        } else {
                            AppLogger.infoWithFile(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + bestLoader.getPositionId(), isHeadBidding);

                            insertLoader(bestLoader);
                            isFallbackUsed = true;
                            loaderList.clear();
                            handleLoadResult(bestLoader);
                            break;
                        }
                    }
                }
                AppLogger.debug(TAG, logPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}));
                onStart();
            }
        }

        if (isFallbackUsed == false || bidInfo.getLoadedCount() < retryCount) {
            onDestroy();
        }
    }

    public void scheduleTryLoad() {
        mainHandler.postDelayed(this::tryLoadAd, requestTime);
    }

    @Override
    public void onLoaderPrepared(AdLoader loader) {
        AppLogger.infoWithFile(TAG,
                logPrefix +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getSourceName() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getPositionId() +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        loader.getRetryDelay(),
                isHeadBidding);

        logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getStatusText())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(loader.getPriority())
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));

        handleLoader(loader);
        if(!isDebug) {
            // 根据是否具有头节点调用不同的操作
            if (headLoader == null) {
                // 无头节点：通知观察者
                if (hasObservers()) {
                    ConfigHolder config = new ConfigHolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    observable.notifyObservers(config);
                }
            } else {
                // 有头节点：开始加载
                onStart();
            }
        }
    }

    public boolean isHigherPriority(AdLoader first, AdLoader second) {
        // 优先级比较
        return first.getPriority() > second.getPriority();
    }

    public void selectBestLoader() {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (!loader.loadFinished) {
                break;
            }
            // 第一个可用加载器作为primary
            if (loaderState.primaryLoader == null) {
                loaderState.primaryLoader = loader;
            } else {
                if (!loaderState.primaryLoader.valid && !loader.isCached()) {
                    loaderState.primaryLoader = loader;
                }
            }
        }

        // 若primaryLoader存在，选择backup加载器
        if (loaderState.primaryLoader != null) {
            if (currentLoader != null) {
                loaderState.backupLoader = currentLoader;
            } else {
                // 1. 检查链表中后续节点
                AdLoader nodeLoader = loaderState.primaryLoader.getNext();
                if (nodeLoader != null) {
                    loaderState.backupLoader = nodeLoader;
                } else {

                    // 2. 若当前链表无后续节点，检查nextChain的headLoader
                    if (nextChain != null && nextChain.headLoader != null) {
                        loaderState.backupLoader = nextChain.headLoader;
                    }
                }
            }
        }
    }

    public void tryShowLoader(AdLoader loader) {
        if (currentLoader != null && !hasShownAd && isAllPrevReady(currentLoader)) {
            mainHandler.removeCallbacksAndMessages(null); // 取消所有待执行的任务
            isFallbackUsed = true;
            AppLogger.infoWithFile(TAG,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            currentLoader.getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            currentLoader.getPositionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            currentLoader.getPositionId(),
                    isHeadBidding);

            insertLoader(currentLoader);
            handleLoadResult(currentLoader);
            hasShownAd = true;
            bidInfo.setTargetLevel(chainLevel);
            scheduleRetry(loader);
            return;
        } else if (isAllReady() && currentLoader == null) {
            mainHandler.removeCallbacksAndMessages(null); // 取消所有待执行的任务
            isFallbackUsed = false;
            onReset2();
            release(true);
            if(!isDebug) {
                AppLogger.infoWithFile(TAG,
                        logPrefix +
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                        isHeadBidding);
                onDestroy();
            }
        }
        loadIfIdle();

    }

    public void cacheLoader(AdLoader loader) {
        if (loader != null) {
            AppLogger.infoWithFile(TAG,
                    logPrefix +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getSourceName() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getPositionId() +
                            StringDecoder.decode(new byte[]{}, new byte[]{}) +
                            loader.getPositionId(),
                    isHeadBidding);

            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            retryLoader(loader);
            putLoader(sourceId, loader);
            logBuffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));

            addLoader(loader);
            isStarted = true;
            loaderList.add(loader);

            if (isKeyReady()) {
                adSource.reportEvent(sourceId);
            }
        } else {
            AppLogger.infoWithFile(TAG, logPrefix +
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    isHeadBidding);
        }
        loadIfIdle();
    }
}
