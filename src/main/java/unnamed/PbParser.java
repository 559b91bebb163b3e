package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the backend's protobuf answers into the app's config beans.
 */
public final class PbParser {

    private PbParser() {
    }

    /** A position's config: its ids, strategy, waterfall groups and bidding groups. */
    public static PositionConfigBean parse(AdConfigProto.AdConfigResp resp) {
        if (resp == null) {
            return null;
        }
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
        if (resp.hasEcpmLimit()) {
            bean.setEcpmLimit(resp.getEcpmLimit());
        }
        if (resp.hasBidEcpmLimit()) {
            bean.setBidEcpmLimit(resp.getBidEcpmLimit());
        }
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
        bean.setPredictEcpmMap(new HashMap<>(resp.getPredictEcpmMapMap()));
        bean.setAdConfig(parseItems(resp.getAdConfigList()));
        bean.setBidConfigs(parseItems(resp.getBidConfigsList()));
        return bean;
    }

    /** The global ad strategy config, carried as JSON. */
    public static AdStrategyConfig parse(GlobalConfigBeanPb.Resp resp) {
        if (resp == null || resp.getData().isEmpty()) {
            return null;
        }
        return JSON.parseObject(resp.getData(), AdStrategyConfig.class);
    }

    private static ArrayList<PositionConfigBean.PositionConfigItem> parseItems(List<AdConfigProto.AdConfigItem> items) {
        ArrayList<PositionConfigBean.PositionConfigItem> result = new ArrayList<>();
        for (AdConfigProto.AdConfigItem item : items) {
            PositionConfigBean.PositionConfigItem configItem = new PositionConfigBean.PositionConfigItem();
            configItem.setAdId(item.getAdId());
            configItem.setAdPlatform(item.getAdPlatform());
            configItem.setAdType(item.getAdType());
            configItem.setAdStyle(item.getAdStyle());
            configItem.setPriorityS(item.getPriorityS());
            configItem.setBidType(item.getBidType());
            configItem.setEcpmPrice(item.getEcpmPrice());
            if (item.hasThirdEcpm()) {
                configItem.setThirdEcpm(item.getThirdEcpm());
            }
            configItem.setUseIcon(item.getUseIcon());
            configItem.setMaxShowCount(item.getMaxShowCount());
            result.add(configItem);
        }
        return result;
    }
}
