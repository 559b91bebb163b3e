/*
 * Manages one ad object per action key read from a JSON request, on behalf of the activity it was
 * built with. createAction builds or reuses the ad, registers the caller's callback and starts a
 * load. Lifecycle events come back through a listener that reports numeric status codes in a JSON
 * string to that callback. handleAction only shows an ad once its load succeeded. runWhenReady
 * parks a runnable that runs when the user checks the target item. All of these share per-key
 * maps, and a static busy flag and timestamp that every instance reads and writes.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.SensorsMustangAD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAdDispatcher {

    private static final String tag = StringDecoder.decode(new byte[]{  }, new byte[]{  });
    /**
     * Cached ad objects by action key; once stored, an entry is reused by later createAction calls
     * for the same key instead of being rebuilt.
     */
    private HashMap<String, FeedAdItem> actions = new HashMap<>();
    /**
     * Per-key load state: false after each createAction, true after onLoaded; handleAction shows
     * nothing unless this is true.
     */
    private HashMap<String, Boolean> readyFlags = new HashMap<>();
    /**
     * Runnables waiting for the target item to be checked, at most one per key; a later
     * runWhenReady for the same key overwrites the earlier one.
     */
    private HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Latest callback per key; the listener looks it up at event time, so re-registering redirects
     * events for an existing ad.
     */
    private HashMap<String, AdEventCallback> callbacks = new HashMap<>();
    private Activity activity;
    /**
     * Static, so the busy flag and this timestamp are shared by all dispatcher instances, not kept
     * per activity.
     */
    private static long lastTime = 0;
    private static boolean busy;
    /**
     * Once set there is no way to clear it; queued and dispatched work posted afterwards is
     * dropped.
     */
    private boolean destroyed;

    public ActivityAdDispatcher(Activity activity) {
        this.activity = activity;
    }

    public static long setLastTime(long time) {
        lastTime = time;
        return time;
    }

    public static long getLastTime() {
        return lastTime;
    }

    public static boolean isBusy() {
        return busy;
    }

    public static boolean setBusy(boolean newBusy) {
        busy = newBusy;
        return newBusy;
    }

    /**
     * Runs on the main thread from runWhenReady. The runnable is stored before showForResult is
     * called, so a listener event fired during the show can already find it.
     */
    private void queueRunnable(String key, Runnable queue_runnable, FeedAdItem queue_action) {
        if (destroyed) {
            return;
        }
        pendingRunnables.put(key, queue_runnable);
        queue_action.showForResult(activity);
    }

    /**
     * Re-checks destroyed because the post may run after destroy() was called.
     */
    private void dispatch(int dispatch_type, JSONObject dispatch_info, FeedAdItem dispatch_action) {
        if (destroyed) {
            return;
        }
        // Shows on whatever activity is on top, falling back to the owning one when none is
        // reported.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            topActivity = this.activity;
        }
        // type==1 交给组件展示自定义广告
        if (dispatch_type == 1) {
            ComponentManager.Companion.getInstance().getAdProvider().showCustomAd(topActivity, dispatch_info, dispatch_action);
        } else {
            dispatch_action.show(topActivity);
        }
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * Returns null for a null info. Otherwise it returns the cached or new ad after registering
     * the callback and marking the key not ready. For a reused ad, load() is called again and the
     * existing listener reports the result.
     */
    public FeedAdItem createAction(JSONObject info, AdEventCallback callback) throws JSONException {
        if (info == null || actions == null) {
            return null;
        }

        // optString yields an empty string when the key is absent, and that empty string is then
        // used as an ordinary map key.
        String action_key = info.optString(StringDecoder.decode(new byte[]{  }, new byte[]{  }));

        JSONObject params = new JSONObject();
        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), action_key);
        FeedAdItem action = actions.get(action_key);
        readyFlags.put(action_key, false);
        callbacks.put(action_key, callback);
        String tag2;

        // The listener and its captured params exist only for the first creation; later calls for
        // the same key keep the first params object.
        if (action == null) {
            FeedAdConfig feedAdConfig = new FeedAdConfig();
            feedAdConfig.setActivity(activity); // 设置activity
            feedAdConfig.setSlotId(action_key); // 设置广告代码位id

            // Each event puts its status number into the shared params and sends params.toString()
            // to the current callback, for example 1 loaded, 2 failed, 4 closed, 6 clicked, 10
            // cancelled.
            FeedAdListener feedAdListener = new FeedAdListener() {

                @Override
                public void onLoaded() {
                    // Setting this before notifying lets the callback call handleAction right away
                    // and have it dispatch.
                    getReadyFlags(ActivityAdDispatcher.this).put(action_key, true);
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 1);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String pErrorCode) {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    String error = StringDecoder.decode(new byte[]{  }, new byte[]{  }) + pErrorCode;
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 2);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClosed() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    // remove runnable
                    Runnable runnable = (Runnable) getPendingRunnables(ActivityAdDispatcher.this).get(action_key);
                    // A close drops any still-waiting runnable without running it.
                    if (runnable != null) {
                        getPendingRunnables(ActivityAdDispatcher.this).remove(action_key);
                    }
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 4);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Marks busy on close; onClicked and onItemChecked are the places that clear
                    // it again.
                    setBusy(true);
                    String timezone = ConfigConstants.TIMEZONE;
                    String prefix = StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    // Close, complete and slot tracking fire only when the configured timezone
                    // string starts with the decoded prefix.
                    if (timezone.startsWith(prefix)) {
                        SensorsMustangAD.Companion sensors = SensorsMustangAD.Companion;
                        sensors.getInstance().trackAdClose((FeedAdItem) getActions(ActivityAdDispatcher.this).get(action_key));
                        sensors.getInstance().trackAdComplete((FeedAdItem) getActions(ActivityAdDispatcher.this).get(action_key));
                        sensors.getInstance().trackAdSlot((FeedAdItem) getActions(ActivityAdDispatcher.this).get(action_key), action_key);
                    }

                }

                @Override
                public void onExposed() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 3);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewarded() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 7);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStarted() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 8);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSkipped() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 9);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClicked() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 6);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only the first click after a busy period records the time, because the flag
                    // is cleared here.
                    if (isBusy()) {
                        setBusy(false);
                        setLastTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onCancelled() {
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    try {
                        params.put(StringDecoder.decode(new byte[]{  }, new byte[]{  }), 10);
                        callbacks.get(action_key).onResult(params.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onItemChecked(ItemInfo item) {
                    super.onItemChecked(item);
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    StringDecoder.decode(new byte[]{  }, new byte[]{  });
                    // 选中目标位置时执行等待中的任务
                    if (
                            item.getPosition()
                                    == ComponentManager.Companion.getInstance().getConfigProvider().getTargetPosition()) {
                        // A checked item at the configured target position runs and removes the
                        // waiting runnable; a check elsewhere reports 5 and clears busy instead.
                        Runnable runnable = (Runnable) getPendingRunnables(ActivityAdDispatcher.this).get(action_key);
                        if (runnable != null) {
                            runnable.run();
                            getPendingRunnables(ActivityAdDispatcher.this).remove(action_key);
                        }
                    } else {
                        try {
                            params.put(
                                    StringDecoder.decode(new byte[]{  }, new byte[]{  }),
                                    5
                            );
                            callbacks.get(action_key).onResult(params.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        setBusy(false);
                    }
                }
            };
            // Missing type defaults to -1, which takes the ordinary feed-ad path below.
            int type = info.optInt(StringDecoder.decode(new byte[]{  }, new byte[]{  }), -1);

            if (type == 1) {
                // 如果type==1 则为自定义视图
                double width = info.optDouble(StringDecoder.decode(new byte[]{  }, new byte[]{  }), -1);
                double height = info.optDouble(StringDecoder.decode(new byte[]{  }, new byte[]{  }), -1);
                // Both size fractions must be present; if either is missing a type 1 request falls
                // through to a normal feed ad.
                if (
                        width != -1 && height != -1
                ) {

                    FrameLayout customConLayout = new FrameLayout(activity);

                    // 宽高按屏幕比例设置
                    customConLayout.setLeft(0);
                    // Sizes are fractions of the screen: width 0.5 on a 1080-pixel-wide screen
                    // gives right = 540.
                    customConLayout.setRight((int) (ScreenUtils.getScreenWidth() * width));
                    customConLayout.setTop(0);
                    customConLayout.setBottom((int) (ScreenUtils.getScreenHeight() * height));
                    feedAdConfig.setContainer(customConLayout);
                    // The custom ad is cached and returned here, before the load() call at the end
                    // of the method.
                    FeedAdItem customFeedAd = ComponentManager.Companion.getInstance().getAdProvider().createCustomAd(activity, info, feedAdListener);
                    tag2 = StringDecoder.decode(new byte[]{  }, new byte[]{  }) + action_key;
                    actions.put(action_key, customFeedAd);
                    return customFeedAd;
                }
            }
            // 创建广告对象
            action = ComponentManager.Companion.getInstance().getAdProvider().createFeedAd(feedAdConfig, feedAdListener);
            tag2 = StringDecoder.decode(new byte[]{  }, new byte[]{  }) + action_key;
            // Caching by key makes later createAction, pause, resume and handleAction calls act on
            // this same object.
            actions.put(action_key, action);
        }
        action.load();
        return action;
    }


    /**
     * Returns true only when a non-empty key maps to a cached ad, which is then resumed.
     */
    public boolean resumeAction(JSONObject info) {
        if (info == null) {
            return false;
        }
        String action_key = info.optString(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        if (TextUtils.isEmpty(action_key)) {
            return false;
        }
        FeedAdItem action = actions.get(action_key);
        if (action != null) {
            action.resume();
            StringDecoder.decode(new byte[]{  }, new byte[]{  });
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no ad is cached for the key; otherwise the queue-and-show step is posted
     * to the main thread.
     */
    public void runWhenReady(JSONObject info, Runnable runnable) {
        if (info == null) {
            return;
        }
        if (actions == null) {
            return;
        }
        String action_key = info.optString(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        FeedAdItem action = actions.get(action_key);
        if (action != null) {
            MainThreadPoster.post(
                    () -> queueRunnable(action_key, runnable, action),
                    false
            );
        }
    }

    /**
     * Mirror of resumeAction: true only when a cached ad for a non-empty key was paused.
     */
    public boolean pauseAction(JSONObject info) {
        if (info == null) {
            return false;
        }
        String action_key = info.optString(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        if (TextUtils.isEmpty(action_key)) {
            return false;
        }
        FeedAdItem action = actions.get(action_key);
        if (action != null) {
            action.pause();
            StringDecoder.decode(new byte[]{  }, new byte[]{  });
            return true;
        }
        return false;
    }

    /**
     * Posts a show only when the ad exists and its ready flag is exactly true; a missing flag
     * counts as not ready.
     */
    public void handleAction(JSONObject info) throws JSONException {
        if (actions == null) {
            return;
        }

        String action_key = info.optString(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        // optInt returns 0 when the field is absent, so dispatch uses the plain show path.
        int dispatch_type = info.optInt(StringDecoder.decode(new byte[]{  }, new byte[]{  }));
        FeedAdItem action = actions.get(action_key);

        if (action != null && Boolean.TRUE.equals(readyFlags.get(action_key))) {
            MainThreadPoster.post(
                    () -> dispatch(dispatch_type, info, action),
                    false
            );
        }
    }

    /**
     * Raw-typed accessors used by the anonymous listener; callers cast the values they read.
     */
    public static HashMap getReadyFlags(ActivityAdDispatcher instance) {
        return instance.readyFlags;
    }

    public static HashMap getPendingRunnables(ActivityAdDispatcher instance) {
        return instance.pendingRunnables;
    }
    public static HashMap getActions(ActivityAdDispatcher instance) {
        return instance.actions;
    }
}
