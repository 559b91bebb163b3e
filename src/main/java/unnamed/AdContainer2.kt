/*
 * AdContainer2 wraps one AdLoaderHolder, built in init from the request, and forwards lifecycle
 * calls to it: load, pause, stop, cancel, and attach or detach of an activity.
 * RequestEventListener passes the holder's events on to the owner's adListener and releases the
 * KeyedTaskGate key for the adId when a load ends. It also sets or clears the gate's isReady flag
 * for reward videos. onResumeAd and onShowAd reach the holder only through the gate and then the
 * companion checks, which either call loadAd or showAd or post a failure to the main thread.
 * getAdInfo builds the source type that the reward flag helpers read.
 */
package unnamed

import android.app.Activity

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.talratra.guang.adcore.global.AdSourceType

class AdContainer2(request: AdRequest3) : AdAction(request) {

    /**
     * Assigned once in init. Every lifecycle override delegates to this holder.
     */
    private val adLoader: AdLoaderHolder

    /**
     * Reads owner.adListener again on each event, so a listener set after construction still
     * receives events, and a null listener means the event is dropped.
     */
    class RequestEventListener(
        private val request: AdRequest3,
        private val owner: AdContainer2,
    ) : AdEventListener {
        override fun onAdLoaded() {
            StringDecoder.decode(byteArrayOf(2, 90, 44, 62, -62, -8, 18, -87), byteArrayOf(119, 98, 93, 105, -81, -99, 125, -57))
            val message = StringDecoder.decode(byteArrayOf(-112, 36, 5, 110, -25, -39, -108, -45, 119, 44, 110, 52, -15, -24, -127), byteArrayOf(38, 103, 87, 17, -120, -101, -26, -90)) + request.adId
            // Loaded and failed both release the same adId key, so the key is freed whichever way
            // loading ends.
            KeyedTaskGate.getInstance().postRelease(request.adId)
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdLoaded()
            }
        }

