// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, not served by Maven Central): keeps the page
// collection mode the app chose.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
