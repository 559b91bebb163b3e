/*
 * Runnable skeleton for one download. run resolves the destination through the TaskBuilder's
 * reporter and lets its scheduler check for an already valid file. Otherwise it registers the
 * file, announces the start and hands the transfer to the subclass's doDownload. Subclasses report
 * back through notifyProgress, notifySuccess and notifyFailure, which post listener calls through
 * the handler from HandlerUtils. A static task-to-file map stops two tasks writing one file at
 * once. The downloader and request must be set before run; a missing one ends in notifyFailure.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class DownloadTask6 implements Runnable {

    public UpdateInfo request;
    public TaskBuilder    downloader;

    private DownloadTaskListener listener;


    /**
     * Shared by all tasks; keyed by task so each task can remove its own entry, with the file as
     * value for the duplicate check.
     */
    private static Map<DownloadTask6, File> runningFiles = new HashMap<>();

    public static Map getRunningFiles() {
        return runningFiles;
    }

    public static DownloadTaskListener getListener(DownloadTask6 fileDownloader) {
        return fileDownloader.listener;
    }

    public final void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    public final void setDownloader(TaskBuilder downloader) {
        this.downloader = downloader;
    }

    public final void setRequest(UpdateInfo request) {
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            File destination = downloader.getReporter().resolveFile(request, downloader);
            downloader.getScheduler().setSource(request, destination);
            // A valid existing file ends the run early: onFileReady is called directly on the
            // running thread rather than posted, and the file is never registered.
            if (downloader.getScheduler().isFileValid()) {
                listener.onFileReady(destination);
                return;
            }

            // Registering before any work makes a second task for the same file throw here; the
            // exception reaches the catch and becomes notifyFailure.
            registerFile(destination);

            notifyStart();
            String url = request.getUpdateUrl();
            // Parent directories are created ahead of doDownload; the mkdirs result is ignored, so
            // a failure only surfaces when the subclass writes.
            File dir = destination.getParentFile();
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            doDownload(url, destination);
        } catch (Throwable e) {
            notifyFailure(e);
        }

    }

    private void registerFile(File destination) {
        // containsValue scans every entry, so the check grows with the number of running
        // downloads.
        if (runningFiles.containsValue(destination)) {
            throw new RuntimeException(String.format("You can not download the same file using multiple download tasks simultaneously\uff0cthe file path is %s",
                    destination.getAbsolutePath())
            );
        }
        runningFiles.put(this, destination);
    }

    public final void notifySuccess(final File destination) {
        try {
            // The scheduler's execute step runs before success is announced; if it throws, failure
            // is reported instead and the listener never sees success.
            downloader.getScheduler().execute();
        } catch (Exception e) {
            notifyFailure(e);
            return;
        }

        if (listener == null) {
            return;
        }
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The listener is read again when the posted runnable runs, so a listener cleared
                // in between receives nothing.
                if (getListener(DownloadTask6.this) == null) {
                    return;
                }
                getListener(DownloadTask6.this).onDownloadSuccess(destination);
                getListener(DownloadTask6.this).onFileReady(destination);
                // The file reservation is released only after both callbacks have been delivered.
                getRunningFiles().remove(DownloadTask6.this);
            }
        });
    }

    public final void notifyProgress(final long done, final long total) {
        if (listener == null) {
            return;
        }
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getListener(DownloadTask6.this) == null) {
                    return;
                }
                getListener(DownloadTask6.this).onProgress(done, total);
            }
        });
    }

    public final void notifyStart() {
        if (listener == null) {
            return;
        }
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getListener(DownloadTask6.this) == null) {
                    return;
                }
                getListener(DownloadTask6.this).onStart();
            }
        });
    }


    public final void notifyFailure(final Throwable t) {

        if (listener == null) {
            return;
        }
        HandlerUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getListener(DownloadTask6.this) == null) {
                    return;
                }
                getListener(DownloadTask6.this).onFailure(t);
                getRunningFiles().remove(DownloadTask6.this);
            }
        });
    }

    /**
     * Transfers url into source; success is announced by calling notifySuccess, and any exception
     * thrown here is routed to notifyFailure by run.
     */
    public abstract void doDownload(String url, File source) throws Exception;
}
