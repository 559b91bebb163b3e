/*
 * Receives WeChat's callback intent, hands each response to the PayRouteProvider found in
 * ComponentRegistry, and then closes. tempFrom is static state shared with the login request, so
 * the response can be tagged with its source type.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ComponentRegistry;
import unnamed.PayRouteImpl;
import unnamed.PayRouteProvider;
import unnamed.SdkMain;

/**
 * 微信回调页：微信登录/支付返回时由微信拉起，把响应交给微信组件（{@link PayRouteProvider}）后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 发起本次微信登录的来源（{@link PayRouteImpl#requestLogin} 的 type）。
     */
    public static int tempFrom;

    /**
     * Created in onCreate with the configured app id, and reused for intents delivered later to
     * onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SdkMain.getConfigState().getAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent calls see the new callback rather than the
        // original one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        PayRouteProvider provider = ComponentRegistry.getInstance(PayRouteProvider.class);
        if (provider != null) {
            // The value read is whatever was last assigned to tempFrom, converted by
            // PayRouteImpl.toSourceType.
            provider.onWxResponse(PayRouteImpl.toSourceType(tempFrom), resp);
        }
        // Without a registered provider the response is dropped, but the page still closes.
        finish();
    }
}
