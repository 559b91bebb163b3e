/*
 * A mutable set of on/off switches, one per log category, each a public field paired with a getter
 * that returns it unchanged. Java booleans default to false, so a new instance enables nothing
 * until fields are set. The getters add no logic, so reading a field directly and calling its
 * getter give the same answer.
 */
package unnamed;

/**
 * Which kinds of SDK logs the app wants.
 */
public class LogOptions {
    /**
     * The fields are neither volatile nor synchronized, so a write on one thread may not be seen
     * on another without outside synchronization.
     */
    public boolean userTag;
    public boolean adStatUpload;
    public boolean adStatistLog;
    public boolean recordAdShowCount;
    public boolean adLoad;
    public boolean highEcpm;
    public boolean netRequest;
    public boolean innerSensorsData;
    public boolean windControl;
    public boolean behavior;
    public boolean adSource;
    public boolean push;
    public boolean adLoaderIntercept;

    public boolean isUserTagEnabled() {
        return userTag;
    }

    public boolean isAdStatUploadEnabled() {
        return adStatUpload;
    }

    public boolean isAdStatistLogEnabled() {
        return adStatistLog;
    }

    public boolean isRecordAdShowCountEnabled() {
        return recordAdShowCount;
    }

    public boolean isAdLoadEnabled() {
        return adLoad;
    }

    public boolean isHighEcpmEnabled() {
        return highEcpm;
    }

    public boolean isNetRequestEnabled() {
        return netRequest;
    }

    public boolean isInnerSensorsDataEnabled() {
        return innerSensorsData;
    }

    public boolean isWindControlEnabled() {
        return windControl;
    }

    public boolean isBehaviorEnabled() {
        return behavior;
    }

    public boolean isAdSourceEnabled() {
        return adSource;
    }

    public boolean isPushEnabled() {
        return push;
    }

    public boolean isAdLoaderInterceptEnabled() {
        return adLoaderIntercept;
    }
}
