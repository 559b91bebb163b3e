package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * 广告列表管理接口
 */
public interface AdSortManager {

    /**
     * 加载广告列表
     *
     * @param callback 加载结果回调
     */
    void loadAds(ResultCallback5<List<AdListItem>> callback);

    /**
     * 过滤广告列表
     *
     * @param adList 原始广告列表
     * @return 过滤后的广告列表
     */
    List<AdListItem> filterAds(List<AdListItem> adList);

    /**
     * 排序广告列表
     *
     * @param adList 待排序的广告列表
     * @param comparator 排序比较器
     * @return 排序后的广告列表
     */
    List<AdListItem> sortAds(List<AdListItem> adList, Comparator<AdListItem> comparator);

    /**
     * 更新广告位配置
     *
     * @param positionConfig 新的广告位配置
     */
    void updateConfig(PositionConfigBean positionConfig);

    /**
     * 保存广告状态
     *
     * @param adId 广告ID
     * @param state 广告状态
     */
    void saveAdState(String adId, String state);

    /**
     * 获取缓存的广告列表
     *
     * @return 缓存的广告列表
     */
    List<AdListItem> getCachedAds();

    /**
     * 清理过期的广告
     *
     * @param adList 待清理的广告列表
     * @return 清理后的广告列表
     */
    List<AdListItem> removeExpiredAds(List<AdListItem> adList);
}
