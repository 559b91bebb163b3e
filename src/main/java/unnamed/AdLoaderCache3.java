package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器缓存处理接口
 */
public interface AdLoaderCache3 extends AdCacheBase
{
    /**
     * 移除指定广告位的广告加载器
     * 
     * @param adPosKey 广告位 Key
     */
    void removeLoader(String adPosKey);

    /**
     * 获取或创建广告加载器
     * 
     * @param adPosKey 广告位 Key
     * @param useCache 是否使用缓存
     * @return 广告加载器
     */
    AdLoader obtainLoader(String adPosKey, boolean useCache);

    /**
     * 是否存在广告加载器
     *
     * @param adPosKey 广告位 Key
     * @return 是否存在，true 表示存在，false 表示不存在
     */
    boolean hasLoader(String adPosKey);

    /**
     * 获取指定广告位的广告加载器
     * 
     * @param adPosKey 广告位 Key
     * @param origLoader 原有广告加载器
     * @param useCache 是否使用缓存
     * @return 广告加载器
     */
    AdLoader[] getLoaderArray(String adPosKey, @Nullable AdLoader origLoader, boolean useCache);

    /**
     * 获取广告加载器
     * 
     * @param adPosKey 广告位 Key
     * @param origLoader 原有广告加载器
     * @param useCache 是否使用缓存
     * @param preLoadAd 是否预加载数据
     * @return 广告加载器
     */
    AdLoader loadAd(String adPosKey, @Nullable AdLoader origLoader, boolean useCache, boolean preLoadAd);

    /**
     * 获取广告加载器
     * 
     * @param adPosKey 广告位 Key
     * @return 广告加载器
     */
    AdLoader getLoader(String adPosKey);

    /**
     * 缓存广告加载器
     * 
     * @param adPosKey 广告位 Key
     * @param adLoader 广告加载器
     */
    void cacheLoader(String adPosKey, AdLoader adLoader);

    /**
     * 缓存广告加载器
     * 
     * @param adPosKey 广告位 Key
     * @param adLoader 广告加载器
     */
    void putLoader(String adPosKey, AdLoader adLoader);

}
