// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType (Sensors Analytics SDK, not
// served by Maven Central): the auto-track flags given to SAConfigOptions.setAutoTrackEventType.
package com.sensorsdata.analytics.android.sdk;

public final class SensorsAnalyticsAutoTrackEventType {
    public static final int APP_START = 1;
    public static final int APP_END = 1 << 1;
    /** Read by SensorsDataAutoTrackHelper: clicks are kept only when this flag is on. */
    public static final int APP_CLICK = 1 << 2;

    /**
     * The Sensors SDK also has APP_VIEW_SCREEN (1 << 3) for page views, but this stub has no such
     * flag.
     */
    private SensorsAnalyticsAutoTrackEventType() {
    }
}
