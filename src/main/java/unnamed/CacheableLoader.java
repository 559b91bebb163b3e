/*
 * A single call, startCacheLoad, lets an implementer begin loading into its cache early.
 */
package unnamed;

/**
 * 可先行加载进缓存的加载器：链在轮到它之前让它开始缓存加载。
 */
public interface CacheableLoader {

    void startCacheLoad();
}
