/*
 * Keeps download models and their segment lists in memory, in two SparseArrays keyed by model id,
 * each guarded by synchronizing on the array itself. Most progress and status callbacks do
 * nothing, so only insert, update, remove, the segment calls and clear change state.
 * onTaskCompleted removes the model but leaves its segments until removeSegments is called. The
 * nested factory lets a registry create instances, and createEmptyCollection hands out a
 * collection that ignores every write and iterates over nothing.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InMemoryFileDownloadDatabase implements DownloadDatabase {
    /**
     * Model id to model; read and written only inside synchronized (modelMap).
     */
    public final SparseArray<FileDownloadModel> modelMap = new SparseArray<>();
    /**
     * Model id to that model's segments in insertion order; locked separately from modelMap, and
     * no method holds both locks at once.
     */
    public final SparseArray<List<DownloadSegment>> segmentMap = new SparseArray<>();

    public static class InMemoryDatabaseFactory implements FileFactoryRegistry.DatabaseFactory {
        @Override
        public DownloadDatabase create() {
            return new InMemoryFileDownloadDatabase();
        }
    }

    public static InMemoryDatabaseFactory createFactory() {
        return new InMemoryDatabaseFactory();
    }

    @Override
    public void insert(final FileDownloadModel model) {
        synchronized (modelMap) {
            // An existing model with the same id is replaced.
            modelMap.put(model.getId(), model);
        }
    }

    @Override
    public void onPending(final int id) {
    }

    @Override
    public void onError(final int id, final Throwable e, final long soFarBytes) {
    }

    @Override
    public void clear() {
        // The maps are cleared one after the other, so a reader may briefly see segments whose
        // model is already gone.
        synchronized (modelMap) {
            modelMap.clear();
        }
        synchronized (segmentMap) {
            segmentMap.clear();
        }
    }

    @Override
    public void onProgress(final int id, final long soFarBytes) {
    }

    /**
     * index is the model id used as the segmentMap key and rangeIndex the segment index; only the
     * first matching segment gets nowOffset, and an unknown id or index changes nothing.
     */
    @Override
    public void updateSegmentProgress(final int index, final int rangeIndex, final long nowOffset) {
        synchronized (segmentMap) {
            final List<DownloadSegment> segments = segmentMap.get(index);
            if (segments == null) {
                return;
            }
            for (DownloadSegment segment : segments) {
                if (segment.getSegmentIndex() == rangeIndex) {
                    segment.setProgress(nowOffset);
                    return;
                }
            }
        }
    }

    @Override
    public void onPaused(final int id) {
    }

    @Override
    public void onFailed(final int id, final Throwable ex) {
    }

    @Override
    public void onHeadersReceived(final int id, final String responseHeaders, final long currentStartOffset, final long currentEndOffset, final int segmentIndex) {
    }

    @Override
    public void onBlockCount(final int id, final int blockCount) {
    }

    @Override
    public void onFileNameResolved(final int id, final long soFarBytes, final String contentType, final String filenameHint) {
    }

    @Override
    public void onTaskCompleted(final int id, final long totalBytes) {
        remove(id);
    }

    @Override
    public void onCompleted(final int id, final long totalBytes) {
    }

    @Override
    public ModelCollection createEmptyCollection() {
        return new EmptyModelCollection();
    }

    public class EmptyModelIterator implements Iterator<FileDownloadModel> {

        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            // Returns null rather than throwing, since hasNext() is always false.
            return null;
        }

        @Override
        public void remove() {

        }
    }

    public class EmptyModelCollection implements DownloadDatabase.ModelCollection {

        @Override
        public void reset() {

        }

        @Override
        public void insertModel(FileDownloadModel model) {

        }

        @Override
        public void updateModel(int id, FileDownloadModel model) {

        }

        @Override
        public void removeModel(FileDownloadModel model) {

        }

        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyModelIterator();
        }
    }

    @Override
    public void update(final FileDownloadModel model) {
        if (model == null) {
            LogUtil.warn(this, "update but model == null!");
            return;
        }

        // Absent ids go through insert; present ones are removed and put back under the model
        // lock, ending with the same mapping as a plain put.
        if (find(model.getId()) == null) {
            insert(model);
        } else {
            synchronized (modelMap) {
                modelMap.remove(model.getId());
                modelMap.put(model.getId(), model);
            }
        }
    }

    @Override
    public void removeSegments(final int id) {
        synchronized (segmentMap) {
            segmentMap.remove(id);
        }
    }

    @Override
    public List<DownloadSegment> findSegments(final int id) {
        // Callers get a fresh list, so changing it leaves the stored list untouched, though the
        // segment objects are shared; an unknown id yields an empty list.
        final List<DownloadSegment> result = new ArrayList<>();
        List<DownloadSegment> segments;
        synchronized (segmentMap) {
            segments = segmentMap.get(id);
        }
        if (segments != null) {
            result.addAll(segments);
        }
        return result;
    }

    @Override
    public FileDownloadModel find(final int id) {
        synchronized (modelMap) {
            return modelMap.get(id);
        }
    }

    @Override
    public void addSegment(final DownloadSegment segment) {
        final int id = segment.getModelId();
        synchronized (segmentMap) {
            List<DownloadSegment> list = segmentMap.get(id);
            // The first segment for a model creates its list lazily.
            if (list == null) {
                list = new ArrayList<>();
                segmentMap.put(id, list);
            }
            list.add(segment);
        }
    }

    @Override
    public boolean remove(final int id) {
        // Returns true whether or not a model with this id was stored, and leaves its segments in
        // place.
        synchronized (modelMap) {
            modelMap.remove(id);
        }
        return true;
    }

}
