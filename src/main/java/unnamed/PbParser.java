/*
 * Stateless converters that build a new object on every call. The position overload copies each
 * field of the protobuf response onto a fresh PositionConfigBean and turns both repeated item
 * lists into ArrayLists through parseItems. The global overload hands the response's data string
 * to fastjson. Nothing is cached or kept between calls.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务端 protobuf 应答转为客户端的配置对象：广告位配置与全局策略配置。
 */
public final class PbParser {

    private PbParser() {
    }

    /**
     * The copy is field by field, so a field added to the protobuf message reaches the bean only
     * once a matching setter call is added here.
     */
    public static PositionConfigBean parse(AdConfigProto.AdConfigResp resp) {
        PositionConfigBean bean = new PositionConfigBean();
        bean.setCpAdPosId(resp.getCpAdPosId());
        bean.setVAdPosId(resp.getVAdPosId());
        bean.setVadPosName(resp.getVadPosName());
        bean.setAdPosName(resp.getAdPosName());
        bean.setAdPositionType(resp.getAdPositionType());
        bean.setAdPositionTypeName(resp.getAdPositionTypeName());
        bean.setStgId(resp.getStgId());
        bean.setStgName(resp.getStgName());
        bean.setCrowdId(resp.getCrowdId());
        bean.setModuleId(resp.getModuleId());
        bean.setModuleName(resp.getModuleName());
        bean.setShowLimit(resp.getShowLimit());
        bean.setEcpmLimit(resp.getEcpmLimit());
        bean.setBidEcpmLimit(resp.getBidEcpmLimit());
        bean.setMuted(resp.getMuted());
        bean.setIp(resp.getIp());
        bean.setAutoStrategyId(resp.getAutoStrategyId());
        bean.setAutoStrategyType(resp.getAutoStrategyType());
        bean.setBidStrategyType(resp.getBidStrategyType());
        bean.setAlgStrategy(resp.getAlgStrategy());
        bean.setUsePreStg(resp.getUsePreStg());
        bean.setEnableCache(resp.getEnableCache());
        bean.setFillAdTargetNum(resp.getFillAdTargetNum());
        bean.setCacheEmptyAutoPush(resp.getCacheEmptyAutoPush());
        bean.setCacheNotEmptyAutoBidding(resp.getCacheNotEmptyAutoBidding());
        bean.setLimitAdId(resp.getLimitAdId());
        bean.setLimitPlatform(resp.getLimitPlatform());
        bean.setLimitStg(resp.getLimitStg());
        bean.setPredictId(resp.getPredictId());
        // Copied into a new HashMap because protobuf map getters return unmodifiable views; the
        // bean gets a map of its own that it can change.
        bean.setPredictEcpmMap(new HashMap<>(resp.getPredictEcpmMapMap()));
        // Ad items and bid items go through the same conversion, but into two separate lists.
        bean.setAdConfig(parseItems(resp.getAdConfigList()));
        bean.setBidConfigs(parseItems(resp.getBidConfigsList()));
        return bean;
    }

    /**
     * 全局策略配置：应答的 data 是策略配置的 JSON。
     */
    public static AdStrategyConfig parse(GlobalConfigBeanPb.Resp resp) {
        // fastjson maps JSON keys onto AdStrategyConfig properties by name and by default ignores
        // keys that have no matching property.
        return JSON.parseObject(resp.getData(), AdStrategyConfig.class);
    }

    /**
     * Returns a new list in the same order as the protobuf list; an empty repeated field gives an
     * empty list, not null.
     */
    private static ArrayList<PositionConfigBean.PositionConfigItem> parseItems(List<AdConfigProto.AdConfigItem> items) {
        ArrayList<PositionConfigBean.PositionConfigItem> result = new ArrayList<>();
        for (AdConfigProto.AdConfigItem item : items) {
            PositionConfigBean.PositionConfigItem config = new PositionConfigBean.PositionConfigItem();
            config.setAdId(item.getAdId());
            config.setAdPlatform(item.getAdPlatform());
            config.setAdType(item.getAdType());
            config.setAdStyle(item.getAdStyle());
            config.setPriorityS(item.getPriorityS());
            config.setBidType(item.getBidType());
            config.setEcpmPrice(item.getEcpmPrice());
            config.setThirdEcpm(item.getThirdEcpm());
            config.setUseIcon(item.getUseIcon());
            config.setMaxShowCount(item.getMaxShowCount());
            result.add(config);
        }
        return result;
    }
}
