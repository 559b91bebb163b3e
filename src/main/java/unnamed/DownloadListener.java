/*
 * Callbacks for a file download: start, byte progress, failure and the finished output file.
 */
package unnamed;

import java.io.File;

public interface DownloadListener {

    void onProgress(long current, long total);

    void onError(Throwable e);

    void onComplete(File outputFile);

    void onStart();
}
