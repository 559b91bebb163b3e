/*
 * Creates a new BaseWebView each time the view is created and configures it through
 * WebViewHelper2, with debug mode taken from SdkMain. It then attaches an optional bridge object,
 * built by reflection from the class name argument, and loads the URL. The web view is destroyed
 * in onDestroyView, so webView is non-null only between onCreateView and onDestroyView.
 */
package com.syvetor.web.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvetor.web.view.BaseWebView;

import unnamed.SdkMain;
import unnamed.WebViewHelper2;

/**
 * 网页页面：打开参数 {@link #ARG_URL} 给出的地址，并把参数 {@link #ARG_JS_INTERFACE} 指定的类（以 Context 构造）
 * 注册为页面脚本可调用的 JS 桥对象。
 */
public class WebFragment extends Fragment {

    public static final String ARG_URL = "url";
    public static final String ARG_JS_INTERFACE = "jsInterface";

    private static final String TAG = "WebFragment";

    private BaseWebView webView;

    public static WebFragment newInstance(String url, String jsInterfaceClass) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_JS_INTERFACE, jsInterfaceClass);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BaseWebView(requireContext());
        WebViewHelper2.setupWebView(requireContext(), webView, SdkMain.isDebugMode());
        // Missing arguments become an empty Bundle, so a fragment created without newInstance
        // shows a blank page with no bridge.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Object bridge = createBridge(args.getString(ARG_JS_INTERFACE));
        if (bridge != null) {
            webView.addJavascriptObject(bridge, null);
        }
        String url = args.getString(ARG_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed before super.onDestroyView and the field is then cleared, so a
        // later onCreateView builds a new view.
        WebViewHelper2.destroyWebView(webView);
        webView = null;
        super.onDestroyView();
    }

    private Object createBridge(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The class needs a public constructor taking a single Context. Any lookup or
            // construction failure is logged, and the page then loads without a bridge.
            return Class.forName(className).getConstructor(Context.class).newInstance(requireContext());
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no JS interface " + className, e);
            return null;
        }
    }
}
