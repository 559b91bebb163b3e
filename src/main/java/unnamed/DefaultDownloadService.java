/*
 * Sends the check request through whatever UpdateHttpClient the builder's factory currently
 * supplies and returns its response text unchanged.
 */
package unnamed;

/**
 * 默认检查任务：用配置的 {@link UpdateHttpClient} 请求
 */
public class DefaultDownloadService extends DownloadService {

    @Override
    public String request(HttpRequest entity) throws Exception {
        return builder.getFactory().getHttpClient().execute(entity);
    }
}
