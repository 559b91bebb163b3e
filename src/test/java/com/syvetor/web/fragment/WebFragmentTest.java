/*
 * Puts a WebFragment into a Robolectric FragmentActivity, with the config's page server URL plus
 * "idiom" as its page and the bridge class passed by name as a string. It then inspects the
 * WebView that the fragment returns as its view. Finally it drives the page's bridge through its
 * "_dsbridge" JavaScript interface by reflection, the way dsbridge.js would call it, and checks
 * the code in each JSON answer.
 */
package com.syvetor.web.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.idiom.web.IdiomWebInterface;
import java.lang.reflect.Method;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import unnamed.AppContextHolder;
import unnamed.ConfigManager;

/** The web page with the home page's JS bridge: it loads the loopback page, and the page's bridge call reaches it. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void loadsTheLoopbackPageAndThePageScriptReachesTheBridge() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // The holder gets the test application before ConfigManager is read for the page address.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String page = ConfigManager.getInstance().getConfig().getPageServerUrl() + "idiom";
        WebFragment fragment = WebFragment.newInstance(page, IdiomWebInterface.class.getCanonicalName());
        // commitNow runs the transaction at once, so the fragment's view already exists when it is
        // read below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView webView = (WebView) fragment.getView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // what the page's dsbridge.js sends for dsBridge.call("openPage", url)
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // Lets the invoke go through even where the bridge object's class is not public.
        call.setAccessible(true);
        // Arguments travel as JSON with the value under "data". The answer is a JSON string whose
        // code is 0 for openPage here.
        String answer = (String) call.invoke(bridge, "openPage", "{\"data\":\"" + page + "/next\"}");
        assertEquals(0, new JSONObject(answer).getInt("code"));
        // closePage with JSON null as its data answers with code -1, unlike openPage's 0.
        answer = (String) call.invoke(bridge, "closePage", "{\"data\":null}");
        assertEquals(-1, new JSONObject(answer).getInt("code"));
    }
}
