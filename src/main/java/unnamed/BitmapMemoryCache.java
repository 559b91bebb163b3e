/*
 * Keeps bitmaps in a synchronized map keyed by string, each wrapped in a Reference built by the
 * subclass's createReference, so the subclass decides how strongly entries are held. get and
 * remove unwrap that reference and return null both when the key is absent and when the referent
 * has already been cleared.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class BitmapMemoryCache implements MemoryCache {
    private final Map<String, Reference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<>());

    @Override
    public boolean put(String key, Bitmap bitmap) {
        this.cache.put(key, this.createReference(bitmap));
        return true;
    }

    @Override
    public void clear() {
        this.cache.clear();
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> bitmapReference = this.cache.get(key);
        return bitmapReference != null ? bitmapReference.get() : null;
    }

    /**
     * Called once per put; whatever it returns is what get and remove later dereference.
     */
    public abstract Reference<Bitmap> createReference(Bitmap bitmap);

    @Override
    public Collection<String> keys() {
        // Iterating a synchronized map's key view needs the map's own lock; copying under it lets
        // callers iterate freely.
        synchronized(this.cache) {
            return new HashSet<>(this.cache.keySet());
        }
    }

    @Override
    public Bitmap remove(String url) {
        Reference<Bitmap> bitmapReference = this.cache.remove(url);
        return bitmapReference == null ? null : bitmapReference.get();
    }
}
