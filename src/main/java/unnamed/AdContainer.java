/*
 * Collects the per-request options: the target view group, a view factory, keywords and flags. The
 * keywords are kept as a private copy and also serve as the request tag. getExtraJson packs the
 * identifying strings, that tag and the preload flag into one JSON object. release drops only the
 * view-related references.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app gives an ad request besides its position: the view group to show the ad in, how to build the
 * native ad views, keywords, and the request's flags and extra data.
 */
public class AdContainer {

    private ViewGroup containerView;
    private ViewHolderFactory viewFactory;
    private List<String> keywords = new ArrayList<>();
    private boolean preloadMode;
    private boolean passThrough;
    private String id;
    private String extra;
    private String data;
    private int[] gradientColors;
    private int buttonTextColor;
    private ViewGroup bottomExtraView;
    private boolean clickEyeEnabled;

    public void setContainer(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    /** Builds the view a native ad is rendered in. */
    public void setViewFactory(ViewHolderFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setKeywords(List<String> keywords) {
        // Copies the list so that later changes by the caller do not reach this request. A null
        // list becomes an empty one, so getTag and getExtraJson always have a list to join.
        this.keywords = keywords == null ? new ArrayList<>() : new ArrayList<>(keywords);
    }

    public List<String> getKeywords() {
        // Returns the internal list itself. Adding to it or removing from it changes the tag that
        // is reported later.
        return keywords;
    }

    /** Tag the trackers record with this request: its keywords. */
    public String getTag() {
        // Joins the keywords in list order with commas, for example ["news", "sport"] gives
        // "news,sport".
        return TextUtils.join(",", keywords);
    }

    public void setPreloadMode(boolean preloadMode) {
        this.preloadMode = preloadMode;
    }

    public boolean isPreloadMode() {
        return preloadMode;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    public boolean isPassThrough() {
        return passThrough;
    }

    public String getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public String getData() {
        return data;
    }

    /** The request's extra data for the report record. */
    public JSONObject getExtraJson() {
        // org.json drops a key whose value is put as null. So an unset id, extra or data is left
        // out of the object rather than written as null.
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("extra", extra);
            json.put("data", data);
            json.put("keywords", getTag());
            json.put("preload", preloadMode);
        } catch (JSONException ignored) {
            // keys are plain strings: put never fails here
        }
        return json;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public ViewGroup getBottomExtraView() {
        return bottomExtraView;
    }

    public boolean isClickEyeEnabled() {
        return clickEyeEnabled;
    }

    /** Drops the views this request holds. */
    public void release() {
        // Keywords, flags and strings are kept, so getTag and getExtraJson still work after
        // release.
        containerView = null;
        bottomExtraView = null;
        viewFactory = null;
    }
}
