/*
 * Coordinates one reward-ad attempt. checkAndRequest uses cached eligibility and the delay
 * delivered through setDelay to choose one of three paths: report failure at once, load a reward
 * ad, or wait up to five seconds for the delay. A loaded ad's bid, or in debug builds a price
 * entered through InformationEdit, is posted as JSON through JsonRequestHelper. Results go through
 * reportResult, except the timeout, which goes through resetState. pendingDelay and timerRunning
 * are shared by checkAndRequest, setDelay and the timer thread: setDelay before checkAndRequest
 * stores the delay, while setDelay during the wait acts on it immediately.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.main.debug.InformationEdit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class AdRewardManager {

    /**
     * Delay value meaning none is available; checkAndRequest and setDelay both answer it with a
     * failed, unfinished result instead of loading an ad.
     */
    public static final long NO_VALUE = -1;

    /**
     * Ad being loaded by requestReward; the previous one is cancelled before it is replaced, and
     * onAdLoaded reads it back to get the bid status.
     */
    public FeedAdItem currentRequest;
    // 0 means no delay has been delivered yet
    private final AtomicLong pendingDelay = new AtomicLong(0);
    /**
     * True only while checkAndRequest is waiting for a delay; setDelay uses it to choose between
     * acting on the delay at once and storing it in pendingDelay.
     */
    private AtomicBoolean timerRunning = new AtomicBoolean(false);
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AdRewardManager instance;

    /**
     * Handle from startDelayTimer; cancelTimer disposes it so onTimerFired does not report a
     * timeout after setDelay has already handled the delay.
     */
    private Disposable timerDisposable;

    /**
     * Result of checkBasicConditions, computed on the first isEligible call; null means not yet
     * computed, and nothing here resets it.
     */
    private Boolean eligible;

    private AdRewardManager() {
    }

    public static AdRewardManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AdRewardManager.class) {
                if (instance == null) {
                    instance = new AdRewardManager();
                }
            }
        }
        return instance;
    }

    public boolean isEligible() {
        if (eligible == null) {
            eligible = checkBasicConditions();
        }
        return eligible.booleanValue();
    }

    /**
     * Checks run in order and the first match wins: prompt not allowed gives false, the
     * daily-limit flag gives true, an empty user id with vibration disabled gives true, and
     * anything else gives false. For example, an allowed prompt, no limit, an empty user id and
     * vibration enabled gives false.
     */
    private boolean checkBasicConditions() {
        if (!SettingsStore.getInstance().canShowPrompt()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }

        if (SettingsStore.getInstance().isDailyLimitReached()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }

        if (TextUtils.isEmpty(ComponentManager.Companion.getInstance().getUserService().getUserId())) {
            if (!SettingsStore.getInstance().isVibrationEnabled()) {
                return true;
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return false;
    }

    /**
     * A delay of 0 means setDelay has not delivered one yet, so a wait starts; NO_VALUE reports
     * failure; any other value loads an ad with it.
     */
    public void checkAndRequest() {
        if (isEligible()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingDelay.get();
            long delay = pendingDelay.get();
            if (delay == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Set before the timer starts so that a setDelay call arriving during the wait is
                // handled directly instead of being stored.
                timerRunning.set(true);
                startDelayTimer();
            } else if (delay == NO_VALUE
            ) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                timerRunning.set(false);
                reportResult(false, false);
            } else {
                timerRunning.set(false);
                requestReward(delay);
            }
        } else {
            timerRunning.set(false);
            reportResult(false, false);
        }
    }

    public void setDelay(long delay) {
        // While waiting, the delay is consumed immediately; otherwise it is kept for the next
        // checkAndRequest.
        if (timerRunning.get()) {
            timerRunning.set(false);
            // Cancelled first so the pending timeout cannot also fire after this delay has been
            // handled.
            cancelTimer();
            if (delay != NO_VALUE) {
                requestReward(delay);
            } else {
                reportResult(false, false);
            }
        } else {
            pendingDelay.set(delay);
        }
    }

    // Waits up to 5 seconds for a delay to arrive through setDelay
    private void startDelayTimer() {
        // Emits once after 5000 ms on an io thread, so onTimerFired runs off the caller's thread.
        timerDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onTimerFired);
    }

    private void onTimerFired(Long aLong) throws Exception {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Cleared so that a setDelay arriving after the timeout is stored rather than acted on.
        timerRunning.set(false);
        resetState();
    }

    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * Only in debug builds, and only for a non-empty price that differs from the decoded constant,
     * this builds a REWARD_VIDEO bid and dispatches it. For example, "12.5" dispatches price 12.5
     * and returns true, so requestReward skips loading a real ad. An unparsable price returns
     * false, and the real ad is loaded.
     */
    private boolean trySendCachedPrice() {
        if (LogSwitch.isDebug()) {
            String cachedPrice = InformationEdit.getDebugPrice();
            if (!TextUtils.isEmpty(cachedPrice)) {
                if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(cachedPrice)) {
                    BidStatus bidStatus = new BidStatus();
                    bidStatus.setBidId(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bidStatus.setSourceId(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bidStatus.setAdType(AInfoAdSourceType.REWARD_VIDEO);
                    bidStatus.setPlacement(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        bidStatus.setPrice(Double.parseDouble(cachedPrice));
                    } catch (NumberFormatException e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return false;
                    }
                    dispatchBid(bidStatus);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the bid id, price, source id and placement as one JSON object; success goes to
     * onReportSuccess, a network error to onRequestError, and an exception while building or
     * sending reports a finished but failed result.
     */
    private void dispatchBid(BidStatus bidInfo) {
        try {
            final JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.getBidId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.getPrice());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.getSourceId());
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bidInfo.getPlacement());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + json.toString();
            JsonRequestHelper.getInstance().postJsonWithCallbacks(json, response -> onReportSuccess(bidInfo, response), error -> onRequestError(error));
        } catch (Exception e) {
            e.printStackTrace();
            reportResult(true, false);
        }
    }

    private void onReportSuccess(BidStatus bidInfo, JSONObject response) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Stores a flag and the reported price as text in SettingsStore only after the upload
        // succeeds.
        SettingsStore.getInstance().setCachedFlag(true);
        SettingsStore.getInstance().setCachedText(String.valueOf(bidInfo.getPrice()));
        reportResult(true, true);
    }

    private void onRequestError(VolleyError error) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        reportResult(true, false);
    }

    /**
     * isFinish false marks an attempt that never loaded (not eligible, or NO_VALUE); (true, false)
     * means the ad or the upload failed; (true, true) means the bid was reported.
     */
    private void reportResult(boolean isFinish, boolean isSuccess) {
        updateStatus(isSuccess);
        ComponentManager.Companion.getInstance().getRewardProvider().onRewardResult(isFinish, isSuccess);
    }

    private void updateStatus(boolean isCached) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + isCached;
        ComponentManager.Companion.getInstance().getMainProvider().refresh();
        EventDispatcher.getDefault().post(new NotificationActivity(isCached));
    }

    /**
     * The delay from setDelay or checkAndRequest is sent as the request's timestamp string.
     */
    private void requestReward(long timestamp) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (trySendCachedPrice()) {
            return;
        }
        // Drops any earlier ad so only one request has its callback live in currentRequest.
        cancelRequest();
        AdRequest3 adRequest = new AdRequest3();
        adRequest.setAppId(AppContextHolder2.getPackageName());
        adRequest.setTimestamp(String.valueOf(timestamp));
        currentRequest = ComponentManager.Companion.getInstance().getAdProvider().createRewardAd(adRequest);
        currentRequest.setCallback(new AdCallback2() {
            @Override
            public void onAdFailed(String adId) {
                super.onAdFailed(adId);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                updateState(true,false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Read once into a local so a concurrent cancelRequest that nulls the field cannot
                // cause a null dereference between the check and the use.
                FeedAdItem request = currentRequest;
                if (request == null) {
                    updateState(true,false);
                    return;
                }
                BidStatus status = request.getBidStatus();
                if (status == null) {
                    updateState(true,false);
                    return;
                }
                dispatchBid(status);
            }
        });
        // The callback is attached before load so that load results have a receiver.
        currentRequest.load();
    }

    private void updateState(boolean isFinish, boolean b) {
        reportResult(isFinish, b);
    }

    private void cancelRequest() {
        if (currentRequest != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            currentRequest.cancel();
            currentRequest = null;
        }
    }

    /**
     * Timeout path: the status is refreshed as not cached, and the reward provider gets
     * onRewardTimeout instead of onRewardResult.
     */
    private void resetState() {
        updateStatus(false);
        ComponentManager.Companion.getInstance().getRewardProvider().onRewardTimeout();
    }
}
