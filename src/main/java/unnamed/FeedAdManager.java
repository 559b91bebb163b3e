/*
 * Manages feed ads, each keyed by an ad id read from a JSON parameter. createAd builds a
 * FrameLayout container and an AdAction from the component manager's ad provider, caches the
 * action in adMap, installs a listener and starts the load. The listener sends every lifecycle
 * event to the caller's ResultCallback as one shared resultJson string. On show, it also moves the
 * container into the FeedAdContainerView and reports the container's size once it has been laid
 * out. updatePosition records the wanted visibility and, only after the ad has been shown, moves
 * the container using the host's window offset. pauseAd and resumeAd forward to the cached action,
 * and destroy empties the host and the cache.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One action per ad id. createAd reuses an existing entry instead of requesting a new ad, and
     * destroy clears the map, so every later lookup misses.
     */
    private HashMap<String, AdAction> adMap = new HashMap<>();

    private FeedAdContainerView containerView;

    private Activity activity;

    private boolean isDestroyed;
    /**
     * Becomes true when onAdShown runs for that id. createAd resets it to false on every call, so
     * updatePosition ignores the id until its ad is shown again.
     */
    private HashMap<String, Boolean> exposedMap = new HashMap<>();
    /**
     * Window coordinates of the host view, measured once in the constructor and not refreshed;
     * updatePosition adds them to every requested offset.
     */
    private final int[] location;
    /**
     * Holds the last visible flag sent through updatePosition for each id; an id with no entry is
     * treated as hidden.
     */
    private HashMap<String, Boolean> visibilityMap= new HashMap<>();

    /**
     * Both arguments are kept for the manager's lifetime. A null containerView throws at the
     * location call, and a null activity makes createAd return null.
     */
    public FeedAdManager(FeedAdContainerView containerView, Activity activity) {
        this.containerView = containerView;
        this.activity = activity;
        location = new int[]{0, 0};
        containerView.getLocationInWindow(location);

    }

    /**
     * Applies the visibility last recorded by updatePosition, or hidden if none was recorded, then
     * calls expose on the action. Unknown ids do nothing, and the isDestroyed check keeps the
     * nulled containerView from being used.
     */
    public void setAdVisibility(JSONObject param) {
        if (isDestroyed || adMap == null) {
            return;
        }

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdAction adAction = adMap.get(adId);
        if (adAction != null) {
            ViewGroup container = adAction.getRequest().getContainer();


            Boolean visible = visibilityMap.get(adId);
            boolean isVisible = visible != null ? visible.booleanValue() : false;

            containerView.setVisibility(container, isVisible);
            adAction.expose();
        }
    }

    public void destroy() {
        // The flag is set first so that onAdShown and onAdFailed, which check it, stop acting once
        // teardown begins.
        isDestroyed = true;

        if (containerView != null) {
            containerView.removeAllViews();
        }

        containerView = null;
        if (adMap != null) {
            adMap.clear();
        }
    }


    /**
     * Returns null if param or activity is null. A second call with the same id reuses the cached
     * action, replaces its listener and loads it again. Every callback of one call writes into the
     * same resultJson, which starts with the id, so each event overwrites the shared keys and the
     * whole object is sent.
     */
    public AdAction createAd(JSONObject param, ResultCallback callback) throws JSONException {
        if (param == null || activity == null) {
            return null;
        }

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int width = DisplayUtil.dpToPx((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        JSONObject resultJson = new JSONObject();
        resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdAction adAction = adMap.get(adId);

        exposedMap.put(adId, false);

        if (adAction == null) {
            FrameLayout frameLayout = new FrameLayout(activity);

            // With a width of 0 or less, the frame gets no explicit bounds, and later its layout
            // width becomes -1 (MATCH_PARENT).
            if (width > 0) {
                frameLayout.setLeft(0);
                frameLayout.setRight(width);
            }
            AdRequest3 adRequest = new AdRequest3();
            adRequest.setContext(activity);
            adRequest.setAdId(adId);
            adRequest.setContainer(frameLayout);
            // The provider builds the action from the request; the frame is found again later
            // through getRequest().getContainer().
            adAction = ComponentManager.Companion.getInstance().getAdProvider().createAd(adRequest);
            adMap.put(adId, adAction);
            String createLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId;
        }

        // The listener holds adId, width, resultJson and callback from this call, so events for an
        // id reuse the JSON object of the call that installed it.
        adAction.setAdListener(new AdCallback2() {
            @Override
            public void onAdShown() {
                if (isDestroyed) return;
                // Marking the id as exposed is what lets updatePosition start moving this
                // container.
                exposedMap.put(adId, true);

                try {
                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException ignored) {
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});

                StringDecoder.decode(new byte[]{}, new byte[]{});

                if (callback != null) {
                    callback.onResult(resultJson.toString());
                }
                // The action is looked up again in adMap, so once destroy has cleared the map, a
                // late show attaches nothing.
                AdAction action = adMap.get(adId);
                if (action != null) {
                    AdRequest3 request = action.getRequest();
                    if (containerView == null) {
                        return;
                    }
                    if (request != null) {
                        ViewGroup container = request.getContainer();
                        if (container != null) {

                            // Layout params are read only after addContainer, because a view that
                            // was never added can return null from getLayoutParams.
                            containerView.addContainer(width, container);
                            // The frame's children are cleared before attach fills it again, so a
                            // repeated show does not stack old content.
                            container.removeAllViews();

                            ViewGroup.LayoutParams lp = container.getLayoutParams();
                            // The value is in pixels; -1 is MATCH_PARENT, used when no positive
                            // width was given.
                            lp.width = width > 0 ? width : -1;
                            container.setLayoutParams(lp);

                            action.attach(activity);

                            // Report the size once the container has been laid out
                            container.post(() -> {
                                // The posted block runs after the current frame. It reports right
                                // away if the container already has a height; otherwise it waits
                                // for the next global layout.
                                try {
                                    // Status 9 marks a size report and is written in both
                                    // branches, together with the width turned back into dp.
                                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtil.pxToDp(width));

                                    int height = container.getHeight();
                                    // A height of 0 or less means the container has not been
                                    // measured yet.
                                    if (height <= 0) {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});

                                        StringDecoder.decode(new byte[]{}, new byte[]{});

                                        // A global layout listener fires on every layout pass, so
                                        // this one removes itself after its first report.
                                        ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                                            int realHeight = container.getHeight();

                                            try {
                                                resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
                                                resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtil.pxToDp(realHeight));
                                                StringDecoder.decode(new byte[]{}, new byte[]{});

                                                String newSizeLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                                                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + realHeight;

                                                if (callback != null) {
                                                    callback.onResult(resultJson.toString());
                                                }
                                            } catch (JSONException e2) {
                                                e2.printStackTrace();
                                            }

                                            // It removes itself through the tag, because a lambda
                                            // cannot refer to the local variable that it
                                            // initializes.
                                            Object tag = container.getTag();
                                            if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                                container.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                                                container.setTag(null);
                                            }
                                        };

                                        // Any earlier pending listener stored on this container is
                                        // removed first, so repeated shows leave at most one
                                        // listener waiting.
                                        Object oldTag = container.getTag();
                                        if (oldTag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                            container.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) oldTag);
                                        }

                                        // The tag is the handle used for removal; it overwrites
                                        // any other tag the container had.
                                        container.setTag(listener);
                                        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                                    } else {
                                        // The height was already known, so it is reported at once
                                        // without waiting for layout.
                                        resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtil.pxToDp(height));

                                        StringDecoder.decode(new byte[]{}, new byte[]{});

                                        String oldSizeLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + width
                                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;

                                        if (callback != null) {
                                            callback.onResult(resultJson.toString());
                                        }
                                    }
                                } catch (JSONException ignored) {
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onAdClicked() {
                try {
                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onResult(resultJson.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});

                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onAdClosed() {
                try {
                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(resultJson.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public void onAdFailed(String error) {
                if (isDestroyed) return;
                try {
                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(resultJson.toString());
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String errorLog = StringDecoder.decode(new byte[]{}, new byte[]{}) + error;
            }

            @Override
            public void onAdLoaded() {
                try {
                    resultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException ignored) {
                }
                if (callback != null) {
                    callback.onResult(resultJson.toString());
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                AdAction adAction1 = adMap.get(adId);
                if (adAction1 != null) {
                    AdRequest3 request1 = adAction1.getRequest();
                    ViewGroup container = request1.getContainer();
                    Boolean visible = visibilityMap.get(adId);
                    boolean isVisible = visible != null ? visible : false;
                    containerView.setVisibility(container, isVisible);
                }
            }
        });

        // The listener is set before load is called, so events raised during loading are not
        // missed.
        adAction.load();
        return adAction;
    }

    /**
     * Returns true only for a non-empty id with a cached action. After destroy the map is empty,
     * so the result is false.
     */
    public boolean pauseAd(JSONObject param) {
        if (param == null) {
            return false;
        }

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdAction adAction = adMap.get(adId);

            if (adAction != null) {
                adAction.pause();
                StringDecoder.decode(new byte[]{}, new byte[]{});

                return true;
            }
        }
        return false;
    }

    /**
     * Mirrors pauseAd: returns true only when a cached action for a non-empty id was resumed.
     */
    public boolean resumeAd(JSONObject param) {
        if (param == null) {
            return false;
        }

        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdAction adAction = adMap.get(adId);

            if (adAction != null) {
                adAction.resume();
                StringDecoder.decode(new byte[]{}, new byte[]{});

                return true;
            }
        }
        return false;
    }

    /**
     * Left and top arrive in dp, are converted to pixels and shifted by the host's window origin.
     * For example, if the host sits at window (0, 200) and dpToPx doubles, left 10 and top 50
     * become 20 and 300.
     */
    public void updatePosition(JSONObject param) {
        if (param == null) {
            return;
        }

        int left = DisplayUtil.dpToPx((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        int top = DisplayUtil.dpToPx((float) param.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
        String adId = param.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean visible = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean needClip = param.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Visibility is stored before any check, so it is applied later even if the ad is not yet
        // created or shown.
        visibilityMap.put(adId, visible);

        AdAction adAction = adMap.get(adId);
        if (adAction == null) //广告未创建或创建失败
            return;

        if (!Boolean.TRUE.equals(exposedMap.get(adId))) { //广告未曝光
            return;
        }

        // After destroy, containerView is null, so this guard keeps the call below from running.
        if (isDestroyed) return;

        AdRequest3 request = adAction.getRequest();
        if (request == null) return;

        ViewGroup container = request.getContainer();
        if (container == null) return;

        // The visible and needClip flags are passed to the host unchanged.
        containerView.updateAdPosition(container, left + location[0], top + location[1], visible, needClip);
    }
}
