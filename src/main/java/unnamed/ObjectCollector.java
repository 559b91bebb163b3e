/*
 * Accumulates arbitrary objects in a growing list and copies them out into an array.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ObjectCollector {

    private final ArrayList<Object> items;

    public ObjectCollector(final int initialCapacity) {
        items = new ArrayList<>(initialCapacity);
    }

    public void add(Object item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    /**
     * Follows ArrayList.toArray: recycle is filled if it is large enough, otherwise a new array of
     * its runtime type is returned.
     */
    public Object[] toArray(Object[] recycle) {
        return items.toArray(recycle);
    }

    /**
     * Appends the elements of an array, Collection, Iterable or Iterator in order. Null is
     * ignored, and any other type throws UnsupportedOperationException naming its class.
     * Collection is checked before Iterable so its bulk addAll is used.
     */
    public void addAll(Object children) {
        if (children == null) {
            return;
        }

        if (children instanceof Object[]) {
            Object[] array = ((Object[]) children);
            // Empty arrays skip the capacity growth.
            if (array.length > 0) {
                items.ensureCapacity(items.size() + array.length);
                Collections.addAll(items, array);
            }
        } else if (children instanceof Collection) {
            items.addAll((Collection) children);
        } else if (children instanceof Iterable) {
            for (Object item : (Iterable) children) {
                items.add(item);
            }
        } else if (children instanceof Iterator) {
            Iterator<?> it = (Iterator) children;
            while (it.hasNext()) {
                items.add(it.next());
            }
        } else {
            throw new UnsupportedOperationException("" + children.getClass());
        }
    }

}
