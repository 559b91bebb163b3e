/*
 * Installs one DeviceIdProvider as both the MDID and the device provider. It then checks, through
 * ComponentManager, that a CDID is present, that no OAID is reported, and what encode returns.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppContextHolder;
import unnamed.DeviceInfoCollector;

/**
 * Device ids through the component manager: the CDID is the one made for this install, the OAID stays empty when
 * the MSA service says the device is not supported, and the reported OAID is its Base64.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    @Test
    public void cdidIsKeptOaidEmptyWhenUnsupported() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        DeviceIdProvider ids = new DeviceIdProvider();
        // One instance serves both roles, so ids read either way come from the same object.
        ComponentManager.Companion.getInstance().setMdidProvider(ids);
        ComponentManager.Companion.getInstance().setDeviceProvider(ids);

        assertFalse(DeviceInfoCollector.getCdidValue().isEmpty());
        MdidInfoBean info = ComponentManager.Companion.getInstance().getMdidProvider().getMdidInfo();
        assertFalse(info.getCdid().isEmpty());
        assertNull(info.getOaid());
        // Standard Base64: the three bytes of "abc" fill one 24-bit group and give four
        // characters, "YWJj", with no padding.
        assertEquals("YWJj", ids.encode("abc"));
    }
}
