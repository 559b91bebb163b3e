// Stand-in for com.sensorsdata.analytics.android.sdk.SAConfigOptions (Sensors Analytics SDK, not served by Maven Central):
// the start options the app hands to SensorsDataAPI.startWithConfigOptions.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    int autoTrackEventType;
    boolean logEnabled;
    boolean dataCollectDisabled;

    public SAConfigOptions(String serverUrl) {
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        this.autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enableLog) {
        this.logEnabled = enableLog;
        return this;
    }

    /** No event is tracked until SensorsDataAPI.enableDataCollect() is called. */
    public SAConfigOptions disableDataCollect() {
        this.dataCollectDisabled = true;
        return this;
    }
}
