// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a splash ad. load() answers on the main looper (an
// empty ad place id fails); show(container) adds a plain view showing its title, which reports shown once on screen,
// clicked when clicked, and dismissed when its "close" label is clicked.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends StandIn {
    private final Context context;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;
    private View view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        super(adPlaceId, 1);
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        answerLoad(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        }, listener::onAdFailed);
    }

    /**
     * No countdown runs here, so onAdDismissed comes only from the close label; the Baidu splash
     * also dismisses itself when its time is up.
     */
    public void show(ViewGroup container) {
        view = adView(context, title(), listener::onAdPresent, listener::onAdClick, listener::onAdDismissed);
        view.setMinimumWidth(parameters.width);
        view.setMinimumHeight(parameters.height);
        container.addView(view);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
