package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.idiom.router.IdiomMainBusinessService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.AppContextHolder;
import unnamed.DisplayUtil;

/**
 * The app's start: MainApplication registers the app's services with ComponentManager and runs the start chain
 * (SdkInitializer, AppBootstrap.init, AppBootstrap.start), which stops where a hidden string names the window
 * service (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class AppStartTest {

    @Test
    public void startRegistersTheServicesAndRunsTheChainUpToTheHiddenServiceName() {
        ShadowEnvironment.addExternalDir("sdcard");
        NullPointerException stop = assertThrows(NullPointerException.class, RuntimeEnvironment::getApplication);

        assertEquals("unnamed.DisplayUtil.initDisplaySize",
                stop.getStackTrace()[0].getClassName() + "." + stop.getStackTrace()[0].getMethodName());
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals("unnamed.AppBootstrap") && frame.getMethodName().equals("start")));
        ComponentManager manager = ComponentManager.Companion.getInstance();
        assertTrue(manager.getMainProvider() instanceof IdiomMainBusinessService);
        assertTrue(manager.getSdkProvider() instanceof AppComponents.Sdk);
        assertSame(MainApplication.class, AppContextHolder.getApplication().getClass());
        // the scales to the 480x800 base, set before the stop: 320x470 px keeps 2/3 and 47/80, not 0
        assertEquals(66, DisplayUtil.scaleToScreenWidth(100));
        assertEquals(58, DisplayUtil.scaleToScreenHeight(100));
    }
}