        override fun onAdFailed(msg: String?) {
            StringDecoder.decode(byteArrayOf(-11, 82, -85, -43, 60, 16, -20, -16), byteArrayOf(-123, 61, -58, -76, 73, 113, -117, -126))
            val message = request.adId + StringDecoder.decode(byteArrayOf(-1, 57, 1, 121, -105, -122, -36, 34, 65, 112, 27, 54, -103, -60, -45, -50), byteArrayOf(-102, 80, 104, 30, -2, -11, -77, 67))
            KeyedTaskGate.getInstance().postRelease(request.adId)
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdFailed(msg)
            }
        }

        override fun onAdClosed() {
            // The reward flag is cleared before the listener is told, so the listener already sees
            // it cleared.
            owner.resetRewardVideo()
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdClosed()
            }
        }

        override fun onAdClicked() {
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdClicked()
            }
        }

        override fun onAdStarted() {
            val callback = owner.adListener
            if (callback != null) {
                callback.onStarted()
            }
        }

        override fun onAdDismissed() {
            // Only clears the reward flag. Unlike onAdClosed, nothing is forwarded to the
            // listener.
            owner.resetRewardVideo()
        }

        override fun onAdCompleted() {
            val callback = owner.adListener
            if (callback != null) {
                callback.onCompleted()
            }
        }

        override fun onSkippedVideo() {
            val callback = owner.adListener
            if (callback != null) {
                callback.onSkipped()
            }
        }

        override fun onAdRewarded() {
            val callback = owner.adListener
            if (callback != null) {
                callback.onRewarded()
            }
        }

        override fun onDismiss(namedId: NamedId?) {
            StringBuilder().append(StringDecoder.decode(byteArrayOf(112, 107, -89, 56, 18, -110, -99, -118), byteArrayOf(19, 56, -48, 76, 114, -62, -15, -31))).append(request.adId).append(StringDecoder.decode(byteArrayOf(60, -38, -2, -115, -20, 117, -100, -18, -63, -62, 22, -95, -16, 18, -96, -36), byteArrayOf(88, -86, -110, -20, -110, 17, -6, -128))).append(if (namedId == null) "" else StringDecoder.decode(byteArrayOf(-119, -9, -65, -19, -90), byteArrayOf(-40, -102, -37, -102, -53, -102)) + namedId).toString()
            val callback = owner.adListener
            if (callback != null) {
                // A null namedId still produces an ItemInfo: title becomes null and position falls
                // back to 0. A namedId with id 3 gives position 3.
                val itemInfo = ItemInfo().apply {
                    title = namedId?.name
                    position = namedId?.id ?: 0
                }
                callback.onAdSkipped(itemInfo)
            }
        }

        override fun onOpen(namedId: NamedId?) {
        }

        override fun onEventReceived(result: AdResult?) {
            val callback = owner.adListener
            if (callback != null) {
                callback.onEvent()
            }
        }

        override fun onAdShown() {
            StringDecoder.decode(byteArrayOf(111, -17, 89, -69, 3, 72, -52, -80), byteArrayOf(28, -114, 60, -36, 105, 47, -80, -55))
            val message = request.adId + StringDecoder.decode(byteArrayOf(61, -21, 46, 22, -32, -13, 37, 63, -2, 52, 123, -18, 99, -95), byteArrayOf(-27, 26, -57, 18, -33, 30, -91, -14))
            // The reward flag is set before onAdShown is forwarded, so listener code runs with the
            // flag already true.
            owner.enableRewardVideo()
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdShown()
            }
        }
    }

    /**
     * The same container setup is repeated in loadAdWithActivity. Keep the two in step when
     * changing either one.
     */
    init {
        val placementConfig = AdConfig2(request.adId)
        val container = AdContainer()
        // A container is set only when the request has one, and a view factory only when it has
        // adConfig.
        request.container?.let { container.setContainer(it) }
        // The factory ignores its first and fourth arguments and builds a BannerHolder from the
        // captured viewConfig for each call.
        request.adConfig?.let { viewConfig ->
            container.setViewFactory { _, context, group, _ ->
                BannerHolder(context, group, viewConfig).views
            }
        }
        // Any Throwable from setKeywords is caught and dropped, so a keyword problem does not
        // abort construction.
        try {
            container.setKeywords(request.keywords)
        } catch (t: Throwable) {
        }
        // The listener gets a reference to this container while init is still running. It only
        // reads owner state when events arrive.
        adLoader = AdLoaderHolder(request.context, placementConfig, container, RequestEventListener(request, this))
    }

    companion object {
        /**
         * Each of the four helpers sends its own fixed message to onAdFailed. loadOrShowAd uses
         * One and Two, and showOrLoadAd uses Three and Four.
         */
        private fun notifyFailedOne(owner: AdContainer2) {
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(byteArrayOf(29, -20, -94, 111, 76, -39, 42, -47, -108, -56, -95, -82, -29, -56, -2, -8, -88, -45, -32, -27, -60, -43, -32, -120, -24, 95, -41, 76, 38, 50), byteArrayOf(-108, -89, -57, 5, 30, -79, 71, -91)))
            }
        }

        private fun notifyFailedTwo(owner: AdContainer2) {
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(byteArrayOf(113, -46, 55, 46, -118, 48, 34, -127, -4, 93, -116, -89, -99, 8, 35, 7, -64, 10, 94, -73, 91, 110, -21, -13, -102, -53, 127, 103, 9, 123), byteArrayOf(-104, -71, 29, 85, -22, 90, 63, 96)))
            }
        }

        private fun notifyFailedThree(owner: AdContainer2) {
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(byteArrayOf(-79, -106, -64, 88, -16, -85, 30, 8, 3, -52, -45, -10, -17, -66, 28, 26, -5, 25, 4, 19, 125, 98, 68, 85, -22, 110, 58, -66, 103, 102), byteArrayOf(-112, -64, -79, 112, 4, 62, -114, -119)))
            }
        }

        private fun notifyFailedFour(owner: AdContainer2) {
            val callback = owner.adListener
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(byteArrayOf(-67, -93, -9, 58, -35, -125, 121, 20, -86, 126, 60, -72, -95, 4, -19, 61, -35, 34, 22, 45, -66, -106, -66, 91, 8, 12, -19, -44, 126, -110), byteArrayOf(-112, -104, -41, 84, 40, -17, 99, -1)))
            }
        }

        // Fails on the main thread when the placement is disabled or limited, otherwise starts the holder
        private fun showOrLoadAd(owner: AdContainer2) {
            val message = StringDecoder.decode(byteArrayOf(-39, -106, -96, -28, 28, 126, -97, 113), byteArrayOf(-94, 93, 55, 119, -109, 64, 48, -75)) + owner.config.adId
            // The disabled check runs before the frequency limit, so when both apply only the
            // disabled failure is reported.
            if (ComponentManager.Companion.getInstance().adProvider.isAdDisabled(owner.config.adId)) {
                val reason = StringDecoder.decode(byteArrayOf(-9, 22, 1, 57, 20, 40, 18, -55, -35, -18, 43, -127, 16, 23, -68, 39, -19, -85, 113, -18, -8, 15, 102, -126), byteArrayOf(-111, -98, 71, 76, 126, 124, 72, -89)) + owner.config.adId
                MainThreadPoster.post { notifyFailedThree(owner) }
            } else if (AdFrequencyLimiter.getInstance().isLimited(owner.config.adId)) {
                val reason = StringDecoder.decode(byteArrayOf(87, 115, 127, 36, -15, -44, 42, 98, -35, 88, -11, -20, -120, -51, 24, -98, 62, -76, 94, -36, -109, 3, 111, -119), byteArrayOf(26, 3, -24, 78, 116, 115, -99, 63)) + owner.config.adId
                MainThreadPoster.post { notifyFailedFour(owner) }
            } else {
                // Reached only when the placement is neither disabled nor limited.
                owner.adLoader.showAd()
            }
        }

        /**
         * Mirrors showOrLoadAd with the same two checks, but ends in loadAd and reports through
         * notifyFailedOne and notifyFailedTwo.
         */
        private fun loadOrShowAd(owner: AdContainer2) {
            StringDecoder.decode(byteArrayOf(-20, 31, -42, -69, 123, -46, 37, -42), byteArrayOf(-91, 81, -115, -15, 22, -72, 74, -41))
            val message = StringDecoder.decode(byteArrayOf(-96, 105, 69, -55, 102, -42, 97, -76, -21, -83, -8, 0, 34, 60, -105, 114), byteArrayOf(40, -53, 95, -83, 13, -66, 19, -58)) + owner.config.adId
            // If either check fails, the failure callback is posted to the main thread, so it
            // arrives after this method returns and not inside it.
            if (ComponentManager.Companion.getInstance().adProvider.isAdDisabled(owner.config.adId)) {
                val reason = StringDecoder.decode(byteArrayOf(85, -55, -35, -39, -16, 121, 107, -108, 94, -96, -68, -114, -46, 114, 74, 87, -72, 81, -123, -112, -38, 2, -35, -91), byteArrayOf(58, -74, -73, -27, -113, 22, 126, 19)) + owner.config.adId
                MainThreadPoster.post { notifyFailedOne(owner) }
            } else if (AdFrequencyLimiter.getInstance().isLimited(owner.config.adId)) {
                val reason = StringDecoder.decode(byteArrayOf(114, -103, -4, -63, 59, -18, 87, -108, -107, 11, 34, -100, -22, -106, -49, 9, 0, 71, 85, 9, 88, 109, -104, -4, 17, -22, -37, 3, -47, 80), byteArrayOf(-26, -20, -113, -76, 93, -122, 54, -6)) + owner.config.adId
                MainThreadPoster.post { notifyFailedTwo(owner) }
            } else {
                owner.adLoader.loadAd()
            }
        }
    }

    /**
     * Calls load directly, skipping the gate and the disabled and limit checks that onResumeAd
     * applies.
     */
    override fun startLoading() {
        adLoader.load()
    }

    override fun onResumeAd() {
        // The task is keyed by config.adId and handed to postRunOrDefer, so whether it runs now or
        // later is decided by the gate for that key. onResumeAd leads to loadAd.
        KeyedTaskGate.getInstance().postRunOrDefer(config.adId) { loadOrShowAd(this) }
    }

    override fun onShowAd() {
        // onShowAd goes through the same gate and key, but leads to showAd.
        KeyedTaskGate.getInstance().postRunOrDefer(config.adId) { showOrLoadAd(this) }
    }

    override fun onPauseAd() {
        adLoader.pause()
    }

    /**
     * A new AdInfo2 is built on every call. Its fields keep their defaults when the holder has no
     * loader or no requestState.
     */
    override fun getAdInfo(): AdInfo2 {
        val info = AdInfo2()
        adLoader.loader?.let { loader ->
            info.adUnitId = loader.getAdId()
            info.adName = loader.getLoaderName()
            info.adPriority = loader.getPriority()
            info.ecpm = loader.getPrice()
        }
        adLoader.requestState?.let { state ->
            info.sourceName = state.sourceName
            state.sourceType?.let { sourceType ->
                info.sourceType = when (sourceType) {
                    AdSourceType.FEED -> AInfoAdSourceType.FEED
                    AdSourceType.ERROR -> AInfoAdSourceType.ERROR
                    AdSourceType.OTHER -> AInfoAdSourceType.OTHER
                    AdSourceType.SPLASH -> AInfoAdSourceType.SPLASH
                    AdSourceType.BANNER -> AInfoAdSourceType.BANNER
                    AdSourceType.FULL_VIDEO -> AInfoAdSourceType.FULL_VIDEO
                    AdSourceType.REWARD_VIDEO -> AInfoAdSourceType.REWARD_VIDEO
                    AdSourceType.INTERACTION -> AInfoAdSourceType.INTERACTION
                    AdSourceType.NOTIFICATION -> AInfoAdSourceType.NOTIFICATION
                }
            }
        }
        return info
    }

    override fun onAttachActivity(context: Activity?) {
        StringDecoder.decode(byteArrayOf(28, 35, -61, -24, -99, 28, -114, -103), byteArrayOf(119, 67, -81, -122, -8, 106, -4, -7))
        val message = StringDecoder.decode(byteArrayOf(-11, -76, -47, -102, -21, 30, -24, -128, -6, 94, -50, -38, -32, 46, -55, -17, -18, -1, -45, -29, -101, 53, -97, -14, 21, -23, -63, 111, -96, -75, 104, 42, -33, -98, -96, 34, -38, 81, -95, 72), byteArrayOf(123, 19, 90, -50, -109, Byte.MAX_VALUE, 71, -99)) + config.adId + StringDecoder.decode(byteArrayOf(74, -13, 109, 22, -48, 2, 50, 109), byteArrayOf(110, 102, 4, 54, 3, -40, -5, -96))
        // The reward flag is cleared before the holder sees the new activity, and the same order
        // is used on detach.
        resetRewardVideo()
        adLoader.attachActivity(context)
    }

    override fun onDetachActivity(context: Activity?) {
        StringDecoder.decode(byteArrayOf(-81, 83, -83, 4, -22, 62, 79, 51), byteArrayOf(-36, 57, -56, 116, -103, 82, 40, 94))
        val message = StringDecoder.decode(byteArrayOf(-124, 10, -46, -66, -45, -47, 81, -114, 82, 87, 35, -97, 48, 104, 15, -31, -16, -31, 76, -29, -94, 64, -34, -103, 21, 113, 108, 20, 2, -107, -87, -31, 50, -68, -113, 66, -75, -47, 123, 42), byteArrayOf(-58, 100, 76, -85, -67, -27, 7, 20)) + config.adId + StringDecoder.decode(byteArrayOf(-6, -65, 114, -71, 104, -96, -49, -21), byteArrayOf(-119, -34, 28, -37, 29, -59, -13, -123))
        resetRewardVideo()
        adLoader.detachActivity(context)
    }

    /**
     * Builds a full AdInfo2 only to read sourceType. Nothing changes when the holder has no
     * requestState, no sourceType, or a type other than REWARD_VIDEO.
     */
    private fun resetRewardVideo() {
        getAdInfo().sourceType?.let { sourceType ->
            if (sourceType == AInfoAdSourceType.REWARD_VIDEO) {
                // isReady is one property on the shared gate instance and is not keyed by adId, so
                // any container clearing it affects every key.
                KeyedTaskGate.getInstance().isReady = false
            }
        }
    }

    override fun onDestroyAd() {
        // onDestroyAd maps to cancel, while onStopAd below maps to stop.
        adLoader.cancel()
    }

    override fun onStopAd() {
        adLoader.stop()
    }

    /**
     * Builds a fresh container from the request passed here, not the one given to the constructor.
     * The placement config from init is kept, because only the container is handed to
     * loadWithActivity.
     */
    override fun loadAdWithActivity(context: Activity?, request: AdRequest3) {
        StringDecoder.decode(byteArrayOf(49, -111, 20, 112, -1, 24, -126, 111), byteArrayOf(90, -15, 116, 4, -102, 124, -26, 22))
        val message = StringDecoder.decode(byteArrayOf(-63, 82, 8, -14, 18, 85, -114, 50, -52, 44, 109, 76, -116, 65, 76, 69, 89, -117, -128, -13, -44, 67, 7, 99, 58, 50, 60, 125, -32, -85, 105, -45, -45, (-129).toByte(), 89, -74, -22, 1, 53, 40), byteArrayOf(-120, 37, 109, 60, -7, 55, -21, 1)) + config.adId + StringDecoder.decode(byteArrayOf(-78, -89, -98, 21, 22, 40, 80, -78), byteArrayOf(-37, -46, -20, -95, 64, -20, -22, 52))
        resetRewardVideo()
        val container = AdContainer()
        request.container?.let { container.setContainer(it) }
        request.adConfig?.let { viewConfig ->
            container.setViewFactory { _, context, group, _ ->
                BannerHolder(context, group, viewConfig).views
            }
        }
        // As in init, keyword failures are swallowed so loading still goes ahead.
        try {
            container.setKeywords(request.keywords)
        } catch (t: Throwable) {
        }
        adLoader.loadWithActivity(context, container)
    }

    override fun getAdReady(): Boolean {
        // Returns false when the holder has no loader yet. Otherwise it returns the loader's own
        // readiness.
        return adLoader.loader?.isReady() ?: false
    }

    /**
     * Counterpart of resetRewardVideo: it sets the shared flag to true, and only when the source
     * type is REWARD_VIDEO.
     */
    private fun enableRewardVideo() {
        getAdInfo().sourceType?.let { sourceType ->
            if (sourceType == AInfoAdSourceType.REWARD_VIDEO) {
                KeyedTaskGate.getInstance().isReady = true
            }
        }
    }

}
