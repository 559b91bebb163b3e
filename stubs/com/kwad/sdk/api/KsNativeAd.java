// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a self-rendered ad built from the request; it opens a landing
// page and has no images. Registering views reports it shown; clicking them reports a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd extends StandIn {
    KsNativeAd(KsScene scene, int index) {
        super(scene, index, "native");
    }

    public String getAppName() {
        return title();
    }

    public String getAdDescription() {
        return description();
    }

    public String getActionDescription() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    /** 1: downloads an app, 2: opens a landing page. */
    public int getInteractionType() {
        return 2;
    }

    /** A plain view showing the ad's description (there is no video to play). */
    public View getVideoView(Context context, KsVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setText(description());
        return view;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
