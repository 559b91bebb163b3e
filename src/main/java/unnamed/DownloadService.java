/*
 * Runs one update check on whichever thread executes it. Subclasses supply the network call
 * through request, the builder's factory supplies the check request and the parser, and tracker
 * receives the outcome.
 */
package unnamed;

/**
 * 更新检查任务：请求检查接口、解析响应，再把结果交给 {@link ProgressTracker}
 */
public abstract class DownloadService implements Runnable {

    public TaskBuilder builder;
    public ProgressTracker tracker;

    public final void setBuilder(TaskBuilder builder) {
        this.builder = builder;
    }

    public final void setTracker(ProgressTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        try {
            // setBuilder and setTracker must be called before run. Any throwable here ends in
            // tracker.onFailure, including the parse failure below and one thrown by
            // tracker.onResponse, so a throwing onResponse also triggers onFailure.
            String response = request(builder.getFactory().getCheckEntity());
            UpdateInfo update = builder.getFactory().getParser().parse(response);
            if (update == null) {
                throw new IllegalArgumentException(String.format("Could not parse an update from %s", response));
            }
            tracker.onResponse(update);
        } catch (Throwable t) {
            tracker.onFailure(t);
        }
    }

    /**
     * 发出检查请求，返回响应正文
     */
    public abstract String request(HttpRequest entity) throws Exception;
}
