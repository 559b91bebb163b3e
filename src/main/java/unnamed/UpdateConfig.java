/*
 * Holds the settings for an app update flow: the check request, parser, network policy, dialogs,
 * service classes, callbacks and a thread pool. getInstance returns one shared instance, while
 * create returns a separate one. Setters return this so calls can be chained. Most getters build a
 * default on their first call and keep it, and a later setter call replaces it. getCheckEntity and
 * getParser have no default and throw until a URL or check entity, and a parser, have been set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UpdateConfig {
    /**
     * Created lazily by getInstance and never reset; instances from create() are independent of
     * it.
     */
    private static UpdateConfig instance;
    private RequestHandler requestHandler;
    private UpdateParser parser;
    private BaseChecker policy;
    private Class<? extends DownloadService> downloadServiceClass;
    private Class<? extends DownloadTask6> updateServiceClass;
    private DownloadTask3 installer;
    private AdController2 downloader;
    private AdTask versionChecker;
    private UpdateHttpClient httpClient;
    private RequestTask updatePrompt;
    private FileBackedTask dialogFactory;
    private UpdateCallback callback;
    private DownloadListener listener;
    private HttpRequest checkEntity;
    private ExecutorService executor;

    public static void setDebug(boolean debug) {
        // A static flag on LogUtil, so it affects logging everywhere, not only this instance.
        LogUtil.debugEnabled = debug;
    }

    public static UpdateConfig getInstance() {
        if (instance == null) {
            instance = new UpdateConfig();
        }
        return instance;
    }

    public static UpdateConfig create() {
        return new UpdateConfig();
    }

    public UpdateConfig setRequestHandler(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        return this;
    }

    public Class<? extends DownloadService> getDownloadServiceClass() {
        // Lazy default: the first call with no class set stores DefaultDownloadService, and later
        // calls return that same value.
        if (downloadServiceClass == null) {
            downloadServiceClass = DefaultDownloadService.class;
        }
        return downloadServiceClass;
    }

    public UpdateConfig setInstaller(DownloadTask3 installer) {
        this.installer = installer;
        return this;
    }

    public DownloadListener getListener() {
        // No default: returns null until setListener is called; getCallback behaves the same way.
        return listener;
    }

    public UpdateConfig setHttpClient(UpdateHttpClient httpClient) {
        this.httpClient = httpClient;
        return this;
    }

    public UpdateHttpClient getHttpClient() {
        if (httpClient == null) {
            // Built once on first request and then reused; calling setHttpClient later replaces
            // it.
            httpClient = new DefaultUpdateHttpClient();
        }
        return httpClient;
    }

    public UpdateConfig setUpdatePrompt(RequestTask updatePrompt) {
        this.updatePrompt = updatePrompt;
        return this;
    }

    public UpdateCallback getCallback() {
        return callback;
    }

    public UpdateConfig setParser(UpdateParser parser) {
        this.parser = parser;
        return this;
    }

    public UpdateConfig setDialogFactory(FileBackedTask factory) {
        this.dialogFactory = factory;
        return this;
    }

    public UpdateConfig setCheckEntity(HttpRequest checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public RequestTask getUpdatePrompt() {
        if (updatePrompt == null) {
            updatePrompt = new UpdateDownloadDialog();
        }
        return updatePrompt;
    }

    public UpdateConfig setDownloadServiceClass(Class<? extends DownloadService> clazz) {
        this.downloadServiceClass = clazz;
        return this;
    }

    public AdTask getVersionChecker() {
        if (versionChecker == null) {
            versionChecker = new AppVersionFilter();
        }
        return versionChecker;
    }

    public UpdateConfig setDownloader(AdController2 downloader) {
        this.downloader = downloader;
        return this;
    }

    public HttpRequest getCheckEntity() {
        // Fails on a null entity and on an empty URL, such as an HttpRequest built without setUrl.
        // A check entity or URL must be set before this is called.
        if (checkEntity == null || TextUtils.isEmpty(checkEntity.getUrl())) {
            throw new IllegalArgumentException("Do not set url in CheckEntity");
        }
        return checkEntity;
    }

    public BaseChecker getPolicy() {
        if (policy == null) {
            // With no policy set, a WifiOnlyNetworkPolicy is created and kept.
            policy = new WifiOnlyNetworkPolicy();
        }
        return policy;
    }

    public UpdateConfig setCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public UpdateConfig setVersionChecker(AdTask checker) {
        this.versionChecker = checker;
        return this;
    }

    public UpdateConfig setUrl(String url) {
        // Builds a fresh HttpRequest holding only this URL; any check entity set earlier is
        // dropped.
        this.checkEntity = new HttpRequest().setUrl(url);
        return this;
    }

    public RequestHandler getRequestHandler() {
        if (requestHandler == null) {
            requestHandler = new DefaultRequestHandler();
        }
        return requestHandler;
    }

    public UpdateParser getParser() {
        if (parser == null) {
            // There is no default parser, so any flow that reaches this without setParser fails
            // here.
            throw new IllegalStateException("update parser is null");
        }
        return parser;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // A pool of two worker threads, created on the first request and reused by every later
            // call.
            executor = Executors.newFixedThreadPool(2);
        }
        return executor;
    }

    public UpdateConfig setPolicy(BaseChecker policy) {
        this.policy = policy;
        return this;
    }

    public UpdateConfig setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public FileBackedTask getDialogFactory() {
        if (dialogFactory == null) {
            // Default created on first request when none was set, then returned on each later
            // call.
            dialogFactory = new ApkFileCheckTask();
        }
        return dialogFactory;
    }

    public Class<? extends DownloadTask6> getUpdateServiceClass() {
        if (updateServiceClass == null) {
            updateServiceClass = DefaultUpdateService.class;
        }
        return updateServiceClass;
    }

    public AdController2 getDownloader() {
        if (downloader == null) {
            // Lazy default for the downloader when none has been set.
            downloader = new UpdateDialog();
        }
        return downloader;
    }

    public UpdateConfig setUpdateServiceClass(Class<? extends DownloadTask6> clazz) {
        this.updateServiceClass = clazz;
        return this;
    }

    public DownloadTask3 getInstaller() {
        if (installer == null) {
            // Lazy default for the installer when none has been set.
            installer = new InstallPromptDialog();
        }
        return installer;
    }
}
