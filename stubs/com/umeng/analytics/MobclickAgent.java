// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, not served by Maven Central): accepts the page
// collection mode the app chooses (and drops it).
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        /**
         * Only AUTO exists in this stub; the real PageMode also offers MANUAL, LEGACY_AUTO and
         * LEGACY_MANUAL.
         */
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
