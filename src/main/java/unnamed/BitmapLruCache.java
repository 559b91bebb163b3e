/*
 * Measures each bitmap in bytes and keeps accepted bitmaps in a synchronized insertion-order list
 * beside the parent cache; put records only the entries the parent accepts, evictOldest pops the
 * earliest one, and remove and clear keep the list in step with the parent.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 按先进先出顺序淘汰的 Bitmap 缓存实现，大小按 bitmap 占用的字节数计算。
 */
public class BitmapLruCache extends LimitedBitmapCache {

	private final List<Bitmap> bitmaps2 = Collections.synchronizedList(new LinkedList<Bitmap>());

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	public boolean put(String key, Bitmap value) {
		if (super.put(key, value)) {
			bitmaps2.add(value);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int sizeOf(Bitmap value) {
		// A bitmap with 400 row bytes and 300 rows counts as 120000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public void clear() {
		bitmaps2.clear();
		super.clear();
	}

	@Override
	public Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<>(value);
	}

	@Override
	public Bitmap evictOldest() {
		// Removing index 0 of an empty list throws IndexOutOfBoundsException.
		return bitmaps2.remove(0);
	}

	@Override
	public Bitmap remove(String key) {
		Bitmap bitmap = super.get(key);
		if (bitmap != null) {
			bitmaps2.remove(bitmap);
		}
		return super.remove(key);
	}
}
