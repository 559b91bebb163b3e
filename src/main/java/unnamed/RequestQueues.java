/*
 * Builds Volley request queues that send HTTP through OkHttp and cache responses on disk under the
 * app cache directory. Two shared queues are created on first use and differ only in their network
 * thread count. Both getters are static synchronized, so each queue is built at most once.
 * Responses are delivered on AsyncTask's serial executor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

import okhttp3.OkHttpClient;

public class RequestQueues {
    private static RequestQueue defaultQueue;

    private static RequestQueue smallQueue;

    private static RequestQueue largeQueue;

    private RequestQueues() {
    }

    /**
     * Each call makes a new OkHttpClient and a new queue that is already started.
     */
    public static RequestQueue createQueue(Context context, int maxNetworkThread) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        OkHttpClient okhttpClient = new OkHttpClient.Builder().build();
        BasicNetwork basicNetwork = new BasicNetwork(new OkHttpStack(okhttpClient));
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), basicNetwork, maxNetworkThread, new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        queue.start();
        return queue;
    }

    public static synchronized RequestQueue getLargeQueue(Context context) {
        int processorCount = Runtime.getRuntime().availableProcessors();
        if (largeQueue == null) {
            // Uses at least 6 threads, or cores minus 1 when that is larger; 8 cores give 7. The
            // context is used only on the first call.
            largeQueue = createQueue(context, Math.max(6, processorCount - 1));
        }
        return largeQueue;
    }

    public static synchronized RequestQueue getSmallQueue() {
        int processorCount = Runtime.getRuntime().availableProcessors();
        if (smallQueue == null) {
            Application application = AppContextHolder.getApplication();
            // Uses between 1 and 4 threads: 1 core gives 1, 4 cores give 3, and 8 cores give 4.
            // The application context comes from AppContextHolder.
            smallQueue = createQueue(application, Math.min(4, Math.max(1, processorCount - 1)));
        }
        return smallQueue;
    }
}
