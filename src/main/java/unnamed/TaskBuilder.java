/*
 * Entry point for one update task built around a single UpdateConfig. check hands this builder to
 * DownloadManager2. schedule first attaches a daemon with a retry interval and then checks, so
 * that later checks and downloads trigger new checks. The getters expose pieces of the config,
 * under their own names, to the checking, downloading and installing code.
 */
package unnamed;

/**
 * 一次更新任务的入口：持有 {@link UpdateConfig}，发起检查（可带守护重试），
 * 并把配置里的各个环节交给检查、下载与安装的执行者。
 */
public final class TaskBuilder {

    private final UpdateConfig config;
    /**
     * One file namer per builder, returned by every getReporter call.
     */
    private final BaseFileNamer fileNamer = new CacheFileNamer();
    private DaemonUpdateTask daemon;

    private TaskBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static TaskBuilder create(UpdateConfig config) {
        return new TaskBuilder(config);
    }

    /**
     * 发起一次更新检查
     */
    public void check() {
        DownloadManager2.getInstance().enqueueSimple(this);
    }

    /**
     * 发起检查，此后每次检查或下载结束都在 retryTime 秒后重新检查
     */
    public void schedule(long retryTime) {
        // The daemon is created on the first schedule only. Later calls re-attach the same daemon
        // with the new interval.
        if (daemon == null) {
            daemon = new DefaultLoadCallback();
        }
        // Attaching comes before check so the daemon is already in place when the check runs.
        daemon.attach(this, retryTime);
        check();
    }

    public DaemonUpdateTask getDaemon() {
        return daemon;
    }

    public UpdateConfig getFactory() {
        return config;
    }

    public Class<? extends DownloadService> getServiceClass() {
        return config.getDownloadServiceClass();
    }

    public Class<? extends DownloadTask6> getDispatcherClass() {
        return config.getUpdateServiceClass();
    }

    public BaseFileNamer getReporter() {
        return fileNamer;
    }

    public FileBackedTask getScheduler() {
        return config.getDialogFactory();
    }

    /**
     * 检查回调：转给配置的回调与守护任务
     */
    public UpdateCallback getBuilderSink() {
        // A new ProgressTracker bound to this builder is made on every call; instances are not
        // reused.
        ProgressTracker tracker = new ProgressTracker();
        tracker.attach(this);
        return tracker;
    }

    /**
     * 安装提示
     */
    public DownloadTask3 getTracker() {
        return config.getInstaller();
    }
}
