// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a template-rendered (express) ad, built from the
// request. render() builds a plain view showing its title and reports success with the requested size; the view
// reports exposed once on screen and clicked when clicked.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ExpressResponse extends StandIn {
    private final Context context;
    private final RequestParameters parameters;
    private ExpressInteractionListener listener;
    private View view;

    ExpressResponse(Context context, String adPlaceId, int index, RequestParameters parameters) {
        super(adPlaceId, index);
        this.context = context;
        this.parameters = parameters;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = adView(context, title(), () -> listener.onAdExposed(), () -> listener.onAdClick(), null);
        view.setMinimumWidth(parameters.width);
        view.setMinimumHeight(parameters.height);
        post(() -> listener.onAdRenderSuccess(view, parameters.width, parameters.height));
    }

    /** Rendered ads are available. */
    public boolean isAdAvailable() {
        return view != null;
    }

    public View getExpressAdView() {
        return view;
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
