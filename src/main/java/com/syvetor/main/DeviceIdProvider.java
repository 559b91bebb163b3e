/*
 * Serves the component layer's device identifier requests through two provider interfaces.
 * getMdidInfo starts the OAID request on its first call and bundles the current OAID with the
 * CDID. The request's callback fills a shared field later, so a call made before the callback has
 * run gets a bean with a null OAID. getCdid and getDeviceId read straight from AppContextHolder2
 * and DeviceInfo.
 */
package com.syvetor.main;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;
import com.talratra.guang.base.utils.MiitHelper;

import java.nio.charset.StandardCharsets;

import unnamed.AppContextHolder2;
import unnamed.DeviceInfo;

/**
 * 设备标识组件：OAID 由移动安全联盟 SDK 取得（{@link MiitHelper}，取到前为空），CDID 为本机生成并保存的唯一 ID，
 * 设备 ID 为 Android ID。
 */
public class DeviceIdProvider implements ComponentManager.MdidProvider, ComponentManager.DeviceProvider {

    /**
     * Written by the SDK callback and read by getMdidInfo, so it is volatile. It stays null until
     * onSuccess runs and goes back to null on onError.
     */
    private volatile String oaid;
    /**
     * Read and set only inside the synchronized requestOaidOnce and never reset, so at most one
     * request is started.
     */
    private boolean requested;

    /**
     * 第一次取用时向移动安全联盟 SDK 请求 OAID
     */
    private synchronized void requestOaidOnce() {
        if (requested) {
            return;
        }
        requested = true;
        new MiitHelper(new MiitHelper.IdCallback() {
            @Override
            public void onSuccess(@NonNull String id) {
                oaid = id;
            }

            @Override
            public void onError(int errorCode) {
                oaid = null;
            }
        }).requestOaid(AppContextHolder2.getContext());
    }

    @Override
    public MdidInfoBean getMdidInfo() {
        requestOaidOnce();
        return new MdidInfoBean(oaid, getCdid());
    }

    /**
     * 上报用的 OAID：UTF-8 的 Base64
     */
    @Override
    public String encode(String oaid) {
        // NO_WRAP keeps the result on a single line. A null argument throws NullPointerException
        // here.
        return Base64.encodeToString(oaid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public String getCdid() {
        return AppContextHolder2.getOrCreateUniqueId();
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getAndroidId(AppContextHolder2.getContext());
    }
}
