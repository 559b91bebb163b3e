/*
 * Holds a load queue size and a list of position id pairs in public fields, which are 0 and null
 * until set.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * Preload config: the positions to load ahead of their shows and how many loads may wait in the queue.
 */
public class PreLoadBean {

    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
