/*
 * Downloads files with OkHttp into locations supplied by EventRegistry, and serves a file that is
 * already valid without a network call. The synchronized pendingKeys set marks keys with a
 * download in flight. A second fetchFile for such a key gets an error, and prefetch skips it; each
 * completion path removes the key. prefetch also limits each key to one attempt per five-minute
 * window using lastAttemptTimes. Cache hits are reported on the caller's thread, and downloads on
 * OkHttp's callback thread.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class DownloadCache {


    private final EventRegistry store;
    /**
     * Keys currently downloading; the set is synchronized because the download callbacks remove
     * entries from OkHttp threads.
     */
    private final Set<String> pendingKeys;
    /**
     * Time of the last prefetch attempt per key; only prefetch reads or writes it, and entries are
     * never removed.
     */
    private final Map<String, Long> lastAttemptTimes;
 /**
  * 5 * 60 * 1000 = 300000 ms, the minimum gap between two prefetch attempts for the same key.
  */
 public static final int RETRY_INTERVAL_MILLIS = 5 * 60 * 1000;

    public DownloadCache(EventRegistry store) {
        this.store = store;
        this.pendingKeys = Collections.synchronizedSet(new HashSet<String>());
        this.lastAttemptTimes = new HashMap<String, Long>();
    }

    public void fetchFile(final String key, String url, final ResultCallback3<String> callback) {
        // A valid cached file skips the network entirely; callback is invoked here without a null
        // check, so it must be non-null on this path.
        File existing = store.getValidFile(key);
        if (existing != null) {
            AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onSuccess(existing.getAbsolutePath());
        } else {
            // A request for a key already in flight is rejected with an error rather than joined
            // or queued.
            if (pendingKeys.contains(key)) {
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + key + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) callback.onError("already downloading: " + key);
            } else {
                // The key is marked before the download starts, and both callback branches below
                // clear it.
                pendingKeys.add(key);
                download(key, url, new ResultCallback3<String>() {
                    @Override
                    public void onError(String error) {
                        pendingKeys.remove(key);
                        if (callback != null) callback.onError(error);
                    }

                    @Override
                    public void onSuccess(String path) {
                        pendingKeys.remove(key);
                        if (callback != null) callback.onSuccess(path);
                    }
                });
            }
        }
    }

    public void prefetch(String key, String url) {
        if (pendingKeys.contains(key)) {
            return;
        }
        // A key never tried counts as time 0, so its first prefetch passes. A retry 120000 ms
        // after the last attempt is skipped, since 120000 < 300000.
        Long lastAttemptTime=lastAttemptTimes.get(key);
        long lastAttemptTimeMillis = (lastAttemptTime != null) ? lastAttemptTime : 0;
        if (System.currentTimeMillis() - lastAttemptTimeMillis < RETRY_INTERVAL_MILLIS) {
            return;
        }
        // The attempt time is stored before downloading, so a failed attempt also waits the full
        // interval.
        lastAttemptTimes.put(key, System.currentTimeMillis());
        pendingKeys.add(key);

        // An existing valid file is only touched; the download below still runs.
        File existing = store.getValidFile(key);
        if (existing != null) {
            store.touch(existing);
        }

        // Results are discarded; only the pending mark is cleared.
        download(key, url, new ResultCallback3<String>() {
            @Override
            public void onError(String error) {
                pendingKeys.remove(key);
            }

            @Override
            public void onSuccess(String path) {
                pendingKeys.remove(key);
            }
        });
    }


    private void download(final String key, String url, final ResultCallback3<String> callback) {
        JsonHttpClient.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes only the exception's message on to the callback.
                if (callback != null) callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink bufferedSink = null;
                // The target file comes from the store for this key, and the response body is
                // streamed into it.
                File file = store.getCacheFile(key);
                AppLogger.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), Thread.currentThread().getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + file.getAbsolutePath());
                String errorMessage = null;
                boolean success;
                try {
                    // A non-successful status becomes an IOException carrying the code and
                    // message, so it is handled like a write failure.
                    if (!response.isSuccessful()) {
                        throw new IOException(response.code() + " " + response.message());
                    }
                    bufferedSink = Okio.buffer(Okio.sink(file));
                    bufferedSink.writeAll(response.body().source());
                    // Closing inside the try means a failure while flushing on close is reported
                    // as a failed download; the finally block covers the exception path.
                    bufferedSink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    success = false;
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
                // The callback runs only after the sink is closed, so a success path points at a
                // fully written file.
                if (callback != null) {
                    if (success) {
                        callback.onSuccess(file.getAbsolutePath());
                    } else {
                        callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                    }
                }
            }
        });

    }



}
