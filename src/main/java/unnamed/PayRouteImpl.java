/*
 * Routes WeChat OpenSDK login and payment for the app. requestLogin queues the caller's
 * AdCallback3, then answers at once from a logged-in user, reports a missing app, or sends an auth
 * request. startPay parses the order JSON, checks the app and its pay support, keeps the
 * PayCallback3 and sends a PayReq. onWxResponse later maps a pay response onto that callback, or
 * hands other responses to the callback the RespDispatcher picks for the source type, while login
 * results reach callbacks through deliverResult as AdInfoRecord objects.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.pack.activity.WXEntryActivity;
import com.talratra.guang.pack.bean.AppWXPayBean;

import java.util.ArrayList;
import java.util.List;

public class PayRouteImpl extends BaseApplicationDelegate implements PayRouteProvider {

    /**
     * Callbacks from requestLogin calls whose type is not 1; type 1 callbacks go to tempListeners.
     */
    private final List<AdCallback3> listeners = new ArrayList<>();

    private final List<AdCallback3> tempListeners = new ArrayList<>();

    /**
     * Single pending pay callback: set only just before a PayReq is sent, cleared after a send
     * failure or the first pay response; a second startPay before that response replaces it.
     */
    private PayCallback3 payCallback;

    private LoginEventForwarder listenerRegistry = new LoginEventForwarder();

    /**
     * Holds the same list and forwarder objects, so callbacks added later by requestLogin and
     * registerListener are visible to it.
     */
    private final RespDispatcher responseDispatcher = new RespDispatcher(listeners, tempListeners, listenerRegistry);

    /**
     * Packs the user's sex, head image URL, name, access token, union id and open id into the
     * weight, extra value, extra name, ad type, placement id and ad id of a status-0 cached
     * record, then delivers it like any other login result.
     */
    private void sendUserInfo(int sourceType, UserInfo userInfo) {
        AdInfoRecord nativeAdResponse = new AdInfoRecord();
        nativeAdResponse.setStatusCode(0);
        AdInfoRecord.AdExtras extra = new AdInfoRecord.AdExtras();
        extra.setWeight(userInfo.getSex());
        extra.setExtraValue(userInfo.getHeadImgUrl());
        extra.setExtraName(userInfo.getWeixinName());

        nativeAdResponse.setExtras(extra);
        nativeAdResponse.setAdType(userInfo.getAccessToken());
        nativeAdResponse.setPlacementId(userInfo.getWeixinUnionId());
        nativeAdResponse.setAdId(userInfo.getWeixinOpenId());
        nativeAdResponse.setCached(true);

        // 添加调试日志
        LogUtil.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

        deliverResult(sourceType, nativeAdResponse);
    }

    @Override
    public void deliverResult(int sourceType, AdInfoRecord adInfoRecord) {
        // 检查参数
        if (adInfoRecord == null) {
            // A null record becomes a status -1 failure record, so the chosen callback always
            // receives a non-null argument.
            adInfoRecord = new AdInfoRecord();
            adInfoRecord.setStatusCode(-1);
            adInfoRecord.setSourceName(StringDecoder.decode(new byte[0], new byte[0]));
        }

        // 获取并调用回调
        AdCallback3 callback = responseDispatcher.getCallback(sourceType);
        callback.onResult(adInfoRecord);
    }

    @Override
    public void requestLogin(Context context, int type, AdCallback3 adCallback) {
        // The callback is queued before any path below delivers a result, so even an immediate
        // answer can find it.
        if (type == 1) {
            tempListeners.add(adCallback);
        } else {
            listeners.add(adCallback);
        }

        // 获取用户信息
        LifecycleService loginService = ComponentRegistry.getInstance(LifecycleService.class);
        if (loginService.isLoggedIn()) {
            UserInfo userInfo = loginService.getUserInfo();
            if (userInfo != null) {
                sendUserInfo(type, userInfo);
                return;
            }
        }

        // 检查应用安装状态
        if (!PackageUtils.isAppInstalled(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AdInfoRecord nativeAdResponse = new AdInfoRecord();
            nativeAdResponse.setStatusCode(-1);
            nativeAdResponse.setSourceName(StringDecoder.decode(new byte[0], new byte[0]));
            LogUtil.warn(null, nativeAdResponse.getSourceName());
            deliverResult(type, nativeAdResponse);
            return;
        }

        // 创建API并发送请求
        IWXAPI api = WXAPIFactory.createWXAPI(context, SdkMain.getConfigState().getAppId(), true);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode(new byte[]{}, new byte[]{});
        req.state = StringDecoder.decode(new byte[0], new byte[0]);
        api.sendReq(req);
        // The request type is kept in a static field of WXEntryActivity; toSourceType turns such a
        // value into source type 1 or 2.
        WXEntryActivity.tempFrom = type;
    }

    @Override
    public void onWxResponse(int sourceType, BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 支付响应处理
            if (payCallback == null) {
                AdCallback3 responseCallback = responseDispatcher.getCallback(sourceType);
                responseCallback.onResp(baseResp);
            } else {
                int errorCode = 3;
                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});

                // 将 baseResp.errCode 转换为 errorCode
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        errorCode = 0;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        errorCode = 1;
                        errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        errorCode = 2;
                        errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        break;
                    default:
                        errorCode = 3;
                        errorMsg = (baseResp.errStr != null && !"".equals(baseResp.errStr))
                                ? baseResp.errStr
                                : StringDecoder.decode(new byte[0], new byte[0]);
                        break;
                }

                if (errorCode == 0) {
                    payCallback.onSuccess();
                } else {
                    payCallback.onError(errorCode, errorMsg);
                }
                // Cleared so a later pay response with no new startPay goes to the dispatcher
                // instead.
                payCallback = null;
            }
        } else {
            AdCallback3 userCallback = responseDispatcher.getCallback(sourceType);
            userCallback.onResp(baseResp);
        }
    }

    @Override
    public void startPay(Context context, String payInfo, PayCallback3 callback) {
        AppWXPayBean appWXPayBean = JSON.parseObject(payInfo, AppWXPayBean.class);

        // Error code 2 covers both a missing app and a client whose pay API level is too low; 3
        // means sendReq refused the request.
        if (!PackageUtils.isAppInstalled(context, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            callback.onError(2, StringDecoder.decode(new byte[0], new byte[0]));
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, appWXPayBean.appid, false);

        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            // 保存回调对象
            payCallback = callback;

            PayReq request = new PayReq();

            request.appId = appWXPayBean.appid;

            request.partnerId = appWXPayBean.partnerId;
            request.prepayId = appWXPayBean.prepayId;
            request.packageValue = appWXPayBean.replacePackage;
            request.nonceStr = appWXPayBean.nonceStr;
            request.timeStamp = appWXPayBean.timestamp;
            request.sign = appWXPayBean.sign;

            boolean result = api.sendReq(request);

            if (result != true) {
                payCallback.onError(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                payCallback = null;
            }
        } else {
            callback.onError(2, StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void registerListener(AdCallback3 adCallback) {
        listenerRegistry.setTarget(adCallback);
    }

    public static int toSourceType(int tempFrom) {
        // Any value other than 1, such as 0 or 3, maps to 2.
        return tempFrom == 1 ? 1 : 2;
    }
}
