// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): loads pages of Baidu's content feed (content union).
// A load answers on the main looper with a page of items built from the request (app sid, channel id, sub-channel id,
// page, page size); an empty app sid answers the error callback. No network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    static final int ERROR_CODE_APPSID = 1;
    static final String ERROR_MESSAGE_APPSID = "appsid is empty";

    private final String appsid;
    private final CPUAdListener listener;
    private CPUAdRequest request = new CPUAdRequest.Builder().build();
    private int pageSize;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        this.request = request;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The timeout is dropped here, since the page is built locally and posted at once; the Baidu
     * SDK applies it to its network request.
     */
    public void setRequestTimeoutMillis(int requestTimeoutMillis) {
    }

    public void loadAd(int pageIndex, int channelId, boolean isRefresh) {
        if (TextUtils.isEmpty(appsid)) {
            StandIn.post(() -> listener.onAdError(ERROR_MESSAGE_APPSID, ERROR_CODE_APPSID));
            return;
        }
        List<IBasicCPUData> page = new ArrayList<>();
        for (int i = 1; i <= pageSize; i++) {
            page.add(new CPUData(channelId, request.subChannelId, pageIndex, i));
        }
        StandIn.post(() -> listener.onAdLoaded(page));
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);
    }
}
