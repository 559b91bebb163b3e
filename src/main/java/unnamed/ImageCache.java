/*
 * Joins CacheSource and ResultListener into one type and adds no members.
 */
package unnamed;

public interface ImageCache extends CacheSource, ResultListener {
}
